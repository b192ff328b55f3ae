package com.jallabex.android.store.http;

import android.net.Uri;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jallabex.android.store.StoreApplication;
import com.jallabex.android.store.utils.LoginUtil;
import com.jallabex.android.store.utils.StringUtil;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * Volley 请求：参数 GET 时拼在地址后，其他方法以表单字段提交；
 * 请求头带 token、ticket、api-user、versionCode；返回的 JSON 用 Gson 解析成 clazz
 */
public class HttpRequest<T> extends Request<T> {

    private static final Gson GSON = new Gson();

    private final Class<T> mClazz;
    private final Response.Listener<T> mListener;
    private final Map<String, String> mParams;

    /** POST 请求 */
    public HttpRequest(String url, Map<String, ?> params, Class<T> clazz,
                       Response.Listener<T> listener, Response.ErrorListener errorListener) {
        this(Method.POST, url, params, clazz, listener, errorListener);
    }

    public HttpRequest(int method, String url, Map<String, ?> params, Class<T> clazz,
                       Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, method == Method.GET ? appendQuery(url, toStringMap(params)) : url, errorListener);
        this.mClazz = clazz;
        this.mListener = listener;
        this.mParams = method == Method.GET ? new HashMap<String, String>() : toStringMap(params);
        setShouldCache(false);
    }

    /** 参数值转成字符串，空值不提交 */
    private static Map<String, String> toStringMap(Map<String, ?> params) {
        Map<String, String> result = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    result.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        return result;
    }

    /** 参数拼到地址的查询串里，地址已带 ? 时用 & 连接 */
    private static String appendQuery(String url, Map<String, String> params) {
        if (params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        boolean hasQuery = url.indexOf('?') >= 0;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (!hasQuery) {
                sb.append('?');
                hasQuery = true;
            } else if (sb.charAt(sb.length() - 1) != '?' && sb.charAt(sb.length() - 1) != '&') {
                sb.append('&');
            }
            sb.append(Uri.encode(entry.getKey())).append('=').append(Uri.encode(entry.getValue()));
        }
        return sb.toString();
    }

    @Override
    protected Map<String, String> getParams() {
        return mParams;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put(BusinessTag.token, LoginUtil.getToken());
        headers.put(BusinessTag.ticket, LoginUtil.getTicket());
        headers.put(BusinessTag.api_user, LoginUtil.getPhoneNum());
        headers.put(BusinessTag.versionCode, StringUtil.getVersionCode(StoreApplication.self));
        return headers;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            T result = GSON.fromJson(json, mClazz);
            if (result == null) {
                return Response.error(new ParseError(response));
            }
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }
}
