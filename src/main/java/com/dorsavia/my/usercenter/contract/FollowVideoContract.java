package com.dorsavia.my.usercenter.contract;

import com.dorsavia.my.usercenter.bean.FollowVideoBean;

import java.util.ArrayList;

public interface FollowVideoContract {
    /**
     * Carries FollowVideoBean.MyPublishVideosBean lists through the same three callbacks as the
     * card listener, with no loading or count callback.
     */
    interface FollowVideoListener{
        void onCached(ArrayList<FollowVideoBean.MyPublishVideosBean> videosBeans);
        void onLoadedMore(ArrayList<FollowVideoBean.MyPublishVideosBean> videosBeans);
        void onRefreshed(ArrayList<FollowVideoBean.MyPublishVideosBean> videosBeans);
    }
}
