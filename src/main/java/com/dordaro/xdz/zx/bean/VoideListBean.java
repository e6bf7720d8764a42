/*
 * Holds a page of video feed rows as a list of VideosBean records, each a set of fields with
 * getters and setters and no logic beyond storing them. Screens such as VoideInfoTop read these
 * fields to fill their views, and the outer bean keeps the list reference it is given.
 */
package com.dordaro.xdz.zx.bean;

import java.io.Serializable;
import java.util.ArrayList;

import mibeTro.Util.base.BaseBean;

/**
 * One page of the video feed (video/index). SearchVideoBean reuses its item type.
 */
public class VoideListBean extends BaseBean {

    /**
     * Null until setVideos runs, and getVideos returns this same list, so changes a caller makes
     * to it show here.
     */
    private ArrayList<VideosBean> videos;

    public ArrayList<VideosBean> getVideos() {
        return videos;
    }

    public void setVideos(ArrayList<VideosBean> videos) {
        this.videos = videos;
    }

    /**
     * One video. It is Serializable because it travels to VoideInfoActivity as the "voideitem"
     * extra; the field types follow VideoGreendaoBean.
     */
    public static class VideosBean implements Serializable {
        private String id;
        private String isLike;
        /**
         * The counters are int and stay 0 when the answer never sets them.
         */
        private int commentAmount;
        private String userId;
        private String videoTitle;
        private String videoLabel;
        /**
         * VoideInfoTop passes this value as it is to TimeUtil.compareTime to show how long ago the
         * video was posted.
         */
        private long passTime;
        /**
         * videoCover and videoPath are kept as plain strings; nothing here checks them.
         */
        private String videoCover;
        private String videoPath;
        /**
         * VoideInfoTop shows this number as the play count by turning it into a string with "" +
         * value.
         */
        private int playAmount;
        private int likeAmount;
        /**
         * VoideInfoTop shows niceng as the author's name and loads headpic as a circular avatar,
         * so either may be null if the answer left it out.
         */
        private String niceng;
        private String headpic;

        /**
         * Leaves every field null or 0 until the setters fill it.
         */
        public VideosBean() {
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIsLike() {
            return isLike;
        }

        public void setIsLike(String isLike) {
            this.isLike = isLike;
        }

        public int getCommentAmount() {
            return commentAmount;
        }

        public void setCommentAmount(int commentAmount) {
            this.commentAmount = commentAmount;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getVideoTitle() {
            return videoTitle;
        }

        public void setVideoTitle(String videoTitle) {
            this.videoTitle = videoTitle;
        }

        public String getVideoLabel() {
            return videoLabel;
        }

        public void setVideoLabel(String videoLabel) {
            this.videoLabel = videoLabel;
        }

        public long getPassTime() {
            return passTime;
        }

        public void setPassTime(long passTime) {
            this.passTime = passTime;
        }

        public String getVideoCover() {
            return videoCover;
        }

        public void setVideoCover(String videoCover) {
            this.videoCover = videoCover;
        }

        public String getVideoPath() {
            return videoPath;
        }

        public void setVideoPath(String videoPath) {
            this.videoPath = videoPath;
        }

        public int getPlayAmount() {
            return playAmount;
        }

        public void setPlayAmount(int playAmount) {
            this.playAmount = playAmount;
        }

        public int getLikeAmount() {
            return likeAmount;
        }

        public void setLikeAmount(int likeAmount) {
            this.likeAmount = likeAmount;
        }

        public String getNiceng() {
            return niceng;
        }

        public void setNiceng(String niceng) {
            this.niceng = niceng;
        }

        public String getHeadpic() {
            return headpic;
        }

        public void setHeadpic(String headpic) {
            this.headpic = headpic;
        }
    }
}
