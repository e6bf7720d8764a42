package mibeTro.Util.util;

/**
 * String checks used all over the app.
 */
public class StringUtil {

    //非空且不是空串时为true
    public static boolean compare(String s) {
        return s != null && s.length() > 0;
    }

    //两个字符串相等（可为null）
    public static boolean compare(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

}
