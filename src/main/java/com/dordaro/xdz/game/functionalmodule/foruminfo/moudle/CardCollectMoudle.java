/*
 * Holds the post ID and user ID for collecting a post, as public strings set once by the
 * constructor.
 */
package com.dordaro.xdz.game.functionalmodule.foruminfo.moudle;

import mibeTro.Util.base.BaseMoudle;

public class CardCollectMoudle extends BaseMoudle {

    /**
     * 收藏帖子：cardId
     * 用户ID：userId
     */
    public String cardId;
    public String userId;

    public CardCollectMoudle(String cardId, String userId) {
        this.cardId = cardId;
        this.userId = userId;
    }
}
