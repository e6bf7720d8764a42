/*
 * Carries the publish request that SocialApi.uploadVideo sends once its title and tag checks pass;
 * every value, the size included, is stored as the string passed in.
 */
package com.dordaro.xdz.zx.module;

import mibeTro.Util.base.BaseMoudle;

public class Voide_Upload_Publish_Moudle extends BaseMoudle {
    public String userId;
    /**
     * Receives the videoTags argument of SocialApi.uploadVideo, so the tags travel under the label
     * name.
     */
    public String videoLabel;
    public String videoTitle;
    public String videoCover;
    public String videoPath;
    public String videoSize;
    public String videoExtend;
    public String ossKey;

    public Voide_Upload_Publish_Moudle(String userId,String videoLabel,String videoTitle,String videoCover,
                                 String videoPath,String videoSize,String videoExtend,String ossKey){
        this.userId = userId;
        this.videoLabel = videoLabel;
        this.videoTitle = videoTitle;
        this.videoCover = videoCover;
        this.videoPath = videoPath;
        this.videoSize = videoSize;
        this.videoExtend = videoExtend;
        this.ossKey = ossKey;
    }
}
