/*
 * Runs the game tab of the collection screen on CollectPresenter's shared paging, the same way the
 * card tab does. The three public loaders map to the base's first load, refresh and next page.
 * request fetches the game list through UserCenterApi with the shared page and the user key, and
 * the row hooks forward results to GameCollectionView. deleteGame tags its uncollect request with
 * the row position, which comes back to removed on success.
 */
package com.dorsavia.my.mycenter.presenter;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.dorsavia.my.mycenter.callback.GameCollectionCallback;
import com.dorsavia.my.mycenter.m.CardCollectMoudle;
import com.dorsavia.my.usercenter.api.UserCenterApi;
import com.dorsavia.my.usercenter.bean.GameBean;

import java.util.ArrayList;

import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.base.BaseBean;
import mibeTro.Util.http.api.RequestManager;
import mibeTro.Util.util.UserState;

/**
 * Describe : 我的收藏－游戏presenter
 */
public class GameCollectPresenter extends CollectPresenter<GameBean, GameBean.MyCollectionGamesBean> {

    private GameCollectionCallback.GameCollectionView view;

    public GameCollectPresenter(Context context, GameCollectionCallback.GameCollectionView view) {
        super(context);
        this.view = view;
    }

    public void loadGames() {
        load();
    }

    public void refreshGames() {
        refresh();
    }

    public void loadMoreGames() {
        loadMore();
    }

    @Override
    void request(int requestCode) {
        // The request code is passed through, so the answer reaches CollectPresenter's failure or
        // success under that same code.
        UserCenterApi.getCollectionGame(context, UserState.getKey(), page, requestCode, this);
    }

    //取消收藏游戏
    public void deleteGame(int position, String gameId) {
        // The game id goes in the third argument of CardCollectMoudle, whereas the card delete
        // puts its id in the first.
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
    ArrayList<GameBean.MyCollectionGamesBean> rows(GameBean bean) {
        // Called only with a non-null bean; a null list returned here reaches the view as null.
        return bean.getMyCollectionGames();
    }

    @Override
    void show(ArrayList<GameBean.MyCollectionGamesBean> rows) {
        view.showGames(rows);
    }

    @Override
    void refreshRows(ArrayList<GameBean.MyCollectionGamesBean> rows) {
        view.refreshGames(rows);
    }

    @Override
    void appendMoreRows(ArrayList<GameBean.MyCollectionGamesBean> rows) {
        view.appendMoreGames(rows);
    }

    @Override
    void removed(int position) {
        view.removeGame(position);
    }
}
