/*
 * Holds the list of replies under one comment. Each reply is a CardPostsBean with an id, a time,
 * text, the replying user, a name field and two string flags. Neither class implements
 * Serializable, unlike the other list beans here, and CardPostsBean does not extend BaseBean. Both
 * are plain holders with getters and setters and no other behaviour.
 */
package com.dordaro.xdz.game.functionalmodule.foruminfo.bean;

import java.util.ArrayList;

import mibeTro.Util.base.BaseBean;

/**
 * @explain:用于存储一个评论的回复的列表结构,实体类卡牌评论项,就是评论列表中的item
 *
 */

public class CommentCartCommentItemBean extends BaseBean {

    /**
     * Null until setCardPosts is called; the getter returns the stored list itself.
     */
    private ArrayList<CardPostsBean> cardPosts;

    public ArrayList<CardPostsBean> getCardPosts() {
        return cardPosts;
    }

    public void setCardPosts(ArrayList<CardPostsBean> cardPosts) {
        this.cardPosts = cardPosts;
    }

    public static class CardPostsBean {
      private   String cardPostId;
      /**
       * A primitive long here, while replyTime in CardCommentList.ReplycardsBean is an Object.
       * Moving a value between the two types needs an explicit conversion.
       */
      private   long replyTime;
      private   String replyContent;
      private   String replyUser;
      private   String niceng;
      /**
       * Both flags are strings that stay null until set.
       */
      private   String isDelete;
      private   String isLandlord;

        public String getCardPostId() {
            return cardPostId;
        }

        public void setCardPostId(String cardPostId) {
            this.cardPostId = cardPostId;
        }

        public long getReplyTime() {
            return replyTime;
        }

        public void setReplyTime(long replyTime) {
            this.replyTime = replyTime;
        }

        public String getReplyContent() {
            return replyContent;
        }

        public void setReplyContent(String replyContent) {
            this.replyContent = replyContent;
        }

        public String getReplyUser() {
            return replyUser;
        }

        public void setReplyUser(String replyUser) {
            this.replyUser = replyUser;
        }

        public String getNiceng() {
            return niceng;
        }

        public void setNiceng(String niceng) {
            this.niceng = niceng;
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
    }
}
