package app.gallery;

import android.text.format.Time;

import java.util.ArrayList;
import java.util.HashMap;

public class DateUtils {
    /**
     * Compares calendar year, month and day of date against now, in the default time zone.
     */
    public static boolean isSameDay(long date) {
        Time now = new Time();
        now.set(date);
        int thenYear = now.year;
        int thenMonth = now.month;
        int thenMonthDay = now.monthDay;
        // The same Time object is reused, so date's fields are copied out before this.
        now.set(System.currentTimeMillis());
        return thenYear == now.year && thenMonth == now.month && thenMonthDay == now.monthDay;
    }

    /**
     * True only when date's day is exactly one less than today's, in the same year and month.
     */
    public static boolean isYesterday(long date) {
        Time now = new Time();
        now.set(date);
        int thenYear = now.year;
        int thenMonth = now.month;
        int thenMonthDay = now.monthDay;
        now.set(System.currentTimeMillis());
        return thenYear == now.year && thenMonth == now.month && thenMonthDay + 1 == now.monthDay;
    }

    static {
        new ArrayList<>();
        new ArrayList<>();
        new HashMap<>();
        new ArrayList<>();
    }
}
