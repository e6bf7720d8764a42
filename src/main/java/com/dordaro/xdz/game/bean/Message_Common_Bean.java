/*
 * Holds one comment-reply message: who replied, what they wrote, the post it points to and when it
 * happened. Every field is a String except time, which is a long. Each field is read and written
 * through a plain getter and setter pair with no checks.
 */
package com.dordaro.xdz.game.bean;

import mibeTro.Util.base.BaseBean;

/**
 * 评论消息Bean类
 */
public class Message_Common_Bean extends BaseBean {

    /**
     * replyUser : 回复人名字
     * replyContent : 回复的内容
     * cardTypeId : 帖子id
     * replyUserHeadpic : 回复人的头像
     * replyUserNiceng : 回复人的昵称
     * time : 消息时间
     */
    private String messageId;
    /**
     * replyUser and replyUserNiceng are separate fields. The class keeps them independent and
     * never fills one from the other.
     */
    private String replyUser;
    private String replyContent;
    /**
     * cardType and cardTypeContent carry no documented meaning here. They are stored and returned
     * exactly as given and are null until set.
     */
    private String cardType;
    private String cardTypeContent;
    private String cardTypeId;
    private String replyUserHeadpic;
    private String replyUserNiceng;
    /**
     * time defaults to 0 when never set. No conversion happens here, so its unit is whatever the
     * source supplies.
     */
    private long time;


    public String getReplyUser() {
        return replyUser;
    }

    public void setReplyUser(String replyUser) {
        this.replyUser = replyUser;
    }

    public String getCardTypeContent() {
        return cardTypeContent;
    }

    public void setCardTypeContent(String cardTypeContent) {
        this.cardTypeContent = cardTypeContent;
    }

    public String getCardTypeId() {
        return cardTypeId;
    }

    public void setCardTypeId(String cardTypeId) {
        this.cardTypeId = cardTypeId;
    }

    public String getReplyUserHeadpic() {
        return replyUserHeadpic;
    }

    public void setReplyUserHeadpic(String replyUserHeadpic) {
        this.replyUserHeadpic = replyUserHeadpic;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getReplyUserNiceng() {
        return replyUserNiceng;
    }

    public void setReplyUserNiceng(String replyUserNiceng) {
        this.replyUserNiceng = replyUserNiceng;
    }


    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * messageId has no default and stays null until setMessageId runs.
     */
    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }
}
