/*
 * Parses JSON text into an instance of a given class through one shared ObjectMapper that skips
 * properties the class does not declare. Any parsing failure is logged and returned as null.
 */
package com.jallabex.android.store.base.utils.jackson;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.jallabex.android.store.base.utils.log.DebugLog;

/**
 * Jackson 解析工具，忽略实体中没有的字段
 */
public class JacksonUtil {

    private static final String TAG = "JacksonUtil";
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private JacksonUtil() {
    }

    /**
     * 把 json 解析成 clazz 的实例，失败时返回 null
     */
    @SuppressWarnings("unchecked")
    public static <T> T readJson2Object(String json, Class<?> clazz) {
        try {
            // The cast to T is unchecked, so a T that does not match clazz fails at the caller's
            // assignment, outside this try.
            return (T) MAPPER.readValue(json, clazz);
        } catch (Exception e) {
            DebugLog.e(TAG, "readJson2Object failed: " + e.getMessage());
            return null;
        }
    }
}
