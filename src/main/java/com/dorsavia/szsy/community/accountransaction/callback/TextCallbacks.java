package com.dorsavia.szsy.community.accountransaction.callback;

public interface TextCallbacks {
    /**
     * onSuccess takes nothing, and the info string is the only result channel.
     */
    interface TextListener {
        void onSuccess();

        void onResult(String info);
    }
}
