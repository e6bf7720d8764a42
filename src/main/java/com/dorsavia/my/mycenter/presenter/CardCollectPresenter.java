package com.dorsavia.my.mycenter.presenter;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.dorsavia.my.mycenter.bean.MyCollectionCardBean;
import com.dorsavia.my.mycenter.callback.FollowCardCallback;
import com.dorsavia.my.mycenter.m.CardCollectMoudle;
import com.dorsavia.my.usercenter.api.ApiUrls;
import com.dorsavia.my.usercenter.bean.FollowCardBean;

import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.base.BaseBean;
import mibeTro.Util.http.api.RequestManager;
import mibeTro.Util.util.UserState;
import mibeTro.Util.view.MyToast;

/**
 * Describe : 我的收藏－卡片presenter
 */
public class CardCollectPresenter implements RequestManager.RequestCallback {

    private Context context;
    private FollowCardCallback.FollowCardView view;
    /**
     * Page of the last list request, starting at 1.
     */
    private int page = 1;

    public CardCollectPresenter(Context context, FollowCardCallback.FollowCardView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * List request codes are -1 first load, -2 refresh and -3 next page. A delete uses the row
     * position as its code.
     */
    public void loadCards() {
        requestCards(-1);
    }

    public void refreshCards() {
        page = 1;
        requestCards(-2);
    }

    public void loadMoreCards() {
        page++;
        requestCards(-3);
    }

    private void requestCards(int requestCode) {
        RequestManager.getInstance().get("http://203.0.113.10:8081/sanzang/rest/my/getCollectionCard?page=" + page + ApiUrls.USERID + UserState.getKey(),
                MyCollectionCardBean.class, requestCode, this, false, null);
    }

    //取消收藏卡片
    public void deleteCard(int position, String cardId) {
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
    public void failure(String message, int requestCode) {
        MyToast.getInstance().toast(message);
        switch (requestCode) {
            case -2:
                view.appendCards(null);
                break;
            case -3:
                if (page > 1) {
                    page--;
                }
                view.prependCards(null);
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
        MyCollectionCardBean cardBean = (MyCollectionCardBean) bean;
        switch (requestCode) {
            case -1:
                view.showCards(cardBean != null ? cardBean.getMyConllectCards() : null);
                break;
            case -2:
                view.appendCards(cardBean != null ? cardBean.getMyConllectCards() : null);
                break;
            case -3:
                if (cardBean == null || cardBean.getMyConllectCards() == null || cardBean.getMyConllectCards().size() == 0) {
                    if (page > 1) {
                        page--;
                    }
                }
                view.prependCards(cardBean != null ? cardBean.getMyConllectCards() : null);
                break;
        }
    }
}
