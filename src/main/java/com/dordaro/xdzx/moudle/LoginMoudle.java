/*
 * Login request payload: user name, password and device id from the presenter, with the client
 * type fixed at "1" as in the register payload.
 */
package com.dordaro.xdzx.moudle;

import mibeTro.Util.base.BaseMoudle;

public class LoginMoudle extends BaseMoudle {
    public String clienttype ="1";
    //用户名(手机号码)
    public String username;
    //密码
    public String password;
    //唯一设备码
    public String clientmac;

    public LoginMoudle(String username, String password, String clientmac) {
        this.username = username;
        this.password = password;
        this.clientmac = clientmac;
    }
}
