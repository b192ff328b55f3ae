/*
 * Small view helpers: hiding and showing the soft keyboard through InputMethodManager, dp-to-pixel
 * conversion, and screen width. It also shows a dialog that takes the user to this app's system
 * settings page after a permission is denied.
 */
package com.jallabex.android.store.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.app.AlertDialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 视图相关工具：软键盘、尺寸换算、权限提示
 */
public class ViewUtil {

    private ViewUtil() {
    }

    /** 隐藏当前焦点所在窗口的软键盘 */
    public static void hideSoftInput(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With no focused view, the decor view supplies the activity window's token, so the
        // keyboard can still be hidden.
        if (focus == null) {
            focus = activity.getWindow().getDecorView();
        }
        hideSoftInput(activity, focus);
    }

    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A null view or a missing service makes this a no-op.
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showSoftInput(Context context, View view) {
        // The view takes focus first, so the keyboard has a target to type into.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static int dip2px(Context context, double dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values to the nearest pixel. For example, 10
        // dp at density 2.75 is 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /** 屏幕宽度（像素） */
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 权限被拒绝时提示用户到应用设置里打开权限
     *
     * @param permission 权限名称，如“相机”
     * @param function   用途，如“扫码”
     */
    public static void setPermission(final Activity activity, String permission, String function) {
        // The dialog is built and shown in one chain. The positive button opens the application
        // details settings for this package, and the negative button only dismisses. permission
        // and function are inserted into fixed Chinese text.
        new AlertDialog.Builder(activity)
                .setTitle("权限申请")
                .setMessage("请在设置-应用-权限中开启" + permission + "权限，以正常使用" + function + "功能")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
