/*
 * Static string helpers: null-safe emptiness and blankness tests, null-to-empty conversion,
 * stripping a tel: prefix from a phone link, two-digit padding for countdown numbers and joining a
 * list with a separator.
 */
package com.jallabex.android.store.base.utils;

import java.util.List;

/**
 * 字符串工具
 */
public class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isBlank(CharSequence str) {
        // trim() removes only characters up to the ASCII space, so "  \t" counts as blank but a
        // run of full-width spaces does not.
        return str == null || str.toString().trim().length() == 0;
    }

    public static String nullStrToEmpty(String str) {
        return str == null ? "" : str;
    }

    /** 从 "tel://号码" 或 "tel:号码" 中取出号码 */
    public static String getPhoneNumberFromUrl(String url) {
        if (url == null) {
            return "";
        }
        String number = url.trim();
        if (number.toLowerCase().startsWith("tel:")) {
            number = number.substring(4);
        }
        while (number.startsWith("/")) {
            number = number.substring(1);
        }
        return number;
    }

    /** 倒计时显示：不足两位补0，如 5 -> "05" */
    public static String getTime(int time) {
        // Any value below 10 gets a leading zero, so 5 gives "05"; 10 and above are left as they
        // are.
        return time < 10 ? "0" + time : String.valueOf(time);
    }

    /** 用 separator 连接列表中的各项 */
    public static String splitString(List<String> list, String separator) {
        StringBuilder sb = new StringBuilder();
        // A null list and an empty list both give "". Null items, or a null separator, are
        // appended as the text "null".
        if (list == null) {
            return "";
        }
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(list.get(i));
        }
        return sb.toString();
    }
}
