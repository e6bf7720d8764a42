/*
 * Bundles a new post for upload: author, forum, title, type, body, picture reference and a pin
 * flag.
 */
package com.dordaro.xdz.game.functionalmodule.foruminfo.moudle;

import mibeTro.Util.base.BaseMoudle;

public class UploadForumMoudle extends BaseMoudle {

    /**
     * 用户ID：userId
     * 所属模块：forumId
     * 帖子标题：cardTitle
     * 帖子类型：cardType
     * 帖子内容：cardContent
     * 帖子配图：cardPicture
     * 是否置顶：isTop
     */
    public String userId;
    public String forumId;
    public String cardTitle;
    public String cardType;
    public String cardContent;
    public String cardPicture;
    /**
     * The pin flag stays a string; nothing here converts or checks it.
     */
    public String isTop;


    /**
     * Arguments are assigned unchecked in declaration order, and since all seven are strings a
     * swapped pair still compiles.
     */
    public UploadForumMoudle(String userId, String forumId, String cardTitle, String cardType
            , String cardContent, String cardPicture, String isTop) {
        this.userId = userId;
        this.forumId = forumId;
        this.cardTitle = cardTitle;
        this.cardType = cardType;
        this.cardContent = cardContent;
        this.cardPicture = cardPicture;
        this.isTop = isTop;
    }
}
