package com.dorsavia.szsy.community.accountransaction.callback;

import com.dorsavia.szsy.community.accountransaction.bean.SellBean;

import java.util.ArrayList;

/**
 * 我发布的
 */
public interface SellCallbacks {

    /**
     * All three list callbacks share one element type. reloadSellGoods, which passes no data,
     * loads the first page again; removeSellGoods drops one row by its position.
     */
    interface SellListener {

        void onSellGoodsLoaded(ArrayList<SellBean.MySellGoodsBean> data);

        void onSellGoodsAppended(ArrayList<SellBean.MySellGoodsBean> data);

        void onSellGoodsRefreshed(ArrayList<SellBean.MySellGoodsBean> data);

        void reloadSellGoods();

        void removeSellGoods(int position);
    }
}
