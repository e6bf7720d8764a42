/*
 * View contract implemented by EditDataActivity. It takes the full profile, and separate updates
 * for the gender and birthday text.
 */
package com.dorsavia.my.mycenter.callback;

import com.dorsavia.my.mycenter.bean.UserDataBean;

public interface UserDataCallback {

    interface UserDataView {

        //显示用户信息
        void showUserDetails(UserDataBean.UserDetailsBean model);

        //显示性别
        void showSex(String value);

        //显示生日
        void showBirthday(String value);

    }

}
