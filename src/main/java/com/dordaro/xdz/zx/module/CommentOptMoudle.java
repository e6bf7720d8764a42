/*
 * Holds a user key and a comment id, which SocialApi.likeComment posts to the doBlike endpoint.
 */
package com.dordaro.xdz.zx.module;

import mibeTro.Util.base.BaseMoudle;

public class CommentOptMoudle extends BaseMoudle {
    public String userId;
    public String commentId;

    public CommentOptMoudle(String userId, String commentId) {
        this.userId = userId;
        this.commentId = commentId;
    }
}
