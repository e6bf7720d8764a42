/*
 * Shows an EaseUI chat with its input menu and title bar hidden, so messages can only be read, not
 * written.
 */
package com.dordaro.xdz.game.fragment;

import android.view.View;

import com.hyphenate.easeui.ui.EaseChatFragment;

public class NoticeEaseUiFragment extends EaseChatFragment {

    @Override
    public void hideTitleBar() {
        super.hideTitleBar();
    }

    @Override
    protected void initView() {
        super.initView();
        inputMenu.setVisibility(View.GONE);
        hideTitleBar();
    }
}
