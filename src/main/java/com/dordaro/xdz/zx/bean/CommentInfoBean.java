/*
 * Holds one CommentDetailsBean under commentDetails, on top of what BaseBean declares. The nested
 * class carries the same fields as CommentListBean.VideoCommentsBean minus isDelete and isLike.
 * All members are plain getters and setters with no checks, so unset strings stay null and the
 * numbers stay zero.
 */
package com.dordaro.xdz.zx.bean;

import mibeTro.Util.base.BaseBean;

public class CommentInfoBean extends BaseBean {

    /**
     * Null until setCommentDetails is called; callers must check before reading nested fields.
     */
    private CommentDetailsBean commentDetails;

    public CommentDetailsBean getCommentDetails() {
        return commentDetails;
    }

    public void setCommentDetails(CommentDetailsBean commentDetails) {
        this.commentDetails = commentDetails;
    }

    /**
     * Static nested class, so instances need no enclosing CommentInfoBean.
     */
    public static class CommentDetailsBean {

        private String id;
        private String plUser;
        private String headpic;
        private String niceng;
        /**
         * Kept as a long; the setter stores any value unchanged.
         */
        private long plTime;
        private String plContent;
        /**
         * Both counts are plain ints with no range check, so negative values are stored as given.
         */
        private int blikeAmount;
        private int bplAmount;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPlUser() {
            return plUser;
        }

        public void setPlUser(String plUser) {
            this.plUser = plUser;
        }

        public String getHeadpic() {
            return headpic;
        }

        public void setHeadpic(String headpic) {
            this.headpic = headpic;
        }

        public String getNiceng() {
            return niceng;
        }

        public void setNiceng(String niceng) {
            this.niceng = niceng;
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

        public int getBlikeAmount() {
            return blikeAmount;
        }

        public void setBlikeAmount(int blikeAmount) {
            this.blikeAmount = blikeAmount;
        }

        public int getBplAmount() {
            return bplAmount;
        }

        public void setBplAmount(int bplAmount) {
            this.bplAmount = bplAmount;
        }
    }
}
