/*
 * Callback with a single method that delivers a refreshed list of TribeBaseBean.ClubsBean entries.
 */
package com.dorsavia.szsy.community.tribebase.callback;

import com.dorsavia.szsy.community.tribebase.bean.TribeBaseBean;

import java.util.ArrayList;

/**
 * 部落数据的刷新
 */
public interface TribeClubsRefreshContract {
    interface Callback{

        /**
         * 部落刷新的数据
         */
        void onClubsRefreshedList(ArrayList<TribeBaseBean.ClubsBean> clubsBeans);

    }
}
