/*
 * Holds the user ID and forum ID for following a forum, as public strings set by the constructor.
 */
package com.dordaro.xdz.game.functionalmodule.foruminfo.moudle;

import mibeTro.Util.base.BaseMoudle;

public class ForumFollowMoudle extends BaseMoudle {

    /**
     * 用户ID：userId
     * 模块ID：forumId
     */
    public String userId;
    public String forumId;

    public ForumFollowMoudle(String userId, String forumId) {
        this.userId = userId;
        this.forumId = forumId;
    }
}
