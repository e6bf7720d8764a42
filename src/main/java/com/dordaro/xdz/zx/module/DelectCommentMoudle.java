/*
 * SocialApi posts this with one id set and the other null: commentId for comments, bcommentId for
 * replies.
 */
package com.dordaro.xdz.zx.module;

import mibeTro.Util.base.BaseMoudle;

public class DelectCommentMoudle extends BaseMoudle {
    public String commentId;
    public String bcommentId;

    public DelectCommentMoudle(String commentId, String bcommentId) {
        this.commentId = commentId;
        this.bcommentId = bcommentId;
    }
}
