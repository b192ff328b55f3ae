/*
 * Turns OkHttp responses into main-thread listener calls. OkHttp runs these callbacks on a
 * background thread, so each outcome is posted to a Handler on the context's main looper. A 2xx
 * body is parsed into clazz, and its code field chooses success or one of three error codes; auth
 * failure also wipes stored login data and opens the login screen.
 */
package com.jallabex.android.store.base.http;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.jallabex.android.store.base.http.entity.BaseEntity;
import com.jallabex.android.store.base.utils.jackson.JacksonUtil;
import com.jallabex.android.store.base.utils.log.DebugLog;
import com.jallabex.android.store.login.LoginActivity;
import com.jallabex.android.store.utils.ActivityUtil;
import com.jallabex.android.store.utils.PreferencesUtil;
import com.jallabex.android.store.utils.ToastUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * OkHttp 回调，对网络结果解析
 */
public class ResultCallback<T> implements Callback {

	private Context context;
	private RequestResultListener listener;
	private Class<T> clazz;
	/**
	 * Static, so each new ResultCallback replaces the handler used by every instance; all are
	 * built on a main looper.
	 */
	private static Handler handler;
	/**
	 * Written on the OkHttp thread and read later inside the posted Runnable.
	 */
	private String resultString = "";
	private static String tag = "ResultCallback";

	public ResultCallback(Context context, RequestResultListener listener, Class<T> clazz) {

		this.context = context;
		this.listener = listener;
		this.clazz = clazz;
		// context must be non-null here or construction throws.
		handler = new Handler(context.getMainLooper());
	}

	@Override
	public void onFailure(Call call, final IOException e) {
		if (listener != null) {
			// If the handler's looper is not the main one, the result is dropped after logging and
			// the listener hears nothing.
			if (handler.getLooper() != Looper.getMainLooper()) {
				DebugLog.d(tag, "you should do request in  Main Thread,Error! ");
				return;
			}
			handler.post(new Runnable() {
				@Override
				public void run() {
					listener.onRequestError(ErrorCode.ErrorOther, e.getMessage());
				}
			});
		}
	}

	@Override
	public void onResponse(Call call, Response response) {
		if (listener != null) {
			if (handler.getLooper() != Looper.getMainLooper()) {
				DebugLog.d(tag, "you should do request in  Main Thread,Error! ");
				return;
			}
			if (response.isSuccessful()) {
				try {
					// string() reads the whole body into memory and closes the response.
					resultString = response.body().string();
				} catch (final IOException e) {
					DebugLog.d(tag, e.getMessage());
					handler.post(new Runnable() {
						@Override
						public void run() {
							listener.onRequestError(ErrorCode.ErrorOther, e.getMessage());
						}
					});
					return;
				}
				handler.post(new Runnable() {
					@Override
					public void run() {

						// An empty body is reported as ErrorOther with that empty string as the
						// message.
						if (TextUtils.isEmpty(resultString)) {
								listener.onRequestError(ErrorCode.ErrorOther, resultString);
							return;
						}

						// A null result (for example, unparsable JSON) is reported as ErrorOther
						// carrying the raw body.
						BaseEntity baseEntity = JacksonUtil.readJson2Object(resultString,clazz);
						if(baseEntity==null){
							listener.onRequestError(ErrorCode.ErrorOther, resultString);
							return;
						}
						//成功
						if (ErrorCode.ACK.equals(baseEntity.code)) {
							listener.onRequestSuccess(baseEntity);
							return;
						}
						//失败
						if (ErrorCode.NACK.equals(baseEntity.code)) {
							ToastUtil.showShort(baseEntity.message);
							// The listener's errorMsg is the raw JSON body, not
							// baseEntity.message, which only goes to the toast.
							listener.onRequestError(ErrorCode.NACK, resultString);
							return;
						}
						//授权失败
						if(ErrorCode.UNAUTHORIZED.equals(baseEntity.code)){
							ToastUtil.showShort(baseEntity.message);
							// Skips the jump when the request came from the login screen itself,
							// so it is not restarted over itself.
							if(!(context instanceof LoginActivity)){
								JumpToLogin(context);
							}
							listener.onRequestError(ErrorCode.UNAUTHORIZED, resultString);
							return;
						}
						//其他业务异常
						ToastUtil.showShort(baseEntity.message);
						listener.onRequestError(ErrorCode.BUSINESS_ERROR, resultString);
					}
				});
			} else {
				// Closed here because the body is never read on this path.
				response.close();
				handler.post(new Runnable() {
					@Override
					public void run() {
						String msg = "服务器连接异常，请重试";
						ToastUtil.showShort(msg);
						listener.onRequestError(ErrorCode.ErrorOther, "response is not Successful");
					}
				});
			}
		} else {
			// With no listener the response is still closed so its connection is released.
			response.close();
		}
	}


	/**
	 * 删除保存的数据跳转到登录界面
	 */
	public void JumpToLogin(Context context) {
		if (context == null) {
			return;
		}
		// Clears other activities and stored data before starting login, so the new screen starts
		// without a token.
		ActivityUtil.killPreActivities();
		clearPreferences(context);
		Intent intent = new Intent(context, LoginActivity.class);
		// CLEAR_TOP with SINGLE_TOP reuses a LoginActivity already in the stack instead of
		// stacking a second one.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);

		if (context instanceof Activity) {
			((Activity) context).finish();
		}
	}

	/**
	 * 退出时清除保存的数据
	 *
	 * @param context
	 */
	public void clearPreferences(Context context) {
		// Removes only the token key from login preferences but clears every key in
		// "app_store_set"; commit writes synchronously before navigation continues.
		PreferencesUtil.getLoginPreferences(context).removeKey("LOGIN_TOKEN");
		SharedPreferences defaultPrefs = context.getSharedPreferences(
				"app_store_set", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = defaultPrefs.edit();
		edit.clear();
		edit.commit();
	}
}
