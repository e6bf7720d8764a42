package com.dorsavia.my.mycenter.callback;

import com.dorsavia.my.usercenter.bean.TogetherFollowFansBean;

import java.util.ArrayList;

/**
 * Only a namespace for TogetherFansView; unlike the card, game and video views it has no onError
 * method.
 */
public interface TogetherFansCallback {

    interface TogetherFansView {

        //显示粉丝列表
        void showFans(ArrayList<TogetherFollowFansBean.TogetherFansBean> followFansList);

        //追加
        void appendFans(ArrayList<TogetherFollowFansBean.TogetherFansBean> togetherFansList);

        //头部插入
        void prependFans(ArrayList<TogetherFollowFansBean.TogetherFansBean> togetherFansList);

    }

}
