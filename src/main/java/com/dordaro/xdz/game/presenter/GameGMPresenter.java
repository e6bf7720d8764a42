/*
 * Points GameExclusivePresenter at the GM game list endpoint, whose query ends in page=, and adds
 * nothing else.
 */
package com.dordaro.xdz.game.presenter;

import com.dordaro.xdz.game.contract.GameExclusiveContract;

/**
 * GM游戏列表p层
 */
public class GameGMPresenter extends GameExclusivePresenter {

    public GameGMPresenter(GameExclusiveContract.View2 view) {
        super(view, "http://203.0.113.10:8081/app/rest/game/getGameGM?page=");
    }
}
