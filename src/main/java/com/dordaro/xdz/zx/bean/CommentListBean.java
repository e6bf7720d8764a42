/*
 * Wraps a list of VideoCommentsBean entries on top of what BaseBean declares. Each entry pairs the
 * comment fields of CommentInfoBean.CommentDetailsBean with isDelete and isLike. Accessors store
 * and return values unchanged.
 */
package com.dordaro.xdz.zx.bean;

import java.util.ArrayList;

import mibeTro.Util.base.BaseBean;

public class CommentListBean extends BaseBean {

    /**
     * Null until set. The getter returns this same list object, so changes made through it alter
     * the bean.
     */
    private ArrayList<VideoCommentsBean> videoComments;

    public ArrayList<VideoCommentsBean> getVideoComments() {
        return videoComments;
    }

    public void setVideoComments(ArrayList<VideoCommentsBean> videoComments) {
        this.videoComments = videoComments;
    }

    public static class VideoCommentsBean {
        private String id;
        /**
         * A String rather than a boolean, so callers compare text values to read it.
         */
        private String isDelete;
        private int blikeAmount;
        private String niceng;
        private String headpic;
        private String plUser;
        /**
         * A long, like plTime in the other comment beans.
         */
        private long plTime;
        private String plContent;
        private int bplAmount;
        /**
         * A String here, while NewsHeadBean holds its isLike as an int, so the two cannot be
         * compared directly.
         */
        private String isLike;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIsDelete() {
            return isDelete;
        }

        public void setIsDelete(String isDelete) {
            this.isDelete = isDelete;
        }

        public int getBlikeAmount() {
            return blikeAmount;
        }

        public void setBlikeAmount(int blikeAmount) {
            this.blikeAmount = blikeAmount;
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

        public String getPlUser() {
            return plUser;
        }

        public void setPlUser(String plUser) {
            this.plUser = plUser;
        }

        public long getPlTime() {
            return plTime;
        }

        public void setPlTime(long plTime) {
            this.plTime = plTime;
        }

        public String getPlContent() {
            return plContent;
        }

        public void setPlContent(String plContent) {
            this.plContent = plContent;
        }

        public int getBplAmount() {
            return bplAmount;
        }

        public void setBplAmount(int bplAmount) {
            this.bplAmount = bplAmount;
        }

        public String getIsLike() {
            return isLike;
        }

        public void setIsLike(String isLike) {
            this.isLike = isLike;
        }
    }
}
