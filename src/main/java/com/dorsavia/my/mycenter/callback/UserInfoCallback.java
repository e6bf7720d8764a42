/*
 * Single callback that delivers a UserBean.UserInfoBean to the view.
 */
package com.dorsavia.my.mycenter.callback;

import com.dorsavia.my.usercenter.bean.UserBean;

public interface UserInfoCallback {

    interface UserInfoView {

        //显示用户信息
        void showUserInfo(UserBean.UserInfoBean userInfoModel);

    }

}
