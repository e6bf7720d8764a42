package com.dorsavia.szsy.community.api;

import mibeTro.Util.base.BaseUrl;

/**
 *  请求参数 与AppConfig一样取BaseUrl里的参数名
 */
public class ApiParams extends BaseUrl {
}
