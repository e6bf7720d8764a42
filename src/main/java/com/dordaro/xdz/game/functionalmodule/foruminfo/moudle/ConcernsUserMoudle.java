/*
 * Holds the follower's user ID and the followed user's ID as public strings set by the
 * constructor.
 */
package com.dordaro.xdz.game.functionalmodule.foruminfo.moudle;

import mibeTro.Util.base.BaseMoudle;

public class ConcernsUserMoudle extends BaseMoudle {

    /**
     * 用户ID：userId
     * 被关注用户：buserId
     */
    public String userId;
    public String buserId;

    public ConcernsUserMoudle(String userId, String buserId) {
        this.userId = userId;
        this.buserId = buserId;
    }
}
