/*
 * A chainable builder that stores title, content, button and window settings in fields and turns
 * them into a support AlertDialog in build(). The constructor fills in defaults through initData,
 * and each setter stores one value and returns this. show() builds the dialog on its first call
 * only and reuses it after that. Settings changed later take effect only after recycle() or a
 * direct build() call. Button presses and every dismissal are reported through
 * OnDialogStateListener, and each callback receives this wrapper rather than the AlertDialog.
 */
package com.jallabex.android.store.customview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.base.utils.DensityUtils;
import com.jallabex.android.store.base.utils.StringUtils;

public class IosThemeDialog {

    /**
     * Optional caller-supplied layout; when null, build inflates dialog_base. The same ids
     * (titleTv, contentTv, negativeBtn, positiveBtn, divider, bigDivider) are looked up in either
     * layout, and any id the layout lacks is skipped by the null checks in build.
     */
    private View dialogView;
    /**
     * Null until build runs and again after recycle; isShowing, show and dismiss all act on this
     * reference.
     */
    private AlertDialog mAlertDialog;
    private OnDialogStateListener mOnDialogStateListener;

    /**
     * 窗口大小是否随软键盘调整
     */
    private boolean windowAdjustSize;
    /**
     * 左右padding
     */
    private int leftAndRightPadding;
    /**
     * 是否在底部显示
     */
    private boolean showAtBottom;

    /**
     * 背景是否可点击
     */
    private boolean cancelOutside;
    /**
     * Passed to setCancelable; when false, back presses no longer cancel the dialog.
     */
    private boolean cancelable;

    /**
     * 自定义标题
     */
    private boolean needShowTitle;
    /**
     * May stay null; build shows null as an empty string.
     */
    private String title;
    private int titleColor;
    /**
     * Assigned in build, so it and the other view fields stay null until then.
     */
    TextView titleTv;

    /**
     * 内容部分
     */
    private boolean needShowContent;
    private String content;
    private int contentColor;
    TextView contentTv;
    /**
     * 按钮部分
     */
    //肯定按钮
    private boolean needPositive;
    private String positiveString;
    private int positiveColor;
    Button positiveBtn;
    //否定按钮
    private boolean needNegative;
    private String negativeString;
    private int negativeColor;
    Button negativeBtn;
    /**
     * 点击否定按钮时是否自动dismiss
     */
    private boolean autoDismissWhenNegativeButtonPress;
    /**
     * 点击肯定按钮时是否自动dismiss
     */
    private boolean autoDismissWhenPositiveButtonPress;
    /**
     * Used for color lookup, the screen-width default, layout inflation and the dialog builder,
     * all of which run before or during build.
     */
    private Context mContext;

    public IosThemeDialog(Context context) {
        this.mContext = context;
        initData();
    }

    /**
     * By default both buttons are shown and close the dialog when pressed, title and content are
     * hidden, and outside touches cancel. contentColor copies titleColor here, so a later
     * titleColor() call does not change the content color.
     */
    private void initData() {
        cancelOutside = true;
        cancelable = true;
        needShowTitle = false;
        titleColor = ContextCompat.getColor(mContext, R.color.app_text_color_333333);
        needShowContent = false;
        contentColor = titleColor;
        positiveString = "确定";
        needPositive = true;
        positiveColor = ContextCompat.getColor(mContext, R.color.app_text_color_fd8a19);
        negativeString = "取消";
        needNegative = true;
        negativeColor = ContextCompat.getColor(mContext, R.color.txt_black_sub);
        autoDismissWhenNegativeButtonPress = true;
        autoDismissWhenPositiveButtonPress = true;
        // Each side gets a tenth of the screen width, truncated; a width of 1080 gives 108, and a
        // width of 1085 gives 108 as well.
        leftAndRightPadding = (int) (DensityUtils.getScreenWidth(mContext) * 0.1);
    }

    /**
     * Negative values are clamped, so -5 becomes 0; the value is applied in build as padding on
     * the window's decor view.
     */
    public IosThemeDialog leftAndRightPadding(int leftAndRightPadding) {
        this.leftAndRightPadding = leftAndRightPadding < 0 ? 0 : leftAndRightPadding;
        return this;
    }

    public IosThemeDialog customView(View dialogView) {
        this.dialogView = dialogView;
        return this;
    }

    public IosThemeDialog cancelOutside(boolean cancelOutside) {
        this.cancelOutside = cancelOutside;
        return this;
    }

    public IosThemeDialog titleString(String title) {
        this.title = title;
        return this;
    }

