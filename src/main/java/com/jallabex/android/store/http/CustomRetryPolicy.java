package com.jallabex.android.store.http;

import com.android.volley.DefaultRetryPolicy;

/**
 * 请求超时与重试策略
 */
public class CustomRetryPolicy extends DefaultRetryPolicy {

    /**
     * @param initialTimeoutMs  超时时间（毫秒）
     * @param maxNumRetries     最大重试次数
     * @param backoffMultiplier 每次重试超时时间的增长倍数
     */
    public CustomRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        super(initialTimeoutMs, maxNumRetries, backoffMultiplier);
    }
}
