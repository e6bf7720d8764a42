/*
 * Bean with a single isSignSuccess value, stored as a String rather than a boolean.
 */
package com.dordaro.xdz.game.bean;

import mibeTro.Util.base.BaseBean;

public class SignSuccess extends BaseBean {

    private String isSignSuccess;

    public String getIsSignSuccess() {
        return isSignSuccess;
    }

    public void setIsSignSuccess(String isSignSuccess) {
        this.isSignSuccess = isSignSuccess;
    }
}
