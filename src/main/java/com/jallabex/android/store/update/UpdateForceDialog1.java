/*
 * Shows a forced-update dialog that only displays the update text and passes the confirm click to
 * AppInstalledUtil.update. There are no progress views, and the dialog stays open after the click.
 */
package com.jallabex.android.store.update;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.utils.AppInstalledUtil;

public class UpdateForceDialog1 extends Dialog {

    private Context context;

    private TextView updateMessage;

    private TextView commonConfirm;


    private String updateMessageStr;


    public UpdateForceDialog1(Context context, String updateMessageStr) {
        // Uses the same layout and theme as the downloading variant.
        this(context, R.style.common_dialog_style, updateMessageStr);
    }

    public UpdateForceDialog1(Context context, int themeResId, String updateMessageStr) {
        super(context, themeResId);
        this.context = context;
        this.updateMessageStr = updateMessageStr;
        initView(context);
    }


    private void initView(Context context) {

        View v = LayoutInflater.from(context).inflate(
                R.layout.dialog_update_force_layout, null);

        // Back and outside touches are disabled, so the dialog can only be left through whatever
        // AppInstalledUtil.update does.
        setCanceledOnTouchOutside(false);

        setCancelable(false);

        setContentView(v);
        updateMessage = v.findViewById(R.id.updateMessage);
        commonConfirm = v.findViewById(R.id.common_confirm);
        updateMessage.setText(updateMessageStr);
        commonConfirm.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is not dismissed here, so repeated clicks call update again.
                AppInstalledUtil.update(context);
            }
        });
    }
}
