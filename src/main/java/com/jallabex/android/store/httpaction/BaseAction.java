/*
 * Base for one JSON POST action. sendJsonPost first runs the subclass's setupRequest, which sets
 * the URL, the content type and, when needed, the body. It then posts through the shared FinalHttp
 * and relays the four AjaxCallBack events to HttpCallBack as GlobConstant codes. A body comes from
 * one of two paths: setObject serializes a model with Gson, or setJsonKey calls followed by
 * setStr_ent_jsonKey build a key-value object.
 */
package com.jallabex.android.store.httpaction;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.jallabex.android.store.StoreApplication;
import com.jallabex.android.store.http.BusinessTag;
import com.jallabex.android.store.http.FinalHttpFactory;
import com.jallabex.android.store.http.GlobConstant;
import com.jallabex.android.store.http.HttpCallBack;
import com.jallabex.android.store.utils.StringUtil;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;

import net.tsz.afinal.http.AjaxCallBack;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public abstract class BaseAction {

	private String str_token;
	private Object obj_model;
	private String str_json;
	private String url;
	private String str_conType;
	private HttpCallBack httpCallBack;
	/**
	 * Entity posted by sendJsonPost; whichever of setStr_ent_json or setStr_ent_jsonKey ran last
	 * decides its content.
	 */
	private StringEntity str_ent_json;
	/**
	 * Assigned only by the one-argument constructor; setJsonKey writes into it.
	 */
	private JSONObject toJson;

	/**
	 * Runs at the start of every sendJsonPost, so a body built here is rebuilt on each send.
	 */
	protected abstract void setupRequest();

	/** Hook for an action that reads its reply body; nothing calls it. */
	public void paramParse(String str_back_json) {
	}

	public BaseAction(Context context) {
		super();
		toJson = new JSONObject();
	}

	/**
	 * Serializes the model at once, so later edits to the model are not sent unless setObject runs
	 * again.
	 */
	public BaseAction(Context context, Object object) {
		super();
		this.obj_model = object;
		this.setStr_ent_json();
	}

	protected void setURL(String url) {
		this.url = url;
	}

	/**
	 * The headers go on the shared FinalHttp instance rather than on this action, so later
	 * requests from any action also carry them.
	 */
	protected void setToken(String token) {
		this.str_token = token;
		FinalHttpFactory.getIntance().addHeader(BusinessTag.token, str_token);
		FinalHttpFactory.getIntance().addHeader(BusinessTag.versionCode,
				StringUtil.getVersionCode(StoreApplication.self));
		FinalHttpFactory.getIntance().addHeader(BusinessTag.ticket, str_token);
	}

	public void sendJsonPost() {
		setupRequest();
		Log.i("请求url",url+"?"+ str_ent_json);
		FinalHttpFactory
				.getIntance()
				.post(url,
						str_ent_json,
						str_conType,
						new AjaxCallBack<Object>() {
							@Override
							public void onStart() {
								super.onStart();
								// Every callback dereferences httpCallBack, so setHttpCallBack
								// must run before sendJsonPost.
								httpCallBack.httpStateListener(
										GlobConstant.HTTP_STATE_START, null);
							}

							@Override
							public void onLoading(long count, long current) {
								super.onLoading(count, current);
								httpCallBack.httpStateListener(
										GlobConstant.HTTP_STATE_ONLOAD, null);
							}

							@Override
							public void onFailure(Throwable t, int errorNo,
									String strMsg) {
								super.onFailure(t, errorNo, strMsg);
								Log.d("errorNo:" + errorNo, "" + strMsg);
								// errorNo arrives at the listener as a boxed Integer in obj.
								httpCallBack.httpStateListener(
										GlobConstant.HTTP_STATE_FAIL, errorNo);
							}

							@Override
							public void onSuccess(Object t) {
								super.onSuccess(t);
								Log.e("a", "success");
								// t is the reply object that FinalHttp delivers, passed to the
								// listener unchanged.
								httpCallBack.httpStateListener(
										GlobConstant.HTTP_STATE_SUCCESS, t);
							}
						});
	}

	public void setStr_conType(String str_conType) {
		this.str_conType = str_conType;
	}

	public void setHttpCallBack(HttpCallBack httpCallBack) {
		this.httpCallBack = httpCallBack;
	}

	public void setObject(Object object) {
		this.obj_model = object;
		this.setStr_ent_json();
	}

	public void setStr_ent_json() {
		// 将json模型转换为字符串
		str_json = new Gson().toJson(obj_model);
		Log.i("str_json:", str_json);
		try {
			// If the encoding throws, str_ent_json keeps its earlier value. Unlike
			// setStr_ent_jsonKey, this entity gets no content type of its own; str_conType is
			// still passed to post.
			str_ent_json = new StringEntity(str_json, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 追加k-v
	 * */
	public void setJsonKey(String key, String value) {
		// JSONObject.put replaces a key that is already present, so a repeated setupRequest
		// rewrites keys instead of duplicating them. Values are always strings, so 15 is sent as
		// "15".
		try {
			toJson.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void setStr_ent_jsonKey() {
		// 将json模型转换为字符串
		str_json = toJson.toString();
		try {
			str_ent_json = new StringEntity(str_json, "UTF-8");
			// The entity carries application/json itself, in addition to the str_conType passed to
			// post.
			str_ent_json.setContentType("application/json");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

}
