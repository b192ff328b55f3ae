/*
 * Uploads a technician's current position by sending the token, longitude and latitude as JSON,
 * then logs the reply. The coordinates arrive as strings, so no numeric formatting happens here.
 */
package com.jallabex.android.store.httpaction;

import android.content.Context;
import android.util.Log;

public class ServiceRecieveLocationAction extends BaseAction{

	private String token;
	private String longitude;
	private String latitude;

	public ServiceRecieveLocationAction(Context mContext,String token,String longitude,String latitude) {
		super(mContext);
		this.token = token;
		this.longitude = longitude;
		this.latitude = latitude;
	}

	@Override
	protected void setupRequest() {
		setURL("http://shop.example//web/rescuse/recievelocation");
		setStr_conType("application/json");

		setJsonKey("token",token);
		// The coordinate strings pass through exactly as given, so a longitude of "120.15" is sent
		// unchanged.
		setJsonKey("longitude",longitude);
		setJsonKey("latitude",latitude);
		setStr_ent_jsonKey();
	}


	@Override
	public void paramParse(String str_back_json) {
		Log.i("技师位置实时上传接口返回值：",str_back_json);
	}

}
