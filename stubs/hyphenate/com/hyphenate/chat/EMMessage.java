package com.hyphenate.chat;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the Hyphenate chat SDK's EMMessage: one chat message (text body, sender,
 * receiver, time and string/boolean attributes). It is Parcelable so whole batches can travel in
 * a broadcast.
 */
public class EMMessage implements Parcelable {

    public enum ChatType {Chat, GroupChat}

    public enum Direct {SEND, RECEIVE}

    private String msgId;
    private String from;
    private String to;
    private ChatType chatType = ChatType.Chat;
    private Direct direct = Direct.SEND;
    private EMMessageBody body;
    private long msgTime;
    private boolean unread;
    private final Map<String, Object> attributes = new HashMap<String, Object>();

    private EMMessage() {
    }

    /**
     * A text message from the logged-in user to a user or group id.
     */
    public static EMMessage createTxtSendMessage(String content, String to) {
        EMMessage message = new EMMessage();
        message.msgId = UUID.randomUUID().toString();
        message.from = EMClient.getInstance().getCurrentUser();
        message.to = to;
        message.direct = Direct.SEND;
        message.body = new EMTextMessageBody(content);
        message.msgTime = System.currentTimeMillis();
        message.unread = false;
        return message;
    }

    /**
     * A text message that reached the client: from a user (or a system account) to a user, or
     * to a group once its chat type is set. It counts as unread.
     */
    public static EMMessage createReceiveMessage(String from, String to, String content) {
        EMMessage message = new EMMessage();
        message.msgId = UUID.randomUUID().toString();
        message.from = from;
        message.to = to;
        message.direct = Direct.RECEIVE;
        message.body = new EMTextMessageBody(content);
        message.msgTime = System.currentTimeMillis();
        message.unread = true;
        return message;
    }

    /**
     * This sent message as its addressees receive it: the same id, text, time and attributes.
     */
    EMMessage received() {
        EMMessage message = createReceiveMessage(from, to, ((EMTextMessageBody) body).getMessage());
        message.msgId = msgId;
        message.chatType = chatType;
        message.msgTime = msgTime;
        message.attributes.putAll(attributes);
        return message;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public Direct direct() {
        return direct;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public long getMsgTime() {
        return msgTime;
    }

    boolean isUnread() {
        return unread;
    }

    void setUnread(boolean unread) {
        this.unread = unread;
    }

    /**
     * The conversation a message belongs to: the group for group messages, otherwise the other
     * party of the chat.
     */
    String conversationId() {
        if (chatType == ChatType.GroupChat || direct == Direct.SEND) {
            return to;
        }
        return from;
    }

    public void setAttribute(String key, boolean value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public String getStringAttribute(String key, String defaultValue) {
        Object value = attributes.get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(msgId);
        dest.writeString(from);
        dest.writeString(to);
        dest.writeInt(chatType.ordinal());
        dest.writeInt(direct.ordinal());
        dest.writeString(body instanceof EMTextMessageBody ? ((EMTextMessageBody) body).getMessage() : null);
        dest.writeLong(msgTime);
        dest.writeInt(unread ? 1 : 0);
        dest.writeMap(attributes);
    }

    public static final Creator<EMMessage> CREATOR = new Creator<EMMessage>() {
        @Override
        public EMMessage createFromParcel(Parcel source) {
            EMMessage message = new EMMessage();
            message.msgId = source.readString();
            message.from = source.readString();
            message.to = source.readString();
            message.chatType = ChatType.values()[source.readInt()];
            message.direct = Direct.values()[source.readInt()];
            String text = source.readString();
            message.body = text == null ? null : new EMTextMessageBody(text);
            message.msgTime = source.readLong();
            message.unread = source.readInt() == 1;
            source.readMap(message.attributes, EMMessage.class.getClassLoader());
            return message;
        }

        @Override
        public EMMessage[] newArray(int size) {
            return new EMMessage[size];
        }
    };
}
