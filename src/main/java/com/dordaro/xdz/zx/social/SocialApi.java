/*
 * Sends the app's social actions as calls to RequestManager.postModule against fixed endpoints:
 * liking news, videos and comments, following, commenting, replying, collecting, deleting and
 * publishing videos. Most methods first run checkLogin, which starts the login intent when no user
 * is logged in, and then report a not-logged-in failure through the caller's callback. Each body
 * is a module object that usually carries UserState.getKey() as the user id. Failures found
 * locally reach the caller through the same RequestManager.RequestCallback, tagged with the
 * caller's requestCode. deleteComment, deleteReply and uploadVideo skip the login check.
 */
package com.dordaro.xdz.zx.social;

import android.content.Context;
import android.util.Log;

import com.dordaro.xdz.zx.R;
import com.dordaro.xdz.zx.bean.VoideCommentOptBean;
import com.dordaro.xdz.zx.bean.VoideLikeBean;
import com.dordaro.xdz.zx.module.CommentOptMoudle;
import com.dordaro.xdz.zx.module.DelectCommentMoudle;
import com.dordaro.xdz.zx.module.FollowUserMoudle;
import com.dordaro.xdz.zx.module.LikeMoudle;
import com.dordaro.xdz.zx.module.VoideCommentMoudle;
import com.dordaro.xdz.zx.module.VoideComment_Comment;
import com.dordaro.xdz.zx.module.VoideLikeMoudle;
import com.dordaro.xdz.zx.module.Voide_Upload_Publish_Moudle;

import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.base.BaseBean;
import mibeTro.Util.http.api.RequestManager;
import mibeTro.Util.util.StringUtil;
import mibeTro.Util.util.UserState;

public class SocialApi {


    /**
     * Private, so the only instance comes from getInstance.
     */
    private SocialApi() {
    }


    /**
     * Created lazily on the first getInstance call.
     */
    private static SocialApi instance = null;

    /**
     * Double-checked locking: the outer null test avoids taking the class lock once the instance
     * exists, and the inner test stops two threads that both saw null from each creating an
     * instance.
     */
    public static SocialApi getInstance() {
        if (instance == null) {
            synchronized (SocialApi.class) {
                if (instance == null) {
                    instance = new SocialApi();
                }
            }
        }
        return instance;
    }

    /**
     * Returns true when UserState reports a login. Otherwise it casts cxt to BaseActivity and
     * starts the login intent with the given code, so cxt must be a BaseActivity or the cast
     * throws ClassCastException. The caller still has to report the failure itself.
     */
    private boolean checkLogin(Context cxt, int requestCode) {
        if (!UserState.isLogin()) {
            ((BaseActivity) cxt).startIntent("com.dordaro.xdzx.login", null, requestCode);
            return false;
        }
        return true;
    }

    /**
     * 点赞
     */
    public void likeNews(Context cxt, String newsId, int requestCode, RequestManager.RequestCallback requestCallback) {
        // Passes 0 as the login request code, while the other checks pass 100; the caller's
        // requestCode goes only to the network request and the callback.
        if (checkLogin(cxt, 0))
            RequestManager.getInstance().postModule("http://203.0.113.54:8081/sanzang/rest/news/doLike", new LikeMoudle(UserState.getKey(), newsId), LikeMoudle.LikeResult.class, requestCode, requestCallback, false, null);
        else
            requestCallback.failure(cxt.getString(R.string.not_login), requestCode);
    }

    /**
     * 点赞视频
     */
    public void likeVideo(Context cxt, String videoId, int requestCode, RequestManager.RequestCallback requestCallback) {
        // The response is built as VoideLikeBean rather than the LikeMoudle.LikeResult used for
        // news likes.
        if (checkLogin(cxt, 100))
            RequestManager.getInstance().postModule("http://203.0.113.54:8081/sanzang/rest/video/doLike", new VoideLikeMoudle(UserState.getKey(), videoId), VoideLikeBean.class, requestCode, requestCallback, false, null);
        else
            requestCallback.failure(cxt.getString(R.string.not_login), requestCode);
    }

