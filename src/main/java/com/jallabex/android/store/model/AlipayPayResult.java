package com.jallabex.android.store.model;

/**
 * The result string that Alipay's PayTask.pay returns, "resultStatus={9000};memo={...};result={...}",
 * split into its parts. resultStatus "9000" means paid, "8000" still being confirmed, anything else
 * failed or cancelled.
 */
public class AlipayPayResult {

    private static final String[] KEYS = {"resultStatus", "memo", "result"};

    private String resultStatus;
    private String result;

    public AlipayPayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = valueOf(rawResult, "resultStatus");
        result = valueOf(rawResult, "result");
    }

    /**
     * The text between "key={" and the "}" that ends the part: the one followed by the end of the
     * string or by ";" and the next part, so braces and ";" inside a value are kept.
     */
    private static String valueOf(String raw, String key) {
        String open = key + "={";
        int start;
        if (raw.startsWith(open)) {
            start = open.length();
        } else {
            int at = raw.indexOf(";" + open);
            if (at < 0) {
                return null;
            }
            start = at + 1 + open.length();
        }
        int end = raw.indexOf('}', start);
        while (end >= 0) {
            if (end == raw.length() - 1 || startsPart(raw, end + 1)) {
                return raw.substring(start, end);
            }
            end = raw.indexOf('}', end + 1);
        }
        return raw.substring(start);
    }

    private static boolean startsPart(String raw, int index) {
        for (String key : KEYS) {
            if (raw.startsWith(";" + key + "={", index)) {
                return true;
            }
        }
        return false;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