    public IosThemeDialog titleNeedShow(boolean needShowTitle) {
        this.needShowTitle = needShowTitle;
        return this;
    }

    public IosThemeDialog titleColor(int titleColor) {
        this.titleColor = titleColor;
        return this;
    }

    public IosThemeDialog contentString(String content) {
        this.content = content;
        return this;
    }

    public IosThemeDialog contentNeedShow(boolean needShowContent) {
        this.needShowContent = needShowContent;
        return this;
    }

    public IosThemeDialog contentColor(int contentColor) {
        this.contentColor = contentColor;
        return this;
    }

    public IosThemeDialog positiveString(String positiveString) {
        this.positiveString = positiveString;
        return this;
    }

    public IosThemeDialog positiveNeedShow(boolean needPositive) {
        this.needPositive = needPositive;
        return this;
    }

    public IosThemeDialog positiveColor(int positiveColor) {
        this.positiveColor = positiveColor;
        return this;
    }

    public IosThemeDialog negativeString(String negativeString) {
        this.negativeString = negativeString;
        return this;
    }

    public IosThemeDialog negativeNeedShow(boolean needNegative) {
        this.needNegative = needNegative;
        return this;
    }

    public IosThemeDialog negativeColor(int negativeColor) {
        this.negativeColor = negativeColor;
        return this;
    }

    public IosThemeDialog autoDismissWhenNegativePress(boolean autoDismissWhenNegativeButtonPress) {
        this.autoDismissWhenNegativeButtonPress = autoDismissWhenNegativeButtonPress;
        return this;
    }

    public IosThemeDialog autoDismissWhenPositivePress(boolean autoDismissWhenPositiveButtonPress) {
        this.autoDismissWhenPositiveButtonPress = autoDismissWhenPositiveButtonPress;
        return this;
    }

    public IosThemeDialog setWindowAdjustSize(boolean windowAdjustSize) {
        this.windowAdjustSize = windowAdjustSize;
        return this;
    }

    public IosThemeDialog setListener(OnDialogStateListener onDialogStateListener) {
        this.mOnDialogStateListener = onDialogStateListener;
        return this;
    }

    /**
     * This can only switch bottom placement on; no setter turns it back off.
     */
    public IosThemeDialog showAtBottom() {
        this.showAtBottom = true;
        return this;
    }

    public IosThemeDialog cancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /**
     * Returns false before the first build and after recycle.
     */
    public boolean isShowing() {
        return mAlertDialog != null && mAlertDialog.isShowing();
    }

    /**
     * A dialog is built only when none exists, so repeated show() calls redisplay the same
     * instance.
     */
    public void show() {
        if (mAlertDialog == null) {
            build();
        }
        if (mAlertDialog != null) {
            mAlertDialog.show();
        }
    }

