/*
 * Holds one user id, given at construction, in a BaseMoudle subclass.
 */
package com.dordaro.xdz.game.m;

import mibeTro.Util.base.BaseMoudle;

public class ShareWXDoGameMoudle extends BaseMoudle {

    public String userId;

    public ShareWXDoGameMoudle(String userId) {
        this.userId = userId;
    }
}
