/*
 * Static accessors for the session values, each read from and written to the shared preferences
 * returned by DataKeeper.preferences() under a fixed key. String values read as null until they
 * are set, the login flag reads false and the comment time reads 0. Writes go through apply(), so
 * a read right after a set already sees the new value in memory, while the write to disk happens
 * in the background.
 */
package mibeTro.Util.util;

/**
 * The logged-in user's session. It is kept in SharedPreferences, so it survives restarts.
 */
public class UserState {

    private static final String KEY = "key";
    private static final String LOGIN = "login";
    private static final String NAME = "name";
    private static final String ICON = "icon";
    private static final String FAMILY = "family";
    private static final String GROUP_ID = "groupId";
    private static final String VIDEO_POWER = "videoPower";
    private static final String COMMENT_TIME = "commentTime";

    /**
     * Common read path for every String value; a null result means the key has not been stored.
     */
    private static String get(String key) {
        return DataKeeper.preferences().getString(key, null);
    }

    private static void put(String key, String value) {
        DataKeeper.preferences().edit().putString(key, value).apply();
    }

    //用户id
    public static String getKey() {
        return get(KEY);
    }

    public static void setKey(String key) {
        put(KEY, key);
    }

    public static boolean isLogin() {
        return DataKeeper.preferences().getBoolean(LOGIN, false);
    }

    public static void setLoginState(boolean login) {
        DataKeeper.preferences().edit().putBoolean(LOGIN, login).apply();
    }

    public static String getName() {
        return get(NAME);
    }

    public static void setName(String name) {
        put(NAME, name);
    }

    public static String getIcon() {
        return get(ICON);
    }

    public static void setIcon(String icon) {
        put(ICON, icon);
    }

    //部落id
    public static String getFamily() {
        return get(FAMILY);
    }

    public static void setFamily(String family) {
        put(FAMILY, family);
    }

    //群聊id
    public static String getGroupId() {
        return get(GROUP_ID);
    }

    public static void setGroupId(String groupId) {
        put(GROUP_ID, groupId);
    }

    //"1"表示可以上传视频
    public static String getVideoPower() {
        return get(VIDEO_POWER);
    }

    public static void setVideoPower(String videoPower) {
        put(VIDEO_POWER, videoPower);
    }

    //上次评论时间
    public static long getCommentTime() {
        // The 0 default means no comment time has been recorded, so a difference from the current
        // clock is then the whole epoch time in milliseconds.
        return DataKeeper.preferences().getLong(COMMENT_TIME, 0);
    }

    public static void setCommentTime(long time) {
        DataKeeper.preferences().edit().putLong(COMMENT_TIME, time).apply();
    }

}
