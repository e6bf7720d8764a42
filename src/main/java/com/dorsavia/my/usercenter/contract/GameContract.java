package com.dorsavia.my.usercenter.contract;

import com.dorsavia.my.usercenter.bean.GameBean;

import java.util.ArrayList;

public interface GameContract {
    /**
     * Delivers GameBean.MyCollectionGamesBean lists and has no showAsSelf or onFollowed callback to
     * implement.
     */
    interface CollectionGamesListener{
        void onGamesMoreLoaded(ArrayList<GameBean.MyCollectionGamesBean> games);
        void onGamesRefreshed(ArrayList<GameBean.MyCollectionGamesBean> games);
        void onGamesLoaded(ArrayList<GameBean.MyCollectionGamesBean> games);
    }
}
