/*
 * Parses "yyyy-MM-dd HH:mm:ss" strings in the default time zone, either to compare them with the
 * current moment or to get epoch milliseconds. A string that fails to parse is logged and gives
 * false or 0.
 */
package com.huawei.petalmapsplatform.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间工具类
 *
 */
public class TimeUtil {
    /**
     * 标记
     */
    public static final String TAG = "TimeUtil";

    /**
     * 判断当前时间是否在date时间前
     *
     * @param date date
     * @return boolean
     */
    public static boolean belongCalendarBefore(String date) {
        boolean isBefore = false;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar now = Calendar.getInstance();
        // The clone starts as now, and setTime overwrites it with the parsed instant. If parsing
        // fails, isBefore stays false.
        Calendar target = (Calendar) now.clone();
        try {
            target.setTime(df.parse(date));
            isBefore = now.before(target);
        } catch (ParseException e) {
            LogUtil.i(TAG, "ParseException: " + e.getMessage());
        }
        return isBefore;
    }

    /**
     * 返回date的毫秒值
     *
     * @param dateStr 时间字符串
     * @return long
     */
    public static long getTimeInMillis(String dateStr) {
        // A new formatter per call means no SimpleDateFormat instance is shared between threads.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = dateFormat.parse(dateStr);
        } catch (ParseException e) {
            LogUtil.e(TAG, "get date error.");
        }
        return (date != null) ? date.getTime() : 0;
    }
}
