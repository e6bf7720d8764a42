package com.dorsavia.my.usercenter.contract;

import com.dorsavia.my.usercenter.bean.OtherFollowPeople;

import java.util.ArrayList;

public interface OtherFollowPeopleContract {
    /**
     * OtherFollowsBean is also the element type of TogetherFollowPeople, so this listener's list
     * type matches both wrappers' contents.
     */
    interface OtherFollowListener{
        void showLoading(boolean show);
        void onCountChanged(int count);
        void onCached(ArrayList<OtherFollowPeople.OtherFollowsBean> otherFollowsBeans);
        void onAppended(ArrayList<OtherFollowPeople.OtherFollowsBean> otherFollowsBeans);
        void onLoadedMore(ArrayList<OtherFollowPeople.OtherFollowsBean> otherFollowsBeans);
        void onRefreshed(ArrayList<OtherFollowPeople.OtherFollowsBean> otherFollowsBeans);
    }
}
