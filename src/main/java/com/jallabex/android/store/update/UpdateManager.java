/*
 * Runs a version check against the server and picks which update dialog to show. It sends the
 * login token, type id "3" and this app's version code. If the response is valid and has data, it
 * stores the download URL and version name in AppInstalledUtil. It then shows the non-cancelable
 * UpdateForceDialog1 when mandatoryUpdate is 1, or otherwise the optional UpdateDialog1. The
 * needHint flag separates automatic checks (true) from user-requested ones (false). Automatic
 * checks show the optional dialog at most once per day and never toast; user requests always show
 * it and toast when there is no update or the request fails.
 */
package com.jallabex.android.store.update;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jallabex.android.store.activity.BaseActivityForToolbar;
import com.jallabex.android.store.http.BusinessTag;
import com.jallabex.android.store.http.HttpClient;
import com.jallabex.android.store.http.HttpRequest;
import com.jallabex.android.store.main.entity.VersionEntity;
import com.jallabex.android.store.utils.AppInstalledUtil;
import com.jallabex.android.store.utils.DateUtil;
import com.jallabex.android.store.utils.FunctionUtils;
import com.jallabex.android.store.utils.LoginUtil;
import com.jallabex.android.store.utils.PreferencesUtil;
import com.jallabex.android.store.utils.StringUtil;
import com.jallabex.android.store.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class UpdateManager {

    private BaseActivityForToolbar activity;
    /**
     * Holds the URL from the latest response with data.
     */
    private String appUpdateUrl = "";

    public UpdateManager(BaseActivityForToolbar activity) {
        this.activity = activity;
    }

    /**
     * 检查版本更新
     */
    public void checkVersion(final boolean needHint) {

        Map<String, String> params = new HashMap<>();
        params.put(BusinessTag.token, LoginUtil.getToken());
        params.put(BusinessTag.typeId, "3");
        params.put(BusinessTag.versionCode, StringUtil.getVersionCode(activity));

        HttpRequest<VersionEntity> postRequest = new HttpRequest<>(
                "https://store-api.example/web/upversion/check",
                params,
                VersionEntity.class,
                new Response.Listener<VersionEntity>() {
                    @Override
                    public void onResponse(VersionEntity response) {
                        // An invalid response has already been toasted or redirected to login by
                        // the validator, so nothing more is done here.
                        if (!FunctionUtils.isGsonDataVaild(response, activity)) {
                            return;
                        }
                        if (response.getData() != null) {
                            VersionEntity.DataBean data = response.getData();
                            if (data == null) {
                                return;
                            }
                            int mandatoryUpdate = data.getMandatoryUpdate();
                            String updateMsg = data.getDesc();
                            data.getVersionName();
                            String url = data.getUrl();
                            appUpdateUrl = url;
                            // Stored before either dialog is created, so both dialogs are built
                            // after the URL and version name are in place.
                            AppInstalledUtil.setUpdate(appUpdateUrl, data.getVersionName());
                            // Only a value of exactly 1 forces the update. Any other value takes
                            // the optional path.
                            if (mandatoryUpdate == 1) { //强制更新
                                new UpdateForceDialog1(activity, updateMsg).show();
                            } else {
                                if (needHint) {
                                    PreferencesUtil preferencesUtil = PreferencesUtil.getLoginPreferences(activity);
                                    long currentYMD = DateUtil.getCurrentYMD();
                                    // Read from the login preferences, which clearLoginPreferences
                                    // does not wipe because it removes only the token. Zero or
                                    // less means no stored day, so the dialog shows. Otherwise it
                                    // shows only when today's GMT+8 midnight value is greater than
                                    // the stored one. A second check on the same day compares
                                    // equal values and shows nothing.
                                    long update_currentTime_ymd = preferencesUtil.getLong("update_currentTime_ymd");
                                    if (update_currentTime_ymd <= 0) {
                                        new UpdateDialog1(activity, updateMsg, needHint).show();
                                    } else if (currentYMD > update_currentTime_ymd) {
                                        new UpdateDialog1(activity, updateMsg, needHint).show();
                                    }
                                } else {
                                    // A user-requested check shows the optional dialog regardless
                                    // of the stored day.
                                    new UpdateDialog1(activity, updateMsg, needHint).show();
                                }
                            }
                        } else {
                            // A valid response without data is treated as already up to date.
                            if (!needHint) {
                                ToastUtil.showShort("您目前使用的已经是最新版本");
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            // Network errors are dropped silently for automatic checks and toasted when the user
            // asked for the check.
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!needHint) {
                    ToastUtil.showShort("检查更新失败，请稍后重试");
                }
            }
        });
        // Only queues the request; the listeners above run later when the response or error
        // arrives.
        HttpClient.getInstance().addRequestToQueue(postRequest);

    }

}
