/*
 * Carries a goods id and a user id as the parameters of a collect-goods request, both set once
 * through the constructor.
 */
package com.dorsavia.szsy.community.accountransaction.moudle;

import mibeTro.Util.base.BaseMoudle;

/**
 * 收藏商品
 */
public class CollectGoodsMoudle extends BaseMoudle {
    /**
     * 商品id
     */
    public String goodsId;
    /**
     * 用户id
     */
    public String userId;

    public CollectGoodsMoudle(String goodsId, String userId) {
        this.goodsId = goodsId;
        this.userId = userId;
    }
}
