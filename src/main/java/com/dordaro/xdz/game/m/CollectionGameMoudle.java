/*
 * Request model naming a game and a user for a collection request.
 */
package com.dordaro.xdz.game.m;

import mibeTro.Util.base.BaseMoudle;

public class CollectionGameMoudle extends BaseMoudle{
    public String gameId;
    public String userId;

    public CollectionGameMoudle(String gameId ,String userId){
        this.gameId = gameId;
        this.userId = userId;
    }
}
