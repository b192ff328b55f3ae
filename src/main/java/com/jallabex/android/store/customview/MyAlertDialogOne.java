/*
 * Shows a one-action alert: a themed AlertDialog with its own layout that shows a message and a
 * confirm button, with the cancel button and its separator hidden. The constructor only stores the
 * message; it is put into its TextView in onCreate, so the views exist only once the dialog has
 * been created. A confirm click goes to an optional listener set through
 * setOnMyAlertDialogClickListener, and with no listener the click does nothing. The dialog does
 * not dismiss itself on either click.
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

public class MyAlertDialogOne extends AlertDialog implements android.view.View.OnClickListener {

    private static final String TAG = "MyAlertDialog";

    /**
     * Default style for the two-argument constructor; it is static, so every instance shares it.
     */
    private static int theme = R.style.MyAlertDialog;

    private String mMessage;
    private TextView mAlertMessage;
    private TextView mAlertConfirm;
    private TextView mAlertCancel;
    private View mView;

    private myListener.OnMyAlertDialogClickListener mMyAlertDialogClickListener;

    public MyAlertDialogOne(Context context, String message) {
        this(context, theme, message);
    }

    public MyAlertDialogOne(Context context, int theme, String message) {
        super(context, theme);
        this.mMessage = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // lp.alpha applies to the whole window, so 0.9 leaves the dialog and its content slightly
        // see-through.
        float dim = 0.9f;
        lp.alpha = dim;
        window.setAttributes(lp);
        // 设置Content前设定
        setContentView(R.layout.myalertdialog);

        mAlertMessage = (TextView) findViewById(R.id.tv_alert_mag);
        mAlertConfirm = (TextView) findViewById(R.id.tv_alert_confirm);
        mAlertCancel = (TextView) findViewById(R.id.tv_alert_cancel);
        // Hiding cancel and its divider leaves confirm as the only action; the cancel listener
        // below stays set, but a gone view takes no taps.
        mAlertCancel.setVisibility(View.GONE);
        mView = (View) findViewById(R.id.view_alert_cancel);
        mView.setVisibility(View.GONE);
        mAlertMessage.setText(mMessage);

        mAlertConfirm.setOnClickListener(this);
        mAlertCancel.setOnClickListener(this);
    }

    /**
     * Valid only after onCreate has run, because mAlertMessage is assigned there and is null
     * before the dialog is shown.
     */
    public void setMegString(String message) {
        mAlertMessage.setText(message);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; neither branch dismisses the dialog, so the listener has to do
        // that if it is wanted.
        switch (v.getId()) {
            case R.id.tv_alert_confirm:
                if (mMyAlertDialogClickListener != null) {
                    mMyAlertDialogClickListener.OnConfirmClick();
                }
                break;
            case R.id.tv_alert_cancel:
                if (mMyAlertDialogClickListener != null) {
                    mMyAlertDialogClickListener.OnCancelClick();
                }
                break;
        }
    }

    public void setOnMyAlertDialogClickListener(myListener.OnMyAlertDialogClickListener myAlertDialogClickListener) {
        mMyAlertDialogClickListener = myAlertDialogClickListener;
    }

}
