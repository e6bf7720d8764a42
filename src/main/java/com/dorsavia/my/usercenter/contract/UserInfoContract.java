/*
 * Two callbacks: one toggles loading, the other delivers a single UserBean.UserInfoBean record.
 */
package com.dorsavia.my.usercenter.contract;

import com.dorsavia.my.usercenter.bean.UserBean;

public interface UserInfoContract {
    interface UserInfoListener{
        void showLoading(boolean show);
        void onUserInfoLoaded(UserBean.UserInfoBean userInfoBean);
    }
}
