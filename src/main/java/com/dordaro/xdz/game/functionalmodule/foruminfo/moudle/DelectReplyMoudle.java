/*
 * Holds a post ID and a reply ID for deleting a reply, as public strings set once by the
 * constructor.
 */
package com.dordaro.xdz.game.functionalmodule.foruminfo.moudle;

import mibeTro.Util.base.BaseMoudle;

public class DelectReplyMoudle extends BaseMoudle {

    /**
     * 贴ID：cardPostId
     * 回复贴ID：replycardId
     */
    public String cardPostId;
    public String replycardId;

    public DelectReplyMoudle(String cardPostId,String replycardId) {
        this.cardPostId = cardPostId;
        this.replycardId = replycardId;
    }
}
