/*
 * Callback for members' sign-in status. It delivers a sign count, then the first, next and
 * refreshed pages of MemberSignsBean entries, each as an ArrayList.
 */
package com.dorsavia.szsy.community.tribebase.callback;

import com.dorsavia.szsy.community.tribebase.bean.SignMemberListBean;

import java.util.ArrayList;

/**
 * 部落签到的部员情况
 */

public interface SignMemberContract {
    interface Callback{
        /**
         * The sign count arrives as a plain int, separately from the page callbacks.
         */
        void onSignCount(int signCount);
        /**
         * 签到成员加载完成（第一页）
         */
        void onSignsLoaded(ArrayList<SignMemberListBean.MemberSignsBean> memberSigns);
        /**
         * 签到成员更多加载完成
         */
        void onSignsMoreLoaded(ArrayList<SignMemberListBean.MemberSignsBean> memberSigns);

        /**
         * 签到成员最新加载完成，刷新的时候调用
         */
        void onSignsRefreshed(ArrayList<SignMemberListBean.MemberSignsBean> memberSigns);
    }
}
