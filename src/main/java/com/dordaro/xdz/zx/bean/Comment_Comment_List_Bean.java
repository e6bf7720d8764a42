/*
 * Wraps a list of BcommentsBean entries on top of what BaseBean declares. Each entry has the same
 * fields as CommentListBean.VideoCommentsBean minus the two counts and isLike. Accessors only
 * store and return values.
 */
package com.dordaro.xdz.zx.bean;

import java.util.ArrayList;

import mibeTro.Util.base.BaseBean;

public class Comment_Comment_List_Bean extends BaseBean {

    /**
     * Null until set; the getter hands out this same list object, not a copy.
     */
    private ArrayList<BcommentsBean> bcomments;

    public ArrayList<BcommentsBean> getBcomments() {
        return bcomments;
    }

    public void setBcomments(ArrayList<BcommentsBean> bcomments) {
        this.bcomments = bcomments;
    }

    /**
     * Static nested class with no logic, so entries can be built without an outer bean.
     */
    public static class BcommentsBean {
        private String id;
        /**
         * Text flag kept as a String, matching CommentListBean.VideoCommentsBean.
         */
        private String isDelete;
        private String niceng;
        private String headpic;
        private String plUser;
        private long plTime;
        private String plContent;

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
    }
}
