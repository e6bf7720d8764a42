package com.dorsavia.my.mycenter.callback;

import com.dorsavia.my.usercenter.bean.OtherFollowPeople;

import java.util.ArrayList;

/**
 * Only a namespace for OtherFollowView; like the fans and forum views it declares no row removal.
 */
public interface OtherFollowCallback {

    interface OtherFollowView {

        //显示其他人关注的人的列表
        void showFollows(ArrayList<OtherFollowPeople.OtherFollowsBean> followsList);

        //刷新
        void refreshFollows(ArrayList<OtherFollowPeople.OtherFollowsBean> followsList);

        //加载更多
        void appendMoreFollows(ArrayList<OtherFollowPeople.OtherFollowsBean> followsList);

    }

}
