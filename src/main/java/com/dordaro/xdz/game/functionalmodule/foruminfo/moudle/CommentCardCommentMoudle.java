/*
 * Bundles eight strings for replying to a reply: the new reply's ID, the replying user and text,
 * the replied-to reply's ID, user and text, and the replier's nickname and avatar.
 */
package com.dordaro.xdz.game.functionalmodule.foruminfo.moudle;

import mibeTro.Util.base.BaseMoudle;

public class CommentCardCommentMoudle extends BaseMoudle {

    /**
     * 回复贴ID：replycardId
     * 用户ID：userId
     * 回复内容：replyContent
     * 被回复贴ID：breplycardId
     * 回复用户昵称：replyUserNiceng
     * 回复用户头像：replyUserHeadpic
     * 被回复贴用户：replycardUser
     * 被回复贴内容：replycardIntroduction
     */
    public String replycardId;
    public String userId;
    public String replyContent;
    public String breplycardId;
    public String replyUserNiceng;
    public String replyUserHeadpic;
    public String replycardUser;
    public String replycardIntroduction;

    /**
     * Stores each argument unchecked; because all eight are strings, a swapped pair such as
     * replycardId and breplycardId compiles without error.
     */
    public CommentCardCommentMoudle(String replycardId, String userId, String replyContent, String breplycardId
            , String replyUserNiceng, String replyUserHeadpic
            , String replycardUser, String replycardIntroduction) {
        this.replycardId = replycardId;
        this.userId = userId;
        this.replyContent = replyContent;
        this.breplycardId = breplycardId;
        this.replyUserNiceng = replyUserNiceng;
        this.replyUserHeadpic = replyUserHeadpic;
        this.replycardUser = replycardUser;
        this.replycardIntroduction = replycardIntroduction;
    }


}
