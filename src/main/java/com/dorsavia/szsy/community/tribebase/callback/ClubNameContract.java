/*
 * Callback that delivers a loaded club name as a single string.
 */
package com.dorsavia.szsy.community.tribebase.callback;

/**
 * 俱乐部名称的回调接口
 */

public interface ClubNameContract {
    interface Callback{
        void onClubNameLoaded(String clubName);
    }
}
