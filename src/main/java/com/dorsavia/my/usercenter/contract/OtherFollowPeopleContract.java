/*
 * Callback set for people lists built on OtherFollowPeople.OtherFollowsBean, with the same
 * six-method shape as the forum listener: a self flag, a followed position, and load and refresh
 * for two lists.
 */
package com.dorsavia.my.usercenter.contract;

import com.dorsavia.my.usercenter.bean.OtherFollowPeople;

import java.util.ArrayList;

public interface OtherFollowPeopleContract {
    interface OtherFollowListener{
        void showAsSelf(boolean isSelf);
        void onFollowed(int position);
        void onTogetherFollowsRefreshed(ArrayList<OtherFollowPeople.OtherFollowsBean> otherFollowsBeans);
        void onOtherFollowsRefreshed(ArrayList<OtherFollowPeople.OtherFollowsBean> otherFollowsBeans);
        void onOtherFollowsLoaded(ArrayList<OtherFollowPeople.OtherFollowsBean> otherFollowsBeans);
        void onTogetherFollowsLoaded(ArrayList<OtherFollowPeople.OtherFollowsBean> otherFollowsBeans);
    }
}
