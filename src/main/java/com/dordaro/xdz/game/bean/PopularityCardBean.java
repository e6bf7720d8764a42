/*
 * Holds a list of hot cards. The outer bean keeps an ArrayList of HotCardsBean. Each HotCardsBean
 * carries one card's identifiers, forum, poster, text, picture, counters and club details as plain
 * fields behind getters and setters. No method checks or derives anything: every value is returned
 * exactly as it was set, and hotCards stays null until setHotCards is called.
 */
package com.dordaro.xdz.game.bean;

import java.util.ArrayList;

import mibeTro.Util.base.BaseBean;

public class PopularityCardBean extends BaseBean{

    /**
     * This is null until setHotCards runs. The getter returns this same list object, so changes
     * made through it are visible in the bean.
     */
    private ArrayList<HotCardsBean> hotCards;

    public ArrayList<HotCardsBean> getHotCards() {
        return hotCards;
    }

    public void setHotCards(ArrayList<HotCardsBean> hotCards) {
        this.hotCards = hotCards;
    }

    /**
     * Static nested class, so a HotCardsBean can be created without an enclosing
     * PopularityCardBean.
     */
    public static class HotCardsBean {

        /**
         * Identifiers are stored as strings, so code that compares cards must use equals, not ==.
         */
        private String cardId;
        private String forumId;
        private String forumName;
        /**
         * Kept as a raw long; no unit or time zone is applied here, and any formatting is up to
         * the caller.
         */
        private long postTime;
        private String postUser;
        private String cardTitle;
        private String cardIntroduction;
        private String cardContent;
        private String cardPicture;
        /**
         * The counters are primitive ints, so a card whose counters were never set reports 0, not
         * null.
         */
        private int lookAmount;
        private int replyAmount;
        /**
         * cardRank is a string, not a number, so sorting on it compares text unless the caller
         * converts it first.
         */
        private String cardRank;
        private String headpic;
        private String niceng;
        private String family;
        private String clubName;
        /**
         * clubGrade is a primitive int and defaults to 0 when unset, while the string fields
         * around it default to null.
         */
        private int clubGrade;
        private String cardTypeName;

        public String getCardId() {
            return cardId;
        }

        public void setCardId(String cardId) {
            this.cardId = cardId;
        }

        public String getForumId() {
            return forumId;
        }

        public void setForumId(String forumId) {
            this.forumId = forumId;
        }

        public String getForumName() {
            return forumName;
        }

        public void setForumName(String forumName) {
            this.forumName = forumName;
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

        public String getCardTypeName() {
            return cardTypeName;
        }

        public void setCardTypeName(String cardTypeName) {
            this.cardTypeName = cardTypeName;
        }
    }
}
