/*
 * Static helpers for forum actions: follow, post, reply, comment, collect, rank, delete and
 * feedback, plus a few detail and page loads. Each one builds a module object or a query string,
 * usually with the current user's key from UserState, and sends it through the RequestManager
 * singleton. The reply reaches the caller's callback tagged with the caller's requestCode, so one
 * callback can serve several of these calls. Many calls that change data first pass through
 * ensureLogin, and the showDialog variants show a progress message while the request runs. The
 * class holds no state between calls.
 */
package com.dordaro.xdz.game.functionalmodule.foruminfo.request;

import android.content.Context;

import com.dordaro.xdz.game.R;
import com.dordaro.xdz.game.bean.CardInfoBean;
import com.dordaro.xdz.game.functionalmodule.foruminfo.bean.CommentCartCommentItemBean;
import com.dordaro.xdz.game.functionalmodule.foruminfo.moudle.CardCollectMoudle;
import com.dordaro.xdz.game.functionalmodule.foruminfo.moudle.CardCommentMoudle;
import com.dordaro.xdz.game.functionalmodule.foruminfo.moudle.CommentCardCommentMoudle;
import com.dordaro.xdz.game.functionalmodule.foruminfo.moudle.ConcernsUserMoudle;
import com.dordaro.xdz.game.functionalmodule.foruminfo.moudle.DelectCardMoudle;
import com.dordaro.xdz.game.functionalmodule.foruminfo.moudle.DelectReplyCardMoudle;
import com.dordaro.xdz.game.functionalmodule.foruminfo.moudle.DelectReplyMoudle;
import com.dordaro.xdz.game.functionalmodule.foruminfo.moudle.FeedBackMoudle;
import com.dordaro.xdz.game.functionalmodule.foruminfo.moudle.UpdateCardThemeMoudle;
import com.dordaro.xdz.game.functionalmodule.foruminfo.moudle.UploadForumMoudle;

import com.dordaro.xdz.game.url.GameServerUrl;
import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.base.BaseBean;
import mibeTro.Util.http.api.RequestManager;
import mibeTro.Util.util.StringUtil;
import mibeTro.Util.util.UserState;
import mibeTro.Util.view.MyToast;

/**
 * @描述：论坛部分请求
 */

public class CardRequests {



    //检测登录
    private static boolean ensureLogin(Context context){
        // Returns true for a logged-in user. Otherwise it starts the login screen with request
        // code 200 and returns false, so callers skip their request. In that case the context is
        // cast to BaseActivity, so callers must pass such an activity whenever the user may be
        // logged out.
        if (UserState.isLogin()) {
             return true;
        } else {
            ((BaseActivity) context).startIntent("com.dordaro.xdzx.login", null, 200);
            return false;
        }
    }

    //关注用户
    public static void followUser(Context context, String forumUserId, int requestCode, RequestManager.RequestCallback callback) {
        if (ensureLogin(context)){
            // Following one's own key is refused locally: the callback's failure runs at once with
            // the caller's requestCode, and no request is sent.
            if(StringUtil.compare(forumUserId,UserState.getKey())){
                callback.failure("本人无法关注其本人",requestCode );
            }else{
                // Sends the current user's key and the target user id, and parses the reply as a
                // plain BaseBean.
                RequestManager.getInstance().showDialog(context, context.getString(R.string.request_post_ing)).postModule("http://203.0.113.10:8081/sanzang/rest/szuser/doFollow", new ConcernsUserMoudle(UserState.getKey(), forumUserId), BaseBean.class, requestCode, callback, false, null);
            }
        }
    }


    //取消关注用户
    public static void unfollowUser(Context context, String forumUserId, int requestCode, RequestManager.RequestCallback callback) {
        if (ensureLogin(context)){
            // Uses the same module and reply type as following, but without the progress dialog or
            // the self-follow check.
            RequestManager.getInstance().postModule("http://203.0.113.10:8081/sanzang/rest/szuser/deleteFollow", new ConcernsUserMoudle(UserState.getKey(), forumUserId),BaseBean.class , requestCode, callback, false, null);
        }
    }

