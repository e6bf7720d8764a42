/*
 * Request payload holding the current user's id and the id of the forum being followed.
 */
package com.dorsavia.my.usercenter.moudle;

import mibeTro.Util.base.BaseMoudle;

public class FollowForumMoudle extends BaseMoudle {

    public String userId;  //我的用户id
    public String forumId;     //关注的id

    public FollowForumMoudle(String userId, String id) {
        this.userId = userId;
        this.forumId=id;
    }
}
