/*
 * Static date and time helpers. They format the current or a given time, label dates one to five
 * days ahead, convert durations to and from milliseconds, count days between dates, and build a
 * Chinese relative label such as minutes ago, yesterday or days ago. Parsing and relative labels
 * use the thread-local formatters declared at the bottom. The other methods create a
 * SimpleDateFormat on each call. All of them use the default time zone and locale.
 */
package app.player;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 时间通用工具类
 */
public class TimeUtils {

    public static String getCurrentDateTime() {
        Date today = new Date();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return f.format(today);
    }




    /**
     * 转换时间 示例：yyyy-MM-dd HH:mm:ss
     */
    public static String formatDateTime(long timestamp) {
        Date date = new Date(timestamp);
        // The calendar round trip returns the same instant, so the result equals formatting the
        // Date directly.
        GregorianCalendar c = new GregorianCalendar();
        c.setTime(date);
        SimpleDateFormat inputSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return inputSdf.format(c.getTime());
    }

    /**
     * 转换时间 示例：hh:mm:ss
     */
    public static String formatTime(long timestamp) {
        Date date = new Date(timestamp);
        GregorianCalendar c = new GregorianCalendar();
        c.setTime(date);
        // hh is the 12-hour clock with no AM/PM marker, so 13:05:00 and 01:05:00 print alike.
        SimpleDateFormat inputSdf = new SimpleDateFormat("hh:mm:ss");
        return inputSdf.format(c.getTime());
    }

    /**
     * 转换时间 示例：s
     */
    public static String formatSeconds(long timestamp) {
        Date date = new Date(timestamp);
        GregorianCalendar c = new GregorianCalendar();
        c.setTime(date);
        // Pattern s yields only the seconds-of-minute field, 0 to 59, not a total; e.g. 125000
        // gives 5.
        SimpleDateFormat inputSdf = new SimpleDateFormat("s");
        return inputSdf.format(c.getTime());
    }


    /**
     * 获得两个日期间隔 day
     */
    public static int daysBetween(Date d1, Date d2) {
        // Takes d2's day-of-year minus d1's, then adds the length of each year from d1's year up
        // to d2's year, stepping d1's calendar one year at a time. For example, 2023-12-31 to
        // 2024-01-02 gives 2 − 365 = −363, plus 365 for 2023, which is 2. Time of day is ignored,
        // and d1 must not fall in a later year than d2.
        GregorianCalendar c = new GregorianCalendar();
        c.setTime(d1);
        Calendar c1 = new GregorianCalendar();
        c1.setTime(d2);
        // 得到d1和d2相差的天数
        int days = (c1.get(Calendar.DAY_OF_YEAR) - c.get(Calendar.DAY_OF_YEAR));
        System.out.println("days=" + days);
        int y2 = c1.get(Calendar.YEAR);
        if (c.get(Calendar.YEAR) != y2) {
            do {
                days += c.getActualMaximum(Calendar.DAY_OF_YEAR);// 得到当年的实际天数
                c.add(Calendar.YEAR, 1);
            } while (c.get(Calendar.YEAR) != y2);
        }
        return days;
    }

    /**
     * 以指定格式输出当前时间
     */

    public static String getTime(String format) {
        // The pattern comes from the caller; an invalid pattern throws IllegalArgumentException.
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        return formatter.format(new Date(System.currentTimeMillis()));
    }

    /**
     * Milliseconds to mm:ss, or hh:mm:ss from one hour on, e.g. 125000 gives "02:05" and 3723000
     * gives "01:02:03".
     */
    public static String formatDuration(int duration) {
        // Integer division drops leftover milliseconds, e.g. 1999 gives 00:01.
        int seconds = duration / 1000;
        int minutes = seconds / 60;
        int hours = minutes / 60;
        seconds = seconds % 60;
        minutes = minutes % 60;
        return hours > 0 ? String.format("%02d:%02d:%02d", hours, minutes, seconds) : String.format("%02d:%02d", minutes, seconds);
    }

    public static String getDateLabelPlus1() {
        SimpleDateFormat sf = new SimpleDateFormat("MM.dd");
        Date today = new Date();
        // Date.setDate rolls past month and year ends, e.g. 31 January gives 02.01; the MM.dd
        // label omits the year.
        today.setDate(today.getDate() + 1);
        return sf.format(today);
    }

