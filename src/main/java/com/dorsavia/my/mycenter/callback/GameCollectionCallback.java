/*
 * View contract for a collected-games list. It has show, refresh and append-more callbacks for
 * MyCollectionGamesBean items, plus removeGame for the position of a cancelled row.
 */
package com.dorsavia.my.mycenter.callback;

import com.dorsavia.my.usercenter.bean.GameBean;

import java.util.ArrayList;

public interface GameCollectionCallback {

    interface GameCollectionView {

        //显示关注的游戏列表
        void showGames(ArrayList<GameBean.MyCollectionGamesBean> gameList);

        //刷新
        void refreshGames(ArrayList<GameBean.MyCollectionGamesBean> gameList);

        //加载更多
        void appendMoreGames(ArrayList<GameBean.MyCollectionGamesBean> gameList);

        //取消收藏成功，移除该行
        void removeGame(int position);
    }

}
