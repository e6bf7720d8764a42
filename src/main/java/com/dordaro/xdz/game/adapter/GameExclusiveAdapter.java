package com.dordaro.xdz.game.adapter;

import android.content.Context;

import com.dordaro.xdz.game.bean.APK_list_Bean;

import java.util.ArrayList;

/**
 * 独家, GM 和变态游戏的分页列表, the same rows as HomeGameListAdapter.
 */
public class GameExclusiveAdapter extends HomeGameListAdapter {

    public GameExclusiveAdapter(Context context, ArrayList<APK_list_Bean.GamesBean> games) {
        super(context, games);
    }
}
