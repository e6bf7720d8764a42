package com.dorsavia.my.usercenter.contract;

import com.dorsavia.my.usercenter.bean.FollowVideoBean;

import java.util.ArrayList;

public interface FollowVideoContract {
    /**
     * Carries FollowVideoBean.MyPublishVideosBean lists through the same three callbacks as the
     * card listener, with no showAsSelf or onFollowed callback.
     */
    interface FollowVideoListener{
        void onVideosMoreLoaded(ArrayList<FollowVideoBean.MyPublishVideosBean> videosBeans);
        void onVideosRefreshed(ArrayList<FollowVideoBean.MyPublishVideosBean> videosBeans);
        void onVideosLoaded(ArrayList<FollowVideoBean.MyPublishVideosBean> videosBeans);
    }
}
