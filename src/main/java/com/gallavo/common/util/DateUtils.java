/*
 * Formats, parses and compares times. Except in getCurrentYear and getCurrentMonth, which use the
 * device's default zone, every calendar and formatter the class creates comes from createCalendar
 * or createFormat and uses GMT+08:00 with Locale.CHINA. Timestamp strings are read as seconds and
 * multiplied by 1000. setServerTime stores a shared offset between server and device clocks that
 * currentTimeMillis adds to the device time; the today bounds, the offset-based day bounds and the
 * elapsed-time formats all rest on that corrected time, so until setServerTime succeeds they
 * follow the device clock. Parse failures fall back to the input string, the current time or zero
 * instead of throwing.
 */
package com.gallavo.common.util;

import android.text.TextUtils;

import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期工具类
 */
@SuppressWarnings("unused")
public class DateUtils {
    public static final String FORMAT_DATE = "yyyy-MM-dd";
    public static final String FORMAT_DATE_COMPACT = "yyyyMMdd";
    public static final String FORMAT_TIME = "HH:mm:ss";
    public static final String FORMAT_TIME_MILLIS = "HH:mm:ss:SSS";
    public static final String FORMAT_DATE_TIME_MILLIS = "yyyy-MM-dd HH:mm:ss:SSS";
    public static final String FORMAT_DATE_MINUTE = "yyyy-MM-dd HH:mm";
    public static final String FORMAT_YEAR = "yyyy";
    public static final String FORMAT_MONTH = "MM";
    public static final String FORMAT_DAY = "dd";
    public static final String FORMAT_HOUR_MINUTE = "HH:mm";
    public static final String FORMAT_CHINESE_DATE = "yyyy年MM月dd日";
    /**
     * Differs from FORMAT_DATE_MINUTE only in the two spaces before the hour.
     */
    public static final String FORMAT_DATE_MINUTE_SPACED = "yyyy-MM-dd  HH:mm";
    public static final String FORMAT_DATE_TIME="yyyy-MM-dd HH:mm:ss";
    /**
     * The newline puts the time on the first line and the date on the second.
     */
    public static final String FORMAT_TIME_DATE="HH:mm\nyyyy-MM-dd";
    public static final int WEEK_DAYS = 7;
    private static final String TAG = "DateUtils";
    /**
     * 86,400,000 ms; the L suffix makes the final multiplication long, and so are later products
     * such as dayOffset * ONE_DAY_MILLIS.
     */
    private static final long ONE_DAY_MILLIS = 60 * 60 * 24 * 1000L;
    private static final long ONE_HOUR_MILLIS = 60 * 60 * 1000L;
    private static final long ONE_MINUTE_MILLIS = 60 * 1000L;
    private static final long ONE_SECOND_MILLIS = 1000L;
    /**
     * Created once when the class loads; isNotAfterToday sets it to the current time before use.
     */
    private static final Calendar CHINA_CALENDAR = createCalendar();

    // 时间戳转Format
    public static String formatTimestamp(String timestamp, String format) {
        try {
            // The input holds seconds: "12" becomes 12000 ms. A null or non-numeric string throws
            // NumberFormatException and an invalid pattern throws IllegalArgumentException; both
            // are caught below, so the caller gets the input back unchanged.
            long time = Long.parseLong(timestamp) * ONE_SECOND_MILLIS;
            SimpleDateFormat dateFormat = createFormat(format);
            // The parameter is reused as the result, so the formatted text is returned only when
            // every step succeeds.
            timestamp = dateFormat.format(new Date(time));
        } catch (Exception ex) {
            // Do nothing.
        }
        return timestamp;
    }

    //时间戳转Date
    public static Date toDate(String timestamp) {
        Date date;
        try {
            long time = Long.parseLong(timestamp) * ONE_SECOND_MILLIS;
            date = new Date(time);
        } catch (Exception ex) {
            // Unreadable input yields the device's current time, not the server-corrected
            // currentTimeMillis.
            date = new Date();
        }
        return date;
    }

    //毫秒转秒
    public static long toSeconds(Long millis) {
        // Integer division truncates: 1999 ms gives 1.
        return millis / ONE_SECOND_MILLIS;
    }

    //格式化时间戳
    public static String formatDate(long millis, String format) {
        SimpleDateFormat formatter = createFormat(format);
        return formatter.format(new Date(millis));
    }

    public static String formatDate(Date date, String format) {
        SimpleDateFormat formatter = createFormat(format);
        return formatter.format(date);
    }

    public static String formatDate(Date date) {
        SimpleDateFormat formatter = createFormat(FORMAT_DATE);
        return formatter.format(date);
    }

