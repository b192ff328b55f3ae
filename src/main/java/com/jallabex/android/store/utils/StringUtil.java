/*
 * Collects string helpers: null and blank checks, regex validation of mobile numbers and
 * passwords, MD5 hashing, and app version lookup. It also has number and date formatting, lenient
 * string-to-number parsing, and minimum-quantity defaults from goods beans. The rest check address
 * completeness and build two-colour spans. The parsers never throw: null, blank or malformed input
 * yields 0.
 */
package com.jallabex.android.store.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.jallabex.android.store.model.bean.GsonShopGoodsDetailInfoBean;
import com.jallabex.android.store.model.bean.GsonShoppingCartInfoBean;
import com.jallabex.android.store.my.entity.AddressInfoData;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public class StringUtil {

    /** 手机号：1开头的11位数字 */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /** 密码：6-20位，须同时包含字母和数字 */
    private static final Pattern PASSWORD = Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,20}$");
    /** 带协议头的完整地址 */
    private static final Pattern FULL_URL = Pattern.compile("^[a-zA-Z][a-zA-Z0-9+.-]*://.*");

    private StringUtil() {
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isBlank(String str) {
        // trim strips leading and trailing characters up to and including the space, so tabs and
        // newlines alone also count as blank.
        return str == null || str.trim().length() == 0;
    }

    public static String nullStrToEmpty(String str) {
        return str == null ? "" : str;
    }

    /** 是否为手机号 */
    public static boolean isMobileNO(String mobiles) {
        return mobiles != null && MOBILE.matcher(mobiles).matches();
    }

    /** 校验手机号 */
    public static boolean checkPhone(String phone) {
        return isMobileNO(phone);
    }

    /** 密码强度是否符合要求（6-20位字母和数字组合） */
    public static boolean checkPassword(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }

    /** 32位小写MD5 */
    public static String getMD5(String str) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // null is hashed as the empty string. If the algorithm or charset is unavailable, the
            // method returns "" instead of throwing.
            byte[] bytes = md.digest(nullStrToEmpty(str).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            return "";
        }
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Looks up this app's own package; null on failure lets both version getters return
            // their fallbacks.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** 当前应用版本号（请求头 versionCode） */
    public static String getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // Uses the integer versionCode field and returns "0" when the package info is missing.
        return info == null ? "0" : String.valueOf(info.versionCode);
    }

    /** 当前应用版本名 */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * 是否为需要拼接图片服务器地址的图片路径：非空且不带协议头（http://、https://）
     */
    public static boolean isUrl(String url) {
        return !isBlank(url) && !FULL_URL.matcher(url.trim()).matches();
    }

    /** 保留两位小数，例：12.5 -> "12.50" */
    public static String getMoneyTwo(double money) {
        // The pattern uses the default locale's symbols, so the decimal separator follows the
        // device locale.
        return new DecimalFormat("0.00").format(money);
    }

    /** 金额显示（两位小数） */
    public static String getStringMoney(int money) {
        // The int is formatted as-is, with no division, so 1250 becomes "1250.00".
        return getMoneyTwo(money);
    }

    /**
     * 按小数位数格式化数字
     *
     * @param groupingUsed 是否使用千分位分隔
     */
    public static String getFormattedNumberValue(double value, int fractionDigits, boolean groupingUsed) {
        // With value 1234.5, 2 digits and grouping on, the result is "1,234.50". Extra digits are
        // rounded half-even.
        NumberFormat format = NumberFormat.getNumberInstance(Locale.CHINA);
        format.setGroupingUsed(groupingUsed);
        format.setMinimumFractionDigits(fractionDigits);
        format.setMaximumFractionDigits(fractionDigits);
        return format.format(value);
    }

    /** 毫秒时间戳转日期字符串 */
    public static String TimeStamp2Date(long timeStamp, String format) {
        // A new formatter is built on each call, and the device's default time zone applies.
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date(timeStamp));
    }

    public static double stringToDouble(String str) {
        try {
            // A null input throws on trim and is caught like a parse error. The same holds for the
            // float, int and long variants below.
            return Double.parseDouble(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static float stringToFloat(String str) {
        try {
            return Float.parseFloat(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static int stringToInt(String str) {
        try {
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static long stringToLong(String str) {
        try {
            return Long.parseLong(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** 四舍五入取整（元转分时避免 0.29*100=28.99 的误差） */
    public static int floatToInt(float value) {
        // Math.round adds 0.5 and floors, so 28.999f becomes 29 where an int cast would give 28,
        // and 2.5f becomes 3.
        return Math.round(value);
    }

    /** 起购数量：sinceNum 不是数字时按一个包装数量计 */
    public static int parseStringInt(GsonShopGoodsDetailInfoBean bean) {
        // bean.data must be non-null.
        return parseSinceNum(bean.data.sinceNum, bean.data.packageNum);
    }

    public static int parseStringInt(GsonShoppingCartInfoBean.ShoppingCartItem item) {
        return parseSinceNum(item.sinceNum, item.packageNum);
    }

    /**
     * "5" gives 5. A null or non-numeric value with packageNum 6 gives 6, and with packageNum 0
     * gives 1.
     */
    private static int parseSinceNum(String sinceNum, int packageNum) {
        try {
            return Integer.parseInt(sinceNum.trim());
        } catch (Exception e) {
            return packageNum > 0 ? packageNum : 1;
        }
    }

    /** 姓名输入过滤：只保留汉字和字母 */
    public static String stringFilterForName(String str) {
        // Removes everything outside ASCII letters and the CJK range U+4E00 to U+9FA5, such as
        // digits, spaces and punctuation.
        return nullStrToEmpty(str).replaceAll("[^a-zA-Z\u4E00-\u9FA5]", "");
    }

    /** 收货地址是否不完整（为空或缺联系人、电话、省市区、详细地址） */
    public static boolean checkAddress(AddressInfoData data) {
        // Returns true when the address is incomplete, so callers go ahead only on false.
        return data == null
                || isBlankValue(data.getAddressContact())
                || isBlankValue(data.getAddressPhone())
                || isBlankValue(data.getProvince())
                || isBlankValue(data.getCity())
                || isBlankValue(data.getDistrict())
                || isBlankValue(data.getAddress());
    }

    private static boolean isBlankValue(Object value) {
        // Works through toString, so getters returning any type can be checked.
        return value == null || value.toString().trim().length() == 0;
    }

    /**
     * text 中 [0,start) 用 colorRes1，[start,end) 用 colorRes2
     */
    public static CharSequence getSpan(Context context, int start, int end, int colorRes1, int colorRes2, String text) {
        SpannableString span = new SpannableString(text);
        // Clamps start into [0, length] and end into [start, length], so out-of-range indexes
        // never throw. With length 5, start 8 and end 2, both become 5, and the second colour
        // covers nothing.
        start = Math.max(0, Math.min(start, text.length()));
        end = Math.max(start, Math.min(end, text.length()));
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes1)), 0, start,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes2)), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * text 用 colorRes1，从 start 起 highlight 长度的部分用 colorRes2
     */
    public static CharSequence getSpanColor(Context context, int start, int colorRes1, int colorRes2, String text, String highlight) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes1)), 0, text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The highlight length sets the end, clamped to the text. With length 10, start 8 and
        // highlight length 5, colorRes2 covers 8 to 10, drawn over the whole-text colour.
        start = Math.max(0, Math.min(start, text.length()));
        int end = Math.min(text.length(), start + nullStrToEmpty(highlight).length());
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes2)), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
