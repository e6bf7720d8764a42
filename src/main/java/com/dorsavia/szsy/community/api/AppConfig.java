package com.dorsavia.szsy.community.api;

import mibeTro.Util.base.BaseUrl;

/**
 *  配置项
 */
public class AppConfig extends BaseUrl {
    //商品图片的存储空间地址 图片地址为此地址加对象名
    public static final String GOODS_IMAGE_URL = "http://203.0.113.10:8081/oss/";
}
