/*
 * Runs the card tab of the collection screen on CollectPresenter's shared paging. loadCards,
 * refreshCards and loadMoreCards map to the base's first load, refresh and next page. request
 * builds the card list URL from the shared page and the user key, and the row hooks forward
 * results to FollowCardView. deleteCard tags its uncollect request with the row position, so the
 * base's success calls removed with that position.
 */
package com.dorsavia.my.mycenter.presenter;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.dorsavia.my.mycenter.bean.MyCollectionCardBean;
import com.dorsavia.my.mycenter.callback.FollowCardCallback;
import com.dorsavia.my.mycenter.m.CardCollectMoudle;
import com.dorsavia.my.usercenter.api.ApiUrls;
import com.dorsavia.my.usercenter.bean.FollowCardBean;

import java.util.ArrayList;

import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.base.BaseBean;
import mibeTro.Util.http.api.RequestManager;
import mibeTro.Util.util.UserState;

/**
 * Describe : 我的收藏－卡片presenter
 */
public class CardCollectPresenter extends CollectPresenter<MyCollectionCardBean, FollowCardBean.CardsBean> {

    private FollowCardCallback.FollowCardView view;

    public CardCollectPresenter(Context context, FollowCardCallback.FollowCardView view) {
        super(context);
        this.view = view;
    }

    public void loadCards() {
        load();
    }

    public void refreshCards() {
        refresh();
    }

    public void loadMoreCards() {
        loadMore();
    }

    @Override
    void request(int requestCode) {
        // page belongs to CollectPresenter and is already set by refresh or loadMore before
        // request is called.
        RequestManager.getInstance().get("http://203.0.113.10:8081/sanzang/rest/my/getCollectionCard?page=" + page + ApiUrls.USERID + UserState.getKey(),
                MyCollectionCardBean.class, requestCode, this, false, null);
    }

    //取消收藏卡片
    public void deleteCard(int position, String cardId) {
        // position is sent as the request code and must be zero or more, because CollectPresenter
        // reads any code from 0 up as a delete answer and negative codes as list actions.
        RequestManager.getInstance().postModule("http://203.0.113.10:8081/sanzang/rest/forum/deleteCollectCard",
                new CardCollectMoudle(cardId, null, null, UserState.getKey()), BaseBean.class, position, this, false, null);
    }

    //卡片详情，返回时requestCode为400
    public void openCardInfo(FollowCardBean.CardsBean card) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("otherMoudle", true);
        bundle.putString("followCard", JSONObject.toJSONString(card));
        ((BaseActivity) context).startIntent("com.dordaro.xdz.game.functionalmodule.foruminfo.ac.cardInfo", bundle, 400);
    }

    @Override
    ArrayList<FollowCardBean.CardsBean> rows(MyCollectionCardBean bean) {
        // The base calls this only with a non-null bean, but the returned list may itself be null
        // and reach the view as null.
        return bean.getMyConllectCards();
    }

    @Override
    void show(ArrayList<FollowCardBean.CardsBean> rows) {
        view.showCards(rows);
    }

    @Override
    void refreshRows(ArrayList<FollowCardBean.CardsBean> rows) {
        view.refreshCards(rows);
    }

    @Override
    void appendMoreRows(ArrayList<FollowCardBean.CardsBean> rows) {
        view.appendMoreCards(rows);
    }

    @Override
    void removed(int position) {
        view.removeCard(position);
    }
}
