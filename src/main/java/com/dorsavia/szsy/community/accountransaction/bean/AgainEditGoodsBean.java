package com.dorsavia.szsy.community.accountransaction.bean;

import mibeTro.Util.base.BaseBean;

/**
 * 编辑商品的结果
 */
public class AgainEditGoodsBean extends BaseBean {
}
