/*
 * Loads the signed-in user's profile for display. loadUserInfo shows null unless both the caller's
 * flag and the stored login state are set; otherwise it requests the profile. A successful
 * response updates the cached icon and name in UserState before showing them, and a failed one
 * shows a profile rebuilt from those cached values.
 */
package com.dorsavia.my.mycenter.presenter;

import android.content.Context;

import com.dorsavia.my.mycenter.callback.UserInfoCallback;
import com.dorsavia.my.usercenter.api.UserCenterApi;
import com.dorsavia.my.usercenter.bean.UserBean;

import mibeTro.Util.base.BaseBean;
import mibeTro.Util.http.api.RequestManager;
import mibeTro.Util.util.UserState;

/**
 * Describe : 个人信息presenter
 */
public class UserInfoPresenter implements RequestManager.RequestCallback {

    private Context context;
    private UserInfoCallback.UserInfoView view;

    public UserInfoPresenter(Context context, UserInfoCallback.UserInfoView view) {
        this.context = context;
        this.view = view;
    }

    //刷新用户信息
    public void loadUserInfo(boolean isLogin) {
        // Both checks must pass; e.g. isLogin true with no stored login still shows null.
        if (isLogin) {
            if (UserState.isLogin()) {
                requestUserInfo(UserState.getKey());
            } else {
                view.showUserInfo(null);
            }
        } else {
            view.showUserInfo(null);
        }
    }

    //查询用户信息
    public void requestUserInfo(String userId) {
        // Sends the self-info request tagged -1, which is the code both callbacks handle.
        UserCenterApi.getSelfUserInfo(context, -1, this);

    }

    @Override
    public void failure(String message, int requestCode) {
        switch (requestCode) {
            case -1:
                // Falls back to the icon, name and key stored last, so the screen still shows the
                // cached user when the request fails.
                UserBean.UserInfoBean userInfoBeanLocal = new UserBean.UserInfoBean();
                userInfoBeanLocal.setHeadpic(UserState.getIcon());
                userInfoBeanLocal.setNiceng(UserState.getName());
                userInfoBeanLocal.setUserId(UserState.getKey());
                view.showUserInfo(userInfoBeanLocal);
                break;
        }
    }

    @Override
    public <T extends BaseBean> void success(T bean, int requestCode) {

        switch (requestCode) {
            case -1:
                UserBean userBean = (UserBean) bean;
                if (userBean != null) {
                    // Caching the icon and name here is what lets a later failure show them.
                    UserState.setIcon(userBean.getUserInfo().getHeadpic());
                    UserState.setName(userBean.getUserInfo().getNiceng());
                    view.showUserInfo(userBean.getUserInfo());
                }
                break;

        }
    }


}
