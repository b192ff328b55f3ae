/*
 * Posts a caller-built rqCreateService to the service-complete endpoint. The constructor sets the
 * object, and setupRequest supplies only the URL and content type.
 */
package com.jallabex.android.store.httpaction;

import android.content.Context;
import android.util.Log;

import com.jallabex.android.store.model.request.rqCreateService;

public class ServiceCompleteAction extends BaseAction {

	public ServiceCompleteAction(Context mContext, rqCreateService mService) {
		super(mContext);
		setObject(mService);
	}

	@Override
	protected void setupRequest() {
		setURL("http://shop.example//web/rescuse/serviceComplete");
		setStr_conType("application/json");
	}


	@Override
	public void paramParse(String str_back_json) {
		Log.i("流动服务工单生成接口",str_back_json);
	}

}
