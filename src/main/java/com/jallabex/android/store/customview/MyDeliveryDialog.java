/*
 * Dialog built from the mydeliverydialog layout with a confirm view and a cancel view. Each click
 * is passed to an OnAlertDialogListener set through setOnMyAlertDialogClickListener, and neither
 * view dismisses the dialog itself.
 */
package com.jallabex.android.store.customview;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.jallabex.android.store.R;
import com.jallabex.android.store.utils.listener.OnAlertDialogListener;

/**
 * 确认收货
 * Asks the user to confirm that a delivery has arrived. Like MyScanDialog, neither button closes
 * the dialog; the listener does.
 */
public class MyDeliveryDialog extends AlertDialog implements View.OnClickListener {
    /**
     * Default theme for the one-argument constructor.
     */
    private static int theme = R.style.MyScanDialog;

    private OnAlertDialogListener mMyAlertDialogClickListener;

    public MyDeliveryDialog(Context context) {
        this(context, theme);
    }

    public MyDeliveryDialog(Context context, int themeId) {
        super(context, themeId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        // 设置窗口透明度
        WindowManager.LayoutParams lp = window.getAttributes();
        // Makes the whole dialog window slightly see-through.
        lp.alpha = 0.9f;
        window.setAttributes(lp);
        // findViewById only finds the buttons after the layout is set, so these calls must stay in
        // this order.
        this.setContentView(R.layout.mydeliverydialog);
        findViewById(R.id.tv_delivery_confirm).setOnClickListener(this);
        findViewById(R.id.tv_delivery_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With no listener a click does nothing, and the dialog stays open.
        if (mMyAlertDialogClickListener == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_delivery_confirm:
                mMyAlertDialogClickListener.OnConfirmClick();
                break;
            case R.id.tv_delivery_cancel:
                mMyAlertDialogClickListener.OnCancelClick();
                break;
        }
    }

    /**
     * The listener is read at click time, so it may be set before or after show().
     */
    public void setOnMyAlertDialogClickListener(OnAlertDialogListener myAlertDialogClickListener) {
        this.mMyAlertDialogClickListener = myAlertDialogClickListener;
    }
}
