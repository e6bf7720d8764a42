/*
 * Loads the account-trading home page, made up of the hot-selling games and pages of the newest
 * goods, and opens the related screens. page tracks the last requested page of newest goods.
 * loadData resets it to 1 and fires both requests, and loadNextPage advances it before asking. A
 * failed or empty further page steps page back, so the next attempt asks for the same page again.
 * Every failure ends with onFinished.
 */
package com.dorsavia.szsy.community.accountransaction.presenter;

import android.content.Context;
import android.os.Bundle;

import com.dorsavia.szsy.community.R;
import com.dorsavia.szsy.community.accountransaction.ac.GameSelectActivity;
import com.dorsavia.szsy.community.accountransaction.ac.GoodsInfoActivity;
import com.dorsavia.szsy.community.accountransaction.ac.GoodsListActivity;
import com.dorsavia.szsy.community.accountransaction.ac.MytransactionActivity;
import com.dorsavia.szsy.community.accountransaction.bean.HotSellGoodsBean;
import com.dorsavia.szsy.community.accountransaction.bean.NewsGoodsBean;
import com.dorsavia.szsy.community.accountransaction.callback.HotSellCallbacks;
import com.dorsavia.szsy.community.api.GameForumApi;

import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.base.BaseBean;
import mibeTro.Util.http.api.RequestManager;
import mibeTro.Util.view.MyToast;

/**
 * 账号交易首页 热卖游戏和最新上架商品
 * Request codes: -1 hot games, -2 first page of the newest goods, -3 a further page.
 */
public class HomePresenter implements RequestManager.RequestCallback {
    private Context context;
    private HotSellCallbacks.HotSellListener view;
    private int page = 1;

    public HomePresenter(Context context, HotSellCallbacks.HotSellListener view) {
        this.context = context;
        this.view = view;
    }

    /**
     * 加载热卖和第一页最新商品
     */
    public void loadData() {
        // Resetting before the request makes a later loadNextPage count on from page 2.
        page = 1;
        GameForumApi.getRecommendGoods(context, -1, this);
        GameForumApi.getNewGoods(context, page, -2, this);
    }

    /**
     * 加载下一页最新商品
     */
    public void loadNextPage() {
        // page is incremented before the request and failure undoes it. For example, if page 3
        // fails, page goes back to 2 and the next call asks for 3 again.
        page++;
        GameForumApi.getNewGoods(context, page, -3, this);
    }

    /**
     * 打开某个游戏的商品列表
     */
    public void openGoodsList(String gameId) {
        Bundle bundle = new Bundle();
        bundle.putString("gameId", gameId);
        ((BaseActivity) context).startActivity(GoodsListActivity.class, bundle, false);
    }

    /**
     * 打开商品详情
     */
    public void openGoodsInfo(NewsGoodsBean.NewGoodsBean goodsBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("newGoodsBean", goodsBean);
        ((BaseActivity) context).startActivity(GoodsInfoActivity.class, bundle, false);
    }

    /**
     * 选择游戏 type:"SELL"->我要卖 "buy"->我要买
     */
    public void openGameSelect(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        ((BaseActivity) context).startActivity(GameSelectActivity.class, bundle, false);
    }

    /**
     * 我的交易
     */
    public void openMyTransaction() {
        ((BaseActivity) context).startActivity(MytransactionActivity.class, null, false);
    }

    @Override
    public void failure(String message, int requestCode) {
        MyToast.getInstance().toast(message);
        // The page > 1 guard keeps page from dropping below 1.
        if (requestCode == -3 && page > 1) {
            page--;
        }
        // Runs on every failure, including the empty-page case that success routes here.
        view.onFinished();
    }

    @Override
    public <T extends BaseBean> void success(T result, int requestCode) {
        switch (requestCode) {
            case -1://热卖
                HotSellGoodsBean hotBean = (HotSellGoodsBean) result;
                // An empty hot list counts as no data and only ends loading.
                if (hotBean != null && hotBean.getRecommendGoods() != null && hotBean.getRecommendGoods().size() > 0) {
                    view.onRecommendLoaded(hotBean.getRecommendGoods());
                } else {
                    view.onFinished();
                }
                break;
            case -2://最新
            case -3://更多
                NewsGoodsBean goodsBean = (NewsGoodsBean) result;
                if (goodsBean != null && goodsBean.getNewGoods() != null && goodsBean.getNewGoods().size() > 0) {
                    view.onNewGoodsLoaded(goodsBean.getNewGoods());
                } else if (requestCode == -3) {
                    failure(context.getString(R.string.not_more_data), requestCode);
                } else {
                    view.onFinished();
                }
                break;
        }
    }
}
