/*
 * Sends JSON, query-string and multipart requests through one shared OkHttp client and hands each
 * response to a ResultCallback. Every public send path builds a Request with the same four headers
 * (token, ticket, phone number, app version code), tags it, records its Call in a tag-keyed map,
 * then enqueues it asynchronously. The tag map lets cancelRequest stop a call by tag, while
 * cancelAll stops every call on the client. Obtain the object through newInstance; the constructor
 * also creates the client.
 */
package com.jallabex.android.store.base.http;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.jallabex.android.store.StoreApplication;
import com.jallabex.android.store.base.http.entity.BaseRequest;
import com.jallabex.android.store.base.utils.log.DebugLog;
import com.jallabex.android.store.http.BusinessTag;
import com.jallabex.android.store.utils.LoginUtil;
import com.jallabex.android.store.utils.StringUtil;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于请求服务器的Manager类
 */
public class RequestManager<T> {

	/**
	 * Volatile so the double-checked locking in newInstance never publishes a half-built object to
	 * another thread.
	 */
	private static volatile RequestManager instance;
	/**
	 * Static and assigned in the constructor, which the singleton runs once, so all requests share
	 * one connection pool and dispatcher.
	 */
	private static OkHttpClient client;
	/**
	 * Keyed by tag; a second request with the same tag replaces the stored Call, so cancelRequest
	 * reaches only the latest call for that tag.
	 */
	private Map<String, Call> maps = new HashMap<>();
	private final static String Tag = "RequestManager";

	public static final String GET = "GET";
	public static final String POST = "POST";

