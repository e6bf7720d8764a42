/*
 * Holds one follow notification: the follower's id, avatar and nickname, plus a message id and a
 * time. Each field is exposed through a getter and setter that store and return the value
 * unchanged.
 */
package com.dordaro.xdz.game.bean;

import mibeTro.Util.base.BaseBean;

/**
 * 关注消息Bean类
 */
public class Message_Follow_Bean extends BaseBean {

    /**
     * followUserHeadpic : 关注人的头像
     * followUserNiceng : 关注人的昵称
     * followUserId : 关注人的id
     * time : 消息的时间
     */
    private String messageId;
    private String followUserHeadpic;
    private String followUserNiceng;
    private String followUserId;
    /**
     * A long that reads 0 if never set. The class neither interprets nor formats it.
     */
    private long time;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getFollowUserHeadpic() {
        return followUserHeadpic;
    }

    public void setFollowUserHeadpic(String followUserHeadpic) {
        this.followUserHeadpic = followUserHeadpic;
    }

    public String getFollowUserId() {
        return followUserId;
    }

    public void setFollowUserId(String followUserId) {
        this.followUserId = followUserId;
    }

    public String getFollowUserNiceng() {
        return followUserNiceng;
    }

    public void setFollowUserNiceng(String followUserNiceng) {
        this.followUserNiceng = followUserNiceng;
    }

    /**
     * Like the other String fields, messageId is null until its setter is called.
     */
    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }
}
