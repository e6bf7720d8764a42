package com.dorsavia.szsy.community.accountransaction.callback;

import com.dorsavia.szsy.community.accountransaction.bean.Buy_OrderBean;

import java.util.ArrayList;

/**
 * 我的购买
 */
public interface BuyListCallbacks {

    /**
     * Its onLoaded is identical in signature to BuyOrderListener's, so a shared implementation
     * receives first loads meant for either one.
     */
    interface BuyListListener {

        void onLoaded(ArrayList<Buy_OrderBean.MyBuyGoodsBean> data);

        void onPurchasesRefreshed(ArrayList<Buy_OrderBean.MyBuyGoodsBean> data);

        void onPurchasesMoreLoaded(ArrayList<Buy_OrderBean.MyBuyGoodsBean> data);
    }
}
