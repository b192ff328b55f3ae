/*
 * Shows an update prompt with the server's message and two buttons. Confirm dismisses the dialog
 * and starts UpdateAppService with the URL and version under the same extra keys that
 * onStartCommand reads. Cancel dismisses the dialog, and only when the dialog was raised at
 * startup it stores today's date under "update_currentTime_ymd" in the login preferences.
 */
package com.jallabex.android.store.update;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.utils.DateUtil;
import com.jallabex.android.store.utils.PreferencesUtil;

/**
 * 更新App
 */
public class UpdateDialog extends Dialog {
    private String updateUrl;
    private String updateMessageStr;
    private String versionName;
    private Context context;
    TextView updateMessage;
    TextView commonCancle;
    TextView commonConfirm;

    /**
     * Uses the shared common_dialog_style theme.
     */
    public UpdateDialog(@NonNull Context context, String updateVersionName, String updateUrl, String updateMessageStr, boolean isfromStart) {
        this(context, updateVersionName, R.style.common_dialog_style, updateUrl, updateMessageStr, isfromStart);
    }

    public UpdateDialog(@NonNull Context context, String updateVersionName, @StyleRes int themeResId, String updateUrl, String updateMessageStr, boolean isfromStart) {
        super(context, themeResId);
        this.context = context;
        this.versionName = updateVersionName;
        this.updateUrl = updateUrl;
        this.updateMessageStr = updateMessageStr;
        // initView reads updateMessageStr, updateUrl and versionName, so these fields must be
        // assigned before it runs.
        initView(context, isfromStart);
    }

    private void initView(Context context, boolean isfromStart) {
        View mainView = LayoutInflater.from(context).inflate(R.layout.dialog_update_layout, null);
        // Tapping outside the dialog or pressing back dismisses it without running the cancel
        // button's date-saving step.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setContentView(mainView);
        updateMessage = (TextView) mainView.findViewById(R.id.updateMessage);
        commonCancle = (TextView) mainView.findViewById(R.id.common_cancle);
        commonConfirm = (TextView) mainView.findViewById(R.id.common_confirm);

        updateMessage.setText(updateMessageStr);
        commonCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // The date is written only for prompts raised at startup; a dismissal in other
                // places leaves the stored value as it was.
                if(isfromStart) {
                    PreferencesUtil.getLoginPreferences(context).putLong("update_currentTime_ymd", DateUtil.getCurrentYMD());
                }
            }
        });
        commonConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                Intent intent = new Intent(context, UpdateAppService.class);
                // These keys must match what onStartCommand reads; without "updateUrl" the service
                // stops without downloading.
                intent.putExtra("updateUrl", updateUrl);
                intent.putExtra("updateVersionName", versionName);
                context.startService(intent);
            }
        });
    }
}
