/*
 * Pages its game list exactly like GameExclusivePresenter, passing it only a different request
 * URL.
 */
package com.dordaro.xdz.game.presenter;

import com.dordaro.xdz.game.contract.GameAbnormalContract;

/**
 * 变态游戏列表p层
 */
public class GameAbnormalPresenter extends GameExclusivePresenter {

    public GameAbnormalPresenter(GameAbnormalContract.View2 view) {
        super(view, "http://203.0.113.10:8081/app/rest/game/getGameAbnormal?page=");
    }
}