    //发表帖子
    public static void postForumCard(String forumId,String cardTitle,String cardContent,
                                     String cardTypeId, String imgRelated,int anonymityType, int requestCode, RequestManager.RequestCallback callback) {
        // anonymityType is sent as its decimal string, so 1 becomes "1". The user key is read
        // directly, with no login check in this method.
        UploadForumMoudle uploadForumMoudle = new UploadForumMoudle(UserState.getKey(), forumId, cardTitle,cardContent,cardTypeId, imgRelated,anonymityType + "");
        RequestManager.getInstance().postModule("http://203.0.113.10:8081/sanzang/rest/forum/doCard", uploadForumMoudle, BaseBean.class, requestCode, callback, false, null);
    }

    //回复帖子（回复主题，二级回复等等）
    public static void replyToCard(Context context,String cardTypeId,String replyContent, String replyUserid, String repliedUserId,String commentId, int requestCode, RequestManager.RequestCallback callback) {
        if (ensureLogin(context)){
            // Besides the ids and the content, the reply carries the current user's name and icon
            // from UserState.
            CardCommentMoudle cardCommentMoudle = new CardCommentMoudle(cardTypeId, UserState.getKey(), replyContent,replyUserid, repliedUserId, commentId,UserState.getName(), UserState.getIcon() );
            RequestManager.getInstance().postModule("http://203.0.113.10:8081/sanzang/rest/card/doReplyCard",cardCommentMoudle, BaseBean.class, requestCode, callback, false, null);
        }
    }

    //意见反馈
    public static void  submitFeedback(Context context,String contact,String way,String content,String userId,String gameId,int requestCode, RequestManager.RequestCallback callback) {
        if (ensureLogin(context)) {
            // The form's userId and gameId are sent along with the current user's key.
            FeedBackMoudle feedBackMoudle = new FeedBackMoudle(UserState.getKey(), contact, way, content,userId,gameId);
            RequestManager.getInstance().showDialog(context, context.getString(R.string.feedback_post_ing)).postModule("http://203.0.113.10:8081/sanzang/rest/forum/doFeedback", feedBackMoudle, BaseBean.class, requestCode, callback, false, null);
        }
    }

    //删除子回复
    public static void deleteReplyCard(Context context,String replycardId, String replycardUser,int requestCode, RequestManager.RequestCallback callback) {
        // Sent without a login check, with the reply id and user given by the caller.
        RequestManager.getInstance().showDialog(context, context.getString(R.string.request_post_ing)).postModule("http://203.0.113.10:8081/sanzang/rest/card/deleteReplyCard", new DelectReplyCardMoudle(replycardId, replycardUser),
                BaseBean.class, requestCode, callback, false, null);
    }

    //删除帖子
    public static void deleteCard(Context context, String forumuserId,String cardId,int requestCode, RequestManager.RequestCallback callback) {
        // Sends the forum user id and card id exactly as given; the current user's key is not
        // added.
        RequestManager.getInstance().showDialog(context, context.getString(R.string.request_post_ing)).postModule("http://203.0.113.10:8081/sanzang/rest/forum/deleteCard", new DelectCardMoudle(forumuserId,cardId),
                BaseBean.class, requestCode, callback, false, null);
    }

    //收藏帖子
    public static void collectCard(Context context, String cardId,int requestCode, RequestManager.RequestCallback callback) {
        if (ensureLogin(context)){
            RequestManager.getInstance().showDialog(context, context.getString(R.string.request_post_ing)).postModule("http://203.0.113.10:8081/sanzang/rest/forum/doCollectCard", new CardCollectMoudle(cardId, UserState.getKey()), BaseBean.class,requestCode, callback, false, null);
        }
    }

    //取消收藏帖子
    public static void uncollectCard(Context context, String cardId, int requestCode, RequestManager.RequestCallback callback) {
        // Collecting and uncollecting send the same card-id and user-key module to different
        // paths; only collecting checks the login first.
        RequestManager.getInstance().showDialog(context, context.getString(R.string.request_post_ing)).postModule("http://203.0.113.10:8081/sanzang/rest/forum/deleteCollectCard", new CardCollectMoudle(cardId,UserState.getKey()), BaseBean.class,requestCode,callback,false,null);
    }

