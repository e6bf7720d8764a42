/*
 * Carries a user id and forum id pair, both public fields set by the constructor.
 */
package com.dorsavia.szsy.community.gameforum.m;

import mibeTro.Util.base.BaseMoudle;

//关注论坛
public class ForumFollowMoudle extends BaseMoudle {

    public String userId;//用户id
    public String forumId;//论坛id


    public ForumFollowMoudle(String userId, String forumId) {
        this.userId = userId;
        this.forumId = forumId;
    }
}
