package com.dordaro.xdzx.bean;

import mibeTro.Util.base.BaseBean;

/**
 * Answer of szuser/register and szuser/changePassword: code 0 is success, any other code comes
 * with a message.
 */
public class RegisterBean extends BaseBean {

    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
