package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Hyphenate chat SDK's EMChatManager. There is no chat server: each user's
 * conversations live in memory, sending a message stores it in its conversation and tells the
 * registered listeners it was delivered, and importMessages stores messages handed in. The
 * receiving side is driven by whatever stands in for the chat server (receiveMessage).
 */
public class EMChatManager {
    /**
     * Conversations of every user who logged in during this run, by user name; "" holds the
     * ones of a client that is not logged in.
     */
    private final Map<String, Map<String, EMConversation>> stores = new HashMap<String, Map<String, EMConversation>>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<EMMessageListener>();
    /** Messages received for a user while another one (or nobody) was logged in, by user name. */
    private final Map<String, List<EMMessage>> offline = new HashMap<String, List<EMMessage>>();

    EMChatManager() {
    }

    private synchronized Map<String, EMConversation> store() {
        return store(EMClient.getInstance().getCurrentUser());
    }

    private synchronized Map<String, EMConversation> store(String user) {
        String key = user == null ? "" : user;
        Map<String, EMConversation> store = stores.get(key);
        if (store == null) {
            store = new LinkedHashMap<String, EMConversation>();
            stores.put(key, store);
        }
        return store;
    }

    /**
     * Makes the logged-in user's conversations the ones this manager serves. They are all held
     * in memory, so this only sets up the user's (possibly empty) set.
     */
    public void loadAllConversations() {
        store();
    }

    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /**
     * The conversation with a user or group id, or null when there is none.
     */
    public EMConversation getConversation(String id) {
        Map<String, EMConversation> store = store();
        synchronized (this) {
            return store.get(id);
        }
    }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        Map<String, EMConversation> store = store();
        synchronized (this) {
            EMConversation conversation = store.get(id);
            if (conversation == null && createIfNotExists && id != null) {
                conversation = new EMConversation(id, type);
                store.put(id, conversation);
            }
            return conversation;
        }
    }

    private EMConversation conversationOf(EMMessage message) {
        EMConversation.EMConversationType type = message.getChatType() == EMMessage.ChatType.GroupChat
                ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat;
        return getConversation(message.conversationId(), type, true);
    }

    /**
     * Stores messages (for example ones received elsewhere) in their conversations; a message
     * that is already stored is kept once.
     */
    public void importMessages(List<EMMessage> messages) {
        if (messages == null) {
            return;
        }
        for (EMMessage message : messages) {
            EMConversation conversation = conversationOf(message);
            if (conversation != null) {
                conversation.insertMessage(message);
            }
        }
    }

    /**
     * Stores an outgoing message in its conversation and reports it delivered to the listeners;
     * a group message is received by the group's other members.
     */
    public void sendMessage(EMMessage message) {
        EMConversation conversation = conversationOf(message);
        if (conversation == null) {
            return;
        }
        conversation.insertMessage(message);
        EMClient.getInstance().log("send " + message.getMsgId() + " to " + message.getTo());
        List<EMMessage> delivered = new ArrayList<EMMessage>();
        delivered.add(message);
        for (EMMessageListener listener : listeners) {
            listener.onMessageDelivered(delivered);
        }
        if (message.getChatType() == EMMessage.ChatType.GroupChat) {
            for (String member : EMClient.getInstance().groupManager().members(message.getTo())) {
                if (!member.equals(message.getFrom())) {
                    receiveMessage(member, message.received());
                }
            }
        }
    }

    /**
     * The receiving side, as a chat server drives it: when the addressee is the logged-in user,
     * receives the message at once on the calling thread; for another user it waits until that
     * user logs in.
     */
    public void receiveMessage(String addressee, EMMessage message) {
        synchronized (this) {
            if (!addressee.equals(EMClient.getInstance().getCurrentUser())) {
                List<EMMessage> waiting = offline.get(addressee);
                if (waiting == null) {
                    waiting = new ArrayList<EMMessage>();
                    offline.put(addressee, waiting);
                }
                waiting.add(message);
                return;
            }
        }
        List<EMMessage> received = new ArrayList<EMMessage>();
        received.add(message);
        receive(received);
    }

    /**
     * Hands a user who just logged in the messages received for them meanwhile, as one batch.
     */
    void receiveOffline(String user) {
        List<EMMessage> waiting;
        synchronized (this) {
            waiting = offline.remove(user);
        }
        if (waiting != null) {
            receive(waiting);
        }
    }

    /**
     * Stores messages for the logged-in user in their conversations (the sender's, or the
     * group's) and tells the registered listeners they were received; a blocked group's messages
     * are dropped.
     */
    private void receive(List<EMMessage> messages) {
        List<EMMessage> received = new ArrayList<EMMessage>();
        for (EMMessage message : messages) {
            if (message.getChatType() == EMMessage.ChatType.GroupChat
                    && EMClient.getInstance().groupManager().isBlocked(message.getTo())) {
                continue;
            }
            conversationOf(message).insertMessage(message);
            EMClient.getInstance().log("received " + message.getMsgId() + " from " + message.getFrom());
            received.add(message);
        }
        if (received.isEmpty()) {
            return;
        }
        for (EMMessageListener listener : listeners) {
            listener.onMessageReceived(received);
        }
    }
}
