/*
 * Reads and writes booleans in the "user_state" preferences of the application context, fetching
 * them anew on each call.
 */
package mibeTro.Util.util;

import android.content.Context;
import android.content.SharedPreferences;

import mibeTro.Util.app.MyApplication;

/**
 * Boolean settings kept in the app's SharedPreferences, the same store as UserState.
 */
public class DataKeeper {

    /**
     * Package-visible so classes in this package can open the same file.
     */
    static final String STORE = "user_state";
    private static DataKeeper instance;

    private DataKeeper() {
    }

    public static DataKeeper getInstance() {
        if (instance == null) {
            instance = new DataKeeper();
        }
        return instance;
    }

    static SharedPreferences preferences() {
        return MyApplication.getInstance().getAppContext().getSharedPreferences(STORE, Context.MODE_PRIVATE);
    }

    public boolean get(String key, boolean def) {
        return preferences().getBoolean(key, def);
    }

    public void put(String key, boolean value) {
        // apply updates memory at once and writes to disk later, so a following get already sees
        // the value.
        preferences().edit().putBoolean(key, value).apply();
    }

}
