/*
 * Vertical layout holding a ViewPager over a row of dots. setDate installs a fresh adapter over
 * the given views and rebuilds one dot per page. A page-change listener then recolours the dots
 * through selectDot, so the dots and the shown page stay in step.
 */
package com.jallabex.android.store.customview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页底部的菜单
 * Pages of menu views that the user swipes through sideways, with a row of dots below that marks
 * the page shown. setDate gives the pages in order.
 */
public class MenuShowView extends LinearLayout {

    /**
     * Fill colours for the dot of the page shown and for the other dots, applied in selectDot.
     */
    private static final int DOT_ON = 0xFF245AA5;
    private static final int DOT_OFF = 0xFFCCCCCC;

    private ViewPager mPager;
    private LinearLayout mDots;
    private List<View> mViews = new ArrayList<>();

    public MenuShowView(Context context) {
        this(context, null);
    }

    public MenuShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mPager = new ViewPager(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // Unless the height is fixed, the pager is as tall as its tallest page.
                if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
                    // Only pages the pager currently holds as children are measured, so a page not
                    // yet instantiated does not count, and with no pages the height is 0.
                    int height = 0;
                    for (int i = 0; i < getChildCount(); i++) {
                        View child = getChildAt(i);
                        child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                        height = Math.max(height, child.getMeasuredHeight());
                    }
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
                }
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        };
        // With height 0 and weight 1, the pager takes whatever the vertical layout leaves after
        // the dot row.
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        mDots = new LinearLayout(context);
        mDots.setGravity(Gravity.CENTER);
        int pad = dip(6);
        mDots.setPadding(0, pad, 0, pad);
        addView(mDots, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
    }

    /**
     * 设置菜单页
     */
    public void setDate(List<View> views) {
        // The caller's list is kept as given, not copied; null becomes an empty list, so the
        // adapter never sees null.
        mViews = views == null ? new ArrayList<View>() : views;
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mViews.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page is the caller's own View added straight into the pager, so a view must
                // not already have a parent and cannot appear twice in the list.
                View page = mViews.get(position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Dots from an earlier call are cleared before rebuilding, otherwise they would pile up.
        mDots.removeAllViews();
        // A single page needs no dots.
        if (mViews.size() > 1) {
            for (int i = 0; i < mViews.size(); i++) {
                View dot = new View(getContext());
                // Each dot is 7dp square with 4dp on each side, so 3 pages make a row 45dp wide.
                LayoutParams lp = new LayoutParams(dip(7), dip(7));
                lp.leftMargin = lp.rightMargin = dip(4);
                mDots.addView(dot, lp);
            }
        }
        // A new adapter starts on page 0; with no dots this loop does nothing.
        selectDot(0);
    }

    private void selectDot(int position) {
        for (int i = 0; i < mDots.getChildCount(); i++) {
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            d.setColor(i == position ? DOT_ON : DOT_OFF);
            // A new oval is built for every dot on each call, so only the dot at position gets
            // DOT_ON; a position past the last dot leaves them all off.
            mDots.getChildAt(i).setBackgroundDrawable(d);
        }
    }

    private int dip(float dp) {
        // Rounds to the nearest pixel: 7dp at density 1.5 gives 10.5 + 0.5 = 11px.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
