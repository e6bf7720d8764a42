/*
 * Callback that hands over a loaded list of LetterGameBean.GamesBean entries in one call.
 */
package com.dorsavia.szsy.community.tribebase.callback;

import com.dorsavia.szsy.community.accountransaction.bean.LetterGameBean;

import java.util.ArrayList;

/**
 * 函约赛事回调
 */

public interface LetterGameContract {
    interface Callback{
        /**
         * 赛事数据加载完成
         */
        void onGamesLoaded(ArrayList<LetterGameBean.GamesBean> games);

    }
}
