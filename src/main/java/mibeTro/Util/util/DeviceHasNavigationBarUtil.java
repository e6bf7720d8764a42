/*
 * Prefers the system's config_showNavigationBar flag and guesses from hardware keys only when that
 * resource does not exist.
 */
package mibeTro.Util.util;

import android.content.Context;
import android.content.res.Resources;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

/**
 * Tells whether the device draws an on-screen navigation bar.
 */
public class DeviceHasNavigationBarUtil {

    public static boolean checkDeviceHasNavigationBar(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            return resources.getBoolean(id);
        }
        boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        // Without the flag, a bar is assumed only when the device has neither a permanent menu key
        // nor a back key.
        return !hasMenuKey && !hasBackKey;
    }

}
