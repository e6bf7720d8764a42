package com.dorsavia.my.mycenter.callback;

import com.dorsavia.my.usercenter.bean.TogetherFollowFansBean;

import java.util.ArrayList;

/**
 * Only a namespace for TogetherFansView; unlike the card, game and video views it has no method
 * that removes a row.
 */
public interface TogetherFansCallback {

    interface TogetherFansView {

        //显示粉丝列表
        void showFans(ArrayList<TogetherFollowFansBean.TogetherFansBean> followFansList);

        //刷新
        void refreshFans(ArrayList<TogetherFollowFansBean.TogetherFansBean> togetherFansList);

        //加载更多
        void appendMoreFans(ArrayList<TogetherFollowFansBean.TogetherFansBean> togetherFansList);

    }

}
