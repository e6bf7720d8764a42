/*
 * The first constructor call in a process loads or creates the id under a class lock and keeps it
 * in a static field. Later instances and getDeviceUuid only read that field. A saved id always
 * wins over ANDROID_ID.
 */
package mibeTro.Util.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.nio.charset.Charset;
import java.util.UUID;

/**
 * A stable id for this device. It is derived from ANDROID_ID when there is one, else random,
 * and kept in SharedPreferences so it never changes.
 */
public class DeviceUuidFactory {

    private static final String PREFS_FILE = "device_id";
    private static final String PREFS_DEVICE_ID = "device_id";
    private static UUID uuid;

    public DeviceUuidFactory(Context context) {
        if (uuid == null) {
            synchronized (DeviceUuidFactory.class) {
                if (uuid == null) {
                    SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
                    String id = prefs.getString(PREFS_DEVICE_ID, null);
                    if (id != null) {
                        uuid = UUID.fromString(id);
                    } else {
                        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                        if (androidId != null && androidId.length() > 0) {
                            // A name-based UUID, so the same ANDROID_ID always gives the same
                            // UUID.
                            uuid = UUID.nameUUIDFromBytes(androidId.getBytes(Charset.forName("UTF-8")));
                        } else {
                            uuid = UUID.randomUUID();
                        }
                        // Saved so later launches take the stored branch, even if ANDROID_ID
                        // changes or the random case ran.
                        prefs.edit().putString(PREFS_DEVICE_ID, uuid.toString()).apply();
                    }
                }
            }
        }
    }

    public UUID getDeviceUuid() {
        return uuid;
    }

}
