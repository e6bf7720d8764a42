package com.dorsavia.my.mycenter.callback;

import com.dorsavia.my.usercenter.bean.OtherFollowPeople;

import java.util.ArrayList;

/**
 * Only a namespace for OtherFollowView; like the fans and forum views it declares no onError.
 */
public interface OtherFollowCallback {

    interface OtherFollowView {

        //显示其他人关注的人的列表
        void showFollows(ArrayList<OtherFollowPeople.OtherFollowsBean> followsList);

        //追加
        void appendFollows(ArrayList<OtherFollowPeople.OtherFollowsBean> followsList);

        //头部插入
        void prependFollows(ArrayList<OtherFollowPeople.OtherFollowsBean> followsList);

    }

}
