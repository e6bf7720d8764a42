/*
 * Subclass of BaseUrl that adds no members.
 */
package com.dordaro.xdz.zx.url;

import mibeTro.Util.base.BaseUrl;

public class ApiUrl extends BaseUrl {
}
