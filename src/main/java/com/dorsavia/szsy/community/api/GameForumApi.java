/*
 * Static request builders for the forum, goods trading and live features. Each one turns its
 * arguments into a REST URL or a posted module and hands it to the RequestManager singleton
 * together with the caller's request code and callback. Results come back through that callback,
 * typed by the bean class given in each call. Operations that need an account first go through
 * checkLogin, which launches the login screen from the calling activity when no user is logged in;
 * some of these methods then also report a failure to the callback, while others do nothing more.
 * uploadImages compresses each picked photo and hands it to an OssManager, counting finished
 * compressions in shared static state.
 */
package com.dorsavia.szsy.community.api;

import android.content.Context;
import android.net.Uri;

import com.dorsavia.szsy.community.R;
import com.dorsavia.szsy.community.accountransaction.bean.AgainEditGoodsBean;
import com.dorsavia.szsy.community.accountransaction.bean.Buy_OrderBean;
import com.dorsavia.szsy.community.accountransaction.bean.Buy_SuccessBean;
import com.dorsavia.szsy.community.accountransaction.bean.DelectGoodsBean;
import com.dorsavia.szsy.community.accountransaction.bean.GoodsInfoBean;
import com.dorsavia.szsy.community.accountransaction.bean.HotSellGoodsBean;
import com.dorsavia.szsy.community.accountransaction.bean.LetterGameBean;
import com.dorsavia.szsy.community.accountransaction.bean.MySellSuccess;
import com.dorsavia.szsy.community.accountransaction.bean.NewsGoodsBean;
import com.dorsavia.szsy.community.accountransaction.bean.SearchRecommendBean;
import com.dorsavia.szsy.community.accountransaction.bean.SellBean;
import com.dorsavia.szsy.community.accountransaction.bean.ShoppingGoodsBean;
import com.dorsavia.szsy.community.accountransaction.bean.TopSearchGameBean;
import com.dorsavia.szsy.community.accountransaction.moudle.CollectGoodsMoudle;
import com.dorsavia.szsy.community.accountransaction.moudle.EditGoodsMoudle;
import com.dorsavia.szsy.community.accountransaction.moudle.PostOrideMoudle;
import com.dorsavia.szsy.community.gameforum.bean.FollowForumBean;
import com.dorsavia.szsy.community.gameforum.bean.ForumListBean;
import com.dorsavia.szsy.community.playerlive.bean.LiveBean;

import java.io.File;
import java.util.ArrayList;

import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.base.BaseBean;
import mibeTro.Util.http.api.RequestManager;
import mibeTro.Util.http.api.RequestManager.RequestCallback;
import mibeTro.Util.oss.OssManager;
import mibeTro.Util.util.StringUtil;
import mibeTro.Util.util.TimeUtil;
import mibeTro.Util.util.UserState;

/**
 *   游戏论坛api
 */

public class GameForumApi {

    /**
     * 登陆状态
     *
     * @return
     */
    private static boolean checkLogin(Context context) {
        // Returns true with no side effects when logged in. Otherwise it starts the login action
        // with request code 200, so the calling activity can react in its result handler, and
        // returns false. In that branch the context must be a BaseActivity, or the cast throws
        // ClassCastException.
        if (UserState.isLogin()) {
            return true;
        } else {
            ((BaseActivity) context).startIntent("com.dordaro.xdzx.login", null, 200);
            return false;
        }
    }

    /**
     * Number of photos whose compression has finished, whether it succeeded or failed, in the
     * latest uploadImages call; being static, one counter is shared and reset by overlapping
     * calls.
     */
    private static int uploadCount = 0;

