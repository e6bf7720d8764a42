/*
 * Holds a list of OtherFollowPeople.OtherFollowsBean, the record type OtherFollowPeople also uses;
 * it is null until set and the getter returns it without copying.
 */
package com.dorsavia.my.usercenter.bean;

import java.util.ArrayList;

import mibeTro.Util.base.BaseBean;

public class TogetherFollowPeople extends BaseBean{
    private ArrayList<OtherFollowPeople.OtherFollowsBean> togetherFollows;

    public ArrayList<OtherFollowPeople.OtherFollowsBean> getTogetherFollows() {
        return togetherFollows;
    }

    public void setTogetherFollows(ArrayList<OtherFollowPeople.OtherFollowsBean> togetherFollows) {
        this.togetherFollows = togetherFollows;
    }


}
