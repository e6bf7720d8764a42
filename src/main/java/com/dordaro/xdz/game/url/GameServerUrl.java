/*
 * Declares an empty subclass of BaseUrl that adds no members of its own.
 */
package com.dordaro.xdz.game.url;

import mibeTro.Util.base.BaseUrl;

public class GameServerUrl extends BaseUrl {
}
