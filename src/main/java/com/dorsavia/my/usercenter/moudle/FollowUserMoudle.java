/*
 * Request payload holding the current user's id and the id of the user being followed.
 */
package com.dorsavia.my.usercenter.moudle;

import mibeTro.Util.base.BaseMoudle;

public class FollowUserMoudle extends BaseMoudle {

    public String userId;
    public String buserId;


    public FollowUserMoudle(String userId, String id) {
        this.userId = userId;
        this.buserId=id;
    }
}
