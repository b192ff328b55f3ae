/*
 * Static date helpers. They parse a string with a given pattern, read the current year and month
 * from the default Calendar, and produce the current day or timestamp fixed to the GMT+8 zone.
 */
package com.jallabex.android.store.utils;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtil {

    public static Date parse(String date, String format) {
        try {
            // Uses Locale.CHINA, so month and day names in the pattern are read in that locale.
            // Returns null when parsing fails.
            SimpleDateFormat sdfFromat = new SimpleDateFormat(format, Locale.CHINA);
            return sdfFromat.parse(date);
        } catch (ParseException e) {
            Log.e("", e.toString());
            return null;
        }
    }


    public static int getNowYear() {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.YEAR);
    }


    public static int getNowMobth() {
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so the +1 turns January into 1.
        return c.get(Calendar.MONTH) + 1;
    }


    /**
     * 获取系统当天年月日
     */
    public static long getCurrentYMD() {
        // Formats now as yyyy-MM-dd in GMT+8 and parses it back, which cuts the time to midnight
        // GMT+8 in epoch milliseconds. So 23:30 and 00:10 on the next GMT+8 day give values one
        // day apart even when the UTC date has not changed. Returns 0 if the parse fails.
        long currentTime = System.currentTimeMillis();
        java.text.SimpleDateFormat simpleDateFormat = new java.text.SimpleDateFormat("yyyy-MM-dd");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        String format = simpleDateFormat.format(currentTime);
        long yearMonthDay = 0;
        try {
            yearMonthDay = simpleDateFormat.parse(format).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return yearMonthDay;
    }

    /**
     * 获取系统当前年月日时分秒
     */
    public static String getCurrentYMDHMS() {
        // Gives a 14-digit string with a 24-hour clock in GMT+8, whatever the device's zone.
        long currentTime = System.currentTimeMillis();
        Date date = new Date(currentTime);
        java.text.SimpleDateFormat simpleDateFormat = new java.text.SimpleDateFormat("yyyyMMddHHmmss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        return simpleDateFormat.format(date);
    }

}
