/*
 * Fetches the games a user has collected, page by page, and hands each result to the view. The
 * request code marks the kind of request: -1 for a first load, -2 for a refresh and -3 for a load
 * more. Because each request names this presenter as its callback, success and failure route each
 * reply by that code to onGamesLoaded, onGamesRefreshed or onGamesMoreLoaded. The methods share
 * the page field: loadMore raises it before sending, refresh resets it to 1, and a failed load
 * more lowers it. openGame passes one game as a JSON string to another screen.
 */
package com.dorsavia.my.usercenter.presenter;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.dorsavia.my.R;
import com.dorsavia.my.usercenter.api.UserCenterApi;
import com.dorsavia.my.usercenter.bean.GameBean;
import com.dorsavia.my.usercenter.contract.GameContract;

import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.base.BaseBean;
import mibeTro.Util.http.api.RequestManager;
import mibeTro.Util.view.MyToast;

/**
 * 控制view与data的联系
 */
public class FollowGamePresenter implements RequestManager.RequestCallback {

    private GameContract.CollectionGamesListener view;
    /**
     * Page sent with each request, starting at 1. loadData sends its current value, which need not
     * be 1 after some load mores.
     */
    private int page = 1;
    private Context context;

    public FollowGamePresenter(Context context, GameContract.CollectionGamesListener view) {

        this.context = context;
        this.view = view;
    }

    /**
     * 加载资源页面初始数据
     */
    public void loadData(String userId) {

        UserCenterApi.getCollectionGame(context, userId, page, -1, this);
    }

    /**
     * 加载更多资源
     */
    public void loadMore(String userId) {

        page++;
        // The page is raised before sending, so the first load more asks for page 2. A failure
        // undoes the step.
        UserCenterApi.getCollectionGame(context, userId, page, -3, this);
    }

    /**
     * 刷新资源页面
     */
    public void refresh(String userId) {

        page = 1;
        UserCenterApi.getCollectionGame(context, userId, page, -2, this);
    }

    /**
     * 阅读游戏资料
     *
     * @param collectionGamesBean
     */
    public void openGame(GameBean.MyCollectionGamesBean collectionGamesBean) {

        // The game bean goes into the Bundle as a fastjson string under "forumContent", with
        // "otherMoudle" set to true.
        String gameInfo = JSONObject.toJSONString(collectionGamesBean);
        Bundle bundle = new Bundle();
        bundle.putBoolean("otherMoudle", true);
        bundle.putString("forumContent", gameInfo);
        // The context must be a BaseActivity, or the cast throws ClassCastException.
        BaseActivity ba = ((BaseActivity) context);

        ba.startIntent("com.dordaro.xdz.game.functionalmodule.foruminfo.ac.gameInfo", bundle);

    }

    /**
     * 加载失败，本方法可处理默认失败情况与其他业务情况
     *
     * @param message
     * @param requestCode
     */
    @Override
    public void failure(String message, int requestCode) {
        // Every failure is toasted. Only -3 also calls the view and changes the page.
        MyToast.getInstance().toast(message);
        switch (requestCode) {
            case -3:
                // A failed load more reports through onGamesMoreLoaded(null), like a successful
                // one.
                view.onGamesMoreLoaded(null);
                // 当发生不受控的更多数据请求处理
                if (page > 1)
                    page--;

                break;


        }
    }

    /**
     * 请求成功，根据CODT进行相关处理
     *
     * @param t
     * @param requestCode
     */
    @Override
    public <T extends BaseBean> void success(T t, int requestCode) {

        switch (requestCode) {
            case -3:
                // An empty or null list on a load more is sent to failure with the not_more_data
                // text. That toasts the text, calls onGamesMoreLoaded(null) and lowers the page,
                // so page 4 with no rows leaves page at 3.
                GameBean gameBean = (GameBean) t;
                if (gameBean != null && gameBean.getMyCollectionGames() != null && gameBean.getMyCollectionGames().size() > 0) {
                    // Load more results are appended through onGamesMoreLoaded, as in the card and
                    // video presenters.
                    view.onGamesMoreLoaded(gameBean.getMyCollectionGames());
                } else
                    failure(context.getString(R.string.not_more_data), requestCode);
                break;
            case -1:
                gameBean = (GameBean) t;
                // On a first load or a refresh, a null bean or an empty list makes no view call.
                if (gameBean != null && gameBean.getMyCollectionGames() != null && gameBean.getMyCollectionGames().size() > 0)
                    view.onGamesLoaded(gameBean.getMyCollectionGames());
                break;


            case -2:
                gameBean = (GameBean) t;
                if (gameBean != null && gameBean.getMyCollectionGames() != null && gameBean.getMyCollectionGames().size() > 0)
                    view.onGamesRefreshed(gameBean.getMyCollectionGames());
                break;

        }
    }
}
