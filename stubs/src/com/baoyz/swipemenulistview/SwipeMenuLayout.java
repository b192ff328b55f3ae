/*
 * Part of the stand-in for SwipeMenuListView (com.baoyz.swipemenulistview, not served by Maven
 * Central): one list row, its content with the menu buttons lying to its right.
 */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * The row's content fills the row; the menu sits just past its right edge. Opening the menu
 * scrolls the row left by the menu's width, so the buttons slide into view and take touches.
 */
class SwipeMenuLayout extends ViewGroup {
    private View mContentView;
    private final LinearLayout mMenuView;
    private final SwipeMenu mMenu;
    private int mPosition;

    SwipeMenuLayout(View contentView, SwipeMenu menu, final SwipeMenuListView listView) {
        super(contentView.getContext());
        mMenu = menu;
        Context context = getContext();
        mMenuView = new LinearLayout(context);
        mMenuView.setOrientation(LinearLayout.HORIZONTAL);
        List<SwipeMenuItem> items = menu.getMenuItems();
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            View button = createButton(context, items.get(i));
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listView.onMenuItemClicked(SwipeMenuLayout.this, mPosition, mMenu, index);
                }
            });
            mMenuView.addView(button, new LinearLayout.LayoutParams(items.get(i).getWidth(),
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        addView(mMenuView);
        setContentView(contentView);
    }

    private static View createButton(Context context, SwipeMenuItem item) {
        LinearLayout button = new LinearLayout(context);
        button.setOrientation(LinearLayout.VERTICAL);
        button.setGravity(Gravity.CENTER);
        button.setBackground(item.getBackground());
        if (item.getIcon() != null) {
            ImageView icon = new ImageView(context);
            icon.setImageDrawable(item.getIcon());
            button.addView(icon);
        }
        if (!TextUtils.isEmpty(item.getTitle())) {
            TextView title = new TextView(context);
            title.setText(item.getTitle());
            title.setTextColor(item.getTitleColor());
            title.setGravity(Gravity.CENTER);
            button.addView(title);
        }
        return button;
    }

    View getContentView() {
        return mContentView;
    }

    void setContentView(View contentView) {
        if (mContentView == contentView) {
            return;
        }
        if (mContentView != null) {
            removeView(mContentView);
        }
        mContentView = contentView;
        addView(contentView, 0);
    }

    void setPosition(int position) {
        mPosition = position;
    }

    int getMenuWidth() {
        return mMenuView.getMeasuredWidth();
    }

    boolean isOpen() {
        return getScrollX() > 0;
    }

    /** Shows the given width of the menu, between 0 (closed) and the menu's width (open). */
    void setOpenWidth(int width) {
        scrollTo(Math.max(0, Math.min(width, getMenuWidth())), 0);
    }

    void open() {
        setOpenWidth(getMenuWidth());
    }

    void close() {
        setOpenWidth(0);
    }

    /** Whether a point in the list's coordinates falls on the shown part of the menu. */
    boolean isOnMenu(float listX) {
        return isOpen() && listX - getLeft() >= getWidth() - getScrollX();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ViewGroup.LayoutParams params = mContentView.getLayoutParams();
        int contentHeightSpec = params == null ? heightMeasureSpec
                : getChildMeasureSpec(heightMeasureSpec, 0, params.height);
        mContentView.measure(widthMeasureSpec, contentHeightSpec);
        int width = mContentView.getMeasuredWidth();
        int height = mContentView.getMeasuredHeight();
        mMenuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        mContentView.layout(0, 0, width, height);
        mMenuView.layout(width, 0, width + mMenuView.getMeasuredWidth(), height);
    }
}
