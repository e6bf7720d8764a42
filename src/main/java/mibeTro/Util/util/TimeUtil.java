/*
 * Formats millisecond times, turns a past time into a relative label, and builds month bounds with
 * Calendar in the default time zone and locale.
 */
package mibeTro.Util.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting and month arithmetic. Months are 1 to 12.
 */
public class TimeUtil {

    /**
     * Indexed by DAY_OF_WEEK minus 1; Calendar counts Sunday as 1, so Sunday is entry 0.
     */
    private static final String[] WEEKS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    public static String getData(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    //与当前时间比较，如"5分钟前"
    public static String compareTime(long millis) {
        long diff = System.currentTimeMillis() - millis;
        // Integer division floors, so a 150000 ms gap gives 2 minutes; a future time has a
        // negative diff and also lands in this first branch.
        if (diff < 60 * 1000L) {
            return "刚刚";
        } else if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + "分钟前";
        } else if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + "小时前";
        } else if (diff < 30 * 24 * 60 * 60 * 1000L) {
            // The 1000L in the bound above makes the product long, since 2,592,000,000 ms exceeds
            // the int range; gaps of 30 days or more print as a plain date.
            return diff / (24 * 60 * 60 * 1000L) + "天前";
        }
        return getData(millis, "yyyy-MM-dd");
    }

    public static String getWeek(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    //本月第一天零点
    public static long getTimesMonthmorning() {
        Calendar calendar = Calendar.getInstance();
        return getFirstDayOfMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
    }

    public static long getFirstDayOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear drops the current time's fields, so the millisecond field is zero too and the
        // result is exactly midnight.
        calendar.clear();
        calendar.set(year, month - 1, 1, 0, 0, 0);
        return calendar.getTimeInMillis();
    }

    public static int getMonthLastDay(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        // Calendar months start at 0, hence month - 1; February of a leap year gives 29.
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static int getCurrentMonthLastDay() {
        return Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
    }

}
