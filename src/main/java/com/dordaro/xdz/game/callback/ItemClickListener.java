/*
 * Receives the tapped game's bean; HotGameAdapter calls it on each row tap.
 */
package com.dordaro.xdz.game.callback;

import com.dordaro.xdz.game.bean.APK_list_Bean;

/**
 * 游戏列表条目点击回调
 */
public interface ItemClickListener {
    void onClickItem(APK_list_Bean.GamesBean bean);
}
