/*
 * Carries a list of post summaries, each a ListBean with plain fields reached only through getters
 * and setters. ListBean is also used on its own as the card field of QueryCardInfoBean. It is the
 * superclass of PostsCardBean.ListBean, which overrides most of these accessors to use its own
 * fields. The outer class and ListBean are both Serializable with separate serialVersionUID
 * values.
 */
package com.dordaro.xdz.game.functionalmodule.foruminfo.bean;

import java.io.Serializable;
import java.util.ArrayList;

import mibeTro.Util.base.BaseBean;

public class CartListBean extends BaseBean implements Serializable {
    /**
     * Must stay fixed for serialized CartListBean objects to deserialize. It is independent of the
     * nested class's value.
     */
    private static final long serialVersionUID = 20170412L;

/**
 * Null until setList is called, and the getter hands back the stored list itself rather than a
 * copy.
 */
private ArrayList<ListBean> list;

    public ArrayList<ListBean> getList() {
        return list;
    }

    public void setList(ArrayList<ListBean> list) {
        this.list = list;
    }

    /**
     * Unlike the outer class, ListBean does not extend BaseBean. As a static nested class it can
     * be created without a CartListBean.
     */
    public static class ListBean implements Serializable{
        private static final long serialVersionUID = 2017041200L;


        private String cardTypeName;
        private String clubName;
        /**
         * The primitive fields clubGrade, postTime, lookAmount and replyAmount default to 0, so an
         * unset value looks the same as a real zero.
         */
        private int clubGrade;
        private String forumId;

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

        /**
         * These two flags are public, so they can be changed directly as well as through their
         * accessors; both routes touch the same field.
         */
        public String isDeleteCard;
       public String isCollectCard;

        public String getCardTypeName() {
            return cardTypeName;
        }

        public void setCardTypeName(String cardTypeName) {
            this.cardTypeName = cardTypeName;
        }

        public String getClubName() {
            return clubName;
        }

        public void setClubName(String clubName) {
            this.clubName = clubName;
        }

        public int getClubGrade() {
            return clubGrade;
        }

        public void setClubGrade(int clubGrade) {
            this.clubGrade = clubGrade;
        }

        public String getForumId() {
            return forumId;
        }

        public void setForumId(String forumId) {
            this.forumId = forumId;
        }

        /**
         * PostsCardBean.ListBean overrides the accessors from cardId through family. For those
         * instances these methods do not run, so values set through the subclass go into its own
         * fields, not into the private fields here.
         */
        public String getCardId() {
            return cardId;
        }

        public void setCardId(String cardId) {
            this.cardId = cardId;
        }

        public long getPostTime() {
            return postTime;
        }

        public void setPostTime(long postTime) {
            this.postTime = postTime;
        }

        public String getPostUser() {
            return postUser;
        }

        public void setPostUser(String postUser) {
            this.postUser = postUser;
        }

        public String getCardTitle() {
            return cardTitle;
        }

        public void setCardTitle(String cardTitle) {
            this.cardTitle = cardTitle;
        }

        public String getCardIntroduction() {
            return cardIntroduction;
        }

        public void setCardIntroduction(String cardIntroduction) {
            this.cardIntroduction = cardIntroduction;
        }

        public String getCardContent() {
            return cardContent;
        }

        public void setCardContent(String cardContent) {
            this.cardContent = cardContent;
        }

        public String getCardPicture() {
            return cardPicture;
        }

        public void setCardPicture(String cardPicture) {
            this.cardPicture = cardPicture;
        }

        public int getLookAmount() {
            return lookAmount;
        }

        public void setLookAmount(int lookAmount) {
            this.lookAmount = lookAmount;
        }

        public int getReplyAmount() {
            return replyAmount;
        }

        public void setReplyAmount(int replyAmount) {
            this.replyAmount = replyAmount;
        }

        public String getCardRank() {
            return cardRank;
        }

        public void setCardRank(String cardRank) {
            this.cardRank = cardRank;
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

        public String getFamily() {
            return family;
        }

        public void setFamily(String family) {
            this.family = family;
        }

        /**
         * PostsCardBean.ListBean does not override these flag accessors, so instances of both
         * classes keep these values in this class's storage.
         */
        public String getIsDeleteCard() {
            return isDeleteCard;
        }

        public void setIsDeleteCard(String isDeleteCard) {
            this.isDeleteCard = isDeleteCard;
        }

        public String getIsCollectCard() {
            return isCollectCard;
        }

        public void setIsCollectCard(String isCollectCard) {
            this.isCollectCard = isCollectCard;
        }

    }
}
