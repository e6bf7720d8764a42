/*
 * Holds one popular post card: the post and forum ids, author details, title, introduction,
 * content, cover picture, counts, rank and club information. Its getter names match the ones
 * HomeFragment calls on PopularityCardBean.HotCardsBean when it binds a card, but nothing in this
 * bean converts one into the other. It has a constructor that takes every field, an empty
 * constructor, and getters and setters, with no logic.
 */
package com.dordaro.xdz.game.greendao.bean;

/**
 * 热门发帖推荐
 */
public class PopularityCardGreendaoBean extends SqlBean  {

    /*** 帖子id*/
    private String cardId;
    /*** 版块id*/
    private String forumId;
    /*** 版块名称*/
    private String forumName;
    /*** 发布时间*/
    private long postTime;
    /*** 发布人id*/
    private String postUser;
    /*** 帖子标题*/
    private String cardTitle;
    /*** 帖子简介*/
    private String cardIntroduction;
    /*** 帖子内容*/
    private String cardContent;
    /*** 帖子封面*/
    private String cardPicture;
    /*** 浏览数*/
    private int lookAmount;
    /*** 回复数*/
    private int replyAmount;
    /*** 帖子排序*/
    private String cardRank;
    /*** 头像*/
    private String headpic;
    /*** 昵称*/
    private String niceng;
    /*** 家族*/
    private String family;
    /*** 部落名称*/
    private String clubName;
    /*** 部落等级*/
    private int clubGrade;
    /*** 帖子类型名称*/
    private String cardTypeName;

    /**
     * Takes all eighteen fields in declaration order. Long runs of String parameters, such as
     * cardTitle, cardIntroduction, cardContent and cardPicture, mean a misordered call still
     * compiles, so the order must match the fields.
     */
    public PopularityCardGreendaoBean(String cardId, String forumId,
            String forumName, long postTime, String postUser, String cardTitle,
            String cardIntroduction, String cardContent, String cardPicture,
            int lookAmount, int replyAmount, String cardRank, String headpic,
            String niceng, String family, String clubName, int clubGrade,
            String cardTypeName) {
        this.cardId = cardId;
        this.forumId = forumId;
        this.forumName = forumName;
        this.postTime = postTime;
        this.postUser = postUser;
        this.cardTitle = cardTitle;
        this.cardIntroduction = cardIntroduction;
        this.cardContent = cardContent;
        this.cardPicture = cardPicture;
        this.lookAmount = lookAmount;
        this.replyAmount = replyAmount;
        this.cardRank = cardRank;
        this.headpic = headpic;
        this.niceng = niceng;
        this.family = family;
        this.clubName = clubName;
        this.clubGrade = clubGrade;
        this.cardTypeName = cardTypeName;
    }

    /**
     * Leaves all Strings null, the int counts and clubGrade at 0, and postTime at 0L.
     */
    public PopularityCardGreendaoBean() {
    }

    public String getCardId() {
        return this.cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getForumId() {
        return this.forumId;
    }

    public void setForumId(String forumId) {
        this.forumId = forumId;
    }

    public String getForumName() {
        return this.forumName;
    }

    public void setForumName(String forumName) {
        this.forumName = forumName;
    }

    /**
     * postTime is a primitive long, so it defaults to 0 and cannot be null. HomeFragment feeds the
     * matching value on its card items to TimeUtil.compareTime.
     */
    public long getPostTime() {
        return this.postTime;
    }

    public void setPostTime(long postTime) {
        this.postTime = postTime;
    }

    public String getPostUser() {
        return this.postUser;
    }

    public void setPostUser(String postUser) {
        this.postUser = postUser;
    }

    public String getCardTitle() {
        return this.cardTitle;
    }

    public void setCardTitle(String cardTitle) {
        this.cardTitle = cardTitle;
    }

    public String getCardIntroduction() {
        return this.cardIntroduction;
    }

    public void setCardIntroduction(String cardIntroduction) {
        this.cardIntroduction = cardIntroduction;
    }

    public String getCardContent() {
        return this.cardContent;
    }

    public void setCardContent(String cardContent) {
        this.cardContent = cardContent;
    }

    public String getCardPicture() {
        return this.cardPicture;
    }

    public void setCardPicture(String cardPicture) {
        this.cardPicture = cardPicture;
    }

    /**
     * lookAmount and replyAmount are int counts. HomeFragment shows the matching values on its
     * card items as text.
     */
    public int getLookAmount() {
        return this.lookAmount;
    }

    public void setLookAmount(int lookAmount) {
        this.lookAmount = lookAmount;
    }

    public int getReplyAmount() {
        return this.replyAmount;
    }

    public void setReplyAmount(int replyAmount) {
        this.replyAmount = replyAmount;
    }

    /**
     * cardRank is stored as a String, so any ordering by it depends on how the caller compares it.
     */
    public String getCardRank() {
        return this.cardRank;
    }

    public void setCardRank(String cardRank) {
        this.cardRank = cardRank;
    }

    public String getHeadpic() {
        return this.headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public String getNiceng() {
        return this.niceng;
    }

    public void setNiceng(String niceng) {
        this.niceng = niceng;
    }

    public String getFamily() {
        return this.family;
    }

    public void setFamily(String family) {
        this.family = family;
    }

    /**
     * The home card list shows the matching club name after "@", or a placeholder when
     * StringUtil.compare rejects it.
     */
    public String getClubName() {
        return this.clubName;
    }

    public void setClubName(String clubName) {
        this.clubName = clubName;
    }

    /**
     * clubGrade is a plain int whose scale is set by the code that fills it.
     */
    public int getClubGrade() {
        return this.clubGrade;
    }

    public void setClubGrade(int clubGrade) {
        this.clubGrade = clubGrade;
    }

    public String getCardTypeName() {
        return this.cardTypeName;
    }

    public void setCardTypeName(String cardTypeName) {
        this.cardTypeName = cardTypeName;
    }
}
