/*
 * An AlertDialog subclass that shows one message with confirm and cancel text views from the
 * myalertdialog layout. The message passed to the constructor is applied in onCreate, which runs
 * when the dialog is first shown. The text setters dereference views that are assigned only in
 * onCreate, so they work only after that point. A click on either view dismisses the dialog and
 * then calls the matching OnAlertDialogListener method.
 */
package com.jallabex.android.store.customview;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.utils.listener.OnAlertDialogListener;

public class MyAlertDialog extends AlertDialog implements View.OnClickListener {

    private String mMessage;

    private TextView mAlertMessage;
    private TextView mAlertConfirm;
    private TextView mAlertCancel;
    private OnAlertDialogListener mMyAlertDialogClickListener;

    /**
     * Uses the MyAlertDialog style as the default theme.
     */
    public MyAlertDialog(Context context, String message) {
        this(context, R.style.MyAlertDialog, message);
    }

    public MyAlertDialog(Context context, int themeId, String message) {
        super(context, themeId);
        this.mMessage = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // 设置窗口透明度
        lp.alpha = 0.9f;
        window.setAttributes(lp);
        this.setContentView(R.layout.myalertdialog);
        mAlertMessage = (TextView) findViewById(R.id.tv_alert_mag);
        mAlertConfirm = (TextView) findViewById(R.id.tv_alert_confirm);
        mAlertCancel = (TextView) findViewById(R.id.tv_alert_cancel);
        mAlertMessage.setText(mMessage);
        mAlertConfirm.setOnClickListener(this);
        mAlertCancel.setOnClickListener(this);
    }

    public void setConfirmBtnText(String text) {
        mAlertConfirm.setText(text);
    }

    public void setCancelBtnText(String text) {
        mAlertCancel.setText(text);
    }

    public void setMegString(String message) {
        mAlertMessage.setText(message);
    }

    /**
     * Both branches act only when a listener is set. Without a listener, clicks do nothing and the
     * dialog stays open. With one, the dialog is dismissed before the callback runs, so the
     * callback can safely show another dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_alert_confirm:
                if (mMyAlertDialogClickListener != null) {
                    this.dismiss();
                    mMyAlertDialogClickListener.OnConfirmClick();
                }
                break;
            case R.id.tv_alert_cancel:
                if (mMyAlertDialogClickListener != null) {
                    this.dismiss();
                    mMyAlertDialogClickListener.OnCancelClick();
                }
                break;
        }
    }

    public void setOnMyAlertDialogClickListener(OnAlertDialogListener myAlertDialogClickListener) {
        this.mMyAlertDialogClickListener = myAlertDialogClickListener;
    }
}
