package com.hyphenate.easeui.widget.chatrow;

import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;

/**
 * Stand-in for EaseUI's EaseCustomChatRowProvider: lets an app supply its own chat rows. A row
 * type is a number from 0 to getCustomChatRowTypeCount() - 1; a negative type leaves the message
 * to the built-in rows.
 */
public interface EaseCustomChatRowProvider {
    int getCustomChatRowTypeCount();

    int getCustomChatRowType(EMMessage message);

    EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter);
}
