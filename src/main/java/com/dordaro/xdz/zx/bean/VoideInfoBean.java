/*
 * Carries three String flags on top of BaseBean; each stays null until set, and none is a boolean.
 */
package com.dordaro.xdz.zx.bean;

import mibeTro.Util.base.BaseBean;

public class VoideInfoBean extends BaseBean {
    private String isLikeVideo;
    private String isFollowUser;
    private String isCollectVideo;

    /**
     * Returns the stored text unchanged, so callers compare string values.
     */
    public String getIsLikeVideo() {
        return isLikeVideo;
    }

    public void setIsLikeVideo(String isLikeVideo) {
        this.isLikeVideo = isLikeVideo;
    }

    public String getIsFollowUser() {
        return isFollowUser;
    }

    public void setIsFollowUser(String isFollowUser) {
        this.isFollowUser = isFollowUser;
    }

    public String getIsCollectVideo() {
        return isCollectVideo;
    }

    public void setIsCollectVideo(String isCollectVideo) {
        this.isCollectVideo = isCollectVideo;
    }
}
