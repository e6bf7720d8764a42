/*
 * Callback for paged club lists, with separate methods for the first page, appended pages and a
 * refresh. Each passes an ArrayList of TribeBaseBean.ClubsBean.
 */
package com.dorsavia.szsy.community.tribebase.callback;

import com.dorsavia.szsy.community.tribebase.bean.TribeBaseBean;

import java.util.ArrayList;

/**
 * 部落数据的回调
 */
public interface TribeClubsContract {
    interface Callback{
        /**
         * 部落数据第一次加载完成
         */
        void onClubsLoaded(ArrayList<TribeBaseBean.ClubsBean> clubsBeans);

        /**
         * 部落数据的更多加载完成
         */
        void onClubsMoreLoaded(ArrayList<TribeBaseBean.ClubsBean> clubsBeans);

        /**
         * 部落数据的刷新完成
         */
        void onClubsRefreshed(ArrayList<TribeBaseBean.ClubsBean> clubsBeans);
    }
}
