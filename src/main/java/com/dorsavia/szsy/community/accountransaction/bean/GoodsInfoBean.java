/*
 * Holds two string flags for one goods item: whether it is collected and its state code.
 */
package com.dorsavia.szsy.community.accountransaction.bean;

import mibeTro.Util.base.BaseBean;

public class GoodsInfoBean extends BaseBean {

    /**
     * isGoodsCollect : y->已收藏  n->未收藏
     * goodsState : 0 ->正常  1->审核中  2->订单中  3->出售中  97->下架  98->审核拒绝  99->售出删除
     */
    private String isGoodsCollect;
    /**
     * A String here, while NewGoodsBean keeps goodsState as an int, so codes such as 97 must be
     * compared as text in this class.
     */
    private String goodsState;

    public String getIsGoodsCollect() {
        return isGoodsCollect;
    }

    public void setIsGoodsCollect(String isGoodsCollect) {
        this.isGoodsCollect = isGoodsCollect;
    }

    public String getGoodsState() {
        return goodsState;
    }

    public void setGoodsState(String goodsState) {
        this.goodsState = goodsState;
    }
}
