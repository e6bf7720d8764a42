/*
 * Loads the paged list of people the user follows, forwards each result to OtherFollowView, and
 * opens a user's center screen. loadData, refresh and loadMore share the page field and tag their
 * requests -1, -2 and -3. failure and success use those codes to route each answer to showFollows,
 * refreshFollows or appendMoreFollows.
 */
package com.dorsavia.my.mycenter.presenter;

import android.content.Context;
import android.os.Bundle;

import com.dorsavia.my.mycenter.callback.OtherFollowCallback;
import com.dorsavia.my.usercenter.ac.UserCenterActivity;
import com.dorsavia.my.usercenter.api.UserCenterApi;
import com.dorsavia.my.usercenter.bean.OtherFollowPeople;

import java.util.ArrayList;

import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.base.BaseBean;
import mibeTro.Util.http.api.RequestManager;
import mibeTro.Util.util.UserState;
import mibeTro.Util.view.MyToast;

/**
 * Describe : 我关注的人presenter
 */
public class FollowPresenter implements RequestManager.RequestCallback {

    private OtherFollowCallback.OtherFollowView view;

    /**
     * openUser casts this to BaseActivity to start the next screen, so it must be one.
     */
    private Context context;

    /**
     * Page of the last request, starting at 1. A failed next page steps it back.
     */
    private int page = 1;

    public FollowPresenter(OtherFollowCallback.OtherFollowView view, Context context) {
        this.view = view;
        this.context = context;
    }

    /**
     * Request codes: -1 first load, -2 refresh from page 1, -3 next page.
     */
    public void loadData() {
        // Sends the current page, wherever the last refresh or loadMore left it.
        UserCenterApi.getOtherFollowsPaged(UserState.getKey(), page, -1, this);
    }

    public void refresh() {
        page = 1;
        UserCenterApi.getOtherFollowsPaged(UserState.getKey(), page, -2, this);
    }

    public void loadMore() {
        page++;
        UserCenterApi.getOtherFollowsPaged(UserState.getKey(), page, -3, this);
    }

    public void openUser(String userId) {
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        ((BaseActivity) context).startActivity(UserCenterActivity.class, bundle, false);
    }

    @Override
    public void failure(String message, int requestCode) {
        MyToast.getInstance().toast(message);
        // A failed first load only shows the toast; no view method is called.
        switch (requestCode) {
            case -2:
                view.refreshFollows(null);
                break;
            case -3:
                // For example, a failed request for page 4 sets page back to 3, so the next
                // loadMore asks for 4 again; at page 1 nothing changes.
                if (page > 1) {
                    page--;
                }
                view.appendMoreFollows(null);
                break;
        }
    }

    @Override
    public <T extends BaseBean> void success(T bean, int requestCode) {
        OtherFollowPeople followPeople = (OtherFollowPeople) bean;
        // A null bean becomes a null list, so each of the three view methods can receive null.
        ArrayList<OtherFollowPeople.OtherFollowsBean> list = followPeople != null ? followPeople.getOtherFollows() : null;
        switch (requestCode) {
            case -1:
                view.showFollows(list);
                break;
            case -2:
                view.refreshFollows(list);
                break;
            case -3:
                view.appendMoreFollows(list);
                break;
        }
    }

}
