package com.dorsavia.my.mycenter.presenter;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.dorsavia.my.mycenter.callback.GameCollectionCallback;
import com.dorsavia.my.mycenter.m.CardCollectMoudle;
import com.dorsavia.my.usercenter.api.UserCenterApi;
import com.dorsavia.my.usercenter.bean.GameBean;

import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.base.BaseBean;
import mibeTro.Util.http.api.RequestManager;
import mibeTro.Util.util.UserState;
import mibeTro.Util.view.MyToast;

/**
 * Describe : 我的收藏－游戏presenter
 */
public class GameCollectPresenter implements RequestManager.RequestCallback {

    private Context context;
    private GameCollectionCallback.GameCollectionView view;
    /**
     * Page of the last list request, starting at 1.
     */
    private int page = 1;

    public GameCollectPresenter(Context context, GameCollectionCallback.GameCollectionView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * List request codes are -1 first load, -2 refresh and -3 next page. A delete uses the row
     * position as its code, so success can hand it back to the view.
     */
    public void loadGames() {
        UserCenterApi.getCollectionGame(context, UserState.getKey(), page, -1, this);
    }

    public void refreshGames() {
        page = 1;
        UserCenterApi.getCollectionGame(context, UserState.getKey(), page, -2, this);
    }

    public void loadMoreGames() {
        page++;
        UserCenterApi.getCollectionGame(context, UserState.getKey(), page, -3, this);
    }

    //取消收藏游戏
    public void deleteGame(int position, String gameId) {
        RequestManager.getInstance().postModule("http://203.0.113.10:8081/appserver/rest/game/deleteCollect",
                new CardCollectMoudle(null, null, gameId, UserState.getKey()), BaseBean.class, position, this, false, null);
    }

    //游戏详情，返回时requestCode为400
    public void openGameInfo(GameBean.MyCollectionGamesBean game) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("otherMoudle", true);
        bundle.putString("forumContent", JSONObject.toJSONString(game));
        ((BaseActivity) context).startIntent("com.dordaro.xdz.game.functionalmodule.foruminfo.ac.gameInfo", bundle, 400);
    }

    @Override
    public void failure(String message, int requestCode) {
        MyToast.getInstance().toast(message);
        switch (requestCode) {
            case -2:
                view.appendGames(null);
                break;
            case -3:
                if (page > 1) {
                    page--;
                }
                view.prependGames(null);
                break;
        }
    }

    @Override
    public <T extends BaseBean> void success(T bean, int requestCode) {
        if (requestCode >= 0) {
            // 取消收藏成功，移除该行
            if (bean != null) {
                MyToast.getInstance().toast(bean.getMessage());
            }
            view.onError(requestCode);
            return;
        }
        GameBean gameBean = (GameBean) bean;
        switch (requestCode) {
            case -1:
                view.showGames(gameBean != null ? gameBean.getMyCollectionGames() : null);
                break;
            case -2:
                view.appendGames(gameBean != null ? gameBean.getMyCollectionGames() : null);
                break;
            case -3:
                if (gameBean == null || gameBean.getMyCollectionGames() == null || gameBean.getMyCollectionGames().size() == 0) {
                    if (page > 1) {
                        page--;
                    }
                }
                view.prependGames(gameBean != null ? gameBean.getMyCollectionGames() : null);
                break;
        }
    }
}
