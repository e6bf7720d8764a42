/*
 * Holds one notification message: its text, the sender's nickname and avatar, a time and a viewed
 * flag.
 */
package com.dordaro.xdz.game.bean;

import mibeTro.Util.base.BaseBean;

/**
 * 通知消息Bean类, parsed from the message attribute "jsonObject" of conversation "sanzang_notice"
 */
public class Message_NoticeBean extends BaseBean {

    /** 通知内容 */
    private String noticeContent;
    /** 发送人昵称 */
    private String secNiceng;
    /** 发送人头像 */
    private String secHeadpic;
    /** 消息时间 */
    private long time;
    /** 是否已查看 */
    private boolean state;

    public String getNoticeContent() {
        return noticeContent;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    public String getSecNiceng() {
        return secNiceng;
    }

    public void setSecNiceng(String secNiceng) {
        this.secNiceng = secNiceng;
    }

    public String getSecHeadpic() {
        return secHeadpic;
    }

    public void setSecHeadpic(String secHeadpic) {
        this.secHeadpic = secHeadpic;
    }

    /**
     * A long, 0 when absent; no unit is fixed here.
     */
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * A boolean getter named isState by JavaBean rules; false, the default, reads as not yet
     * viewed.
     */
    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }
}
