/*
 * Resizes an activity's content view to the visible window area while the soft keyboard is shown.
 * assistActivity hooks a global layout listener on the content frame's first child, and each
 * layout pass compares the visible height with the last height handled.
 */
package com.jallabex.android.store.base.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 全屏/沉浸式页面中 adjustResize 不生效（Android issue 5497）时，
 * 在软键盘弹出/收起后手动把内容区高度改成可见区域的高度
 */
public class AndroidBug5497Workaround {

    private final View mChildOfContent;
    private int mUsableHeightPrevious;

    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private AndroidBug5497Workaround(Activity activity) {
        // Must run after setContentView, because the first child of the content frame is the view
        // that gets resized.
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                resizeChildIfNeeded();
            }
        });
    }

    private void resizeChildIfNeeded() {
        Rect visible = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(visible);
        int usableHeight = visible.bottom - visible.top;
        if (usableHeight == mUsableHeightPrevious) {
            return;
        }
        int totalHeight = mChildOfContent.getRootView().getHeight();
        int hiddenByKeyboard = totalHeight - usableHeight;
        ViewGroup.LayoutParams params = mChildOfContent.getLayoutParams();
        // The keyboard counts as open when more than a quarter of the root height is hidden. With
        // a 1920 px root and 1100 px visible, 820 px is hidden, which exceeds 480, so the height
        // becomes 1100.
        if (hiddenByKeyboard > totalHeight / 4) {
            // 软键盘弹出：内容区缩到可见区域
            params.height = totalHeight - hiddenByKeyboard;
        } else {
            // 软键盘收起：恢复
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        mChildOfContent.requestLayout();
        mUsableHeightPrevious = usableHeight;
    }
}