    //评论帖子Post
    public static void commentOnCard(Context context,String cardId,String type,String content,String replyCardId,String replycardUser,String replyId,Class class0,int requestCode,RequestManager.RequestCallback callback){
        if (ensureLogin(context)) {
            // If the single-argument StringUtil.compare(content) returns false, a toast is shown
            // and nothing is sent.
            if (!StringUtil.compare(content)) {
                MyToast.getInstance().toast(context.getString(R.string.comment_content_not_null));
                return;
            }
            //一分钟内只能评论一次
            if (UserState.getCommentTime() != 0 && UserState.getCommentTime() >= (System.currentTimeMillis() - 1 * 1000 * 60)) {
                MyToast.getInstance().toast(context.getString(R.string.comment_time));
                return;
            }
            // The caller chooses the reply class class0, so the callback receives whatever bean
            // that class names.
            RequestManager.getInstance().showDialog(context,context.getString(R.string.request_post_ing)).postModule("http://203.0.113.10:8081/sanzang/rest/card/doCardPost",
                    new CommentCardCommentMoudle(cardId,type,content,replyCardId,UserState.getName(),UserState.getIcon(),replycardUser, replyId),
                    class0,requestCode,callback,false,null);
        }
    }
    //加载回复详情
    public static void loadReplyDetails(String cardType, String cardTypeId, Class class0, int requestCode, RequestManager.RequestCallback callback){
        // The query is built from cardType and cardTypeId, followed directly by
        // GameServerUrl.USERID and the user key.
        RequestManager.getInstance().get("http://203.0.113.10:8081/sanzang/rest/sys/getMessageReplyDetails?cardType=" +
                cardType + "&cardTypeId=" + cardTypeId + GameServerUrl.USERID + UserState.getKey(), class0,requestCode,callback,false,null);
    }

    //给帖子打分
    public static void rankCard(Context context,String gameId,String tagId,String forumId,String cardId,int requestCode,RequestManager.RequestCallback callback){
        if (ensureLogin(context)) {
            // Sends the game, tag, card and forum ids with the user key, only after the login
            // check passes.
            RequestManager.getInstance().showDialog(context, context.getString(R.string.request_post_ing)).postModule("http://203.0.113.10:8081/sanzang/rest/forum/doCardRank",
                    new UpdateCardThemeMoudle(gameId, tagId, cardId, forumId, UserState.getKey()),
                    BaseBean.class, requestCode, callback, false, null);
        }
    }

    //加载帖子更多回复
    public static void  loadCardPosts(Context context,String id,String id2,int page,int requestCode,RequestManager.RequestCallback callback){
        if (ensureLogin(context)){
            // id is sent as postUser and id2 as replycardId. page is the caller's page number and
            // is not checked here.
            RequestManager.getInstance().get("http://203.0.113.10:8081/sanzang/rest/card/getCardPost?userId=" + UserState.getKey() + "&postUser="+ id +"&replycardId="+ id2 +"&page=" + page, CommentCartCommentItemBean.class, requestCode, callback, false, null);
        }
    }

    //帖子评论详情
    public static void loadReplyCardDetails(String id, int requestCode,RequestManager.RequestCallback callback){
        // Needs no login check here; the replycardUser id and the current key are joined into the
        // query, and the reply is parsed as CardInfoBean.
        RequestManager.getInstance().get("http://203.0.113.10:8081/sanzang/rest/card/getReplyCardDetails?replycardUser=" + id + GameServerUrl.USERID + UserState.getKey(), CardInfoBean.class, requestCode, callback, false, null);
    }

    //删除回复
    public static void deleteCardPost(Context context,String replycardId, String replycardPostId,int requestCode,RequestManager.RequestCallback callback) {
        // Sends the reply id and post id without a login check, and parses the reply as
        // CardInfoBean.
        RequestManager.getInstance().showDialog(context, context.getString(R.string.request_post_ing)).postModule("http://203.0.113.10:8081/sanzang/rest/card/deleteCardPost", new DelectReplyMoudle(replycardId, replycardPostId), CardInfoBean.class, requestCode, callback, false, null);
    }

}
