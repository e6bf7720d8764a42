/*
 * Holds two string flags for a forum, isAdmin and isFollowForum. They are public fields, so they
 * can be used directly or through the matching accessors.
 */
package com.dordaro.xdz.game.functionalmodule.foruminfo.bean;

import mibeTro.Util.base.BaseBean;

public class ForumInfoBean extends BaseBean {
    public String isAdmin;
    public String isFollowForum;

    public String getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(String isAdmin) {
        this.isAdmin = isAdmin;
    }

    public String getIsFollowForum() {
        return isFollowForum;
    }

    public void setIsFollowForum(String isFollowForum) {
        this.isFollowForum = isFollowForum;
    }
}
