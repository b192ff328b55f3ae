/*
 * Shows the same update layout and message as UpdateDialog, but confirm passes the work to
 * AppInstalledUtil.update with only the context, so no URL or version is held here. Cancel
 * dismisses the dialog and, when the dialog was raised at startup, stores today's date under
 * "update_currentTime_ymd" in the login preferences.
 */
package com.jallabex.android.store.update;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.utils.AppInstalledUtil;
import com.jallabex.android.store.utils.DateUtil;
import com.jallabex.android.store.utils.PreferencesUtil;

/**
 * 更新App，确认后交由AppInstalledUtil处理
 */
public class UpdateDialog1 extends Dialog {
    private String updateMessageStr;
    private Context context;
    TextView updateMessage;
    TextView commonCancle;
    TextView commonConfirm;

    /**
     * Uses the shared common_dialog_style theme.
     */
    public UpdateDialog1(@NonNull Context context, String updateMessageStr, boolean isfromStart) {
        this(context, R.style.common_dialog_style, updateMessageStr, isfromStart);
    }

    public UpdateDialog1(@NonNull Context context, @StyleRes int themeResId, String updateMessageStr, boolean isfromStart) {
        super(context, themeResId);
        this.context = context;
        this.updateMessageStr = updateMessageStr;
        // updateMessageStr must be set before initView, which puts it into the message view.
        initView(context, isfromStart);
    }

    private void initView(Context context, boolean isfromStart) {
        View mainView = LayoutInflater.from(context).inflate(R.layout.dialog_update_layout, null);
        // Dismissing by touching outside or pressing back skips the cancel button's date-saving
        // step.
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
                // Only prompts raised at startup record the date; other dismissals leave the
                // stored value unchanged.
                if(isfromStart) {
                    PreferencesUtil.getLoginPreferences(context).putLong("update_currentTime_ymd", DateUtil.getCurrentYMD());
                }
            }
        });
        commonConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike UpdateDialog, this calls the update before dismissing, so a dialog
                // context is still showing when the call is made.
                AppInstalledUtil.update(context);
                dismiss();
            }
        });

    }
}
