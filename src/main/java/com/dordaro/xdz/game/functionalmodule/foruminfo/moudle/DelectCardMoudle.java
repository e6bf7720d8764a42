/*
 * Holds the post ID and forum ID for deleting a post, set by the constructor.
 */
package com.dordaro.xdz.game.functionalmodule.foruminfo.moudle;

import mibeTro.Util.base.BaseMoudle;

/**
 * 删帖
 */
public class DelectCardMoudle extends BaseMoudle {

    public String cardId;
    public String forumId;

    public DelectCardMoudle(String cardId, String forumId) {
        this.cardId = cardId;
        this.forumId = forumId;
    }
}
