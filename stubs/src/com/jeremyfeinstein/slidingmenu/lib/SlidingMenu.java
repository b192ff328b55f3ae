/*
 * Stand-in for com.jeremyfeinstein.slidingmenu.lib.SlidingMenu (SlidingMenu, not served by Maven
 * Central): only the members this app calls, for a menu on the left.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Puts a menu behind an activity's content. Showing the menu slides the content to the right
 * until only behindOffset pixels of it remain; the menu brightens from the fade degree as it
 * opens. In margin touch mode a drag from the left edge opens it; while open, a tap or drag on
 * the uncovered content closes it.
 */
public class SlidingMenu extends FrameLayout {
    public static final int LEFT = 0;
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int SLIDING_CONTENT = 1;

    private final FrameLayout behind;
    private final FrameLayout above;
    private final int touchSlop;
    private final int marginWidth;
    private int touchModeAbove = TOUCHMODE_MARGIN;
    private int behindOffset;
    private float fadeDegree;
    /** 0 closed, 1 open. */
    private float openFraction;
    private ValueAnimator animator;

    private float downX;
    private float startFraction;
    private boolean dragging;
    private boolean tracking;

    public SlidingMenu(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        marginWidth = (int) (48 * getResources().getDisplayMetrics().density);
        behind = new FrameLayout(context);
        above = new FrameLayout(context);
        addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        applyFraction(0);
    }

    /** Only LEFT is supported. */
    public void setMode(int mode) {
        if (mode != LEFT) {
            throw new IllegalArgumentException("only SlidingMenu.LEFT is supported");
        }
    }

    public void setTouchModeAbove(int touchMode) {
        touchModeAbove = touchMode;
    }

    /** How much of the content stays in sight while the menu shows. */
    public void setBehindOffset(int offset) {
        behindOffset = offset;
        requestLayout();
    }

    /** How dark the menu starts (0 to 1) as it slides in. */
    public void setFadeDegree(float degree) {
        fadeDegree = degree;
        applyFraction(openFraction);
    }

    public void setMenu(View menu) {
        behind.removeAllViews();
        behind.addView(menu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Moves the activity's content (below the title bar) into this view and takes its place. */
    public void attachToActivity(Activity activity, int slideStyle) {
        if (slideStyle != SLIDING_CONTENT) {
            throw new IllegalArgumentException("only SlidingMenu.SLIDING_CONTENT is supported");
        }
        ViewGroup contentParent = (ViewGroup) activity.findViewById(android.R.id.content);
        View content = contentParent.getChildAt(0);
        if (content != null) {
            contentParent.removeView(content);
            above.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (above.getBackground() == null) {
            // The content covers the menu, so it gets the window's background.
            TypedArray a = activity.getTheme().obtainStyledAttributes(
                    new int[]{android.R.attr.windowBackground});
            above.setBackground(a.getDrawable(0));
            a.recycle();
        }
        contentParent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public boolean isMenuShowing() {
        return openFraction > 0;
    }

    /** Shows the menu if it is hidden, else hides it. */
    public void toggle() {
        animateTo(openFraction > 0.5f ? 0 : 1);
    }

    private int menuWidth() {
        return Math.max(0, getWidth() - behindOffset);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        applyFraction(openFraction);
    }

    private void applyFraction(float fraction) {
        openFraction = Math.max(0, Math.min(1, fraction));
        above.setTranslationX(openFraction * menuWidth());
        behind.setVisibility(openFraction > 0 ? VISIBLE : INVISIBLE);
        behind.setAlpha(1 - fadeDegree * (1 - openFraction));
    }

    private void animateTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(openFraction, target);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyFraction((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private boolean onUncoveredContent(float x) {
        return x >= openFraction * menuWidth();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                startFraction = openFraction;
                dragging = false;
                tracking = isMenuShowing() ? onUncoveredContent(downX)
                        : touchModeAbove == TOUCHMODE_FULLSCREEN || downX <= marginWidth;
                // While the menu shows, the content it uncovers takes no touches of its own.
                return tracking && isMenuShowing();
            case MotionEvent.ACTION_MOVE:
                if (tracking && Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!tracking) {
            return false;
        }
        int width = menuWidth();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                }
                if (dragging && width > 0) {
                    applyFraction(startFraction + (ev.getX() - downX) / width);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
                if (dragging) {
                    animateTo(openFraction > 0.5f ? 1 : 0);
                } else if (isMenuShowing()) {
                    // A tap on the uncovered content closes the menu.
                    animateTo(0);
                }
                return true;
            default:
                return true;
        }
    }
}
