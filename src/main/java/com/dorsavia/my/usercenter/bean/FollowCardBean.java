/*
 * Holds a list of CardsBean records, each a flat set of fields with one getter and one setter per
 * field, wrapped in a BaseBean subtype. FollowCardContract.FollowCardListener hands lists of these
 * records on for first load, refresh and load-more. No field is checked or derived. Every setter
 * stores its argument as given, and every getter returns the stored value, so getCards yields the
 * same ArrayList the caller set, not a copy.
 */
package com.dorsavia.my.usercenter.bean;

import java.util.ArrayList;

import mibeTro.Util.base.BaseBean;

public class FollowCardBean extends BaseBean{

    /**
     * Stays null until setCards runs, so readers of getCards must handle null as well as an empty
     * list.
     */
    private ArrayList<CardsBean> cards;

    /**
     * Returns the stored list itself, so adding or removing entries through it changes the list
     * this bean holds.
     */
    public ArrayList<CardsBean> getCards() {
        return cards;
    }

    public void setCards(ArrayList<CardsBean> cards) {
        this.cards = cards;
    }

    /**
     * Static nested, so instances need no enclosing FollowCardBean and can be built and passed on
     * their own, as the listener callbacks do.
     */
    public static class CardsBean {
        /**
         * Object fields default to null and numeric ones to zero until their setters run; nothing
         * here fills in or checks a value.
         */
        private String forumId;
        private String cardId;
        /**
         * Kept as a long, unlike the int counters below, and stored unchanged; this class fixes no
         * unit for it.
         */
        private long postTime;
        private String postUser;
        private String cardTitle;
        private String cardIntroduction;
        private String cardContent;
        private String cardPicture;
        /**
         * Plain int counters with no bounds check, so negative values are stored as given.
         */
        private int lookAmount;
        private int replyAmount;
        /**
         * Kept as a String rather than a number, so a caller must parse it before any numeric use.
         */
        private String cardRank;
        private String headpic;
        private String niceng;
        private String family;
        private String clubName;
        private int clubGrade;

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
    }
}
