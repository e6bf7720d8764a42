/*
 * Loads a user's fans for a screen with two lists: fans shared with the signed-in user, and the
 * user's main list of fans. loadFans and refreshFans each pick one of three paths, based on login
 * state and on whether userId equals the signed-in user's key. Only a signed-in viewer looking at
 * another user requests the shared list. Each request names this presenter as its callback, and in
 * success and failure the code picks the view method: -1 and -2 for a first load, -4 and -5 for a
 * refresh. The two requests of one call report separately, each through its own code.
 */
package com.dorsavia.my.usercenter.presenter;

import android.content.Context;
import android.os.Bundle;

import com.dorsavia.my.usercenter.ac.UserCenterActivity;
import com.dorsavia.my.usercenter.api.UserCenterApi;
import com.dorsavia.my.usercenter.bean.OtherFollowFansBean;
import com.dorsavia.my.usercenter.bean.TogetherFollowFansBean;
import com.dorsavia.my.usercenter.contract.TogetherFollowFansContract;

import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.base.BaseBean;
import mibeTro.Util.http.api.RequestManager;
import mibeTro.Util.util.StringUtil;
import mibeTro.Util.util.UserState;
import mibeTro.Util.view.MyToast;

public class FollowFansPresenter implements RequestManager.RequestCallback {
    private TogetherFollowFansContract.TogetherFansListener view;
    private Context context;
    /**
     * Both loadFans and refreshFans send this page, and refreshFans resets it to 1. In this
     * class, only failure with -3 changes it otherwise.
     */
    private int page = 1;

    public FollowFansPresenter(TogetherFollowFansContract.TogetherFansListener view, Context context) {

        this.context = context;
        this.view = view;
    }

    /**
     * 加载粉丝
     */
    public void loadFans(String userId) {

        if (UserState.isLogin())//已登陆
        {
            //不包含自己
            if (!StringUtil.compare(userId, UserState.getKey())) {
                // Signed in and viewing another user: the shared list is requested under -2 and
                // the main list under -1.
                UserCenterApi.getTogetherFans(userId, -2, this);
                UserCenterApi.getOtherFans(userId, page, -1, this);
            } else//如果是自己
            {
                // 清除top层原有的view
                view.onTogetherFansLoaded(null);
                // Viewing oneself: the shared list was just cleared with null, and the main list
                // comes from getOtherFansPaged instead of getOtherFans. showAsSelf(true) is called
                // right after the request is sent, not when its reply comes back.
                UserCenterApi.getOtherFansPaged(userId, page, -1, this);
                view.showAsSelf(true);

            }
        } else//未登陆
        {  // 清除top层原有的view

            view.onTogetherFansLoaded(null);
            // Signed out, there is no own key to compare with, so only the main list is fetched
            // after the shared one is cleared.
            UserCenterApi.getOtherFans(userId, page, -1, this);


        }
    }

    /**
     * 刷新粉丝
     *
     * @param userId
     */
    public void refreshFans(String userId) {
        // This method reloads from page 1. It uses -5 for the shared list and -4 for the main
        // list.
        page = 1;
        if (UserState.isLogin())//已登陆
        {
            //不包含自己
            if (!StringUtil.compare(userId, UserState.getKey())) {
                UserCenterApi.getTogetherFans(userId, -5, this);
                // Refresh sends -5 and -4, so the replies reach onTogetherFansRefreshed and
                // onOtherFansRefreshed rather than the ...Loaded methods.
                UserCenterApi.getOtherFans(userId, page, -4, this);
            } else//如果是自己
            {
                // 清除top层原有的view
                view.onTogetherFansLoaded(null);
                // Same self path as loadFans, but the reply comes back as -4 and goes to the
                // refresh view method.
                UserCenterApi.getOtherFansPaged(userId, page, -4, this);
                view.showAsSelf(true);

            }
        } else//未登陆
        {  // 清除top层原有的view

            view.onTogetherFansLoaded(null);
            UserCenterApi.getOtherFans(userId, page, -4, this);


        }
    }

    /**
     * 进入用户中心
     *
     * @param fan
     */
    public void openUserCenter(String fan) {

        Bundle bundle = new Bundle();
        // The chosen fan's id is passed under "userId" to a new UserCenterActivity. The context
        // must be a BaseActivity for the cast to work.
        bundle.putString("userId", fan);
        ((BaseActivity) context).startActivity(UserCenterActivity.class, bundle, false);
    }

    @Override
    public void failure(String message, int requestCode) {
        // The message is toasted for every failed request code.
        MyToast.getInstance().toast(message);
        switch (requestCode) {
            case -2:
                // A failed shared-list request clears that list with null, which is the same as a
                // success that holds no list.
                view.onTogetherFansLoaded(null);
                break;
            case -3:
                if (page > 1)
                    page--;
                break;
        }
    }

    @Override
    public <T extends BaseBean> void success(T t, int requestCode) {

        switch (requestCode) {
            case -1:
                OtherFollowFansBean followForumBean = (OtherFollowFansBean) t;
                // On a first load the view is always called. It gets null when the bean or its
                // list is missing, and an empty list is passed on unchanged.
                if (followForumBean != null && followForumBean.getOtherFans() != null)
                    view.onOtherFansLoaded(followForumBean.getOtherFans());
                else
                    view.onOtherFansLoaded(null);
                break;

            case -4:
                followForumBean = (OtherFollowFansBean) t;
                // On a refresh, a missing list makes no view call, unlike -1, which passes null.
                if (followForumBean != null && followForumBean.getOtherFans() != null)
                    view.onOtherFansRefreshed(followForumBean.getOtherFans());
                break;

            case -2:
                TogetherFollowFansBean togetherFollowForumBean = (TogetherFollowFansBean) t;
                if (togetherFollowForumBean != null && togetherFollowForumBean.getTogetherFans() != null)
                    view.onTogetherFansLoaded(togetherFollowForumBean.getTogetherFans());
                else
                    view.onTogetherFansLoaded(null);
                break;

            case -5:
                togetherFollowForumBean = (TogetherFollowFansBean) t;
                if (togetherFollowForumBean != null && togetherFollowForumBean.getTogetherFans() != null)
                    view.onTogetherFansRefreshed(togetherFollowForumBean.getTogetherFans());
                break;

            // A -3 success is ignored and the page does not change.
            case -3:
                break;

            // Any request code not listed above is passed to onFollowed as it is.
            default:
                view.onFollowed(requestCode);
                break;
        }
    }
}
