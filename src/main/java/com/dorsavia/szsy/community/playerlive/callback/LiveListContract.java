package com.dorsavia.szsy.community.playerlive.callback;

import com.dorsavia.szsy.community.playerlive.bean.LiveBean;

import java.util.ArrayList;

/**
 * 直播数据的加载数据回调
 */
public interface LiveListContract {

    /**
     * Three separate callbacks let the view tell a first load, an appended page and a
     * pull-to-refresh apart.
     */
    interface Callback {
        /**
         * 直播数据加载完成
         * @param livesBeans 直播数据
         */
        void onLivesLoaded(ArrayList<LiveBean.LivesBean> livesBeans);

        /**
         * 直播数据加载更多完成
         * @param livesBeans 新的直播数据
         */
        void onMoreLivesLoaded(ArrayList<LiveBean.LivesBean> livesBeans);

        /**
         * 直播数据刷新完成
         * @param livesBeans 最新的直播数据
         */
        void onLivesRefreshed(ArrayList<LiveBean.LivesBean> livesBeans);


    }
}
