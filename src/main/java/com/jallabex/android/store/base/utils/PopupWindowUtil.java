/*
 * Shows a PopupWindow dropped down directly under an anchor view with no offset. It does nothing
 * when the activity is null or already finishing, since that window can no longer host the popup.
 */
package com.jallabex.android.store.base.utils;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 弹出框显示工具
 */
public class PopupWindowUtil {

    private PopupWindowUtil() {
    }

    /** 在 anchor 正下方弹出（页面已关闭时不弹） */
    public static void showPopWindow(PopupWindow popupWindow, View anchor, Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        popupWindow.showAsDropDown(anchor, 0, 0);
    }
}
