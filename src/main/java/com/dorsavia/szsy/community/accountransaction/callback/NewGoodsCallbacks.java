/*
 * Listener that takes lists of NewsGoodsBean.NewGoodsBean for loaded, further-loaded and searched
 * goods, plus onLoadComplete, which passes nothing.
 */
package com.dorsavia.szsy.community.accountransaction.callback;

import com.dorsavia.szsy.community.accountransaction.bean.NewsGoodsBean;

import java.util.ArrayList;

/**
 * 热销->最新
 */
public interface NewGoodsCallbacks {
    interface NewGoodsListener{
        void onLoaded(ArrayList<NewsGoodsBean.NewGoodsBean> beanArrayList);
        void onGoodsMoreLoaded(ArrayList<NewsGoodsBean.NewGoodsBean> beanArrayList);
        void onGoodsSearched(ArrayList<NewsGoodsBean.NewGoodsBean> beanArrayList);
        void onLoadComplete();

    }
}