    /**
     * 将传入的时间以今天，昨天，前天等方式显示出
     */
    public static String getRelativeTimeText(String date) throws Exception {
        String relativeStr = "";
        // Unparseable input makes parseDateTime return null, which gives the label Unknown.
        Date msgDate = parseDateTime(date);
        if (msgDate == null) {
            return "Unknown";
        }
        Calendar calendar = Calendar.getInstance();
        // Each date becomes a yyyyMMdd integer, e.g. 2024-03-05 gives 20240305, so a difference of
        // zero means the same calendar day in the default zone.
        int dayOfNow = Integer.parseInt(DATE_FORMAT.get().format(calendar.getTime()).replace("-", ""));
        int dayOfMsg = Integer.parseInt(DATE_FORMAT.get().format(msgDate).replace("-", ""));
        int dayOffset = Math.abs(dayOfNow - dayOfMsg);
        if (dayOffset == 0) {
            // 是今天
            int hourOffset = (int) ((calendar.getTimeInMillis() - msgDate.getTime()) / (1000 * 60 * 60));
            if (hourOffset == 0) {
                long minutes = (calendar.getTimeInMillis() - msgDate.getTime()) / (1000 * 60);
                minutes = minutes < 1 ? 1 : minutes;
                relativeStr = minutes + "分钟前";
            } else {
                relativeStr = hourOffset + "小时前";
            }
        } else {
            // Different calendar dates are compared as whole days since the epoch counted in UTC,
            // so near midnight the difference can be zero and fall back to minutes or hours.
            long day1 = calendar.getTimeInMillis() / (1000 * 60 * 60 * 24);
            long day2 = msgDate.getTime() / (1000 * 60 * 60 * 24);
            dayOffset = (int) (day1 - day2);
            // Then 1 gives yesterday, 2 gives the day before, 3 to 10 give N天前, and above 10 give
            // the plain date. A future message time gives a negative offset that matches no
            // branch, so the label stays at its initial value.
            if (dayOffset == 0) {
                int hourOffset = (int) ((calendar.getTimeInMillis() - msgDate.getTime()) / (1000 * 60 * 60));
                if (hourOffset == 0) {
                    long minutes = (calendar.getTimeInMillis() - msgDate.getTime()) / (1000 * 60);
                    minutes = minutes < 1 ? 1 : minutes;
                    relativeStr = minutes + "分钟前";
                } else {
                    relativeStr = hourOffset + "小时前";
                }
            } else if (dayOffset == 1) {
                relativeStr = "昨天";
            } else if (dayOffset == 2) {
                relativeStr = "前天";
            } else if (dayOffset > 2 && dayOffset <= 10) {
                relativeStr = dayOffset + "天前";
            } else if (dayOffset > 10) {
                relativeStr = DATE_FORMAT.get().format(msgDate);
            }
        }
        return relativeStr;
    }

    public static String getDateLabelPlus2() {
        SimpleDateFormat sf = new SimpleDateFormat("MM.dd");
        Date today = new Date();
        today.setDate(today.getDate() + 2);
        return sf.format(today);
    }

    /**
     * Parses H:M:S into milliseconds with long math, e.g. 01:02:03 gives 3723000. Fewer than three
     * parts throws ArrayIndexOutOfBoundsException, and non-digits throw NumberFormatException.
     */
    public static long parseDurationMillis(String time) {
        // "HH:MM:SS"
        String[] strings = time.split(":");
        int hours = Integer.parseInt((strings[0]));
        int minutes = Integer.parseInt(strings[1]);
        int seconds = Integer.parseInt(strings[2]);

        return (hours*3600L + minutes * 60L + seconds) * 1000L;
    }

    public static String getDateLabelPlus3() {
        SimpleDateFormat sf = new SimpleDateFormat("MM.dd");
        Date today = new Date();
        today.setDate(today.getDate() + 3);
        return sf.format(today);
    }

    /**
     * 将日期字符串转为Date
     */
    public static Date parseDateTime(String dateAndTime) throws Exception {
        // Uses this thread's DATE_TIME_FORMAT. A ParseException is swallowed, so text that does
        // not match returns null.
        Date date = null;
        try {
            date = DATE_TIME_FORMAT.get().parse(dateAndTime);
        } catch (ParseException pe) {
        }
        return date;
    }

    public static String getDateLabelPlus4() {
        SimpleDateFormat sf = new SimpleDateFormat("MM.dd");
        Date today = new Date();
        today.setDate(today.getDate() + 4);
        return sf.format(today);
    }

    public static String getFullDateLabelPlus5() {
        // Unlike the MM.dd helpers, this label includes the year.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy.MM.dd");
        Date today = new Date();
        today.setDate(today.getDate() + 5);
        return sf.format(today);
    }


    /**
     * Used by parseDateTime. Each thread gets its own instance, so concurrent parsing shares no
     * formatter state.
     */
    public static final ThreadLocal<SimpleDateFormat> DATE_TIME_FORMAT = new DateTimeFormatHolder();

    /**
     * Used by getRelativeTimeText to compare calendar dates and to print dates more than ten days
     * old.
     */
    public static final ThreadLocal<SimpleDateFormat> DATE_FORMAT = new DateFormatHolder();
}
