/*
 * Bundles eight strings for replying to a post: the post, the replying user, reply text and
 * picture, and the original post's author and title.
 */
package com.dordaro.xdz.game.functionalmodule.foruminfo.moudle;

import mibeTro.Util.base.BaseMoudle;

public class CardCommentMoudle extends BaseMoudle {

    /**
     * 帖子ID：cardId
     * 用户ID：userId
     * 回复内容：replycardContent
     * 回复配图：replycardPicture
     * 发帖用户：postUser
     * 贴子标题：cardTitle
     * 用户昵称：userNiceng
     * 用户头像：userHeadpic
     */
    public String cardId;
    public String userId;
    public String replycardContent;
    public String replycardPicture;
    public String postUser;
    public String cardTitle;
    public String userNiceng;
    public String userHeadpic;

    /**
     * Each argument is stored as given with no checks, so null or empty strings pass through;
     * swapping two arguments still compiles, so callers must keep this order.
     */
    public CardCommentMoudle(String cardId, String userId, String replycardContent, String replycardPicture
            , String postUser, String cardTitle, String userNiceng, String userHeadpic) {
        this.cardId = cardId;
        this.userId = userId;
        this.replycardContent = replycardContent;
        this.replycardPicture = replycardPicture;
        this.postUser = postUser;
        this.cardTitle = cardTitle;
        this.userNiceng = userNiceng;
        this.userHeadpic = userHeadpic;
    }


}
