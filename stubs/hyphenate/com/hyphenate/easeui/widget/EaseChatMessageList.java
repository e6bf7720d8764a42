package com.hyphenate.easeui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.dordaro.xdzx.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowText;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for EaseUI's EaseChatMessageList: the list of one conversation's messages, one chat
 * row per message, oldest at the top. A custom row provider may supply the rows.
 */
public class EaseChatMessageList extends FrameLayout {
    private final ListView listView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MessageAdapter adapter = new MessageAdapter();
    private String toChatUsername;
    private EaseCustomChatRowProvider customRowProvider;
    private MessageListItemClickListener itemClickListener;

    public EaseChatMessageList(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.ease_chat_message_list, this);
        listView = (ListView) findViewById(R.id.message_listview);
    }

    /**
     * EaseUI's init takes the chat type (single, group or chat room) between the user name and the
     * row provider; this stub takes none.
     */
    public void init(String toChatUsername, EaseCustomChatRowProvider customRowProvider) {
        this.toChatUsername = toChatUsername;
        this.customRowProvider = customRowProvider;
        listView.setAdapter(adapter);
        refresh();
    }

    /**
     * Reloads the conversation's messages and shows the newest; safe to call from any thread.
     */
    public void refresh() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    refresh();
                }
            });
            return;
        }
        EMConversation conversation = toChatUsername == null ? null
                : EMClient.getInstance().chatManager().getConversation(toChatUsername);
        adapter.messages = conversation == null ? new ArrayList<EMMessage>() : conversation.getAllMessages();
        adapter.notifyDataSetChanged();
        // Unlike EaseUI, whose refresh() leaves the scroll position alone and keeps
        // refreshSelectLast() for jumping to the newest message, this refresh always scrolls down.
        if (adapter.getCount() > 0) {
            listView.setSelection(adapter.getCount() - 1);
        }
    }

    public void setItemClickListener(MessageListItemClickListener listener) {
        this.itemClickListener = listener;
        adapter.notifyDataSetChanged();
    }

    public interface MessageListItemClickListener {
        void onResendClick(EMMessage message);

        boolean onBubbleClick(EMMessage message);

        void onBubbleLongClick(EMMessage message);

        void onUserAvatarClick(String username);

        void onUserAvatarLongClick(String username);
    }

    private class MessageAdapter extends BaseAdapter {
        private static final int TYPE_SENT = 0;
        private static final int TYPE_RECEIVED = 1;
        private List<EMMessage> messages = new ArrayList<EMMessage>();

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2 + (customRowProvider == null ? 0 : Math.max(0, customRowProvider.getCustomChatRowTypeCount()));
        }

        /**
         * A provider's row type (0 and up) comes after the two built-in types; a negative one
         * leaves the message to the built-in text rows.
         */
        private int customType(EMMessage message) {
            if (customRowProvider == null) {
                return -1;
            }
            int type = customRowProvider.getCustomChatRowType(message);
            return type < customRowProvider.getCustomChatRowTypeCount() ? type : -1;
        }

        @Override
        public int getItemViewType(int position) {
            EMMessage message = getItem(position);
            int custom = customType(message);
            if (custom >= 0) {
                return 2 + custom;
            }
            return message.direct() == EMMessage.Direct.SEND ? TYPE_SENT : TYPE_RECEIVED;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            EMMessage message = getItem(position);
            EaseChatRow row = convertView instanceof EaseChatRow ? (EaseChatRow) convertView : null;
            if (row == null) {
                if (customType(message) >= 0) {
                    row = customRowProvider.getCustomChatRow(message, position, this);
                }
                if (row == null) {
                    // Every message without a custom row gets the text row, which shows nothing
                    // for non-text bodies; EaseUI has its own rows for image, voice, video, file
                    // and location messages.
                    row = new EaseChatRowText(getContext(), message, position, this);
                }
            }
            row.setUpView(message, position, itemClickListener);
            return row;
        }
    }
}
