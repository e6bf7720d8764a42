/*
 * Holds the original post's ID and the reply's ID for deleting a reply, both set by the
 * constructor.
 */
package com.dordaro.xdz.game.functionalmodule.foruminfo.moudle;

import mibeTro.Util.base.BaseMoudle;

public class DelectReplyCardMoudle extends BaseMoudle {

    /**
     * 原帖ID：cardId
     * 回复贴ID：replycardId
     */
    public String cardId;
    public String replycardId;

    public DelectReplyCardMoudle(String cardId,String replycardId) {
        this.cardId = cardId;
        this.replycardId = replycardId;
    }
}
