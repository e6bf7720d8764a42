/*
 * Holds card, video, game and user ids as public fields. The constructor takes them in the order
 * cardId, videoId, gameId, userId, not in field order.
 */
package com.dorsavia.my.mycenter.m;

import mibeTro.Util.base.BaseMoudle;

public class CardCollectMoudle extends BaseMoudle {
    public String cardId, userId, videoId, gameId;

    public CardCollectMoudle(String cardId, String videoId,String gameId, String userId) {
        this.cardId = cardId;
        this.userId = userId;
        this.videoId = videoId;
        this.gameId = gameId;
    }
}
