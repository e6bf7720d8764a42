package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Hyphenate chat SDK's EMConversation: the messages exchanged with one user or
 * group, kept in memory in time order (oldest first).
 */
public class EMConversation {

    public enum EMConversationType {Chat, GroupChat}

    private final String conversationId;
    private final EMConversationType type;
    private final List<EMMessage> messages = new ArrayList<EMMessage>();

    EMConversation(String conversationId, EMConversationType type) {
        this.conversationId = conversationId;
        this.type = type;
    }

    /**
     * Stores a message unless one with the same id is already here, keeping time order.
     */
    synchronized void insertMessage(EMMessage message) {
        for (EMMessage m : messages) {
            if (m.getMsgId() != null && m.getMsgId().equals(message.getMsgId())) {
                return;
            }
        }
        int index = messages.size();
        while (index > 0 && messages.get(index - 1).getMsgTime() > message.getMsgTime()) {
            index--;
        }
        messages.add(index, message);
    }

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<EMMessage>(messages);
    }

    /**
     * Up to pageSize messages older than the message startMsgId, oldest first.
     */
    public synchronized List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        int end = messages.size();
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getMsgId().equals(startMsgId)) {
                end = i;
                break;
            }
        }
        int start = Math.max(0, end - pageSize);
        return new ArrayList<EMMessage>(messages.subList(start, end));
    }

    public synchronized void markMessageAsRead(String msgId) {
        for (EMMessage m : messages) {
            if (m.getMsgId().equals(msgId)) {
                m.setUnread(false);
            }
        }
    }

    public synchronized void markAllMessagesAsRead() {
        for (EMMessage m : messages) {
            m.setUnread(false);
        }
    }

    public synchronized int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage m : messages) {
            if (m.isUnread()) {
                count++;
            }
        }
        return count;
    }

    public synchronized void clearAllMessages() {
        messages.clear();
    }
}
