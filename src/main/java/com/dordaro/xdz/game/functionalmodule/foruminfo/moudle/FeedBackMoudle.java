/*
 * Bundles a feedback report: the user, forum, category type, target content ID, description and
 * extra notes.
 */
package com.dordaro.xdz.game.functionalmodule.foruminfo.moudle;

import mibeTro.Util.base.BaseMoudle;

public class FeedBackMoudle extends BaseMoudle {

    /**
     * 用户ID：userId
     * 模块ID：forumId
     * 分类标记：type
     * 内容ID：cardId
     * 反馈说明：fbInstruction
     * 补充信息：supplement
     */
    public String userId;
    public String forumId;
    public String type;
    public String cardId;
    public String fbInstruction;
    public String supplement;


    /**
     * Stores all six strings unchecked and in this order; an empty supplement or null cardId is
     * kept as given.
     */
    public FeedBackMoudle(String userId, String forumId, String type, String cardId
            , String fbInstruction, String supplement) {
        this.userId = userId;
        this.forumId = forumId;
        this.type = type;
        this.cardId = cardId;
        this.fbInstruction = fbInstruction;
        this.supplement = supplement;
    }
}
