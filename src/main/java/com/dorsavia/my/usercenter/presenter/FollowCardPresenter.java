/*
 * Fetches a user's cards page by page through UserCenterApi and hands each result to the view. The
 * request code marks the kind of request: -1 for a first load, -2 for a refresh and -3 for a load
 * more. Because every request names this presenter as its callback, success and failure route each
 * reply by that code to onCardsLoaded, onCardsRefreshed or onCardsMoreLoaded. The page field is
 * the only state the methods share: loadMore raises it before sending, refresh resets it to 1, and
 * a failed load more steps it back. Opening a card passes it as a JSON string to another screen.
 */
package com.dorsavia.my.usercenter.presenter;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.dorsavia.my.R;
import com.dorsavia.my.usercenter.api.UserCenterApi;
import com.dorsavia.my.usercenter.bean.FollowCardBean;
import com.dorsavia.my.usercenter.contract.FollowCardContract;

import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.base.BaseBean;
import mibeTro.Util.http.api.RequestManager;
import mibeTro.Util.view.MyToast;

public class FollowCardPresenter implements RequestManager.RequestCallback {

    private FollowCardContract.FollowCardListener view;
    private Context context;
    /**
     * Page number sent with each request, starting at 1. loadData sends whatever value it holds,
     * so a call after some load mores asks for that later page, not page 1.
     */
    private int page = 1;

    public FollowCardPresenter(FollowCardContract.FollowCardListener view, Context context) {

        this.view = view;
        this.context = context;
    }

    /**
     * 加载页面资源
     *
     * @param userId
     */
    public void loadData(String userId) {

        UserCenterApi.getCards(context, userId, page, -1, this);
    }

    /**
     * 加载更多资源
     *
     * @param userId
     */
    public void loadMore(String userId) {

        page++;
        // The page is raised before the call, so the first load more asks for page 2. If it fails,
        // the page is lowered again, so the next try asks for the same page.
        UserCenterApi.getCards(context, userId, page, -3, this);
    }

    /**
     * 刷新资源
     *
     * @param userId
     */
    public void refresh(String userId) {

        page = 1;
        UserCenterApi.getCards(context, userId, page, -2, this);
    }

    /**
     * 阅读卡片请求
     *
     * @param cardsBean
     */
    public void openCardInfo(FollowCardBean.CardsBean cardsBean) {

        // The card bean is turned into a JSON string by fastjson so it can go into the Bundle
        // under "followCard", next to "otherMoudle" set to true.
        String cardInfo = JSONObject.toJSONString(cardsBean);
        Bundle bundle = new Bundle();
        bundle.putBoolean("otherMoudle", true);
        bundle.putString("followCard", cardInfo);
        // The context must be a BaseActivity, or this cast throws ClassCastException. The value
        // 400 is passed to startIntent together with the action string and the bundle.
        BaseActivity ba = ((BaseActivity) context);
        ba.startIntent("com.dordaro.xdz.game.functionalmodule.foruminfo.ac.cardInfo", bundle, 400);
    }

    @Override
    public void failure(String message, int requestCode) {
        // Every failure is toasted, whatever its code. Only -3 also calls the view and changes the
        // page.
        MyToast.getInstance().toast(message);
        // -3：加载更多
        if (requestCode == -3) {
            // The view still gets a load more callback when the request fails. For example, with
            // page at 3 this branch leaves page at 2 for the next try.
            view.onCardsMoreLoaded(null);
            if (page > 1)
                page--;
        }
    }

    @Override
    public <T extends BaseBean> void success(T t, int requestCode) {

        switch (requestCode) {
            case -3:
                FollowCardBean cardBean = (FollowCardBean) t;
                // An empty or missing list on a load more is turned into a failure with the
                // not_more_data text. That failure toasts the text, calls onCardsMoreLoaded(null)
                // and lowers the page.
                if (cardBean != null && cardBean.getCards() != null && cardBean.getCards().size() > 0) {
                    view.onCardsMoreLoaded(cardBean.getCards());
                } else
                    failure(context.getString(R.string.not_more_data), requestCode);
                break;
            case -1:
                cardBean = (FollowCardBean) t;
                // On a first load or a refresh, a null bean or an empty list makes no view call at
                // all.
                if (cardBean != null && cardBean.getCards() != null && cardBean.getCards().size() > 0)
                    view.onCardsLoaded(cardBean.getCards());
                break;

            case -2:
                cardBean = (FollowCardBean) t;
                if (cardBean != null && cardBean.getCards() != null && cardBean.getCards().size() > 0)
                    view.onCardsRefreshed(cardBean.getCards());
                break;
        }
    }
}
