/*
 * A listener with a data-less success and a failure carrying one info string.
 */
package com.dorsavia.szsy.community.accountransaction.callback;

public interface MessageCallbacks {
    interface MessageListener{
        void onSuccess();
        void onFailure(String info);
    }
}
