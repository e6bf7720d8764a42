/*
 * Builds the forum-follow requests. The two reads go through HttpManager straight to the caller's
 * listener. Follow and unfollow post a ForumFollowMoudle of the user key and forum id through
 * RequestManager with a progress dialog. They wrap the listener in FollowCallback, which forwards
 * the result and, on success, sends the FOLLOW_FORUM broadcast.
 */
package com.dorsavia.szsy.community.api;

import android.content.Context;
import android.content.Intent;

import com.dorsavia.szsy.community.R;
import com.dorsavia.szsy.community.gameforum.bean.FollowForumBean;
import com.dorsavia.szsy.community.gameforum.bean.ForumListBean;
import com.dorsavia.szsy.community.gameforum.m.ForumFollowMoudle;

import mibeTro.Util.base.BaseBean;
import mibeTro.Util.http.api.RequestManager;
import mibeTro.Util.network.http.HttpManager;
import mibeTro.Util.util.UserState;

/**
 *   论坛关注api
 */
public class ForumFollowApi {

    /**
     * 关注状态变化的广播 论坛列表收到后刷新关注的论坛
     */
    private static final String FOLLOW_FORUM = "follow_forum_state_change";

    /**
     * 用户关注的论坛 未登录时直接返回失败
     */
    public static void getFollowForums(Context context, int requestCode, HttpManager.ResponseListener listener) {
        // When logged out no request is made, and the listener's failure runs at once, inside this
        // call.
        if (UserState.isLogin()) {
            HttpManager.getInstance().request("http://203.0.113.10:8081/app/rest/my/getFollowForum?userId=" + UserState.getKey(), FollowForumBean.class, requestCode, listener);
        } else {
            listener.failure(context.getString(R.string.not_FollowForum_hint), requestCode, 5);
        }
    }

    /**
     * 推荐的论坛 登录时带上用户id 返回是否已关注
     */
    public static void getRecommendForums(int page, int requestCode, HttpManager.ResponseListener listener) {
        // Each page asks for 4 rows, and the user key follows ApiParams.USERID only when logged
        // in. A logged-out call for page 2 ends in "getIndex?page=2&rows=4".
        HttpManager.getInstance().request("http://203.0.113.10:8081/app/rest/forum/getIndex?page=" + page + "&rows=4"
                + (UserState.isLogin() ? ApiParams.USERID + UserState.getKey() : ""), ForumListBean.class, requestCode, listener);
    }

    /**
     * 关注论坛
     */
    public static void followForum(Context context, int requestCode, HttpManager.ResponseListener listener, String forumId) {
        // Follow and unfollow differ only in the endpoint. Both get a fresh FollowCallback, so a
        // successful change of either kind sends the broadcast.
        RequestManager.getInstance().showDialog(context, context.getString(R.string.request_ing)).postModule("http://203.0.113.10:8081/app/rest/forum/doFollowForum",
                new ForumFollowMoudle(UserState.getKey(), forumId), BaseBean.class, requestCode, new FollowCallback(context, listener), false, null);
    }

    /**
     * 取消关注论坛
     */
    public static void unfollowForum(Context context, int requestCode, HttpManager.ResponseListener listener, String forumId) {
        RequestManager.getInstance().showDialog(context, context.getString(R.string.request_ing)).postModule("http://203.0.113.10:8081/app/rest/forum/deleteFollowForum",
                new ForumFollowMoudle(UserState.getKey(), forumId), BaseBean.class, requestCode, new FollowCallback(context, listener), false, null);
    }

    /**
     * 把表单请求的结果交给ResponseListener 成功时通知其他界面关注状态已变
     */
    private static class FollowCallback implements RequestManager.RequestCallback {
        private Context context;
        private HttpManager.ResponseListener listener;

        FollowCallback(Context context, HttpManager.ResponseListener listener) {
            this.context = context;
            this.listener = listener;
        }

        @Override
        public <T extends BaseBean> void success(T bean, int tag) {
            // The listener runs before the broadcast, and the broadcast goes out for every
            // success, whatever the bean says.
            listener.success(bean, tag);
            context.sendBroadcast(new Intent(FOLLOW_FORUM));
        }

        @Override
        public void failure(String failMsg, int tag) {
            // Failures reach the listener with the same third argument, 5, that getFollowForums
            // passes when logged out.
            listener.failure(failMsg, tag, 5);
        }
    }
}
