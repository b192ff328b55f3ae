/*
 * An AlertDialog subclass for the scan prompt, with a message and confirm and cancel views from
 * the myscandialog layout and a see-through window. It takes no message in its constructor. Clicks
 * only forward to OnAlertDialogListener and never dismiss the dialog, so the listener is
 * responsible for closing it.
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

/**
 * 扫一扫
 */
public class MyScanDialog extends AlertDialog implements View.OnClickListener {
    private final static String TAG = "MyScanDialog";
    /**
     * Default theme for the one-argument constructor.
     */
    private static int theme = R.style.MyScanDialog;

    private TextView mAlertMessage;

    private TextView mAlertConfirm;

    private TextView mAlertCancel;

    private OnAlertDialogListener mMyAlertDialogClickListener;

    public MyScanDialog(Context context) {
        this(context, theme);
    }

    public MyScanDialog(Context context, int themeId) {
        super(context, themeId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // 设置窗口透明度
        lp.alpha = 0.9f;
        window.setAttributes(lp);
        // The message text comes from the layout; setMegString replaces it once the dialog is shown.
        this.setContentView(R.layout.myscandialog);
        mAlertMessage = (TextView) findViewById(R.id.tv_scan_mag);
        mAlertConfirm = (TextView) findViewById(R.id.tv_scan_confirm);
        mAlertCancel = (TextView) findViewById(R.id.tv_scan_cancel);
        mAlertConfirm.setOnClickListener(this);
        mAlertCancel.setOnClickListener(this);
    }

    public void setMegString(String message) {
        mAlertMessage.setText(message);
    }

    /**
     * Unlike MyAlertDialog, neither branch dismisses the dialog; the dialog stays open after the
     * callback unless the listener closes it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_scan_confirm:
                if (mMyAlertDialogClickListener != null) {
                    mMyAlertDialogClickListener.OnConfirmClick();
                }
                break;
            case R.id.tv_scan_cancel:
                if (mMyAlertDialogClickListener != null) {
                    mMyAlertDialogClickListener.OnCancelClick();
                }
                break;
        }
    }

    public void setOnMyAlertDialogClickListener(OnAlertDialogListener myAlertDialogClickListener) {
        this.mMyAlertDialogClickListener = myAlertDialogClickListener;
    }
}
