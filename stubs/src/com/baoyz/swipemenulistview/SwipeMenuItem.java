/*
 * Stand-in for com.baoyz.swipemenulistview.SwipeMenuItem (SwipeMenuListView, not served by Maven
 * Central): only the setters this app calls, and the getters the list reads.
 */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** One button of a row's menu: background, width in pixels, icon and/or title. */
public class SwipeMenuItem {
    private final Context mContext;
    private int id;
    private Drawable background;
    private int width;
    private Drawable icon;
    private String title;
    private int titleColor = 0xFFFFFFFF;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /** A drawable or colour resource. */
    public void setBackground(int resId) {
        background = mContext.getDrawable(resId);
    }

    public Drawable getBackground() {
        return background;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }

    public void setIcon(int resId) {
        icon = mContext.getDrawable(resId);
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /** A colour value (ARGB), not a resource id. */
    public void setTitleColor(int color) {
        titleColor = color;
    }

    public int getTitleColor() {
        return titleColor;
    }
}
