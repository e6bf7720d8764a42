/*
 * Payload for both registration and password reset: the SMS id and code from the code step, the
 * new password, the phone number and the device id, with the device type fixed at "1".
 */
package com.dordaro.xdzx.moudle;

import mibeTro.Util.base.BaseMoudle;

public class RegisterMoudle extends BaseMoudle {
    //短信唯一标识
    public String smId;
    //短信验证码
    public String scode;
    //密码
    public String password;
    //手机号
    public String telephone;
    //设备唯一标识
    public String clientmac;
    //设备类型
    public String clienttype ="1";

    public RegisterMoudle(String smId, String scode, String password, String telephone, String clientmac) {
        this.smId = smId;
        this.scode = scode;
        this.password = password;
        this.telephone = telephone;
        this.clientmac = clientmac;
    }
}
