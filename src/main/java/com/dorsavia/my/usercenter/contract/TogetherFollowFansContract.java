/*
 * Same six-method listener shape as the forum and people contracts, but every list callback
 * carries TogetherFollowFansBean.TogetherFansBean, the type OtherFollowFansBean also wraps, so
 * both fan lists arrive as one element type.
 */
package com.dorsavia.my.usercenter.contract;

import com.dorsavia.my.usercenter.bean.TogetherFollowFansBean;

import java.util.ArrayList;

public interface TogetherFollowFansContract {
    interface TogetherFansListener{
        void showAsSelf(boolean isSelf);
        void onFollowed(int position);
        void onTogetherFansRefreshed(ArrayList<TogetherFollowFansBean.TogetherFansBean> togetherFansBeans);
        void onOtherFansRefreshed(ArrayList<TogetherFollowFansBean.TogetherFansBean> togetherFansBeans);
        void onOtherFansLoaded(ArrayList<TogetherFollowFansBean.TogetherFansBean> togetherFansBeans);
        void onTogetherFansLoaded(ArrayList<TogetherFollowFansBean.TogetherFansBean> togetherFansBeans);
    }
}
