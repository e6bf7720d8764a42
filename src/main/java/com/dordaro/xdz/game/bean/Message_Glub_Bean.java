/*
 * Holds one tribe message: the sender, content, type and time, and the tribe id. It also records
 * how the message was handled, with replyState for the outcome and operateUserNiceng for who
 * handled it. The class has only fields and accessors.
 */
package com.dordaro.xdz.game.bean;

import mibeTro.Util.base.BaseBean;

/**
 * 部落消息Bean类, parsed from the message attribute "jsonObject" of conversation "sanzang_club"
 */
public class Message_Glub_Bean extends BaseBean {

    /** 消息内容 */
    private String content;
    /** 申请人id */
    private String fromUser;
    /** 申请人昵称 */
    private String fromUserNiceng;
    /** 申请人头像 */
    private String fromUserHeadpic;
    /** 消息类型 */
    private String type;
    /** 消息时间 */
    private long time;
    /** 消息id */
    private String messageId;
    /** 处理状态 0 未处理 1 已同意 2 已拒绝 */
    private int replyState;
    /** 处理人昵称 */
    private String operateUserNiceng;
    /** 部落id */
    private String clubId;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFromUser() {
        return fromUser;
    }

    public void setFromUser(String fromUser) {
        this.fromUser = fromUser;
    }

    public String getFromUserNiceng() {
        return fromUserNiceng;
    }

    public void setFromUserNiceng(String fromUserNiceng) {
        this.fromUserNiceng = fromUserNiceng;
    }

    public String getFromUserHeadpic() {
        return fromUserHeadpic;
    }

    public void setFromUserHeadpic(String fromUserHeadpic) {
        this.fromUserHeadpic = fromUserHeadpic;
    }

    /**
     * type is a free String; nothing here checks its value.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * A long with no unit fixed in this class; 0 when absent.
     */
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    /**
     * Also 0 when the field was absent, so a message with no value reads as unhandled.
     */
    public int getReplyState() {
        return replyState;
    }

    public void setReplyState(int replyState) {
        this.replyState = replyState;
    }

    public String getOperateUserNiceng() {
        return operateUserNiceng;
    }

    public void setOperateUserNiceng(String operateUserNiceng) {
        this.operateUserNiceng = operateUserNiceng;
    }

    /**
     * Kept as a String, not a number.
     */
    public String getClubId() {
        return clubId;
    }

    public void setClubId(String clubId) {
        this.clubId = clubId;
    }
}
