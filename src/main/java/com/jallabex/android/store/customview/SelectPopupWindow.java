/*
 * A full-width PopupWindow that offers a choice between taking a picture and picking from the
 * album, using the layout_choose layout. Both buttons share the caller's click listener, which
 * tells them apart by view id. The popup does not close itself when a button is pressed. It is
 * focusable, has a dimmed background and slide-in animation, and closes when the user lifts a
 * finger above the ll_pop_layout panel.
 */
package com.jallabex.android.store.customview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.jallabex.android.store.R;

/**
 * 选择拍照或相册的PopupWindow
 */
public class SelectPopupWindow extends PopupWindow {

    private Button mBtnPicture;
    private Button mBtnAlbum;
    private View mMenuView;

    public SelectPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.layout_choose, null);

        mBtnPicture = (Button) mMenuView.findViewById(R.id.btn_take_picture);
        mBtnAlbum = (Button) mMenuView.findViewById(R.id.btn_take_album);

        // The caller's listener decides what to do and whether to dismiss the popup.
        mBtnPicture.setOnClickListener(itemsOnClick);
        mBtnAlbum.setOnClickListener(itemsOnClick);

        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focus lets the popup receive the back key and outside touches.
        this.setFocusable(true);
        this.setAnimationStyle(R.style.MyAnimBottom);
        // ARGB 0xb0000000 is black with alpha 0xb0 (176 of 255), about 69% opaque, dimming what
        // lies behind.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
        // 点击弹出布局以外的区域时关闭
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // getTop is measured in the inflated root's coordinates, as is event.getY. With
                // the panel's top at 800, a finger lifted at y=500 dismisses the popup, and one
                // lifted at y=900 does not.
                int height = mMenuView.findViewById(R.id.ll_pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch that reaches the root.
                return true;
            }
        });

    }

}
