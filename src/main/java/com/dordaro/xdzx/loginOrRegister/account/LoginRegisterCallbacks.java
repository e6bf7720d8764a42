/*
 * Groups the UI listener interfaces that the presenter reports to, one per flow. Each has a start,
 * an error with a message, and a success.
 */
package com.dordaro.xdzx.loginOrRegister.account;

public interface LoginRegisterCallbacks {
    interface LoginCallback {
        void onLoginStart();

        void onLoginFail(String error);

        void onLoginSuccess();
    }

    interface RegisterCallback {
        void onRegisterStart();

        void onRegisterError(String error);

        void onRegisterSuccess();
    }

    interface SendCodeCallback {
        /**
         * smid is the SMS id that is later passed into register or resetPassword.
         */
        void onCodeSent(String smid);

        void onSending();

        void onSendError(String error);
    }

    interface PasswordResetCallback {
        void onResetStart();

        void onResetError(String error);

        void onResetSuccess();
    }
}
