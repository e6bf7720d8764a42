/*
 * Shows one conversation held by the stub's in-memory chat manager, registers as a message
 * listener from onResume to onPause, and sends typed text through sendMessage, refreshing the list
 * when a message of its conversation is received, delivered or changed. Unlike EaseUI's chat
 * fragment, this stub has no pull-to-refresh paging of older messages and no chat room handling:
 * any chatType other than 2 is treated as a single chat, where EaseUI also defines a chat room
 * type of 3.
 */
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dordaro.xdzx.R;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.EaseChatInputMenu;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for EaseUI's EaseChatFragment: the chat screen of one conversation, a title bar, the
 * message list and an input row with a send button. Arguments: "chatType" (1 single chat,
 * 2 group chat) and "userId" (the other user's name or the group id). While resumed it listens
 * to the chat client and refreshes the list when messages of its conversation come or go out.
 */
public class EaseChatFragment extends Fragment implements EMMessageListener {
    private static final int CHATTYPE_GROUP = 2;

    protected Bundle fragmentArgs;
    protected int chatType;
    protected String toChatUsername;
    protected EaseTitleBar titleBar;
    protected EaseChatMessageList messageList;
    protected EaseChatInputMenu inputMenu;
    protected EMConversation conversation;
    protected EaseChatFragmentHelper chatFragmentHelper;
    private boolean titleBarHidden;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ease_fragment_chat, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        fragmentArgs = getArguments() == null ? new Bundle() : getArguments();
        chatType = fragmentArgs.getInt("chatType", 1);
        toChatUsername = fragmentArgs.getString("userId");
        initView();
        setUpView();
    }

    protected void initView() {
        View view = getView();
        titleBar = (EaseTitleBar) view.findViewById(R.id.chat_title_bar);
        messageList = (EaseChatMessageList) view.findViewById(R.id.chat_message_list);
        inputMenu = (EaseChatInputMenu) view.findViewById(R.id.chat_input_menu);
        if (titleBarHidden) {
            titleBar.setVisibility(View.GONE);
        }
        inputMenu.setChatInputMenuListener(new EaseChatInputMenu.ChatInputMenuListener() {
            @Override
            public void onSendMessage(String content) {
                sendTextMessage(content);
            }
        });
    }

    protected void setUpView() {
        titleBar.setTitle(toChatUsername);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatFragmentHelper != null) {
                    chatFragmentHelper.onEnterToChatDetails();
                }
            }
        });
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername,
                chatType == CHATTYPE_GROUP ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat, true);
        if (conversation != null) {
            conversation.markAllMessagesAsRead();
        }
        EaseCustomChatRowProvider provider = chatFragmentHelper == null ? null : chatFragmentHelper.onSetCustomChatRowProvider();
        messageList.init(toChatUsername, provider);
        messageList.setItemClickListener(new EaseChatMessageList.MessageListItemClickListener() {
            @Override
            public void onResendClick(EMMessage message) {
                EMClient.getInstance().chatManager().sendMessage(message);
            }

            @Override
            public boolean onBubbleClick(EMMessage message) {
                return chatFragmentHelper != null && chatFragmentHelper.onMessageBubbleClick(message);
            }

            @Override
            public void onBubbleLongClick(EMMessage message) {
                if (chatFragmentHelper != null) {
                    chatFragmentHelper.onMessageBubbleLongClick(message);
                }
            }

            @Override
            public void onUserAvatarClick(String username) {
                if (chatFragmentHelper != null) {
                    chatFragmentHelper.onAvatarClick(username);
                }
            }

            @Override
            public void onUserAvatarLongClick(String username) {
                if (chatFragmentHelper != null) {
                    chatFragmentHelper.onAvatarLongClick(username);
                }
            }
        });
    }

    /**
     * Hides the title bar; may be called before the fragment has its views.
     */
    public void hideTitleBar() {
        titleBarHidden = true;
        if (titleBar != null) {
            titleBar.setVisibility(View.GONE);
        }
    }

    public void setChatFragmentHelper(EaseChatFragmentHelper chatFragmentHelper) {
        this.chatFragmentHelper = chatFragmentHelper;
    }

    protected void sendTextMessage(String content) {
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        if (chatType == CHATTYPE_GROUP) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        if (chatFragmentHelper != null) {
            chatFragmentHelper.onSetMessageAttributes(message);
        }
        EMClient.getInstance().chatManager().sendMessage(message);
        messageList.refresh();
    }

    /**
     * Deletes the conversation's messages.
     */
    protected void emptyHistory() {
        if (conversation != null) {
            conversation.clearAllMessages();
        }
        messageList.refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        EMClient.getInstance().chatManager().addMessageListener(this);
        if (messageList != null) {
            messageList.refresh();
        }
    }

    @Override
    public void onPause() {
        EMClient.getInstance().chatManager().removeMessageListener(this);
        super.onPause();
    }

    /**
     * Whether a message belongs to this screen's conversation.
     */
    private boolean isOfThisChat(EMMessage message) {
        if (message == null || toChatUsername == null) {
            return false;
        }
        if (message.getChatType() == EMMessage.ChatType.GroupChat || message.direct() == EMMessage.Direct.SEND) {
            return toChatUsername.equals(message.getTo());
        }
        return toChatUsername.equals(message.getFrom());
    }

    /**
     * Shows the received messages of this conversation (they are stored first if they are not
     * yet) and marks them read.
     */
    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        if (messages == null || messageList == null) {
            return;
        }
        List<EMMessage> ours = new ArrayList<EMMessage>();
        for (EMMessage message : messages) {
            if (isOfThisChat(message)) {
                ours.add(message);
            }
        }
        if (ours.isEmpty()) {
            return;
        }
        EMClient.getInstance().chatManager().importMessages(ours);
        if (conversation != null) {
            for (EMMessage message : ours) {
                conversation.markMessageAsRead(message.getMsgId());
            }
        }
        messageList.refresh();
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
    }

    @Override
    public void onMessageRead(List<EMMessage> messages) {
    }

    @Override
    public void onMessageDelivered(List<EMMessage> messages) {
        for (EMMessage message : messages) {
            if (isOfThisChat(message) && messageList != null) {
                messageList.refresh();
                return;
            }
        }
    }

    @Override
    public void onMessageChanged(EMMessage message, Object change) {
        if (isOfThisChat(message) && messageList != null) {
            messageList.refresh();
        }
    }

    /**
     * Lets the host screen take part in the chat: message attributes, clicks and custom rows.
     */
    public interface EaseChatFragmentHelper {
        void onSetMessageAttributes(EMMessage message);

        void onEnterToChatDetails();

        void onAvatarClick(String username);

        void onAvatarLongClick(String username);

        boolean onMessageBubbleClick(EMMessage message);

        void onMessageBubbleLongClick(EMMessage message);

        /**
         * No code in this stub calls onExtendMenuItemClick, because it has no extend menu; in
         * EaseUI the chat fragment's extend menu items (such as picture or location) call it
         * before their default action.
         */
        boolean onExtendMenuItemClick(int itemId, View view);

        EaseCustomChatRowProvider onSetCustomChatRowProvider();
    }
}
