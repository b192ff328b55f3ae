package com.jallabex.android.store.http;

import com.android.volley.Response;

import java.util.Map;

/**
 * 旧版门店接口使用的 POST 请求，表单提交、Gson 解析，与 HttpRequest 相同
 */
public class GsonRequest1<T> extends HttpRequest<T> {

    public GsonRequest1(String url, Map<String, ?> params, Class<T> clazz,
                        Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(url, params, clazz, listener, errorListener);
    }
}
