/*
 * Callback that follows a member list through its whole load cycle. It signals the start, then the
 * first page or an empty result, further and refreshed pages, and lists already filtered or
 * sorted. Each list method passes an ArrayList of TribeMemberBean.PtmembersBean, while onListStart
 * and onListEmpty carry no data.
 */
package com.dorsavia.szsy.community.tribebase.callback;

import com.dorsavia.szsy.community.tribebase.bean.TribeMemberBean;

import java.util.ArrayList;

/**
 * 部落成员列表的回调
 */

public interface TribeMemberListContract {
    interface Callback{

        /**
         * 成员列表发起加载
         */
        void onListStart();
        /**
         * 成员列表加载完成（第一页）
         */
        void onListLoaded(ArrayList<TribeMemberBean.PtmembersBean> ptmembers);
        /**
         * 成员没加载到
         */
        void onListEmpty();
        /**
         * 成员更多加载完成
         */
        void onListMoreLoaded(ArrayList<TribeMemberBean.PtmembersBean> ptmembers);
        /**
         * 成员最新加载完成
         */
        void onListRefreshed(ArrayList<TribeMemberBean.PtmembersBean> ptmembers);

        /**
         * 成员列表过滤完成
         * @param ptmembers 过滤完成的列表数据
         */
        void onListFiltered(ArrayList<TribeMemberBean.PtmembersBean> ptmembers);

        /**
         * 成员列表排序完成
         */
        void onListSorted(ArrayList<TribeMemberBean.PtmembersBean> ptmembers);

    }
}