    public static String formatTime(Date date) {
        SimpleDateFormat formatter = createFormat(FORMAT_TIME);
        return formatter.format(date);
    }

    public static String formatDateMinute(Date date) {
        SimpleDateFormat formatter = createFormat(FORMAT_DATE_MINUTE);
        return formatter.format(date);
    }

    public static String formatYear(Date date) {
        SimpleDateFormat formatter = createFormat(FORMAT_YEAR);
        return formatter.format(date);
    }

    public static String formatMonth(Date date) {
        SimpleDateFormat formatter = createFormat(FORMAT_MONTH);
        return formatter.format(date);
    }

    public static String formatDay(Date date) {
        SimpleDateFormat formatter = createFormat(FORMAT_DAY);
        return formatter.format(date);
    }

    public static String formatHourMinute(Date date) {
        SimpleDateFormat formatter = createFormat(FORMAT_HOUR_MINUTE);
        return formatter.format(date);
    }

    public static String formatDate(long millis) {
        SimpleDateFormat formatter = createFormat(FORMAT_DATE);
        // The long is boxed and passed to Format.format, which SimpleDateFormat accepts as a
        // Number of milliseconds.
        return formatter.format(millis);
    }

    /**
     * Uses the same pattern as formatDate(long), so both return identical text.
     */
    public static String formatDateOnly(long millis) {
        SimpleDateFormat formatter = createFormat(FORMAT_DATE);
        return formatter.format(millis);
    }

    public static String formatTime(long millis) {
        SimpleDateFormat formatter = createFormat(FORMAT_TIME);
        return formatter.format(millis);
    }

    public static String formatTimeMillis(long millis) {
        SimpleDateFormat formatter = createFormat(FORMAT_TIME_MILLIS);
        return formatter.format(millis);
    }

    public static String formatDateTimeMillis(long millis) {
        SimpleDateFormat formatter = createFormat(FORMAT_DATE_TIME_MILLIS);
        return formatter.format(millis);
    }

    public static String formatDateMinute(long millis) {
        SimpleDateFormat formatter = createFormat(FORMAT_DATE_MINUTE);
        return formatter.format(millis);
    }

    public static String formatYear(long millis) {
        SimpleDateFormat formatter = createFormat(FORMAT_YEAR);
        return formatter.format(millis);
    }

    public static String formatMonth(long millis) {
        SimpleDateFormat formatter = createFormat(FORMAT_MONTH);
        return formatter.format(millis);
    }

    public static String formatDay(long millis) {
        SimpleDateFormat formatter = createFormat(FORMAT_DAY);
        return formatter.format(millis);
    }

    public static String formatHourMinute(long millis) {
        SimpleDateFormat formatter = createFormat(FORMAT_HOUR_MINUTE);
        return formatter.format(millis);
    }

    //判断是否是同一天
    public static boolean isSameDay(Calendar dateCalendar1, Calendar dateCalendar2) {
        // Each calendar is read in its own time zone, so two calendars in different zones can hold
        // the same instant and still compare as different days.
        return (dateCalendar1.get(Calendar.YEAR) == dateCalendar2.get(Calendar.YEAR)
                && dateCalendar1.get(Calendar.DAY_OF_YEAR) == dateCalendar2.get(Calendar.DAY_OF_YEAR));
    }

