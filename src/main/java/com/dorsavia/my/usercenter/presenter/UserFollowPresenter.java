/*
 * Loads another user's profile and sends follow and unfollow requests for that user, using codes
 * -1, -2 and -3 to tell the replies apart in success and failure. When a follow or unfollow
 * succeeds with a non-null bean, it toasts the bean's message, calls showLoading, and sends a
 * "follow_user_state_change" broadcast through the context to any receiver registered for that
 * action. Apart from the view and the context, no state is kept.
 */
package com.dorsavia.my.usercenter.presenter;

import android.content.Context;
import android.content.Intent;

import com.dorsavia.my.usercenter.api.UserCenterApi;
import com.dorsavia.my.usercenter.bean.UserBean;
import com.dorsavia.my.usercenter.contract.UserInfoContract;

import mibeTro.Util.base.BaseBean;
import mibeTro.Util.http.api.RequestManager;
import mibeTro.Util.view.MyToast;

public class UserFollowPresenter implements RequestManager.RequestCallback {
    private UserInfoContract.UserInfoListener view;
    private Context context;

    public UserFollowPresenter(UserInfoContract.UserInfoListener view, Context context) {

        this.view = view;
        this.context = context;
    }

    /**
     * 加载他/她的用户信息
     */
    public void loadUserInfo(String userId) {

        UserCenterApi.getOtherUserInfo(context, userId, -1, this);
    }

    /**
     * 关注他/她请求
     */
    public void followUser(String userId) {

        UserCenterApi.followUser(context, userId, -2, this);
    }

    /**
     * 取关他/她请求
     */
    public void unfollowUser(String userId) {

        UserCenterApi.unfollowUser(context, userId, -3, this);
    }

    @Override
    public void failure(String message, int requestCode) {
        // Failures show no toast. Follow and unfollow each pass showLoading the opposite value
        // from their own success: false for a failed follow, true for a failed unfollow. A failed
        // -1 does nothing.
        switch (requestCode) {
            case -2:
                view.showLoading(false);
                break;
            case -3:
                view.showLoading(true);
                break;
        }
    }

    @Override
    public <T extends BaseBean> void success(T t, int requestCode) {

        switch (requestCode) {
            case -2:
                // A null bean is treated like a failed follow and gets the same
                // showLoading(false).
                if (t != null) {
                    MyToast.getInstance().toast(t.getMessage());
                    view.showLoading(true);
                    context.sendBroadcast(new Intent("follow_user_state_change"));
                } else
                    view.showLoading(false);
                break;

            case -1:
                UserBean userBean = (UserBean) t;
                // The profile reaches the view only when both the bean and its user info are
                // present. Otherwise nothing happens.
                if (userBean != null && userBean.getUserInfo() != null)
                    view.onUserInfoLoaded(userBean.getUserInfo());
                break;

            case -3:
                // A null bean is treated like a failed unfollow and gets showLoading(true).
                if (t != null) {
                    MyToast.getInstance().toast(t.getMessage());
                    view.showLoading(false);
                    context.sendBroadcast(new Intent("follow_user_state_change"));
                } else
                    view.showLoading(true);
                break;

            default:
                break;
        }
    }
}
