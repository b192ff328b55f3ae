package com.jallabex.android.store.base.http;

import com.jallabex.android.store.base.http.entity.BaseEntity;

/**
 * ResultCallback posts both callbacks through a Handler built on the main looper.
 */
public interface RequestResultListener {

	/**
	 * 请求成功时回调接口
	 *
	 * @param result 解析后的结果
	 */
	void onRequestSuccess(BaseEntity result);


    /**
     * 请求失败时回调值接口
     * @param errorCode 错误码
     * @param errorMsg  错误消息
     */
    void onRequestError(String errorCode, String errorMsg);
}
