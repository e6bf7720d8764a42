/*
 * Wraps a single card item of type CartListBean.ListBean, the same item type that CartListBean
 * holds in its list. The card stays null until it is set.
 */
package com.dordaro.xdz.game.functionalmodule.foruminfo.bean;

import mibeTro.Util.base.BaseBean;

/**
 * @explain:返回在了一个跟卡牌有关的参数,card，是一个实体类,list中的listBean
 */

public class QueryCardInfoBean extends BaseBean {

    private   CartListBean.ListBean card;

    public CartListBean.ListBean getCard() {
        return card;
    }

    public void setCard(CartListBean.ListBean card) {
        this.card = card;
    }
}
