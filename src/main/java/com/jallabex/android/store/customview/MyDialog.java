/*
 * A plain Dialog with the rescuedialog style that shows a message and confirm and cancel views
 * from dialog_mydialog. The message is fixed at construction and applied in onCreate. Unlike
 * MyAlertDialog, it leaves window alpha unchanged and offers no setters to change texts
 * afterwards. A click dismisses the dialog, then calls OnConfirmClick or OnCancelClick.
 */
package com.jallabex.android.store.customview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.utils.listener.OnAlertDialogListener;

public class MyDialog extends Dialog implements View.OnClickListener {
    private String mMessage;

    private TextView messageTv;
    private TextView confirmBtn;
    private TextView cancelBtn;
    private OnAlertDialogListener mMyAlertDialogClickListener;

    public MyDialog(Context context, String message) {
        this(context, R.style.rescuedialog, message);
    }

    public MyDialog(Context context, int themeId, String message) {
        super(context, themeId);
        this.mMessage = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_mydialog);
        messageTv = (TextView) findViewById(R.id.messageTv);
        confirmBtn = (TextView) findViewById(R.id.confirmBtn);
        cancelBtn = (TextView) findViewById(R.id.cancelBtn);
        messageTv.setText(mMessage);
        confirmBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
    }

    /**
     * Nothing happens unless a listener is registered. In that case the dialog is closed before
     * the listener method runs.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirmBtn:
                if (mMyAlertDialogClickListener != null) {
                    this.dismiss();
                    mMyAlertDialogClickListener.OnConfirmClick();
                }
                break;
            case R.id.cancelBtn:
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
