package com.dorsavia.szsy.community.accountransaction.callback;

public interface TextCallbacks {
    /**
     * onStart takes nothing, and the info string is the only result channel.
     */
    interface TextListener {
        void onStart();

        void onResult(String info);
    }
}
