/*
 * Paging callback for member lists, covering the first page, an appended page, a refresh and a
 * filtered result, each passed as an ArrayList of PtmembersBean.
 */
package com.dorsavia.szsy.community.tribebase.callback;

import com.dorsavia.szsy.community.tribebase.bean.TribeMemberBean;

import java.util.ArrayList;

/**
 * 成员列表分页回调
 */

public interface TribeMemberPagingContract {
    interface Callback{


        /**
         * 成员加载完成（第一页）
         */
        void onPageLoaded(ArrayList<TribeMemberBean.PtmembersBean> ptmembers);

        /**
         * 成员更多加载完成
         */
        void onPageMoreLoaded(ArrayList<TribeMemberBean.PtmembersBean> ptmembers);

        /**
         * Receives the latest member list after a refresh.
         */
        void onPageRefreshed(ArrayList<TribeMemberBean.PtmembersBean> ptmembers);

        /**
         * 成员列表过滤
         */
        void onPageFiltered(ArrayList<TribeMemberBean.PtmembersBean> ptmembers);
    }
}
