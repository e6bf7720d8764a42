/*
 * Wraps a list whose element type is TogetherFollowFansBean.TogetherFansBean, so edits to that
 * nested class change these records too; the list is null until set.
 */
package com.dorsavia.my.usercenter.bean;

import java.util.ArrayList;

import mibeTro.Util.base.BaseBean;

public class OtherFollowFansBean extends BaseBean{
    private ArrayList<TogetherFollowFansBean.TogetherFansBean> otherFans;

    public ArrayList<TogetherFollowFansBean.TogetherFansBean> getOtherFans() {
        return otherFans;
    }

    public void setOtherFans(ArrayList<TogetherFollowFansBean.TogetherFansBean> otherFans) {
        this.otherFans = otherFans;
    }
}
