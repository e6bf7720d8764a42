/*
 * Carries the parameters for posting a buyer's order: user id, goods id, quantity and a contact QQ
 * number. All are strings set through the constructor, so the quantity is not checked as a number
 * here.
 */
package com.dorsavia.szsy.community.accountransaction.moudle;

import mibeTro.Util.base.BaseMoudle;

/**
 * 发布买家订单参数
 */
public class PostOrideMoudle extends BaseMoudle {
    /**
     * 用户Id
     */
    public String userId;
    /**
     * 商品Id
     */
    public String goodsId;
    /**
     * 数量
     */
    public String goodsNumber;
    /**
     * 联系qq
     */
    public String qqNumber;

    public PostOrideMoudle(String userId, String goodsId, String goodsNumber, String qqNumber) {
        this.userId = userId;
        this.goodsId = goodsId;
        this.goodsNumber = goodsNumber;
        this.qqNumber = qqNumber;
    }
}
