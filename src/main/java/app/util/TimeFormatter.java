/*
 * Turns timestamps and date strings into display text. It parses "yyyy-MM-dd HH:mm:ss" to millis,
 * checks whether a date is today, and builds a relative label for a past time. formatTime compares
 * against the local midnight from startOfToday and keeps its last label in lastText, so an
 * instance carries state between calls. Today shows as "HH:mm", the previous day as "yesterday",
 * the five days before that as a weekday name, and older times in full.
 */
package app.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeFormatter {
    private DateFormat formatter;
    private Date date;
    private int DAY_MILLIS = 86400000;
    private int HOUR_MILLIS = 3600000;
    private Long timezoneOffSet = 28800L;

    /**
     * Overwritten with the current time on each formatTime call.
     */
    private Long lastNow = new Date().getTime();
    /**
     * Returned for a future time when no label has been produced yet.
     */
    private String lastText = "1970-01-01";


    /**
     * Parses in the default time zone to epoch millis. On a ParseException, result stays null and
     * Long.valueOf throws NumberFormatException after the stack trace is printed.
     */
    public long parseTimestamp(String timeStr) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String result = null;
        try {
            result = String.valueOf(sdf.parse(timeStr).getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return Long.valueOf(result);
    }

    /**
     * Both sides are reformatted as yyyy-MM-dd, so any text after a valid leading date, such as a
     * time, is ignored. Unparseable text returns false.
     */
    public static boolean isToday(String timeStr) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String today = sdf.format(new Date());
            String compared = sdf.format(sdf.parse(timeStr));
            return today.equals(compared);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    public String formatTime(Long beginTimeMill) {

        lastNow = new Date().getTime();
        // A future time leaves lastText as it is and returns it, which is the previous call's
        // label or the initial default.
        if (beginTimeMill <= lastNow) {
            date = new Date(beginTimeMill);
            if (beginTimeMill < startOfToday()) {

                // 查看是否是昨天
                long prehour = startOfToday() - DAY_MILLIS;
                // For example, a moment 30 hours before today's midnight falls between last and
                // prehour and gets a weekday name. That name is not stored in lastText.
                long last = startOfToday() - (6 * DAY_MILLIS);

                if (beginTimeMill >= prehour) {
                    lastText = "yesterday";
                    return lastText;
                } else if (beginTimeMill >= last) {
                    // The weekday name is returned without being remembered
                    return weekdayName(date);
                } else {
                    formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    lastText = formatter.format(date);
                }

            } else {
                // Times since today's midnight show only the hour and minute.
                formatter = new SimpleDateFormat("HH:mm");
                lastText = formatter.format(date);
            }
        }

        return lastText;
    }

    public static String weekdayName(Date date) {
        String[] weekdays = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes the array
        // directly. The English names are returned whatever the locale.
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (dayOfWeek < 0) {
            dayOfWeek = 0;
        }
        return weekdays[dayOfWeek];
    }

    /**
     * Returns today's midnight in the default time zone as epoch millis. formatTime calls it up to
     * three times per call.
     */
    public static Long startOfToday() {
        // Get a calendar for the default time zone.
        Calendar calendar = Calendar.getInstance();

        // Reset the hours, minutes, seconds, and millis.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar.getTimeInMillis();

    }

    /** Seconds as "mm:ss", from an hour on "h:mm:ss"; withHours gives "h:mm:ss" always: 61 gives "01:01". */
    public static String formatDuration(long seconds, boolean withHours) {
        // MediaUtil.formatSeconds is given milliseconds, so the seconds are multiplied by 1000
        // first.
        String text = MediaUtil.formatSeconds(seconds * 1000);
        return withHours && seconds < 3600 ? "0:" + text : text;
    }
}
