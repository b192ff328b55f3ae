/*
 * Shows and closes the app's shared dialogs. One instance of each kind is kept in a static field:
 * a common dialog shared by the confirm/cancel and OK-only variants, a progress dialog, a QR-code
 * dialog and a full-screen layer image. Each show method returns early when given an Activity that
 * is finishing. Each dismiss method acts only on a dialog that is showing. Every method touches
 * views, so callers must be on the main thread.
 */
package com.jallabex.android.store.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.customview.MyAlertDialog;
import com.jallabex.android.store.utils.listener.OnAlertDialogListener;
import com.jallabex.android.store.utils.listener.OnCloseDialogListener;

public class DialogUtil {

    /**
     * Shared by showCommonDialog and showCommonOkDialog, so opening one while the other is showing
     * swaps the content of the same window.
     */
    static Dialog commonDialog;

    protected static MyAlertDialog myAlertDialog;//警告提示框

    /**
     * Replaced on every showProgressdialog call; only the newest instance can be closed through
     * dismissProgressDialog.
     */
    protected static ProgressDialog mProgressDialog;//进度弹出框

    protected static Dialog qrcodeDialog;
    protected static Dialog layerDialog;

    //******************** 消息提示框 ********************

    /**
     * 关闭警告提示框
     */
    public static void dismissDialogWarn() {
        if (myAlertDialog != null) {
            //关闭"MyAlertDialog"
            if (myAlertDialog.isShowing()) {
                myAlertDialog.dismiss();
            }
        }
    }

    //******************** 进度等待框 ********************

