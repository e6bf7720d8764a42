package com.dorsavia.my.usercenter.contract;

import com.dorsavia.my.usercenter.bean.FollowForumBean;

import java.util.ArrayList;

public interface FollowForumContract {
    /**
     * OtherFollowForumsBean is also the element type of TogetherFollowForum, so a field change
     * there alters what both that wrapper and this listener carry.
     */
    interface FollowForumListener{
        void showLoading(boolean show);
        void onCountChanged(int count);
        void onCached(ArrayList<FollowForumBean.OtherFollowForumsBean> otherFollowForumsBeans);
        void onAppended(ArrayList<FollowForumBean.OtherFollowForumsBean> otherFollowForumsBeans);
        void onLoadedMore(ArrayList<FollowForumBean.OtherFollowForumsBean> otherFollowForumsBeans);
        void onRefreshed(ArrayList<FollowForumBean.OtherFollowForumsBean> otherFollowForumsBeans);
    }
}