	private RequestManager() {
		// Only the connect timeout is set (10 seconds); read and write timeouts keep OkHttp's
		// defaults.
		client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).build();
	}

	/**
	 * Returns the raw type, so callers pick the response class per call through the clazz
	 * argument.
	 */
	public static RequestManager newInstance() {
		if (instance == null) {
			synchronized (RequestManager.class) {
				if (instance == null) {
					instance = new RequestManager();
				}
			}
		}
		return instance;
	}

	/**
	 * Uses an empty tag and POST, so every call made through this overload shares the "" entry in
	 * the tag map.
	 */
	public void request(Context context, String url, Class<T> clazz, Map<String, Object> params, RequestResultListener listener) {
		request(context, url,"",clazz, POST, params, listener);
	}

	public void request(Context context, String url, String tag, Class<T> clazz, Map<String, Object> params, RequestResultListener listener) {
		request(context, url, tag ,clazz, POST, params, listener);
	}

	/**
	 * Wraps the single file in a list so both upload paths share one body builder.
	 */
	public void upload(Context context, String url, File file, String tag, Class<T> clazz, Map<String, Object> params, RequestResultListener listener) {
		List<File> files = new ArrayList<File>();
		files.add(file);
		upload(context, url, files, tag, clazz, params, listener);
	}

	/**
	 * Builds a multipart form: one part per file, then, when params is non-null, one JSON part
	 * holding all params.
	 */
	public void upload(Context context, String url, List<File> files, String tag, Class<T> clazz, Map<String, Object> params, RequestResultListener listener) {
		MultipartBody.Builder builder = new MultipartBody.Builder()
				.setType(MultipartBody.FORM);

		for (File file : files) {
			// Every file is sent as image/png whatever its real type.
			RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), file);
			builder.addFormDataPart(BusinessTag.files, file.getName(), fileBody);
		}


		JSONObject jsonObject = new JSONObject();
		// A param that JSONObject rejects is printed and skipped, and the rest are still sent.
		if (params != null) {
			MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				try {
					jsonObject.put(entry.getKey(), entry.getValue());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			RequestBody body = RequestBody.create(mediaType, jsonObject.toString());
			// addPart gives this JSON part no form-data name, unlike the file parts.
			builder.addPart(body);
		}
		String userToken = LoginUtil.getToken();
		String ticket = LoginUtil.getTicket();
		MultipartBody requestBody = builder.build();
		Request request = new Request.Builder()
				.url(url)
				.tag(tag)
				.addHeader(BusinessTag.token, userToken)
				.addHeader(BusinessTag.ticket, ticket)
				.addHeader(BusinessTag.api_user, LoginUtil.getPhoneNum())
				.addHeader(BusinessTag.versionCode, StringUtil.getVersionCode(StoreApplication.self))
				.post(requestBody)
				.build();
		ResultCallback<T> resultCallback = new ResultCallback<T>(context, listener, clazz);
		Call call = client.newCall(request);
		// Recorded before enqueue so cancelRequest can find the call while it is still queued.
		maps.put(tag, call);
		call.enqueue(resultCallback);
	}

	/**
	 * Serializes a request object with Jackson instead of a map.
	 */
	public void request(Context context, String url, String tag, Class<T> clazz, BaseRequest baseRequest, RequestResultListener listener) {

		ObjectMapper objectMapper = new ObjectMapper();
		String jsonStr = "";
		try {
			// On failure jsonStr stays "", so the empty check below ends the method.
			jsonStr = objectMapper.writeValueAsString(baseRequest);
		} catch (JsonProcessingException e) {
			e.printStackTrace();
		}

		// Returns without calling the listener, so the caller gets neither success nor error for
		// this request.
		if(TextUtils.isEmpty(jsonStr)){
			DebugLog.d(Tag, "the  baseRequest  is null");
			return;
		}
		String param = jsonStr;
		RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), param);
		DebugLog.d(Tag, "post_request url=" + url);
		String userToken = LoginUtil.getToken();
		String ticket = LoginUtil.getTicket();
		Request request = new Request.Builder()
				.url(url)
				.addHeader(BusinessTag.token, userToken)
				.addHeader(BusinessTag.ticket, ticket)
				.addHeader(BusinessTag.api_user, LoginUtil.getPhoneNum())
				.addHeader(BusinessTag.versionCode, StringUtil.getVersionCode(StoreApplication.self))
				.tag(tag)
				.post(body)
				.build();
		ResultCallback<T> resultCallback = new ResultCallback<T>(context, listener, clazz);
		Call call = client.newCall(request);
		maps.put(tag, call);
		call.enqueue(resultCallback);
	}

	/**
	 * Any method other than exactly "GET" (including null or "PUT") falls through to the JSON POST
	 * branch.
	 */
	public void request(Context context, String url, String tag, Class<T> clazz, String method, Map<String, Object> params, RequestResultListener listener) {
		// An empty or null url only logs and returns; no callback reaches the listener.
		if (TextUtils.isEmpty(url)) {
			DebugLog.d(Tag, "the  RequestManager url is" + url);
			return;
		}
		if (GET.equals(method)) {
			final String urlParams = mapToUrlParams(params);
			if (!TextUtils.isEmpty(urlParams)) {
				url += "?" + urlParams;
			}
			DebugLog.d(Tag, "get_request url=" + url);
			String userToken = LoginUtil.getToken();
			String ticket = LoginUtil.getTicket();
			Request request = new Request.Builder().tag(tag)
					.addHeader(BusinessTag.token,userToken)
					.addHeader(BusinessTag.ticket, ticket)
					.addHeader(BusinessTag.api_user, LoginUtil.getPhoneNum())
					.addHeader(BusinessTag.versionCode, StringUtil.getVersionCode(StoreApplication.self))
					.url(url).build();
			ResultCallback<T> resultCallback = new ResultCallback<T>(context, listener, clazz);
			Call call = client.newCall(request);
			maps.put(tag, call);
			call.enqueue(resultCallback);
		} else {
			JSONObject jsonObject = new JSONObject();
			MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
			// With null params the body is the empty object "{}".
			if (params != null) {
				for (Map.Entry<String, Object> entry : params.entrySet()) {
					try {
						jsonObject.put(entry.getKey(), entry.getValue());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			RequestBody body = RequestBody.create(mediaType, jsonObject.toString());
			DebugLog.d(Tag, "post_request url=" + url);
			String userToken = LoginUtil.getToken();
			String ticket = LoginUtil.getTicket();
			Request request = new Request.Builder()
					.url(url)
					.tag(tag)
					.addHeader(BusinessTag.token, userToken)
					.addHeader(BusinessTag.ticket, ticket)
					.addHeader(BusinessTag.api_user, LoginUtil.getPhoneNum())
					.addHeader(BusinessTag.versionCode, StringUtil.getVersionCode(StoreApplication.self))
					.post(body)
					.build();
			ResultCallback<T> resultCallback = new ResultCallback<T>(context, listener, clazz);
			Call call = client.newCall(request);
			maps.put(tag, call);
			call.enqueue(resultCallback);
		}
	}

	/**
	 * Joins entries as key=value with "&", percent-encoded, in map iteration order. Example: {page=1,
	 * size=20} gives "page=1&size=20" or "size=20&page=1". Null or empty params give "".
	 */
	private String mapToUrlParams(Map<String, Object> params) {
		StringBuilder urlParams = new StringBuilder();
		if (params == null) {
			params = new HashMap<String, Object>();
		}
		// Merges the base params into the map it is given, which is the caller's own map when
		// non-null; getBaseParams currently adds nothing.
		params.putAll(getBaseParams());

		Object[] keys = params.keySet().toArray();
		if (keys != null && keys.length > 0) {
			for (int i = 0; i < keys.length; i++) {
				urlParams.append(Uri.encode(String.valueOf(keys[i])));
				urlParams.append("=");
				urlParams.append(Uri.encode(String.valueOf(params.get(keys[i]))));
				if (i < keys.length - 1)
					urlParams.append("&");
			}
		}

		return urlParams.toString();
	}

	/**
	 * Returns a new empty map on each call.
	 */
	private Map<String, Object> getBaseParams() {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		return paramMap;
	}

	/**
	 * Cancels only calls whose key equals tag exactly; a tag never sent leaves everything
	 * untouched.
	 */
	public void cancelRequest(String tag) {
		for (Map.Entry<String, Call> entry : maps.entrySet()) {
			String key = entry.getKey();
			Call call = entry.getValue();
			// A null tag throws here, because equals is called on the stored key.
			if (key.equals(tag)) {
				call.cancel();
			}
		}
	}

	/**
	 * Cancels every queued and running call on the shared dispatcher, including ones whose tag
	 * entry was replaced in the map.
	 */
	public void cancelAll() {
		if (client != null) {
			client.dispatcher().cancelAll();
		}
	}
}
