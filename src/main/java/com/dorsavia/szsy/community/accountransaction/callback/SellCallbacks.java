package com.dorsavia.szsy.community.accountransaction.callback;

import com.dorsavia.szsy.community.accountransaction.bean.SellBean;

import java.util.ArrayList;

/**
 * 我发布的
 */
public interface SellCallbacks {

    /**
     * All three list callbacks share one element type. An empty result has its own call, onEmpty,
     * which passes no data.
     */
    interface SellListener {

        void onSellGoodsLoaded(ArrayList<SellBean.MySellGoodsBean> data);

        void onSellGoodsAppended(ArrayList<SellBean.MySellGoodsBean> data);

        void onSellGoodsRefreshed(ArrayList<SellBean.MySellGoodsBean> data);

        void onEmpty();

        void onPageSelected(int position);
    }
}
