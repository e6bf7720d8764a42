package com.umeng.socialize.utils;

/**
 * Stand-in for the Umeng social SDK's logger com.umeng.socialize.utils.Log: writes to the
 * Android log.
 */
public class Log {

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg == null ? "null" : msg);
    }
}
