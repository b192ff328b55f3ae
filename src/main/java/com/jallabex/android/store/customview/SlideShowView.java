/*
 * Image carousel in a FrameLayout: a ViewPager of ImageViews with a dot row laid over its bottom
 * edge. setDate builds one URL per image name, installs a fresh adapter and dots, and starts the
 * timer. A main-thread Handler runs mNext every INTERVAL_MS to advance the pager. Any page change,
 * swiped or timed, recolours the dots and restarts the wait. The timer runs only while the view is
 * attached and there is more than one image.
 */
package com.jallabex.android.store.customview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 图片轮播
 * Shows a product's images one at a time: swipe sideways or wait for the next one every few
 * seconds. Dots along the bottom mark the image shown. Images are loaded through the
 * MyFinalBitmap set with setFinalBitmap, from base path + image name.
 */
public class SlideShowView extends FrameLayout {

    /**
     * Wait between automatic page turns, in milliseconds.
     */
    private static final long INTERVAL_MS = 4000;
    private static final int DOT_ON = 0xFFFFFFFF;
    private static final int DOT_OFF = 0x80FFFFFF;

    private ViewPager mPager;
    private LinearLayout mDots;
    private MyFinalBitmap mFinalBitmap;
    private String[] mUrls = new String[0];
    /**
     * Bound to the main looper so mNext touches the pager on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            // With 0 or 1 images there is nothing to advance to, so the chain stops without
            // reposting.
            if (mUrls.length > 1) {
                // Wraps around: with 3 images, from page 2 it goes to (2 + 1) % 3 = 0.
                mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mUrls.length, true);
                mHandler.postDelayed(this, INTERVAL_MS);
            }
        }
    };

    public SlideShowView(Context context) {
        this(context, null);
    }

    public SlideShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mDots = new LinearLayout(context);
        mDots.setGravity(Gravity.CENTER);
        // FrameLayout stacks its children, so the dots sit over the bottom of the pager, 8dp up
        // from the edge.
        LayoutParams dotsLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);
        dotsLp.bottomMargin = dip(8);
        addView(mDots, dotsLp);
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
                // A manual swipe restarts the wait for the next image.
                restartPlay();
            }
        });
    }

    /**
     * Read when a page is created, so it should be set before setDate; pages built while it is
     * null stay blank.
     */
    public void setFinalBitmap(MyFinalBitmap finalBitmap) {
        this.mFinalBitmap = finalBitmap;
    }

    /**
     * 设置图片
     *
     * @param basePath 图片地址前缀
     * @param imgs     图片名
     */
    public void setDate(String basePath, String[] imgs) {
        // A null base or a null name counts as "": base "p/" with names {"a.jpg", null} gives
        // {"p/a.jpg", "p/"}.
        String base = basePath == null ? "" : basePath;
        // A null array gives no URLs, an empty pager, no dots and no timer.
        mUrls = new String[imgs == null ? 0 : imgs.length];
        for (int i = 0; i < mUrls.length; i++) {
            mUrls[i] = base + (imgs[i] == null ? "" : imgs[i]);
        }
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mUrls.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A new ImageView is made each time the pager instantiates a page, so display runs
                // again for a page that comes back.
                ImageView iv = new ImageView(getContext());
                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                container.addView(iv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                if (mFinalBitmap != null) {
                    mFinalBitmap.display(iv, mUrls[position], null, null);
                }
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        mDots.removeAllViews();
        // As in the menu view, a single image gets no dots.
        if (mUrls.length > 1) {
            for (int i = 0; i < mUrls.length; i++) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dip(7), dip(7));
                lp.leftMargin = lp.rightMargin = dip(4);
                mDots.addView(new View(getContext()), lp);
            }
        }
        selectDot(0);
        // Starts the timer for the new images, but only once the view has a window.
        restartPlay();
    }

    private void restartPlay() {
        // Clearing first leaves at most one pending post from this call.
        mHandler.removeCallbacks(mNext);
        // With a null window token the view is not attached; onAttachedToWindow then starts the
        // timer instead.
        if (mUrls.length > 1 && getWindowToken() != null) {
            mHandler.postDelayed(mNext, INTERVAL_MS);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping the timer on detach keeps the handler from turning pages of a view that is off
        // screen.
        mHandler.removeCallbacks(mNext);
        super.onDetachedFromWindow();
    }

    private void selectDot(int position) {
        for (int i = 0; i < mDots.getChildCount(); i++) {
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            d.setColor(i == position ? DOT_ON : DOT_OFF);
            mDots.getChildAt(i).setBackgroundDrawable(d);
        }
    }

    private int dip(float dp) {
        // Rounds to the nearest pixel: 8dp at density 2 gives 16.5, truncated to 16px.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
