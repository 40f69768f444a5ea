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
     * True only when the calendar day after date's is today, across month and year ends too.
     */
    public static boolean isYesterday(long date) {
        Time now = new Time();
        now.set(date);
        // One calendar day on: the last day of a month is followed by the first of the next.
        now.monthDay += 1;
        now.normalize(true);
        int thenYear = now.year;
        int thenMonth = now.month;
        int thenMonthDay = now.monthDay;
        now.set(System.currentTimeMillis());
        return thenYear == now.year && thenMonth == now.month && thenMonthDay == now.monthDay;
    }

    static {
        new ArrayList<>();
        new ArrayList<>();
        new HashMap<>();
        new ArrayList<>();
    }
}