    /**
     * 显示加载框
     */
    public static void showProgressdialog(Activity context) {
        if (context == null) {
            return;
        } else if (context.isFinishing()) {
            return;
        }
        // Each call replaces the field, first closing a dialog still showing from an earlier call.
        dismissProgressDialog();
        mProgressDialog = new ProgressDialog(context, R.style.mydialog);
        String msg = context.getResources().getString(R.string.dialog_loading);
        // show() comes before setContentView because ProgressDialog installs its own content when
        // first shown, which would replace a layout set earlier.
        mProgressDialog.show();
        mProgressDialog.setContentView(R.layout.custom_progressdialog);

        // Looked up only after the custom layout is installed; before that, the id would not be
        // found.
        TextView mLoadingTv = mProgressDialog.findViewById(R.id.tv_loading_msg);

        ImageView loadingImg = (ImageView) mProgressDialog.findViewById(R.id.loadIngImg);
        // Eight frames at 50 ms each, looping, give a 400 ms spin cycle.
        AnimationDrawable animationDrawable = new AnimationDrawable();
        animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.home_refresh_icon1), 50);
        animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.home_refresh_icon2), 50);
        animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.home_refresh_icon3), 50);
        animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.home_refresh_icon4), 50);
        animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.home_refresh_icon5), 50);
        animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.home_refresh_icon6), 50);
        animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.home_refresh_icon7), 50);
        animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.home_refresh_icon8), 50);
        animationDrawable.setOneShot(false);
        // setBackground exists from API 16; older devices use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            loadingImg.setBackground(animationDrawable);
        } else {
            loadingImg.setBackgroundDrawable(animationDrawable);
        }
        if (animationDrawable != null && !animationDrawable.isRunning()) {
            animationDrawable.start();
        }

        mProgressDialog.setCanceledOnTouchOutside(false);

        mLoadingTv.setText(msg);// 设置内容
    }

    /**
     * 显示加载框，提示文字为 msg
     */
    public static void showProgressdialog(Activity context, String msg) {
        // If the base call returns early for a finishing activity while an earlier dialog is still
        // showing, that earlier dialog's text is the one changed.
        showProgressdialog(context);
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            ((TextView) mProgressDialog.findViewById(R.id.tv_loading_msg)).setText(msg);
        }
    }

    /**
     * 关闭加载框
     */
    public static void dismissProgressDialog() {
        if (mProgressDialog != null) {
            //关闭"ProgressDialog"
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();

            }
        }
    }


    /**
     * The listener must not be null, because both buttons call it without a check. It runs before
     * the dialog closes.
     */
    public static void showCommonDialog(Context context, String message, final OnAlertDialogListener listener) {
        if ((context instanceof Activity) && ((Activity) context).isFinishing()) {
            return;
        }
        View layout = null;
        TextView commonDialogMsg = null;

        TextView commonDialogConcele = null;
        TextView commonDialogConfirm = null;

        layout = LayoutInflater.from(context)
                .inflate(R.layout.layout_common_dialog, null);

        commonDialogMsg = layout
                .findViewById(R.id.common_dialog_msg);
        commonDialogConcele = layout
                .findViewById(R.id.common_dialog_cancle);
        commonDialogConfirm = layout
                .findViewById(R.id.common_dialog_confirm);

        commonDialogMsg.setText(message);

        //取消
        commonDialogConcele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              listener.OnCancelClick();
                DialogUtil.dismissCommonDialog();
            }
        });

        commonDialogConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.OnConfirmClick();
                DialogUtil.dismissCommonDialog();
            }
        });

        // A showing instance, and the context it was built with, is reused; a closed one is
        // replaced.
        if (commonDialog == null || !commonDialog.isShowing()) {
            commonDialog = new Dialog(context, R.style.common_dialog_style);
        }

        // Each call installs a freshly inflated layout, so a reused window shows the latest
        // message and listeners.
        commonDialog.setContentView(layout);
        commonDialog.setCanceledOnTouchOutside(false);
        commonDialog.show();
    }


    /**
     * 确定Dialog
     *
     * @param context
     * @param message
     */
    public static void showCommonOkDialog(Context context, String message) {
        // Same rules as showCommonDialog, but with a single button that only closes the dialog and
        // calls nothing.
        if ((context instanceof Activity) && ((Activity) context).isFinishing()) {
            return;
        }
        View layout = null;
        TextView commonDialogMsg = null;

        TextView commonDialogConfirm = null;

        layout = LayoutInflater.from(context)
                .inflate(R.layout.layout_common_ok_dialog, null);

        commonDialogMsg = layout
                .findViewById(R.id.common_dialog_msg);
        commonDialogConfirm = layout
                .findViewById(R.id.common_dialog_confirm);

        commonDialogMsg.setText(message);

        commonDialogConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.dismissCommonDialog();
            }
        });

        if (commonDialog == null || !commonDialog.isShowing()) {
            commonDialog = new Dialog(context, R.style.common_dialog_style);
        }

        commonDialog.setContentView(layout);
        commonDialog.setCanceledOnTouchOutside(false);
        commonDialog.show();
    }


    /**
     * The field is cleared only if the dialog was showing; one closed some other way keeps its
     * reference until the next show replaces it.
     */
    private static void dismissCommonDialog() {
        if (commonDialog != null) {
            if (commonDialog.isShowing()) {
                commonDialog.dismiss();
                commonDialog = null;
            }
        }
    }

    /**
     * The bitmap is built before the dialog, and the dialog is reused only while it is showing.
     * Tapping the image area closes it through dismissQRCodeDialog.
     */
    public static void showQRCodeDialog(Context context, String rcCodeUrl) {
        if ((context instanceof Activity) && ((Activity) context).isFinishing()) {
            return;
        }
        Bitmap qrBitmap = QrCordUtil.createImage(context, rcCodeUrl);

        if (qrcodeDialog == null || !qrcodeDialog.isShowing()) {
            qrcodeDialog = new Dialog(context, R.style.scan_qrcode_style);
        }
        View layout = LayoutInflater.from(context)
                .inflate(R.layout.layout_qrcode_dialog, null);
        ImageView qrcodeImage = layout.findViewById(R.id.qrcode_image);
        TextView qrcodeText = layout.findViewById(R.id.qrcode_text);
        qrcodeText.setText("我的店铺二维码");
        qrcodeImage.setImageBitmap(qrBitmap);

        qrcodeDialog.setContentView(layout);
        // An outside touch closes the dialog without clearing the field; the next call sees it is
        // not showing and builds a new one.
        qrcodeDialog.setCanceledOnTouchOutside(true);
        qrcodeDialog.show();

        layout.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissQRCodeDialog();
            }
        });
    }

    private static void dismissQRCodeDialog() {
        if (qrcodeDialog != null) {
            if (qrcodeDialog.isShowing()) {
                qrcodeDialog.dismiss();
                qrcodeDialog = null;
            }
        }
    }

    /**
     * Unlike the other dialogs, this one is reused whenever the field is non-null, even if it is
     * closed. Because it cannot be cancelled, tapping the layout is the only path here that closes
     * it, and that path also clears the field.
     */
    public static void showCommonLayerDialog(Context context, int drawId, final OnCloseDialogListener listener) {
        if ((context instanceof Activity) && ((Activity) context).isFinishing()) {
            return;
        }
        if (layerDialog == null) {
            layerDialog = new Dialog(context, R.style.layer_dialog_style);
        }
        View layout = LayoutInflater.from(context)
                .inflate(R.layout.dialog_layer_layout, null);
        ImageView layer_image = layout.findViewById(R.id.layerImg);
        layer_image.setBackgroundResource(drawId);
        layerDialog.setContentView(layout);
        layerDialog.setCancelable(false);
        layerDialog.setCanceledOnTouchOutside(false);
        layerDialog.show();
        layout.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the optional listener runs.
                dismissCommonLayerDialog();
                if (listener != null){
                    listener.onCloseDialog();
                }
            }
        });
    }

    private static void dismissCommonLayerDialog() {
        if (layerDialog != null) {
            if (layerDialog.isShowing()) {
                layerDialog.dismiss();
                layerDialog = null;
            }
        }
    }
}
