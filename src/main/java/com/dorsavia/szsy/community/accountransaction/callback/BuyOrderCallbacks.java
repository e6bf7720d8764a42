package com.dorsavia.szsy.community.accountransaction.callback;

import com.dorsavia.szsy.community.accountransaction.bean.Buy_OrderBean;

import java.util.ArrayList;

/**
 * 我的订单
 */
public interface BuyOrderCallbacks {
    /**
     * It has the same method names and parameter types as BuyListListener. A class implementing
     * both gets one method per pair and cannot tell the source.
     */
    interface BuyOrderListener{
        void onLoaded(ArrayList<Buy_OrderBean.MyBuyGoodsBean> data);

        void onAppended(ArrayList<Buy_OrderBean.MyBuyGoodsBean> data);

        void onRefreshed(ArrayList<Buy_OrderBean.MyBuyGoodsBean> data);
    }

}