    /**
     * 关注用户
     */
    public void followUser(Context cxt, String userId, int requestCode, RequestManager.RequestCallback requestCallback) {
        // Fails locally with a fixed message when StringUtil.compare matches the target id against
        // the logged-in key, so no follow request is sent for oneself.
        if (checkLogin(cxt, 100)) {
            if (StringUtil.compare(userId, UserState.getKey()))
                requestCallback.failure("自己不能关注自己", requestCode);
            else
                RequestManager.getInstance().postModule("http://203.0.113.54:8081/sanzang/rest/szuser/doFollow", new FollowUserMoudle(UserState.getKey(), userId), BaseBean.class, requestCode, requestCallback, false, null);
        } else
            requestCallback.failure(cxt.getString(R.string.not_login), requestCode);
    }

    /**
     * 取消关注
     */
    public void unfollowUser(Context cxt, String userId, int requestCode, RequestManager.RequestCallback requestCallback) {
        // Uses the same body as followUser but without the self-check; the deleteFollow endpoint
        // receives it as built.
        if (checkLogin(cxt, 100))
            RequestManager.getInstance().postModule("http://203.0.113.54:8081/sanzang/rest/szuser/deleteFollow", new FollowUserMoudle(UserState.getKey(), userId), BaseBean.class, requestCode, requestCallback, false, null);
        else
            requestCallback.failure(cxt.getString(R.string.not_login), requestCode);
    }


    /**
     * 评论（视频）
     */
    public void commentVideo(Context cxt, String content, String videoId, int requestCode, RequestManager.RequestCallback requestCallback) {
        if (checkLogin(cxt, 100)) {
            // Checks run in order: login, then content, then the one-minute throttle, and the
            // first check that fails picks the message. A stored comment time of 0 skips the
            // throttle. Otherwise, with now = 1,000,000 ms the cutoff is 940,000: a last comment
            // at 950,000 is blocked, and one at 930,000 passes.
            if (!StringUtil.compare(content))
                requestCallback.failure(cxt.getString(R.string.comment_content_not_null), requestCode);
            // at most one comment per minute
            else if (UserState.getCommentTime() != 0 && UserState.getCommentTime() >= System.currentTimeMillis() - 1 * 60 * 1000)
                requestCallback.failure(cxt.getString(R.string.comment_time_max), requestCode);
            else {
                // The constructor order is (key, videoId, content), while this method takes
                // (content, videoId); keep them matched when editing.
                RequestManager.getInstance().postModule("http://203.0.113.54:8081/sanzang/rest/vcomment/doComment", new VoideCommentMoudle(UserState.getKey(), videoId, content), BaseBean.class, requestCode, requestCallback, false, null);
            }
        } else
            requestCallback.failure(cxt.getString(R.string.not_login), requestCode);
    }

    /**
     * 收藏（视频）
     */
    public void collectVideo(Context cxt, String videoId, int requestCode, RequestManager.RequestCallback requestCallback) {
        // Reuses the comment body with null text, so the request carries only the user key and
        // video id plus a null plContent.
        if (checkLogin(cxt, 100))
            RequestManager.getInstance().postModule("http://203.0.113.54:8081/sanzang/rest/video/doCollect", new VoideCommentMoudle(UserState.getKey(), videoId, null), BaseBean.class, requestCode, requestCallback, false, null);
        else
            requestCallback.failure(cxt.getString(R.string.not_login), requestCode);
    }

    /**
     * 取消收藏（视频）
     */
    public void uncollectVideo(Context cxt, String videoId, int requestCode, RequestManager.RequestCallback requestCallback) {
        // Same body as collectVideo, posted to the deleteCollect endpoint instead.
        if (checkLogin(cxt, 100))
            RequestManager.getInstance().postModule("http://203.0.113.54:8081/sanzang/rest/video/deleteCollect", new VoideCommentMoudle(UserState.getKey(), videoId, null), BaseBean.class, requestCode, requestCallback, false, null);
        else
            requestCallback.failure(cxt.getString(R.string.not_login), requestCode);
    }

