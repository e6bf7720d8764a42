/*
 * Response wrapper for successful purchases that reuses Buy_OrderBean.MyBuyGoodsBean as its row
 * type, so each row has the same order and goods accessors.
 */
package com.dorsavia.szsy.community.accountransaction.bean;

import java.io.Serializable;
import java.util.ArrayList;

import mibeTro.Util.base.BaseBean;

public class Buy_SuccessBean extends BaseBean implements Serializable {
    /**
     * JSON格式
     * test-{"MyBuySuccess":[{"dueTime":"过期时间","goodsTitle":"商品标题","goodsPrintscreen":"商品图片","goodsNumber":"商品规格","gameNumber":"游戏标识符","lookAmount":"浏览量","sellTime":"发布时间","goodsId":"商品id"}],"returnCode":"1","msg":"查询成功"}
     * es-{"MyBuySuccess":[{"orderId":"订单id","orderTime":"订单创建时间","dueTime":"过期时间","orderState":"订单状态","orderNumber":"订单流水号","goodsId":"商品id","goodsPrintscreen":"商品图片","tradeWay":"商品类型","gameNumber":"游戏标识符","goodsDescribe":"商品描述","goodsNumber":"商品规格","goodsTitle":"商品标题","clientType":"客户端类型","sellTime":"售出时间","goodsDueTime":"商品过期时间","lookAmount":"浏览量"}],"returnCode":"1","msg":"查询成功"}
     */
    private static final long serialVersionUID = 2017051518L;
    /**
     * Named with a capital M to match the MyBuySuccess key in the JSON shown above; the setter
     * assigns it without this because the parameter name differs in case.
     */
    private ArrayList<Buy_OrderBean.MyBuyGoodsBean> MyBuySuccess;

    public ArrayList<Buy_OrderBean.MyBuyGoodsBean> getMyBuySuccess() {
        return MyBuySuccess;
    }

    public void setMyBuySuccess(ArrayList<Buy_OrderBean.MyBuyGoodsBean> myBuySuccess) {
        MyBuySuccess = myBuySuccess;
    }

}
