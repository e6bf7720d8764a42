/*
 * Holds the list of reply records for a post. Each element is a ReplycardsBean of plain fields
 * that are read and written only through getters and setters, with no other logic. Both the list
 * holder and the element are Serializable and carry their own serialVersionUID. The element class
 * is static, so one can exist without an outer instance; QueryCommentInfoBean reuses it this way
 * for a single reply. Flags such as isDelete and isLandlord are kept as strings, and nothing here
 * gives their values a meaning.
 */
package com.dordaro.xdz.game.functionalmodule.foruminfo.bean;

import java.io.Serializable;
import java.util.ArrayList;

import mibeTro.Util.base.BaseBean;

/**
 * @explain:用于存储的回帖的楼层
 *
 */

public class CardCommentList extends BaseBean implements Serializable{
    /**
     * Java serialization compares this value on read, so changing it makes instances serialized
     * with the old value fail to deserialize.
     */
    private static final long serialVersionUID = 20170417L;


    /**
     * Null until setReplycards is called, so readers must handle null as well as an empty list.
     * The getter returns the stored list itself, so changes made through it show here.
     */
    private ArrayList<ReplycardsBean> replycards;

    public ArrayList<ReplycardsBean> getReplycards() {
        return replycards;
    }

    public void setReplycards(ArrayList<ReplycardsBean> replycards) {
        this.replycards = replycards;
    }

    /**
     * Its serialVersionUID is checked separately from the outer class's, so either one can change
     * without affecting the other.
     */
    public static class ReplycardsBean extends BaseBean implements Serializable {
        private static final long serialVersionUID = 2017041700L;


        private String replycardId;
        /**
         * Primitive long, so an unset time reads as 0 rather than null.
         */
        private long replycardTime;
        private String replycardUser;
        private String replycardIntroduction;
        private String replycardPicture;
        private String replycardContent;
        /**
         * Primitive int that defaults to 0 when never set, so "unset" cannot be told apart from a
         * real zero.
         */
        private int replyAmount;
        private String headpic;
        private String niceng;
        private String isFollowUser;
        /**
         * cardPostId, replyTime and replyContent are declared as Object, unlike the String and
         * long fields of the same names in CommentCartCommentItemBean.CardPostsBean. Callers must
         * check the runtime type before casting, and must allow for null.
         */
        private Object cardPostId;
        private Object replyTime;
        private String replyUser;
        private Object replyContent;
        private String replyNiceng;

       /**
        * These four flags are strings rather than booleans and stay null until set, so compare
        * them in a way that tolerates null.
        */
       private String isDelete;
       private String isLandlord;
      private String isReplyDelete;
    private String isLandlordReply;

        public String getReplycardId() {
            return replycardId;
        }

        public void setReplycardId(String replycardId) {
            this.replycardId = replycardId;
        }

        public long getReplycardTime() {
            return replycardTime;
        }

        public void setReplycardTime(long replycardTime) {
            this.replycardTime = replycardTime;
        }

        public String getReplycardUser() {
            return replycardUser;
        }

        public void setReplycardUser(String replycardUser) {
            this.replycardUser = replycardUser;
        }

        public String getReplycardIntroduction() {
            return replycardIntroduction;
        }

        public void setReplycardIntroduction(String replycardIntroduction) {
            this.replycardIntroduction = replycardIntroduction;
        }

        public String getReplycardPicture() {
            return replycardPicture;
        }

        public void setReplycardPicture(String replycardPicture) {
            this.replycardPicture = replycardPicture;
        }

        public String getReplycardContent() {
            return replycardContent;
        }

        public void setReplycardContent(String replycardContent) {
            this.replycardContent = replycardContent;
        }

        public int getReplyAmount() {
            return replyAmount;
        }

        public void setReplyAmount(int replyAmount) {
            this.replyAmount = replyAmount;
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

        public String getIsFollowUser() {
            return isFollowUser;
        }

        public void setIsFollowUser(String isFollowUser) {
            this.isFollowUser = isFollowUser;
        }

        public Object getCardPostId() {
            return cardPostId;
        }

        public void setCardPostId(Object cardPostId) {
            this.cardPostId = cardPostId;
        }

        public Object getReplyTime() {
            return replyTime;
        }

        public void setReplyTime(Object replyTime) {
            this.replyTime = replyTime;
        }

        public String getReplyUser() {
            return replyUser;
        }

        public void setReplyUser(String replyUser) {
            this.replyUser = replyUser;
        }

        public Object getReplyContent() {
            return replyContent;
        }

        public void setReplyContent(Object replyContent) {
            this.replyContent = replyContent;
        }

        public String getReplyNiceng() {
            return replyNiceng;
        }

        public void setReplyNiceng(String replyNiceng) {
            this.replyNiceng = replyNiceng;
        }

        public String getIsDelete() {
            return isDelete;
        }

        public void setIsDelete(String isDelete) {
            this.isDelete = isDelete;
        }

        public String getIsLandlord() {
            return isLandlord;
        }

        public void setIsLandlord(String isLandlord) {
            this.isLandlord = isLandlord;
        }

        public String getIsReplyDelete() {
            return isReplyDelete;
        }

        public void setIsReplyDelete(String isReplyDelete) {
            this.isReplyDelete = isReplyDelete;
        }

        public String getIsLandlordReply() {
            return isLandlordReply;
        }

        public void setIsLandlordReply(String isLandlordReply) {
            this.isLandlordReply = isLandlordReply;
        }
    }
}
