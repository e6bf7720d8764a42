package com.dorsavia.szsy.community.accountransaction.callback;

import com.dorsavia.szsy.community.accountransaction.bean.Buy_OrderBean;

import java.util.ArrayList;

/**
 * 我的订单
 */
public interface BuyOrderCallbacks {
    /**
     * Only onLoaded has the same name and parameter type as in BuyListListener. A class
     * implementing both gets one onLoaded for the two and cannot tell the source.
     */
    interface BuyOrderListener{
        void onLoaded(ArrayList<Buy_OrderBean.MyBuyGoodsBean> data);

        void onOrdersRefreshed(ArrayList<Buy_OrderBean.MyBuyGoodsBean> data);

        void onOrdersMoreLoaded(ArrayList<Buy_OrderBean.MyBuyGoodsBean> data);
    }

}
