/*
 * Request model for a sign-in that carries userId, getIntegral and orderDays as strings. Its
 * nested response bean holds isSignSuccess as a string flag.
 */
package com.dordaro.xdz.game.m;

import mibeTro.Util.base.BaseBean;
import mibeTro.Util.base.BaseMoudle;

public class SignModule extends BaseMoudle{
    public String userId;
    public String getIntegral;
    public String orderDays;

    public SignModule(String userId ,String getIntegral ,String orderDays){
        this.userId = userId;
        this.getIntegral = getIntegral;
        this.orderDays = orderDays;
    }


    public static class SignSuccess extends BaseBean
    {
        private String isSignSuccess;

        public String getIsSignSuccess() {
            return isSignSuccess;
        }

        public void setIsSignSuccess(String isSignSuccess) {
            this.isSignSuccess = isSignSuccess;
        }
    }


}
