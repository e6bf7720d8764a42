package com.dordaro.xdz.game.ac;

import android.os.Bundle;
import android.view.View;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.dordaro.xdz.game.R;
import com.dordaro.xdz.game.fragment.NoticeEaseUiFragment;
import com.dordaro.xdz.game.view.CustomChatRowProvider;

import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.vo.TopSearchLayout;

/**
 * Shows one fixed chat conversation and acts as the fragment's helper, so the callbacks below set
 * message attributes and supply the row provider.
 */
public class MessageNoticeActivity extends BaseActivity implements EaseChatFragment.EaseChatFragmentHelper {


    private TopSearchLayout searchBar;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_notice;
    }

    @Override
    protected void setStatus() {
        super.setStatusColor(R.color.zt);
    }

    @Override
    protected void initView() {
        searchBar = (TopSearchLayout) findViewById(R.id.topSearchLayout);
        NoticeEaseUiFragment fragment  = new NoticeEaseUiFragment();
        Bundle bundle = new Bundle();
        // 1 = single chat
        bundle.putInt("chatType",1);
        bundle.putString("userId","sanzang_notice");
        // Arguments are set before the transaction below, since a fragment's arguments cannot
        // be set once it is added.
        fragment.setArguments(bundle);
        fragment.hideTitleBar();
        fragment.setChatFragmentHelper(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentLayout,fragment).show(fragment).commit();
    }

    @Override
    protected void setTopNavi() {
        searchBar.setBackOnClick(this);
        // The title is the launching intent's "userName" extra.
        searchBar.setTitle(getIntent().getStringExtra("userName"),R.id.top_bar_title_name,true);
    }

    @Override
    protected void setData() {

    }

    @Override
    public void onSetMessageAttributes(EMMessage message) {
        // Every outgoing message from this screen gets this attribute, whatever its content.
        message.setAttribute("em_is_big_expression", true);
    }

    @Override
    public void onEnterToChatDetails() {

    }

    @Override
    public void onAvatarClick(String userId) {

    }

    @Override
    public void onAvatarLongClick(String userId) {

    }

    @Override
    public boolean onMessageBubbleClick(EMMessage message) {
        return false;
    }

    @Override
    public void onMessageBubbleLongClick(EMMessage message) {

    }

    @Override
    public boolean onExtendMenuItemClick(int itemId, View view) {
        return false;
    }

    @Override
    public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
        // A new provider is built on each call.
        return new CustomChatRowProvider(this);
    }
}