    /**
     * 回复
     */
    public void replyComment(Context cxt, String plContent, String commentId, int requestCode, RequestManager.RequestCallback requestCallback) {
        if (checkLogin(cxt, 100)) {
            // Uses the same check order and one-minute throttle as commentVideo and reads the same
            // UserState comment time, so a recent video comment also blocks a reply, and the
            // reverse.
            if (!StringUtil.compare(plContent))
                requestCallback.failure(cxt.getString(R.string.comment_content_not_null), requestCode);
            // at most one comment per minute
            else if (UserState.getCommentTime() != 0 && UserState.getCommentTime() >= System.currentTimeMillis() - 1 * 60 * 1000)
                requestCallback.failure(cxt.getString(R.string.comment_time_max), requestCode);
            else {
                // The constructor takes (key, commentId, text), while this method receives (text,
                // commentId).
                RequestManager.getInstance().postModule("http://203.0.113.54:8081/sanzang/rest/vcomment/doBcomment", new VoideComment_Comment(UserState.getKey(), commentId, plContent), BaseBean.class, requestCode, requestCallback, false, null);
            }
        } else
            requestCallback.failure(cxt.getString(R.string.not_login), requestCode);
    }

    /**
     * Unlike the other calls, it shows a dialog on cxt with the request string before posting,
     * with postModule chained on the result of showDialog. The response is parsed as
     * VoideCommentOptBean.
     */
    public void likeComment(Context cxt, String commentId, int requestCode, RequestManager.RequestCallback requestCallback) {
        if (checkLogin(cxt, 100))
            RequestManager.getInstance().showDialog(cxt, cxt.getString(R.string.request)).
                    postModule("http://203.0.113.54:8081/sanzang/rest/vcomment/doBlike", new CommentOptMoudle(UserState.getKey(), commentId), VoideCommentOptBean.class, requestCode, requestCallback, false, null);
        else requestCallback.failure(cxt.getString(R.string.not_login), requestCode);
    }


    /**
     * Has no login check and no user key: only the comment id is posted, bcommentId is null, and
     * cxt is not used.
     */
    public void deleteComment(Context cxt, String commentId, int requestCode, RequestManager.RequestCallback requestCallback) {

        RequestManager.getInstance().
                postModule("http://203.0.113.54:8081/sanzang/rest/vcomment/deleteComment", new DelectCommentMoudle(commentId, null), BaseBean.class, requestCode,
                        requestCallback, false, null);
    }

    /**
     * Mirrors deleteComment for replies: commentId is null and bcommentId carries the id, again
     * with no login check.
     */
    public void deleteReply(Context cxt, String bcommentId, int requestCode, RequestManager.RequestCallback requestCallback) {

        RequestManager.getInstance().
                postModule("http://203.0.113.54:8081/sanzang/rest/vcomment/deleteBcomment", new DelectCommentMoudle(null, bcommentId), BaseBean.class, requestCode,
                        requestCallback, false, null);
    }

   /**
    * Does no login check, so UserState.getKey() is sent whatever it holds.
    */
   public void uploadVideo(Context cxt, String videoTags,
                      String videoTitle, String videoCover,String videoPath, String videoSize,
                      String videoExtend, String ossKey, int requestCode, RequestManager.RequestCallback requestCallback) {
       // Logs every argument before validation, so rejected uploads are logged as well.
       Log.d("videoLabel:","videoLabel:"+videoTags+"videoTitle:"+videoTitle+"videoCover:"+videoCover+"videoPath:"+videoPath+"videoSize:"+videoSize+"videoExtend:"+videoExtend+"ossKey:"+ossKey+"Tag:"+requestCode);

        // The title is validated before the tags, so when both are empty the title message is the
        // one reported.
        if (!StringUtil.compare(videoTitle))
           requestCallback.failure(cxt.getString(R.string.voide_title_toast), requestCode);
        else if (!StringUtil.compare(videoTags))
           requestCallback.failure(cxt.getString(R.string.voide_tag_toast), requestCode);
        else{
            // videoTags is passed in the videoLabel position of the module.
            RequestManager.getInstance().
                   postModule("http://203.0.113.54:8081/sanzang/rest/video/upload", new Voide_Upload_Publish_Moudle(UserState.getKey(), videoTags,
                                   videoTitle, videoCover,
                                   videoPath, videoSize, videoExtend, ossKey), BaseBean.class, requestCode,
                           requestCallback, false, null);
       }
   }

}
