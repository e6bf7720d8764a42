/*
 * Callback for paged tribe member lists of PtmembersBean. It has methods for the first page, an
 * appended page and a refresh that supplies the latest list.
 */
package com.dorsavia.szsy.community.tribebase.callback;

import com.dorsavia.szsy.community.tribebase.bean.TribeMemberBean;

import java.util.ArrayList;

/**
 * 部落成员的回调
 */

public interface TribeMemberContract {

    interface Callback{
        /**
         * 成员加载完成（第一页）
         */
        void onMembersLoaded(ArrayList<TribeMemberBean.PtmembersBean> ptmembers);
        /**
         * 成员更多加载完成
         */
        void onMembersMoreLoaded(ArrayList<TribeMemberBean.PtmembersBean> ptmembers);

        /**
         * 成员最新加载完成，刷新的时候调用
         */
        void onMembersRefreshed(ArrayList<TribeMemberBean.PtmembersBean> ptmembers);

    }
}
