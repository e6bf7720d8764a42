/*
 * Loads the forums a user follows, as two lists: forums followed in common with the signed-in
 * user, and the user's own followed forums. It also opens a forum and follows one. loadForums and
 * refreshForums pick one of three paths by login state and by whether userId equals the signed-in
 * key. Their codes (-1 and -2 for a load, -4 and -5 for a refresh) decide in success which view
 * method gets each list. followForum uses the same callback with the row position as its code, so
 * its successes fall to the default branch of success.
 */
package com.dorsavia.my.usercenter.presenter;

import android.content.Context;
import android.os.Bundle;

import com.dorsavia.my.usercenter.api.UserCenterApi;
import com.dorsavia.my.usercenter.bean.FollowForumBean;
import com.dorsavia.my.usercenter.bean.TogetherFollowForum;
import com.dorsavia.my.usercenter.contract.FollowForumContract;

import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.base.BaseBean;
import mibeTro.Util.http.api.RequestManager;
import mibeTro.Util.util.StringUtil;
import mibeTro.Util.util.UserState;
import mibeTro.Util.view.MyToast;

public class FollowForumPresenter implements RequestManager.RequestCallback {

    private FollowForumContract.FollowForumListener view;
    private Context context;
    /**
     * The page is reset to 1 only by refreshForums. A failed -3 steps it back, but not below 1.
     */
    private int page = 1;

    public FollowForumPresenter(FollowForumContract.FollowForumListener view, Context context) {

        this.view = view;
        this.context = context;
    }

    /**
     * 加载已关注版块
     */
    public void loadForums(String userId) {

        if (UserState.isLogin())//已登陆
        {
            //不包含自己
            if (!StringUtil.compare(userId, UserState.getKey())) {
                // Signed in and viewing another user: the shared forums are requested under -2 and
                // the main list under -1.
                UserCenterApi.getTogetherFollowForums(userId, -2, this);
                UserCenterApi.getOtherFollowForums(userId, page, -1, this);
            } else//如果是自己
            {
                // 清除top层原有的view
                view.onTogetherForumsLoaded(null);
                // Own page: the shared area was just cleared, and the main list comes from the
                // paged call. showAsSelf(true) is called right after the request is sent.
                UserCenterApi.getOtherFollowForumsPaged(userId, page, -1, this);
                view.showAsSelf(true);

            }
        } else//未登陆
        {  // 清除top层原有的view

            view.onTogetherForumsLoaded(null);
            // Signed out: only the main list is fetched, after the shared area is cleared.
            UserCenterApi.getOtherFollowForums(userId, page, -1, this);


        }
    }

    /**
     * 刷新关注版块
     *
     * @param userId
     */
    public void refreshForums(String userId) {
        // Resetting first means both refresh paths send page 1.
        page = 1;
        if (UserState.isLogin())//已登陆
        {
            //不包含自己
            if (!StringUtil.compare(userId, UserState.getKey())) {
                // Refresh uses -5 and -4 so the replies go to the ...Refreshed view methods rather
                // than the ...Loaded ones.
                UserCenterApi.getTogetherFollowForums(userId, -5, this);
                UserCenterApi.getOtherFollowForums(userId, page, -4, this);
            } else//如果是自己
            {
                // 清除top层原有的view
                view.onTogetherForumsLoaded(null);
                UserCenterApi.getOtherFollowForumsPaged(userId, page, -4, this);
                view.showAsSelf(true);

            }
        } else//未登陆
        {  // 清除top层原有的view

            view.onTogetherForumsLoaded(null);
            UserCenterApi.getOtherFollowForums(userId, page, -4, this);


        }
    }

    /**
     * 打开版块
     *
     * @param forumId
     */
    public void openForumList(String forumId) {

        Bundle bundle = new Bundle();
        // The forum id goes under "forumContent", with "otherMoudle" set to true, and the screen
        // is opened by its action string. The context must be a BaseActivity for the cast.
        bundle.putString("forumContent", forumId);
        bundle.putBoolean("otherMoudle", true);
        ((BaseActivity) context).startIntent("functionalmodule.foruminfo.ac.forumlist", bundle);
    }

    /**
     * 关注版块，结果以该行的位置为请求码回调
     *
     * @param forumId
     */
    public void followForum(String forumId, int position) {

        // The row's position is sent as the request code, so a success reaches onFollowed with
        // it. The page field is left unchanged.
        UserCenterApi.followForum(context, forumId, position, this);
    }

    @Override
    public void failure(String message, int requestCode) {
        // Every failure is toasted first, including a failed follow whose code is a row position.
        MyToast.getInstance().toast(message);
        switch (requestCode) {
            case -2:
                // A failed shared-list request clears that list, just as a success with no list
                // does.
                view.onTogetherForumsLoaded(null);
                break;
            case -3:
                if (page > 1)
                    page--;
                break;
        }
    }

    @Override
    public <T extends BaseBean> void success(T t, int requestCode) {

        // For example, followForum(id, 4) comes back here with requestCode 4. That matches none of
        // -1 to -5, so it goes to onFollowed(4).
        switch (requestCode) {
            case -1:
                FollowForumBean followForumBean = (FollowForumBean) t;
                // On a first load the view is always called, with null when the bean or its list
                // is missing.
                if (followForumBean != null && followForumBean.getOtherFollowForums() != null)
                    view.onOtherForumsLoaded(followForumBean.getOtherFollowForums());
                else
                    view.onOtherForumsLoaded(null);
                break;

            case -4:
                followForumBean = (FollowForumBean) t;
                // On a refresh, a missing list makes no view call.
                if (followForumBean != null && followForumBean.getOtherFollowForums() != null)
                    view.onOtherForumsRefreshed(followForumBean.getOtherFollowForums());
                break;

            case -2:
                TogetherFollowForum togetherFollowForum = (TogetherFollowForum) t;
                if (togetherFollowForum != null && togetherFollowForum.getTogetherFollowForums() != null)
                    view.onTogetherForumsLoaded(togetherFollowForum.getTogetherFollowForums());
                else
                    view.onTogetherForumsLoaded(null);
                break;

            case -5:
                togetherFollowForum = (TogetherFollowForum) t;
                if (togetherFollowForum != null && togetherFollowForum.getTogetherFollowForums() != null)
                    view.onTogetherForumsRefreshed(togetherFollowForum.getTogetherFollowForums());
                break;

            // A -3 success is ignored and leaves the page as it is.
            case -3:
                break;

            default:
                // A position sent by followForum ends up here unless it equals one of the codes
                // above.
                view.onFollowed(requestCode);
                break;
        }

    }
}
