/*
 * Pairs the user key with a video id for the video doLike request sent by SocialApi.likeVideo.
 */
package com.dordaro.xdz.zx.module;

import mibeTro.Util.base.BaseMoudle;

public class VoideLikeMoudle extends BaseMoudle {
    public String userId;
    public String videoId;
    public VoideLikeMoudle(String userId,String videoId){
        this.userId = userId;
        this.videoId = videoId;
    }
}
