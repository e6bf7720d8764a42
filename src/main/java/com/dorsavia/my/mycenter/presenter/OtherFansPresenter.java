/*
 * Pages through another user's fans, shows them in a TogetherFansView, and opens a fan's profile
 * when asked. Each loader tags its request (-1 current page, -2 refresh from page 1, -3 next page)
 * and shares the page counter. Failure and success dispatch on that tag to showFans, refreshFans
 * or appendMoreFans, passing null when no list arrives. A failed next page rolls the counter back,
 * so the next attempt requests the same page.
 */
package com.dorsavia.my.mycenter.presenter;

import android.content.Context;
import android.os.Bundle;

import com.dorsavia.my.mycenter.callback.TogetherFansCallback;
import com.dorsavia.my.usercenter.ac.UserCenterActivity;
import com.dorsavia.my.usercenter.api.UserCenterApi;
import com.dorsavia.my.usercenter.bean.OtherFollowFansBean;

import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.base.BaseBean;
import mibeTro.Util.http.api.RequestManager;
import mibeTro.Util.util.UserState;
import mibeTro.Util.view.MyToast;

/**
 * Describe : 粉丝presenter
 */
public class OtherFansPresenter implements RequestManager.RequestCallback {

    private TogetherFansCallback.TogetherFansView view;

    private Context context;

    /**
     * Page number for UserCenterApi.getOtherFansPaged; it stays at 1 or above because only
     * loadNextPage raises it and only a -3 failure lowers it, guarded by page > 1.
     */
    private int page = 1;

    public OtherFansPresenter(TogetherFansCallback.TogetherFansView view, Context context) {
        this.view = view;
        this.context = context;
    }

    public void loadCurrentPage() {
        UserCenterApi.getOtherFansPaged(UserState.getKey(), page, -1, this);
    }

    public void refresh() {
        // Resetting to 1 before the request makes later next-page loads continue from page 2.
        page = 1;
        UserCenterApi.getOtherFansPaged(UserState.getKey(), page, -2, this);
    }

    public void loadNextPage() {
        // The counter is raised before the request, so the page asked for is the current one plus
        // 1; e.g. from 1 this requests 2.
        page++;
        UserCenterApi.getOtherFansPaged(UserState.getKey(), page, -3, this);
    }

    /**
     * Starts UserCenterActivity with the id in the userId extra; context must be a BaseActivity
     * for the cast to succeed.
     */
    public void openUserCenter(String userId) {
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        ((BaseActivity) context).startActivity(UserCenterActivity.class, bundle, false);
    }

    @Override
    public void failure(String message, int requestCode) {
        // Each failure shows the server message before the handling for its code.
        MyToast.getInstance().toast(message);
        switch (requestCode) {
            case -1:
                break;
            case -2:
                view.refreshFans(null);
                break;
            case -3:
                if (page > 1) {
                    page--;
                }
                view.appendMoreFans(null);
                break;
        }
    }

    @Override
    public <T extends BaseBean> void success(T bean, int requestCode) {

        switch (requestCode) {
            case -1:
                OtherFollowFansBean otherFollowFansBean = (OtherFollowFansBean) bean;
                if (otherFollowFansBean != null && otherFollowFansBean.getOtherFans() != null) {
                    view.showFans(otherFollowFansBean.getOtherFans());
                } else {
                    view.showFans(null);
                }
                break;
            case -2:
                OtherFollowFansBean otherFollowFansBean1 = (OtherFollowFansBean) bean;
                if (otherFollowFansBean1 != null && otherFollowFansBean1.getOtherFans() != null) {
                    view.refreshFans(otherFollowFansBean1.getOtherFans());
                } else {
                    view.refreshFans(null);
                }
                break;
            case -3:
                OtherFollowFansBean otherFollowFansBean2 = (OtherFollowFansBean) bean;
                // A successful -3 response without a list leaves the counter advanced, unlike a
                // failed one.
                if (otherFollowFansBean2 != null && otherFollowFansBean2.getOtherFans() != null) {
                    view.appendMoreFans(otherFollowFansBean2.getOtherFans());
                } else {
                    view.appendMoreFans(null);
                }
                break;

        }
    }

}
