/*
 * Listener for the hot-sell page with two separate list callbacks, for recommended
 * HotSellGoodsBean.RecommendGoodsBean items and NewsGoodsBean.NewGoodsBean items, plus a data-less
 * onFinished.
 */
package com.dorsavia.szsy.community.accountransaction.callback;

import com.dorsavia.szsy.community.accountransaction.bean.HotSellGoodsBean;
import com.dorsavia.szsy.community.accountransaction.bean.NewsGoodsBean;

import java.util.ArrayList;

/**
 * 热销首页接口
 */
public interface HotSellCallbacks {
    interface HotSellListener {
        //热销
        void onRecommendLoaded(ArrayList<HotSellGoodsBean.RecommendGoodsBean> beanArrayList);

        //最新
        void onNewGoodsLoaded(ArrayList<NewsGoodsBean.NewGoodsBean> beanArrayList);

        /**
         * Carries no data, so it signals an end but not which load ended.
         */
        void onFinished();
    }

}
