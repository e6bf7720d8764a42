/*
 * Groups three listener contracts for the game catalogue: game-list delivery with an error string,
 * search input events, and a keyword list.
 */
package com.dorsavia.szsy.community.accountransaction.callback;

import com.dorsavia.szsy.community.accountransaction.bean.LetterGameBean;

import java.util.ArrayList;

/**
 * 游戏目录
 */
public interface LetterGameCallbacks {
    interface GamesListener {

        /**
         * ArrayList<?> accepts a list of any element type, so implementers must cast the elements,
         * unlike onGamesRefreshed, which is typed to GamesBean.
         */
        void onGamesLoaded(ArrayList<?> beanArrayList);

        void onGamesAppended(ArrayList<?> beanArrayList);

        void onGamesRefreshed(ArrayList<LetterGameBean.GamesBean> beanArrayList);

        void onError(String info);
    }

    interface SearchListener {
        //通知搜索,传递搜索关键字
        void onSearch(String keyWord);

        void onStart();

        void onTextChanged(String editString);
    }

    interface KeywordsListener {
        void onKeywordsLoaded(ArrayList<String> keywords);
    }
}
