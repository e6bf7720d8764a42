/*
 * View contract for a followed-forums list. It declares show, refresh and append-more callbacks,
 * each taking OtherFollowForumsBean items, and has no method for removing a row.
 */
package com.dorsavia.my.mycenter.callback;

import com.dorsavia.my.usercenter.bean.FollowForumBean;

import java.util.ArrayList;

public interface FollowForumCallback {

    interface FollowForumView {

        //显示关注的论坛列表
        void showForums(ArrayList<FollowForumBean.OtherFollowForumsBean> otherFollowForumList);

        //刷新
        void refreshForums(ArrayList<FollowForumBean.OtherFollowForumsBean> otherFollowForumList);

        //加载更多
        void appendMoreForums(ArrayList<FollowForumBean.OtherFollowForumsBean> otherFollowForumList);

    }

}
