/*
 * Checks the app version with the server. The constructor keeps the token and the version string,
 * and setupRequest sends them together with a fixed typeId. paramParse logs the raw reply.
 */
package com.jallabex.android.store.httpaction;

import android.content.Context;
import android.util.Log;

/**
 * 版本检测接口
 */

public class VersionUpdataAction extends BaseAction {
    private String token;
    private String versionNum;
    public VersionUpdataAction(Context context, String toekn,String versionNum) {
        super(context);
        this.token = toekn;
        this.versionNum = versionNum;
    }

    @Override
    protected void setupRequest() {
        setURL("http://shop.example//web/version/check");
        setStr_conType("application/json");
        setJsonKey("token", token);
        // typeId is always "3"; only token and versionNum change from call to call.
        setJsonKey("typeId", "3");
        setJsonKey("versionNum", versionNum);
        setStr_ent_jsonKey();
    }

    @Override
    public void paramParse(String str_back_json) {
        Log.i("版本检测接口", str_back_json);
    }
}
