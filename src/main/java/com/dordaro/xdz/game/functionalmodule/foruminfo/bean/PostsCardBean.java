/*
 * Carries a list of card posts whose items extend CartListBean.ListBean. Each item redeclares most
 * of the parent's fields privately and overrides the matching accessors to use those copies. The
 * parent's same-named fields are bypassed, while cardTypeName, clubName, clubGrade, forumId and
 * the two public flags still live in the parent. The item adds isFollowUser, and both the list
 * holder and the item are Serializable with their own serialVersionUID.
 */
package com.dordaro.xdz.game.functionalmodule.foruminfo.bean;

import java.io.Serializable;
import java.util.ArrayList;

import mibeTro.Util.base.BaseBean;

/**
 * 也是卡牌列表的列表项
 */

public class PostsCardBean extends BaseBean implements Serializable {
    /**
     * Separate from CartListBean's value. Changing it stops objects serialized with the old value
     * from being read back.
     */
    private static final long serialVersionUID = 201704121L;
    /**
     * Typed with this class's ListBean, so an ArrayList of CartListBean.ListBean cannot be passed
     * to setList, even though the element types are related.
     */
    private ArrayList<ListBean> list;

    public ArrayList<ListBean> getList() {
        return list;
    }

    public void setList(ArrayList<ListBean> list) {
        this.list = list;
    }

    /**
     * The parent is Serializable too, so serialization writes the fields of both classes. An
     * instance therefore carries two sets of same-named card fields, and only this class's set is
     * reachable through the overridden getters.
     */
    public static class ListBean extends CartListBean.ListBean implements Serializable {
        private static final long serialVersionUID = 20170412001L;

        /**
         * Each field from cardId to family hides a private field of the same name in the parent.
         * The overrides below read and write these fields, not the parent's.
         */
        private String cardId;
        private long postTime;
        private String postUser;
        private String cardTitle;
        private String cardIntroduction;
        private String cardContent;
        private String cardPicture;
        private int lookAmount;
        private int replyAmount;
        private String cardRank;
        private String headpic;
        private String niceng;
        private String family;
        private String isFollowUser;

        /**
         * Because these accessors are overrides, code holding this object as a
         * CartListBean.ListBean still reaches the fields here. Values stay consistent whichever
         * static type is used.
         */
        @Override
        public String getCardId() {
            return cardId;
        }

        @Override
        public void setCardId(String cardId) {
            this.cardId = cardId;
        }

        @Override
        public long getPostTime() {
            return postTime;
        }

        @Override
        public void setPostTime(long postTime) {
            this.postTime = postTime;
        }

        @Override
        public String getPostUser() {
            return postUser;
        }

        @Override
        public void setPostUser(String postUser) {
            this.postUser = postUser;
        }

        @Override
        public String getCardTitle() {
            return cardTitle;
        }

        @Override
        public void setCardTitle(String cardTitle) {
            this.cardTitle = cardTitle;
        }

        @Override
        public String getCardIntroduction() {
            return cardIntroduction;
        }

        @Override
        public void setCardIntroduction(String cardIntroduction) {
            this.cardIntroduction = cardIntroduction;
        }

        @Override
        public String getCardContent() {
            return cardContent;
        }

        @Override
        public void setCardContent(String cardContent) {
            this.cardContent = cardContent;
        }

        @Override
        public String getCardPicture() {
            return cardPicture;
        }

        @Override
        public void setCardPicture(String cardPicture) {
            this.cardPicture = cardPicture;
        }

        @Override
        public int getLookAmount() {
            return lookAmount;
        }

        @Override
        public void setLookAmount(int lookAmount) {
            this.lookAmount = lookAmount;
        }

        @Override
        public int getReplyAmount() {
            return replyAmount;
        }

        @Override
        public void setReplyAmount(int replyAmount) {
            this.replyAmount = replyAmount;
        }

        @Override
        public String getCardRank() {
            return cardRank;
        }

        @Override
        public void setCardRank(String cardRank) {
            this.cardRank = cardRank;
        }

        @Override
        public String getHeadpic() {
            return headpic;
        }

        @Override
        public void setHeadpic(String headpic) {
            this.headpic = headpic;
        }

        @Override
        public String getNiceng() {
            return niceng;
        }

        @Override
        public void setNiceng(String niceng) {
            this.niceng = niceng;
        }

        @Override
        public String getFamily() {
            return family;
        }

        @Override
        public void setFamily(String family) {
            this.family = family;
        }

        /**
         * New in this subclass; CartListBean.ListBean has no isFollowUser, so callers need this
         * type to reach it.
         */
        public String getIsFollowUser() {
            return isFollowUser;
        }

        public void setIsFollowUser(String isFollowUser) {
            this.isFollowUser = isFollowUser;
        }
    }
}
