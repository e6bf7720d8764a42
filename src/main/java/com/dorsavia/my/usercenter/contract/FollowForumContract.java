/*
 * Declares the callbacks that receive forum lists: separate load and refresh callbacks for the
 * together and other lists, plus showAsSelf with a self flag and onFollowed with a list position.
 */
package com.dorsavia.my.usercenter.contract;

import com.dorsavia.my.usercenter.bean.FollowForumBean;

import java.util.ArrayList;

public interface FollowForumContract {
    interface FollowForumListener{
        void showAsSelf(boolean isSelf);
        void onFollowed(int position);
        void onTogetherForumsRefreshed(ArrayList<FollowForumBean.OtherFollowForumsBean> otherFollowForumsBeans);
        void onOtherForumsRefreshed(ArrayList<FollowForumBean.OtherFollowForumsBean> otherFollowForumsBeans);
        void onOtherForumsLoaded(ArrayList<FollowForumBean.OtherFollowForumsBean> otherFollowForumsBeans);
        void onTogetherForumsLoaded(ArrayList<FollowForumBean.OtherFollowForumsBean> otherFollowForumsBeans);
    }
}
