package com.dordaro.xdz.game.contract;

/**
 * 变态游戏列表 view 与 presenter 的约定, the same as the paged list of GameExclusiveContract.
 */
public interface GameAbnormalContract {

    interface View2 extends GameExclusiveContract.View2 {
    }
}
