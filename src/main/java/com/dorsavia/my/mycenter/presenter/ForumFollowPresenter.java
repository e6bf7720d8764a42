/*
 * Loads, a page at a time, the forums another user follows, hands each result to a
 * FollowForumView, and opens a forum the user taps. The three loaders share one page counter and
 * tag each request with a code: -1 for the current page, -2 for a refresh from page 1 and -3 for
 * the next page. Both failure and success switch on that code to choose between showForums,
 * refreshForums and appendMoreForums. A failed next-page load steps the counter back, so the same
 * page is asked for again.
 */
package com.dorsavia.my.mycenter.presenter;

import android.content.Context;
import android.os.Bundle;

import com.dorsavia.my.mycenter.callback.FollowForumCallback;
import com.dorsavia.my.usercenter.api.UserCenterApi;
import com.dorsavia.my.usercenter.bean.FollowForumBean;

import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.base.BaseBean;
import mibeTro.Util.http.api.RequestManager;
import mibeTro.Util.util.UserState;
import mibeTro.Util.view.MyToast;

/**
 * Describe : 关注圈presenter
 */
public class ForumFollowPresenter implements RequestManager.RequestCallback {

    /**
     * Receives every list result, with null passed whenever the response or its list is missing.
     */
    private FollowForumCallback.FollowForumView view;

    private Context context;

    /**
     * 1-based page number sent with each request; only refresh resets it and only loadNextPage
     * advances it.
     */
    private int page = 1;

    public ForumFollowPresenter(FollowForumCallback.FollowForumView view, Context context) {
        this.view = view;
        this.context = context;
    }

    /**
     * Requests the page the counter already holds again, without changing it.
     */
    public void loadCurrentPage() {
        UserCenterApi.getOtherFollowForumsPaged(UserState.getKey(), page, -1, this);
    }

    public void refresh() {
        page = 1;
        UserCenterApi.getOtherFollowForumsPaged(UserState.getKey(), page, -2, this);
    }

    /**
     * The counter rises before the request, so failure must undo it; e.g. page 2 becomes 3, and if
     * page 3 fails the counter returns to 2.
     */
    public void loadNextPage() {
        page++;
        UserCenterApi.getOtherFollowForumsPaged(UserState.getKey(), page, -3, this);
    }

    /**
     * Passes type as the forumContent extra; context must be a BaseActivity or the cast throws
     * ClassCastException.
     */
    public void openForum(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("forumContent", type);
        bundle.putBoolean("otherMoudle", true);//跳转到其他人的关注圈界面
        ((BaseActivity) context).startIntent("functionalmodule.foruminfo.ac.forumlist", bundle);
    }

    @Override
    public void failure(String message, int requestCode) {
        MyToast.getInstance().toast(message);
        // Every failure is toasted first; for code -1 nothing else happens, so the view keeps
        // whatever it already showed.
        switch (requestCode) {
            case -1:
                break;
            case -2:
                view.refreshForums(null);
                break;
            case -3:
                // The guard keeps the counter at 1 or above.
                if (page > 1) {
                    page--;
                }
                view.appendMoreForums(null);
                break;
        }
    }

    @Override
    public <T extends BaseBean> void success(T bean, int requestCode) {

        switch (requestCode) {
            case -1:
                // Unlike failure, a -1 response always reaches the view, with null when the body
                // or its list is missing.
                FollowForumBean followForumBean = (FollowForumBean) bean;
                if (followForumBean != null && followForumBean.getOtherFollowForums() != null) {
                    view.showForums(followForumBean.getOtherFollowForums());
                } else {
                    view.showForums(null);
                }
                break;
            case -2:
                FollowForumBean followForumBean1 = (FollowForumBean) bean;
                if (followForumBean1 != null && followForumBean1.getOtherFollowForums() != null) {
                    view.refreshForums(followForumBean1.getOtherFollowForums());
                } else {
                    view.refreshForums(null);
                }
                break;
            case -3:
                FollowForumBean followForumBean2 = (FollowForumBean) bean;
                // A successful -3 response with no list leaves the counter advanced, unlike a
                // failed one.
                if (followForumBean2 != null && followForumBean2.getOtherFollowForums() != null) {
                    view.appendMoreForums(followForumBean2.getOtherFollowForums());
                } else {
                    view.appendMoreForums(null);
                }
                break;

        }
    }

}
