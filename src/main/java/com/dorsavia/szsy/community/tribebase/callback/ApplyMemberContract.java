/*
 * Callback through which a join-application presenter passes the screen the applicant count, the
 * first, next and refreshed pages of applications, and the outcome of an agree or refuse action.
 */
package com.dorsavia.szsy.community.tribebase.callback;

import com.dorsavia.szsy.community.tribebase.bean.ApplyMemberBean;

import java.util.ArrayList;

/**
 * 申请入部的回调
 */

public interface ApplyMemberContract {

    /**
     * In ApplyMemberActivity, onAgreeResult treats 2 as removal and stores any other value as the
     * row's isAgree text.
     */
    interface Callback{
        /**
         * 显示申请人数
         */
        void showApplyCount(String applyCount);
        /**
         * 申请入部列表的第一次加载完成
         * @param applySigns 申请入部的数据信息
         */
        void onApplyListLoaded(ArrayList<ApplyMemberBean.ClubMemberApplyBean> applySigns);
        /**
         * 申请入部列表的更多加载完成
         * @param applySigns 申请入部的数据信息
         */
        void onApplyMoreLoaded(ArrayList<ApplyMemberBean.ClubMemberApplyBean> applySigns);

        /**
         * 申请入部列表的重新加载完成，刷新页面时调用
         * @param applySigns 申请入部的数据信息
         */
        void onApplyListRefreshed(ArrayList<ApplyMemberBean.ClubMemberApplyBean> applySigns);

        /**
         * 同意或者拒绝的处理结果
         * @param result 处理结果
         */
        void onAgreeResult(int result);
    }
}
