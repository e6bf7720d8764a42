package com.dordaro.xdz.game.task;

import android.content.Context;

/**
 * 状态栏工具
 */
public class StatusBarUtil {

    /**
     * 状态栏高度, 0 when the system does not define it.
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
