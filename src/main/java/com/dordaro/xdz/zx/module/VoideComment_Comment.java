/*
 * Carries a user key, the target comment id and reply text for SocialApi.replyComment, which
 * checks the text before building it.
 */
package com.dordaro.xdz.zx.module;

import mibeTro.Util.base.BaseMoudle;

public class VoideComment_Comment extends BaseMoudle {
    public String userId;
    public String commentId;
    public String plContent;
    public VoideComment_Comment(String userId,String commentId,String plContent){
        this.userId = userId;
        this.commentId = commentId;
        this.plContent = plContent;
    }
}
