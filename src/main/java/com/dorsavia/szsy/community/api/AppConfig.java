package com.dorsavia.szsy.community.api;

import mibeTro.Util.base.BaseUrl;

/**
 *  配置项
 */
public class AppConfig extends BaseUrl {
}
