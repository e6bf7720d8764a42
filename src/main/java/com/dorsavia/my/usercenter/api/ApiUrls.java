/*
 * Adds nothing to BaseUrl; code uses its inherited constants such as USERID.
 */
package com.dorsavia.my.usercenter.api;

import mibeTro.Util.base.BaseUrl;

public class ApiUrls extends BaseUrl {
}
