package com.dorsavia.szsy.community.accountransaction.bean;

import mibeTro.Util.base.BaseBean;

/**
 * 删除本人商品的结果
 */
public class DelectGoodsBean extends BaseBean {
}
