package com.dorsavia.szsy.community.api;

import mibeTro.Util.base.BaseUrl;
import mibeTro.Util.http.HttpHelper;

/**
 *  配置项
 */
public class AppConfig extends BaseUrl {
    //商品图片的存储空间地址 图片地址为此地址加对象名，在服务器设置所指的机器上
    public static final String GOODS_IMAGE_URL = HttpHelper.SERVER + "oss/";
}
