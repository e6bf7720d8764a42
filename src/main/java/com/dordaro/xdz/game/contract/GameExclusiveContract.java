package com.dordaro.xdz.game.contract;

import com.dordaro.xdz.game.bean.APK_list_Bean;

import java.util.ArrayList;

/**
 * 分页游戏列表 view 与 presenter 的约定
 */
public interface GameExclusiveContract {

    interface View2 {
        /** 第一页 */
        void initGame(ArrayList<APK_list_Bean.GamesBean> games);

        /** 下拉刷新后的第一页 */
        void updateGame(ArrayList<APK_list_Bean.GamesBean> games);

        /** 下一页, null when the request failed */
        void addMore(ArrayList<APK_list_Bean.GamesBean> games);

        /** 加载异常类型, as LoadAbnormalView shows it */
        void showLoadError(int type);
    }
}
