package com.hyphenate;

/**
 * Stand-in for the Hyphenate chat SDK's EMCallBack: the result callback of an asynchronous
 * client call such as login or logout.
 */
public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
