/*
 * Converts rescue status codes to their display labels, and the integer indexes 0 to 4 to status
 * codes.
 */
package com.jallabex.android.store.rescue;

public class RescueUtil {

    /**
     * NOT_SERVICE("待服务"), NOT_AUDIT("待审核"), COMPLETE("已完成"), DENY("审核不通过")
     */
    public static String getRescueType(String status) {
        // Unknown codes match no case and return an empty string. A null status throws
        // NullPointerException, because a switch on a String calls its hashCode.
        String type = "";
        switch (status) {
            case "NOT_SERVICE":
                type = "待服务";
                break;
            case "NOT_AUDIT":
                type = "待审核";
                break;
            case "COMPLETE":
                type = "已完成";
                break;
            case "DENY":
                type = "审核不通过";
                break;
        }
        return type;
    }

    /**
     * 0: ALL, 1: NOT_SERVICE, 2: NOT_AUDIT, 3: COMPLETE, 4: DENY
     */
    public static String getRescueStatus(int index) {
        // Indexes outside 0 to 4 return an empty string. For example, 3 gives COMPLETE and 5 gives
        // an empty string.
        String status = "";
        switch (index) {
            case 0:
                status = "ALL";
                break;
            case 1:
                status = "NOT_SERVICE";
                break;
            case 2:
                status = "NOT_AUDIT";
                break;
            case 3:
                status = "COMPLETE";
                break;
            case 4:
                status = "DENY";
                break;
        }
        return status;
    }
}
