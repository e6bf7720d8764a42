/*
 * Carries four yes-or-no style facts about a post and the viewer. Each is stored as a String, not
 * a boolean, so callers must compare text values to use them. The class gives no defaults, so
 * every flag stays null until its setter runs, and nothing here checks which strings are allowed.
 */
package com.dordaro.xdz.game.bean;

import mibeTro.Util.base.BaseBean;

/**
 * 帖子详情的基础信息
 */
public class CardInfoBean extends BaseBean {
    /**
     * 是否收藏了该帖子
     */
    private String isCollectCard;
    /**
     * 判断是不是自己删除自己
     */
    private String isDeleteCard;
    /**
     * 判断是不是关注了该用户
     */
    private String isFollowUser;
    /**
     * 是不是管理员
     */
    private String isAdmin;

    public String getIsCollectCard() {
        return isCollectCard;
    }

    public void setIsCollectCard(String isCollectCard) {
        this.isCollectCard = isCollectCard;
    }

    public String getIsDeleteCard() {
        return isDeleteCard;
    }

    public void setIsDeleteCard(String isDeleteCard) {
        this.isDeleteCard = isDeleteCard;
    }

    public String getIsFollowUser() {
        return isFollowUser;
    }

    public void setIsFollowUser(String isFollowUser) {
        this.isFollowUser = isFollowUser;
    }

    /**
     * Returns the stored text as is, with no conversion to a boolean and no null check.
     */
    public String getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(String isAdmin) {
        this.isAdmin = isAdmin;
    }
}
