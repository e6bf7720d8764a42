/*
 * Callback for tribe details with three separate methods: the basic info as a TribeInfoBean, the
 * signed-in members together with their sign count as an int, and a club count.
 */
package com.dorsavia.szsy.community.tribebase.callback;

import com.dorsavia.szsy.community.tribebase.bean.TribeInfoBean;
import com.dorsavia.szsy.community.tribebase.bean.TribeSignMemberBean;

import java.util.ArrayList;

/**
 * 部落详情回调接口
 * 包括部落的基本信息回调以及部员签到信息回调
 */

public interface TribeInfoContract {

    interface Callback{
        /**
         * 部落基本信息数据加载完成
         */
        void onInfoLoaded(TribeInfoBean tribeInfoBean);

        /**
         * 部落部员签到情况加载完成
         */
        void onSignMembersLoaded(ArrayList<TribeSignMemberBean.MemberSignsBean> signMembers,int signCount);
        /**
         * 部落的数量信息
         */
        void onInfoCount(int clubCount);
    }
}
