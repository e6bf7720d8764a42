/*
 * Scales dp by the display density.
 */
package mibeTro.Util.util;

import android.content.Context;

/**
 * dp to pixel conversion.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds: 3dp at density 1.5 gives 4.5, then 5.
        return (int) (dp * scale + 0.5f);
    }

}