    public void dismiss() {
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }
    }

    /**
     * Drops the reference without dismissing. A dialog still on screen then no longer responds to
     * dismiss() or isShowing(), and the next show() builds a new one from the current fields.
     */
    public void recycle() {
        if (mAlertDialog != null) {
            mAlertDialog = null;
        }
    }

    /**
     * Returns null until build has run; callers can restyle the button after build.
     */
    public Button getNegativeBtn() {
        return negativeBtn;
    }

    public Button getPositiveBtn() {
        return positiveBtn;
    }

    /**
     * Each call creates a new AlertDialog and replaces mAlertDialog, and re-attaches the click and
     * dismiss listeners to the views. Text and colors are set even on views that end up hidden.
     */
    public AlertDialog build() {
        if (dialogView == null) {
            dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_base, null, false);
        }
        titleTv = (TextView) dialogView.findViewById(R.id.titleTv);
        contentTv = (TextView) dialogView.findViewById(R.id.contentTv);
        negativeBtn = (Button) dialogView.findViewById(R.id.negativeBtn);
        positiveBtn = (Button) dialogView.findViewById(R.id.positiveBtn);
        final View divider = dialogView.findViewById(R.id.divider);
        View bigDivider = dialogView.findViewById(R.id.bigDivider);
        if (titleTv != null) {
            if (!needShowTitle) {
                titleTv.setVisibility(View.GONE);
            } else {
                titleTv.setVisibility(View.VISIBLE);
            }
            titleTv.setText(StringUtils.nullStrToEmpty(title));
            titleTv.setTextColor(titleColor);
        }
        if (contentTv != null) {
            if (!needShowContent) {
                contentTv.setVisibility(View.GONE);
            } else {
                contentTv.setVisibility(View.VISIBLE);
            }
            contentTv.setText(StringUtils.nullStrToEmpty(content));
            contentTv.setTextColor(contentColor);
        }
		/*初始化肯定按钮和否定按钮:
		1.设置文本,文本颜色
		2.肯定按钮和否定按钮的点击事件都在下面给出*/
        if (positiveBtn != null) {
            // Hiding either button also hides the single divider between the two, because a lone
            // button needs no separator.
            if (needPositive) {
                positiveBtn.setVisibility(View.VISIBLE);
            } else {
                positiveBtn.setVisibility(View.GONE);
                if (divider != null) {
                    divider.setVisibility(View.GONE);
                }
            }
            positiveBtn.setText(StringUtils.nullStrToEmpty(positiveString));
            positiveBtn.setTextColor(positiveColor);
            // The listener runs before the auto-dismiss, so onPositiveClick fires before
            // onDismiss. With auto-dismiss off, the dialog stays open unless the callback
            // dismisses it.
            positiveBtn.setOnClickListener(view -> {
                if (mOnDialogStateListener != null) {
                    mOnDialogStateListener.onPositiveClick(IosThemeDialog.this);
                }
                if (autoDismissWhenPositiveButtonPress) {
                    dismiss();
                }
            });
        }
        if (negativeBtn != null) {

            if (needNegative) {
                negativeBtn.setVisibility(View.VISIBLE);
            } else {
                negativeBtn.setVisibility(View.GONE);
                if (divider != null) {
                    divider.setVisibility(View.GONE);
                }
            }
            negativeBtn.setText(negativeString);
            negativeBtn.setTextColor(negativeColor);
            // Follows the same order as the positive button: callback first, then dismiss if
            // autoDismissWhenNegativeButtonPress is set.
            negativeBtn.setOnClickListener(view -> {
                if (mOnDialogStateListener != null) {
                    mOnDialogStateListener.onNegativeClick(IosThemeDialog.this);
                }
                if (autoDismissWhenNegativeButtonPress) {
                    dismiss();
                }
            });
        }
        // With no buttons at all, the divider above the button row is made fully transparent
        // (alpha 0), so no line hangs under the content.
        if (!needPositive && !needNegative) {
            if (bigDivider != null) {
                bigDivider.setBackgroundColor(0x00000000);
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.ios_dialog_style);
        // A reused custom view can still sit in an earlier dialog's layout. Android refuses to add
        // a view that already has a parent, so it is detached before setView.
        if (dialogView.getParent() instanceof ViewGroup) {
            ((ViewGroup) dialogView.getParent()).removeView(dialogView);
        }
        builder.setView(dialogView);
        mAlertDialog = builder.create();
        mAlertDialog.setCanceledOnTouchOutside(cancelOutside);
        mAlertDialog.setCancelable(cancelable);
        Window window = mAlertDialog.getWindow();
        if (window != null) {
            // Both branches apply the same side padding and a MATCH_PARENT width and differ only
            // in gravity. The decor-view padding keeps leftAndRightPadding of space on each side
            // of the full-width window.
            if (showAtBottom) {
                window.getDecorView().setPadding(leftAndRightPadding, 0, leftAndRightPadding, 0);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                window.setAttributes(lp);
                window.setGravity(Gravity.BOTTOM);//显示对齐方式
            } else {
                window.getDecorView().setPadding(leftAndRightPadding, 0, leftAndRightPadding, 0);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                window.setAttributes(lp);
                window.setGravity(Gravity.CENTER);//显示对齐方式
            }
            // With adjust-resize, the dialog window shrinks when the soft keyboard opens instead
            // of being covered by it.
            if (windowAdjustSize) {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        }
        // Fires for every dismissal, including button auto-dismiss, back-press cancel and
        // outside-touch cancel.
        mAlertDialog.setOnDismissListener(dialogInterface -> {
            if (mOnDialogStateListener != null) {
                mOnDialogStateListener.onDismiss(IosThemeDialog.this);
            }
        });
        return mAlertDialog;
    }

    /**
     * Every callback receives the wrapper, so a handler can call dismiss() or reach the buttons
     * through the getters.
     */
    public interface OnDialogStateListener {
        /**
         * mAlertDialog消融时的操作
         *
         * @param dialog
         */
        void onDismiss(IosThemeDialog dialog);

        /**
         * 用户点击肯定按钮的操作
         *
         * @param dialog
         */
        void onPositiveClick(IosThemeDialog dialog);
        /**
         * 用户点击否定按钮的操作
         *
         * @param dialog
         */
        void onNegativeClick(IosThemeDialog dialog);
    }

}
