/*
 * Bundles a post's ID, new rank, author, title and the user performing the change.
 */
package com.dordaro.xdz.game.functionalmodule.foruminfo.moudle;

import mibeTro.Util.base.BaseMoudle;

public class UpdateCardThemeMoudle extends BaseMoudle {

    /**
     * 贴子ID：cardId
     * 帖子等级：cardRank
     * 发帖用户：postUser
     * 贴子标题：cardTitle
     * 操作用户：operatUser
     */
    public String cardId;
    /**
     * The rank is a plain string; no allowed values are enforced here.
     */
    public String cardRank;
    public String postUser;
    public String cardTitle;
    public String operatUser;

    public UpdateCardThemeMoudle(String cardId, String cardRank, String postUser, String cardTitle
            , String operatUser) {
        this.cardId = cardId;
        this.cardRank = cardRank;
        this.postUser = postUser;
        this.cardTitle = cardTitle;
        this.operatUser = operatUser;
    }
}
