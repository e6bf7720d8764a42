/*
 * Loads the signed-in user's profile and the center's counts for a UserCenterCallback view, acting
 * as the RequestCallback for both requests. loadUserInfo starts the profile request with code -1
 * and, through loadUserCenterData, the counts request with code -2. success and failure branch on
 * that code. A profile reply stores the icon and name in UserState before the view gets it, so a
 * later failure with code -1 can rebuild the user from those cached values.
 */
package com.dorsavia.my.mycenter.presenter;

import android.content.Context;

import com.dorsavia.my.mycenter.bean.MyUserCenterBean;
import com.dorsavia.my.mycenter.contract.UserCenterContract;
import com.dorsavia.my.usercenter.api.UserCenterApi;
import com.dorsavia.my.usercenter.bean.UserBean;

import mibeTro.Util.base.BaseBean;
import mibeTro.Util.http.api.RequestManager;
import mibeTro.Util.util.UserState;

/**
 * Describe : 个人中心presenter，加载用户信息和个人中心的各项数量
 */
public class UserCenterPresenter implements RequestManager.RequestCallback {

    private Context context;
    private UserCenterContract.UserCenterCallback view;

    public UserCenterPresenter(Context context, UserCenterContract.UserCenterCallback view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Request codes are -1 for the user info and -2 for the center counts. A logged-out state
     * shows null.
     */
    public void loadUserInfo(boolean isLogin) {
        // Both the caller's flag and UserState must say logged in. If either does not, no request
        // is sent and the view gets null.
        if (isLogin && UserState.isLogin()) {
            UserCenterApi.getSelfUserInfo(context, -1, this);
            // The UserState key serves as the userId query value for the counts request.
            loadUserCenterData(UserState.getKey());
        } else {
            view.onUserInfoLoaded(null);
        }
    }

    //个人中心的关注、粉丝、积分、礼包等数量
    public void loadUserCenterData(String userId) {
        RequestManager.getInstance().get("http://203.0.113.10:8081/sanzang/rest/my/getMyCenter?userId=" + userId,
                MyUserCenterBean.class, -2, this, false, null);
    }

    @Override
    public void failure(String message, int requestCode) {
        // Only a failed profile request has a fallback. A failed counts request leaves the view
        // untouched.
        if (requestCode == -1) {
            // The cached icon and name still show the logged-in user.
            UserBean.UserInfoBean localInfo = new UserBean.UserInfoBean();
            localInfo.setHeadpic(UserState.getIcon());
            localInfo.setNiceng(UserState.getName());
            localInfo.setUserId(UserState.getKey());
            view.onUserInfoLoaded(localInfo);
        }
    }

    @Override
    public <T extends BaseBean> void success(T bean, int requestCode) {
        switch (requestCode) {
            case -1:
                UserBean userBean = (UserBean) bean;
                if (userBean != null && userBean.getUserInfo() != null) {
                    // Caching here is what lets failure() show the same icon and name when a later
                    // profile request fails.
                    UserState.setIcon(userBean.getUserInfo().getHeadpic());
                    UserState.setName(userBean.getUserInfo().getNiceng());
                    view.onUserInfoLoaded(userBean.getUserInfo());
                }
                break;
            case -2:
                MyUserCenterBean centerBean = (MyUserCenterBean) bean;
                if (centerBean != null) {
                    view.onUserCenterLoaded(centerBean.getMy());
                }
                break;
        }
    }
}
