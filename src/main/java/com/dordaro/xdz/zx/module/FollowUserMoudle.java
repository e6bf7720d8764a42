/*
 * Pairs the logged-in user's key with a target user id for SocialApi's follow and unfollow
 * requests.
 */
package com.dordaro.xdz.zx.module;

import mibeTro.Util.base.BaseMoudle;

public class FollowUserMoudle extends BaseMoudle {
    public String userId;
    public String buserId;

    public FollowUserMoudle(String userId, String buserId) {
        this.userId = userId;
        this.buserId = buserId;
    }
}
