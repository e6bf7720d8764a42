/*
 * Returns the current display size in pixels, read from the resources' display metrics.
 */
package mibeTro.Util.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen facts.
 */
public class DeviceUtils {

    //屏幕宽高 {宽, 高}
    public static int[] getScreenDispaly(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

}
