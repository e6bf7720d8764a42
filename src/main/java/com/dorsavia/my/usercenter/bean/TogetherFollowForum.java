/*
 * Holds a list of FollowForumBean.OtherFollowForumsBean, the same record type as FollowForumBean's
 * list. The field is null until the setter runs, and the getter returns that same list.
 */
package com.dorsavia.my.usercenter.bean;

import java.util.ArrayList;

import mibeTro.Util.base.BaseBean;

public class TogetherFollowForum extends BaseBean{
    private ArrayList<FollowForumBean.OtherFollowForumsBean> togetherFollowForums;

    public ArrayList<FollowForumBean.OtherFollowForumsBean> getTogetherFollowForums() {
        return togetherFollowForums;
    }

    public void setTogetherFollowForums(ArrayList<FollowForumBean.OtherFollowForumsBean> togetherFollowForums) {
        this.togetherFollowForums = togetherFollowForums;
    }
}
