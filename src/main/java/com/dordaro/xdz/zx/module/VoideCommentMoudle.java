/*
 * Carries a user key, video id and comment text; SocialApi also reuses it with null text to
 * collect and uncollect videos.
 */
package com.dordaro.xdz.zx.module;

import mibeTro.Util.base.BaseMoudle;

public class VoideCommentMoudle extends BaseMoudle {
    public String userId;
    public String videoId;
    public String plContent;
    public VoideCommentMoudle(String userId,String voideId,String plContent){
        this.userId = userId;
        this.videoId = voideId;
        this.plContent = plContent;
    }
}
