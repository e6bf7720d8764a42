/*
 * Same three-step paging callback as TribeClubsContract, but under different method names. A class
 * implementing both can therefore tell the two sources apart.
 */
package com.dorsavia.szsy.community.tribebase.callback;

import com.dorsavia.szsy.community.tribebase.bean.TribeBaseBean;

import java.util.ArrayList;

/**
 * 部落数据的回调
 */
public interface TribeClubsLoadContract {
    interface Callback{
        /**
         * 部落数据第一次加载完成
         */
        void onClubsPageLoaded(ArrayList<TribeBaseBean.ClubsBean> clubsBeans);

        /**
         * 部落数据的更多加载完成
         */
        void onClubsPageAppended(ArrayList<TribeBaseBean.ClubsBean> clubsBeans);

        /**
         * 部落数据的刷新完成
         */
        void onClubsPageRefreshed(ArrayList<TribeBaseBean.ClubsBean> clubsBeans);
    }
}
