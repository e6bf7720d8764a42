/*
 * Turns the send-status fields of the two SMS-code replies into a yes/no answer for the presenter.
 */
package com.dordaro.xdzx.loginOrRegister.account;

import com.dordaro.xdzx.bean.RegisterCodeBean;
import com.dordaro.xdzx.bean.Update_Send_Code_Bean;

import mibeTro.Util.view.MyToast;

public class CodeResponses {
    /**
     * Counts as sent only when iszc is not 1 and isFs is 1; e.g. iszc 0 with isFs 1 gives true,
     * while iszc 1 gives false whatever isFs holds.
     */
    public static boolean isCodeSent(RegisterCodeBean registerCodeBean) {
        boolean isSendSmSuccess = false;
        if (registerCodeBean.getIszc() != 1) {
            switch (registerCodeBean.getIsFs()) {
                case 0:
                    isSendSmSuccess = false;
                    break;
                case 1:
                    isSendSmSuccess = true;
                    break;
                default:
                    isSendSmSuccess = false;
                    break;
            }
        } else {
            isSendSmSuccess = false;
        }
        return isSendSmSuccess;
    }

    /**
     * Only isFs is read here. The value 1 also shows a toast saying the SMS was sent, so this
     * check has a visible side effect.
     */
    public static boolean isCodeSent(Update_Send_Code_Bean bean) {
        boolean send = false;
        {
            switch (bean.getIsFs()) {
                case 1:
                    MyToast.getInstance().toast("短信已发送");
                    send = true;
                    break;
                default:
                    send = false;
                    break;
            }
        }
        return send;
    }
}
