/*
 * Supplies custom chat rows to the EaseUI chat list: every message gets custom type 0 and is drawn
 * as an EaseNoticeText row built with the stored Context.
 */
package com.dordaro.xdz.game.view;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.adapter.EaseNoticeText;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

public class CustomChatRowProvider implements EaseCustomChatRowProvider {
    private Context mContext;

    public CustomChatRowProvider(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCustomChatRowTypeCount() {
        // Four custom types are reserved, though getCustomChatRowType only ever returns 0.
        return 4;
    }

    @Override
    public int getCustomChatRowType(EMMessage emMessage) {
        return 0;
    }

    @Override
    public EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter) {
        return new EaseNoticeText(mContext, message, position, adapter);
    }
}