    /**
     * 上传图片
     *
     * @param context
     * @param ossManager
     * @param photoCount 图片数量
     * @param pathList   图片路径
     */
    public static void uploadImages(final Context context, final OssManager ossManager, final int photoCount, final ArrayList<String> pathList) {
        // Nothing is compressed or uploaded when logged out; checkLogin has already opened the
        // login screen.
        if (checkLogin(context)) {
            // Reset for each batch, so the count only covers photos from this call.
            uploadCount = 0;
            // pathList must hold at least photoCount paths, or get(i) throws
            // IndexOutOfBoundsException; any extra paths are ignored.
            for (int i = 0; i < photoCount; i++) {
                // Copied to a final local because the anonymous listener below needs the loop
                // position to name the object and pass it to the upload.
                final int index = i;
                // Every photo gets its own compressor at level 3 and its own listener; onStart
                // does nothing.
                image.compress.api.ImageCompressor.with(context).load(new File(pathList.get(i))).setCompressLevel(3).setCompressListener(new image.compress.api.CompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        // The object key is the fixed folder, then today's date as yyyy_MM_dd,
                        // then the millisecond clock, then the index, so photo 2 ends in _2.jpg.
                        // The index keeps keys distinct when two photos finish in the same
                        // millisecond.
                        String portraitname = "info/goods/img/" + TimeUtil.getData(System.currentTimeMillis(), "yyyy_MM_dd") + System.currentTimeMillis() + "_" + index + ".jpg";
                        ossManager.upload(portraitname, file.getAbsolutePath(), index);
                        // Counted once the upload has been started, not when it completes.
                        uploadCount++;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failed compressions are counted too, so the counter can reach photoCount
                        // even when some photos fail, though nothing is uploaded for them.
                        uploadCount++;

                    }
                }).launch();

            }
        }

    }

    /**
     * 用户关注的论坛
     *
     * @param requestCode
     * @param requestCallback
     */
    public static void getFollowForum(Context context, int requestCode, RequestCallback requestCallback) {
        // Logged-out callers get a failure carrying a localized hint instead of a request.
        if (UserState.isLogin()) {
            RequestManager.getInstance().get("http://203.0.113.10:8081/app/rest/my/getFollowForum?userId=" + UserState.getKey(), FollowForumBean.class, requestCode, requestCallback, false, null);
        } else {
            // A null callback is allowed here and simply gets no report.
            if (requestCallback != null) {
                requestCallback.failure(context.getString(R.string.not_FollowForum_hint),requestCode);
            }
        }
    }

    /**
     * 游戏论坛列表
     *
     * @param currentPage
     * @param requestCode
     * @param requestCallback
     */
    public static void getForumList(int currentPage, int requestCode, RequestManager.RequestCallback requestCallback) {
        // Page size is fixed at four rows; currentPage is sent as given.
        RequestManager.getInstance().get("http://203.0.113.10:8081/app/rest/forum/getIndex?page=" + currentPage + "&rows=4", ForumListBean.class, requestCode, requestCallback, false, null);
    }

    /**
     * 游戏大全
     *
     * @param context
     * @param firstLetter
     * @param requestCode
     * @param requestCallback
     */
    public static void getGameForLetter(Context context, String firstLetter, int requestCode, RequestCallback requestCallback) {
        // firstLetter is appended without URL encoding, so it should already be URL-safe.
        RequestManager.getInstance().get("http://203.0.113.10:8081/app/rest/goods/getGameForLetter?firstLetter="+firstLetter,LetterGameBean.class,requestCode,requestCallback,false,null);
    }

    /**
     * 搜索推荐
     *
     * @param requestCode
     * @param requestCallback
     */
    public static void getSearchRecommend(int requestCode,RequestCallback requestCallback){
        // Needs no arguments besides the request code; the recommendation list comes from one
        // fixed URL.
        RequestManager.getInstance().get("http://203.0.113.10:8081/app/rest/game/getSearchRecommend",SearchRecommendBean.class,requestCode,requestCallback,false,null);
    }

    /**
     * 提交商品
     * @param context
     * @param moudle
     * @param requestCode
     * @param requestCallback
     */
    public static void sellGoods(Context context,EditGoodsMoudle moudle, int requestCode, RequestCallback requestCallback) {
        // Fills the module's user id from the session before posting, which changes the caller's
        // object; nothing is sent when logged out.
        if(checkLogin(context)){
            moudle.setUserId(UserState.getKey());
            RequestManager.getInstance().postModule("http://203.0.113.10:8081/app/rest/goods/doSellGoods", moudle, AgainEditGoodsBean.class, requestCode, requestCallback, false, null);
        }
    }

    /**
     * 编辑商品
     * @param context
     * @param moudle
     * @param requestCode
     * @param requestCallback
     */
    public static void updateGoods(Context context,final EditGoodsMoudle moudle,int requestCode,RequestCallback requestCallback){
        // Same flow as sellGoods, against the update endpoint and with the same reply bean.
        if(checkLogin(context)){
            moudle.setUserId(UserState.getKey());
            RequestManager.getInstance().postModule("http://203.0.113.10:8081/app/rest/goods/updateMyGoods", moudle, AgainEditGoodsBean.class, requestCode, requestCallback, false, null);
        }
    }

    /**
     * 首页热卖 RecommendGoods
     *
     * @param context
     * @param requestCallback
     */
    public static void getRecommendGoods(Context context, int requestCode, RequestCallback requestCallback) {
        // Takes no paging or user parameters, unlike getNewGoods below, which pages by
        // currentPage.
        RequestManager.getInstance().get("http://203.0.113.10:8081/app/rest/goods/getRecommendGoods", HotSellGoodsBean.class, requestCode, requestCallback, false, null);

    }

    /**
     * 最新推荐
     *
     * @param context
     * @param currentPage
     * @param requestCode
     * @param requestCallback
     */
    public static void getNewGoods(Context context, int currentPage, int requestCode, RequestCallback requestCallback) {
        RequestManager.getInstance().get("http://203.0.113.10:8081/app/rest/goods/getNewGoods?page=" + currentPage, NewsGoodsBean.class, requestCode, requestCallback, false, null);
    }


    /**
     * 查询商品列表
     * @param context
     * @param gameid
     * @param currentPage
     * @param sort
     * @param type
     * @param requestCode
     * @param requestCallback
     */
    public static void getGoodsList(Context context, String gameid, int currentPage, String sort, String type, int requestCode, RequestCallback requestCallback) {
        // Optional parameters: isDesc is added only when StringUtil.compare(sort) holds, and
        // clientType is left out when type compares to "0". For example, game g1, page 2, type "0"
        // and a sort that fails the check give getGoodsList?gameId=g1&page=2.
        RequestManager.getInstance().get("http://203.0.113.10:8081/app/rest/goods/getGoodsList?gameId=" + gameid + "&page=" + currentPage
                + (StringUtil.compare(sort) ? "&isDesc=" + sort : "")
                + ((StringUtil.compare(type, "0")) ? "" : "&clientType=" + type),
                NewsGoodsBean.class, requestCode, requestCallback, false, null);
    }


    /**
     * 查询商品详情
     * @param context
     * @param goodsid
     * @param requestCode
     * @param requestCallback
     */
    public static void getGoodsDetails(Context context, String goodsid, int requestCode, RequestCallback requestCallback) {
        // Logged-out callers get a failure with an empty message and no login screen;
        // requestCallback must be non-null in that case.
        if(UserState.isLogin()){
            RequestManager.getInstance().showDialog(context,context.getString(R.string.query_ing)).get("http://203.0.113.10:8081/app/rest/goods/getGoodsDetails?goodsId=" + goodsid+ AppConfig.USERID+ UserState.getKey(),
                    GoodsInfoBean.class, requestCode, requestCallback, false, null);
        }else {
            requestCallback.failure("",requestCode);
        }

    }

    /**
     * 收藏商品
     *
     * @param context
     * @param gameid
     * @param requestCode
     * @param requestCallback
     */
    public static void collectGoods(Context context, String gameid, int requestCode, RequestCallback requestCallback) {
        // When logged out, checkLogin opens the login screen and the callback also receives a
        // failure with a null message, so handlers must accept null.
        if (checkLogin(context)) {
            RequestManager.getInstance().showDialog(context, context.getString(R.string.request_ing)).
                    postModule("http://203.0.113.10:8081/app/rest/goods/doGoodsCollect", new CollectGoodsMoudle(gameid, UserState.getKey()), BaseBean.class, requestCode, requestCallback, false, null);
        } else {
            requestCallback.failure(null, requestCode);
        }
    }


    /**
     * 取消收藏商品
     *
     * @param context
     * @param goodsid
     * @param requestCode
     * @param requestCallback
     */
    public static void cancelCollectGoods(Context context, String goodsid, int requestCode, RequestCallback requestCallback) {
        // Mirrors collectGoods, using the same module type with the goods id, including the
        // null-message failure when logged out.
        if (checkLogin(context)) {
            RequestManager.getInstance().showDialog(context, context.getString(R.string.request_ing)).
                    postModule("http://203.0.113.10:8081/app/rest/goods/deleteGoodsCollect", new CollectGoodsMoudle(goodsid, UserState.getKey()), BaseBean.class, requestCode, requestCallback, false, null);
        } else {
            requestCallback.failure(null, requestCode);
        }
    }

    /**
     * 搜索游戏
     *
     * @param context
     * @param gameName
     * @param requestCode
     * @param requestCallback
     */
    public static void getTopSearchGame(Context context, String gameName, int requestCode, RequestCallback requestCallback) {
        // The keyword is percent-encoded with Uri.encode, so spaces and non-ASCII game names
        // survive in the query string.
        RequestManager.getInstance().get("http://203.0.113.10:8081/app/rest/goods/getGameForName?keyWord=" + Uri.encode(gameName), TopSearchGameBean.class,
                requestCode, requestCallback, false, null);
    }

    /**
     * 购买订单
     *
     * @param context
     * @param id
     * @param buyType
     * @param phone
     * @param code
     * @param bundle
     */

    public static void orderGoods(Context context, String id, String buyType, String phone, int code, RequestCallback bundle) {
        // Logged-out callers only see the login screen; the callback, passed in as bundle, gets no
        // failure report.
        if (checkLogin(context)) {
            RequestManager.getInstance().showDialog(context, context.getString(R.string.request_ing))
                    .postModule("http://203.0.113.10:8081/app/rest/goods/doGoodsOrder", new PostOrideMoudle(UserState.getKey(), id, buyType, phone),
                            ShoppingGoodsBean.class, code, bundle, false, null);
        }
    }

    /**
     * 重新发布商品
     *
     * @param context
     * @param goodsId
     * @param requestCode
     * @param requestCallback
     */
    public static void publishAgain(Context context, String goodsId, int requestCode, RequestCallback requestCallback) {
        // Sent without a login check, using whatever key UserState currently returns.
        RequestManager.getInstance().showDialog(context, context.getString(R.string.post_ing))
                .postModule("http://203.0.113.10:8081/app/rest/goods/doAgainPublish", new CollectGoodsMoudle(goodsId, UserState.getKey()),
                        BaseBean.class, requestCode, requestCallback, false, null);
    }


    /**
     * 删除本人的商品
     */

    public static void deleteMyGoods(Context context, String goodsId, int requestCode, RequestCallback requestCallback) {
        // Also sent without a login check; the reply is parsed as DelectGoodsBean rather than
        // BaseBean.
        RequestManager.getInstance().showDialog(context, context.getString(R.string.request_ing)).
                postModule("http://203.0.113.10:8081/app/rest/goods/deleteMyGoods", new CollectGoodsMoudle(goodsId, UserState.getKey()),
                        DelectGoodsBean.class, requestCode, requestCallback, false, null);
    }

    /**
     * 我的寄卖交易成功列表
     */
    public static void getMySellSuccess(Context context, int currentPage, int requestCode, RequestCallback requestCallback) {
        // The user key is appended right after AppConfig.USERID; the personal list queries below
        // follow the same pattern.
        RequestManager.getInstance().get("http://203.0.113.10:8081/app/rest/goods/getMySellSuccess?page=" + currentPage + AppConfig.USERID + UserState.getKey(),
                MySellSuccess.class, requestCode, requestCallback, false, null);
    }

    /**
     * 获取我的购买列表
     *
     * @param context
     * @param currentPage
     * @param mRequestCode
     * @param requestCallback
     */
    public static void getMyBuyGoods(Context context, int currentPage, int mRequestCode, RequestManager.RequestCallback requestCallback) {
        // Buy list: same paging and user-key pattern, with the reply parsed as Buy_OrderBean.
        RequestManager.getInstance().get("http://203.0.113.10:8081/app/rest/goods/getMyBuyGoods?page=" + currentPage + AppConfig.USERID + UserState.getKey(),
                Buy_OrderBean.class, mRequestCode, requestCallback, false, null);
    }

    /**
     * 获取我的购买交易成功列表
     *
     * @param context
     * @param currentPage
     * @param mRequestCode
     * @param requestCallback
     */
    public static void getMyBuySuccess(Context context, int currentPage, int mRequestCode, RequestManager.RequestCallback requestCallback) {
        // Completed purchases: same pattern, with the reply parsed as Buy_SuccessBean.
        RequestManager.getInstance().get("http://203.0.113.10:8081/app/rest/goods/getMyBuySuccess?page=" + currentPage + AppConfig.USERID + UserState.getKey(),
                Buy_SuccessBean.class, mRequestCode, requestCallback, false, null);
    }

    /**
     * 我的寄卖
     *
     * @param context
     * @param currentPage
     * @param mRequestCode
     * @param requestCallback
     */
    public static void getMySellGoods(Context context, int currentPage, int mRequestCode, RequestManager.RequestCallback requestCallback) {
        // Own consignment list: same pattern, with the reply parsed as SellBean.
        RequestManager.getInstance().get("http://203.0.113.10:8081/app/rest/goods/getMySellGoods?page=" + currentPage + AppConfig.USERID + UserState.getKey(),
                SellBean.class, mRequestCode, requestCallback, false, null);
    }

    /**
     * 直播列表
     */
    public static void getOtherLive(Context context, int currentPage, int mRequestCode, RequestManager.RequestCallback requestCallback) {
        // Paged by currentPage only; no user key is sent.
        RequestManager.getInstance().get("http://203.0.113.10:8081/app/rest/live/getOtherLive?page=" + currentPage, LiveBean.class, mRequestCode, requestCallback, false, null);
    }
}
