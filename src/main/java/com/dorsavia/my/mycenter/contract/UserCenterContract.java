/*
 * Declares the two results a user-center screen receives: one user's info bean and one bean of
 * section counts, each delivered through its own callback.
 */
package com.dorsavia.my.mycenter.contract;

import com.dorsavia.my.mycenter.bean.MyUserCenterBean;
import com.dorsavia.my.usercenter.bean.UserBean;

/**
 * Only groups UserCenterCallback, which MyUserCenterFragment_new implements.
 */
public interface UserCenterContract {

    interface UserCenterCallback {

        //显示用户信息，null表示未登录
        void onUserInfoLoaded(UserBean.UserInfoBean userInfoBean);

        //显示个人中心的各项数量
        void onUserCenterLoaded(MyUserCenterBean.MyBean myBean);
    }
}