    public static boolean isSameDay(Date date1, Date date2) {
        // Both dates are read in GMT+08:00, so two instants count as the same day only when they
        // fall between the same pair of midnights in that zone.
        Calendar calendar1 = createCalendar();
        calendar1.setTime(date1);
        Calendar calendar2 = createCalendar();
        calendar2.setTime(date2);
        return (calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR) && calendar1.get(Calendar.MONTH) ==
                calendar2.get(Calendar.MONTH) && calendar1.get(Calendar.DAY_OF_MONTH) == calendar2.get(Calendar
                .DAY_OF_MONTH));
    }

    // 是否不晚于当日
    public static boolean isNotAfterToday(Calendar time) {
        TimeZone zone = TimeZone.getTimeZone("GMT+08:00");
        // This changes the caller's calendar, so its later field reads also use GMT+08:00.
        time.setTimeZone(zone);
        // Refreshed from the device clock, without the server offset that currentTimeMillis adds.
        CHINA_CALENDAR.setTimeInMillis(System.currentTimeMillis());
        // && binds before ||: true when time is in the same year and its day of year is at most
        // today's, or in any earlier year. With today as day 41, day 40 of this year gives true
        // and any day next year gives false.
        return (time.get(Calendar.YEAR) == CHINA_CALENDAR.get(Calendar.YEAR) && time.get(Calendar.DAY_OF_YEAR) <=
                CHINA_CALENDAR.get(Calendar.DAY_OF_YEAR) || time.get(Calendar.YEAR) < CHINA_CALENDAR.get(Calendar
                .YEAR));
    }

    //转换日期
    public static Date parseDate(String dateStr, String format) {
        SimpleDateFormat formatter = createFormat(format);
        Date myDate;
        try {
            // The current device time stands in on ParseException, so callers cannot tell a failed
            // parse from a real "now".
            myDate = formatter.parse(dateStr);
        } catch (ParseException e) {
            LogUtils.info("转化异常", e.getMessage());
            myDate = new Date();
        }
        return myDate;
    }

    //追加日期字符串
    public static String appendOrDefault(String date, String append, String defaultStr) {
        // A null, empty or "0" append is replaced by defaultStr; every space in the result is then
        // doubled, so date "a" with append "1 2" gives "a1  2".
        if (TextUtils.isEmpty(append) || append.equals("0")) {
            append = defaultStr;
        }
        return date + append.replace(" ", "  ");
    }

    //经服务器时间偏移校正后的当前时间（毫秒）
    public static long currentTimeMillis() {
        Calendar calendar = createCalendar();
        // Adds the stored server offset to the device time; with no successful setServerTime call
        // the offset is 0 and this equals the device clock.
        calendar.setTimeInMillis(calendar.getTimeInMillis() + timeOffset);
        return calendar.getTimeInMillis();
    }

    public static int getYear(long timeInMillis) {
        Calendar calendar = createCalendar();
        calendar.setTimeInMillis(timeInMillis);
        return calendar.get(Calendar.YEAR);
    }

    // 获取月份
    public static int getMonth(long timeInMillis) {
        Calendar calendar = createCalendar();
        calendar.setTimeInMillis(timeInMillis);
        // Calendar.MONTH counts from zero, so January returns 0.
        return calendar.get(Calendar.MONTH);
    }

    public static int getDayOfMonth(long timeInMillis) {
        Calendar calendar = createCalendar();
        calendar.setTimeInMillis(timeInMillis);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    // 获取今日开始时间 00:00
    public static long getTodayStart() {
        // "Today" is taken from the server-corrected clock and bounded at midnight in GMT+08:00.
        return getDayStart(currentTimeMillis());
    }

    // 获取指定时间对应的0点时刻
    public static long getDayStart(long time) {
        // Returns the same value as getDayStartTime.
        Calendar calendar = createCalendar();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    //  获取今晚结束时间 23:59:59:999
    public static long getTodayEnd() {
        return getDayEnd(currentTimeMillis());
    }

    // 获取指定时间对应的23:59:59:999时刻
    public static long getDayEnd(long time) {
        // Returns the same value as getDayEndTime.
        Calendar calendar = createCalendar();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTimeInMillis();
    }

    /**
     * Offset in ms, server time minus device time; it starts at 0, only setServerTime changes it,
     * and all callers share it.
     */
    private static long timeOffset = 0;

    //根据服务器时间（秒）计算与本地时间的偏移
    public static void setServerTime(String serverTime) {
        if (isNumeric(serverTime)) {
            // Appending "000" turns seconds into milliseconds as text: "12" becomes 12000. The
            // offset is positive when the server is ahead; input that is not all digits leaves the
            // previous offset in place.
            timeOffset = (Long.valueOf(serverTime + "000")) - System.currentTimeMillis();
        }
    }

    //判断是不是纯数值类型，若为空也返回 false
    public static boolean isNumeric(String str) {
        // A sign, a decimal point or a space makes this false.
        return !TextUtils.isEmpty(str) && TextUtils.isDigitsOnly(str);
    }

    // 获取偏移指定天数后的结束时间 23:59:59:999
    public static long getEndTimeByOffset(int dayOffset) {
        // The log line computes today's bounds separately from the value returned below; a
        // negative dayOffset moves back by whole days.
        LogUtils.info(TAG, "getDayByOffset: " + getTodayStart() + " endTime: " + getTodayEnd());
        // An offset of 2 adds 172800000 ms.
        return getTodayEnd() + (dayOffset * ONE_DAY_MILLIS);
    }

    // 将指定时间改为同日0点
    public static long getDayStartTime(long millis) {
        Calendar calendar = createCalendar();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    //将指定时间改为同日23:59:59:999
    public static long getDayEndTime(long millis) {
        Calendar calendar = createCalendar();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTimeInMillis();
    }

    /**
     * Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday.
     */
    public static int getDayOfWeek(long millis) {
        Calendar calendar = createCalendar();
        calendar.setTimeInMillis(millis);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    public static String formatDuration(long startTime, long endTime) {
        String info = null;
        // A negative span gives "0分" instead of negative numbers.
        if (endTime < startTime) {
            info = "0分";
        } else {
            long durationMillis = endTime - startTime;
            // Seconds are dropped: 90,061,000 ms is 1 day, 1 hour, 1 minute and 1 second, and
            // gives "1天1时1分".
            long days = durationMillis / ONE_DAY_MILLIS;
            long hours = durationMillis % ONE_DAY_MILLIS / ONE_HOUR_MILLIS;
            long minutes = durationMillis % ONE_DAY_MILLIS % ONE_HOUR_MILLIS / ONE_MINUTE_MILLIS;
            // Only leading zero units are left out: 30 minutes gives "30分", but 1 day and 5
            // minutes gives "1天0时5分".
            if (days != 0) {
                info = MessageFormat.format("{0}天{1}时{2}分", days, hours, minutes);
            } else {
                if (hours != 0) {
                    info = MessageFormat.format("{0}时{1}分", hours, minutes);
                } else {
                    info = MessageFormat.format("{0}分", minutes);
                }
            }
        }
        return info;
    }

    public static String formatClock(long startTime, long endTime) {
        String info = null;
        if (endTime < startTime) {
            info = "00:00";
        } else {
            long durationMillis = endTime - startTime;
            long days = durationMillis / ONE_DAY_MILLIS;
            long hours = durationMillis % ONE_DAY_MILLIS / ONE_HOUR_MILLIS;
            long minutes = durationMillis % ONE_DAY_MILLIS % ONE_HOUR_MILLIS / ONE_MINUTE_MILLIS;
            if (days != 0) {
                // Days are folded into hours: 1 day, 2 hours and 5 minutes gives "26:05"; 100
                // hours or more widen the first field to three digits.
                info = String.format(Locale.CHINA, "%02d:%02d", days * 24 + hours, minutes);
            } else {
                if (hours != 0) {
                    info = String.format(Locale.CHINA, "%02d:%02d", hours, minutes);
                } else {
                    // Less than an hour gives minutes only, for example "00:07".
                    info = String.format(Locale.CHINA, "00:%02d", minutes);
                }
            }
        }
        return info;
    }

    public static String formatElapsed(long startTime) {
        // Measures up to the server-corrected now, so a startTime later than that gives "0分".
        return formatDuration(startTime, currentTimeMillis());
    }

    public static String formatElapsedClock(long startTime) {
        return formatClock(startTime, currentTimeMillis());
    }

    public static Long parseTimestamp(String date, SimpleDateFormat simpleDateFormat) {
        Long timestamp = 0L;
        try {
            // The zone is set on the caller's formatter and stays set after the call returns; a
            // failed parse leaves the result at 0L.
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
            timestamp = simpleDateFormat.parse(date).getTime();
        } catch (ParseException e) {
            LogUtils.info("转化时间戳错误 DateUtils : getTimeStampByString()");
        }
        return timestamp;
    }

    public static long getStartTimeByOffset(int dayOffset) {
        LogUtils.info(TAG, "getDayByOffset: " + getTodayStart() + " endTime: " + getTodayEnd());
        // GMT+08:00 is a fixed offset with no daylight saving, so adding whole days of 86,400,000
        // ms always lands on midnight; an offset of -1 gives the start of yesterday.
        return getTodayStart() + (dayOffset * ONE_DAY_MILLIS);
    }

    /**
     * 创建时间格式化器
     */
    public static SimpleDateFormat createFormat(String format) {
        // A new formatter is built on every call, so callers never share one SimpleDateFormat
        // instance.
        SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.CHINA);
        TimeZone zone = TimeZone.getTimeZone("GMT+08:00");
        formatter.setTimeZone(zone);
        return formatter;
    }

    /**
     * 创建东八区日历
     */
    public static Calendar createCalendar() {
        // The fixed +08:00 zone makes day boundaries independent of the device's zone setting.
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        TimeZone zone = TimeZone.getTimeZone("GMT+08:00");
        calendar.setTimeZone(zone);
        return calendar;
    }

    /**
     * 获取当前年份
     *
     * @return 当前年份
     */
    public static int getCurrentYear() {
        // Uses the device's default zone and clock without the server offset, so near a year
        // boundary this can differ from getYear(currentTimeMillis()).
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR);
    }

    /**
     * 获取当前月份
     *
     * @return 当前月份
     */
    public static int getCurrentMonth() {
        Calendar calendar = Calendar.getInstance();
        // Zero-based like Calendar.MONTH, and read in the device's default zone.
        return calendar.get(Calendar.MONTH);
    }
}
