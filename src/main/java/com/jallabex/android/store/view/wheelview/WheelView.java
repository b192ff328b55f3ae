/*
 * Draws adapter-supplied item views itself instead of adding them as children. Each item view is
 * made with a detached LinearLayout as parent, measured, laid out at the origin, cached by index,
 * and drawn translated around the middle row. Drags call doScroll directly, while flings and taps
 * start Scroller animations that computeScroll feeds into doScroll. When motion ends, justify
 * snaps to a whole row. doScroll keeps scrollingOffset within about half a row of the current
 * item, and the animation state decides what computeScroll does next.
 */
package com.jallabex.android.store.view.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.jallabex.android.store.view.wheelview.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件
 * A vertical list of items with the current item in the middle row. Drag or fling it and it
 * settles on the item nearest the middle; tap a row to bring it to the middle. Changing listeners
 * hear every change of the current item (also while scrolling), scrolling listeners hear when a
 * scroll starts and when it has settled, clicking listeners hear a tapped item.
 */
public class WheelView extends View {

    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    /**
     * Duration of every snap animation: row alignment after a drag or fling, and scrolling a
     * tapped row to the middle.
     */
    private static final int SETTLE_DURATION_MS = 300;

    /**
     * IDLE runs nothing. FLINGING runs a fling and justifies when it ends. SETTLING runs a
     * startScroll to an exact row and ends the scroll session when done.
     */
    private static final int IDLE = 0;
    private static final int FLINGING = 1;
    private static final int SETTLING = 2;

    private WheelViewAdapter viewAdapter;
    /**
     * resetItems, setCurrentItem and doScroll keep this within [0, count - 1]; it stays 0 when
     * there are no items.
     */
    private int currentItem = 0;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    /**
     * 0 means unknown. getItemHeight fills it from item 0's measured height, and resetItems clears
     * it again.
     */
    private int itemHeight = 0;
    /** Pixels the rows are moved down from the rest position of the current item. */
    private int scrollingOffset = 0;
    /**
     * True from onScrollingStarted until onScrollingFinished, so each of the two is sent once per
     * scroll session.
     */
    private boolean isScrollingPerformed;
    private int animation = IDLE;
    /**
     * Scroller y from the previous computeScroll. It is reset to 0 before every fling or settle,
     * because both start at y 0.
     */
    private int lastScrollY;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private final List<OnWheelClickedListener> clickingListeners = new ArrayList<>();

    /** Item views by index; a detached layout serves as their parent for the adapter. */
    private final SparseArray<View> itemViews = new SparseArray<>();
    private final ViewGroup itemsParent;
    /**
     * The width the cached views were measured at; -1 means none yet.
     */
    private int itemViewsWidth = -1;

    private final GestureDetector gestureDetector;
    private final Scroller scroller;
    private final Paint linePaint = new Paint();
    /**
     * Fades from mostly opaque white to transparent towards the middle row, dimming the rows above
     * and below it.
     */
    private final GradientDrawable topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
            new int[]{0xEEFFFFFF, 0x00FFFFFF});
    private final GradientDrawable bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
            new int[]{0xEEFFFFFF, 0x00FFFFFF});

    /**
     * Registered only on the current adapter. Any change or invalidation drops cached views and
     * cancels scrolling.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            resetItems();
        }

        @Override
        public void onInvalidated() {
            resetItems();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Never attached to a window; it is passed to the adapter only as a parent when building
        // item views.
        itemsParent = new LinearLayout(context);
        // The interpolator shapes startScroll settle animations; fling deceleration is computed by
        // the Scroller itself.
        scroller = new Scroller(context, new DecelerateInterpolator());
        linePaint.setColor(0xFFDDDDDD);
        // The line is at least 1 px wide, or one dp on denser screens.
        linePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down is needed for the detector to deliver the later scroll,
                // fling and tap callbacks.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                startScrolling();
                // distanceY is the previous minus the new position, so a finger moving down gives
                // a negative value. Negating it makes the delta positive, and the rows follow the
                // finger.
                doScroll((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastScrollY = 0;
                // The fling starts at 0 with negated velocity, matching the drag sign, and has
                // effectively unbounded limits. The item range is enforced in doScroll, which
                // stops the fling at either end.
                scroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -0x7FFFFFFF, 0x7FFFFFFF);
                animation = FLINGING;
                startScrolling();
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Gives the row relative to the middle. With height 200, item height 40 and offset
                // 0, a tap at y 130 gives (130 - 100 + 20) / 40 = 1.25, so row 1. floor keeps taps
                // just above the middle row negative: y 70 gives -0.25, so row -1.
                int row = (int) Math.floor((e.getY() - getHeight() / 2f + getItemHeight() / 2f - scrollingOffset)
                        / getItemHeight());
                int item = currentItem + row;
                if (item >= 0 && item < getItemsCount()) {
                    for (OnWheelClickedListener listener : new ArrayList<>(clickingListeners)) {
                        listener.onItemClicked(WheelView.this, item);
                    }
                    // Click listeners hear a tap on the middle row too; only other rows start a
                    // scroll.
                    if (row != 0) {
                        startScrolling();
                        // Moves the tapped row to the middle and clears any partial offset. Row 1
                        // with offset 0 gives -40, which moves the rows up by one.
                        settle(-row * getItemHeight() - scrollingOffset);
                    }
                }
                return true;
            }
        });
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        // Detaching from the old adapter stops its later data changes from resetting this wheel.
        if (this.viewAdapter != null) {
            this.viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        this.viewAdapter = viewAdapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        resetItems();
    }

    /**
     * Sets how many rows the wheel shows; it sizes itself to them unless its height is fixed.
     */
    public void setVisibleItems(int count) {
        // Counts below 1 become 1; onMeasure multiplies this by the item height.
        visibleItems = Math.max(1, count);
        requestLayout();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Makes the item at index the current one at once, without animation. An index outside the
     * items is brought to the nearest end; with no items nothing happens.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        index = Math.max(0, Math.min(index, count - 1));
        // Any fling or settle is stopped and the offset cleared, so the item sits exactly in the
        // middle. Change listeners fire only if the index actually changed.
        scroller.forceFinished(true);
        animation = IDLE;
        scrollingOffset = 0;
        if (index != currentItem) {
            changeCurrentItem(index);
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        // Adding the same listener twice makes it called twice.
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private void changeCurrentItem(int index) {
        int old = currentItem;
        currentItem = index;
        // Iterating over a copy lets a listener add listeners during its callback without a
        // ConcurrentModificationException.
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    /** Drops the item views after the adapter or its data changed and keeps the current item in range. */
    private void resetItems() {
        // Clearing itemHeight forces a new measurement from the new item 0. currentItem only moves
        // down: 7 with 5 items becomes 4, and with no items becomes 0.
        itemViews.clear();
        itemHeight = 0;
        scroller.forceFinished(true);
        animation = IDLE;
        scrollingOffset = 0;
        int count = getItemsCount();
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        requestLayout();
        invalidate();
    }

    private View getItemView(int index, int width) {
        // The cache holds views for one width only; a new width discards them all so they are
        // measured again.
        if (width != itemViewsWidth) {
            itemViews.clear();
            itemViewsWidth = width;
        }
        View view = itemViews.get(index);
        if (view == null) {
            // null is passed as the view to reuse; whatever the adapter returns is cached here per
            // index, and a null result is not cached.
            view = viewAdapter.getItem(index, null, itemsParent);
            if (view == null) {
                return null;
            }
            // A width of 0 or less measures unconstrained, which onMeasure uses to find natural
            // widths. The height is always unconstrained, so each view takes its own height.
            int widthSpec = width > 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            view.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // Laying out at the origin lets the view draw itself onto a translated canvas without
            // a parent.
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            itemViews.put(index, view);
        }
        return view;
    }

    private int getItemHeight() {
        if (itemHeight > 0) {
            return itemHeight;
        }
        // Measures item 0 at the current cache width. The 40 dp fallback is not stored, so it is
        // computed again until a real height appears; at density 3 it is 120 px.
        View first = getItemsCount() > 0 ? getItemView(0, itemViewsWidth) : null;
        if (first != null && first.getMeasuredHeight() > 0) {
            itemHeight = first.getMeasuredHeight();
            return itemHeight;
        }
        return (int) (40 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        // Unless the width is exact, it is the widest item plus horizontal padding. Measuring at
        // width 0 replaces the cache width, so onDraw later measures again at the real width.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            for (int i = 0; i < getItemsCount(); i++) {
                View v = getItemView(i, 0);
                if (v != null) {
                    width = Math.max(width, v.getMeasuredWidth());
                }
            }
            width += getPaddingLeft() + getPaddingRight();
        }
        // With item height 40, 5 visible rows and no padding, this is 200; resolveSize then
        // applies exact or at-most limits.
        int height = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getItemHeight();
        int center = getHeight() / 2;
        int count = getItemsCount();
        if (count > 0) {
            // Top of the current row: centred, then shifted by the offset. Height 200, h 40 and
            // offset 10 give 100 - 20 + 10 = 90.
            int currentTop = center - h / 2 + scrollingOffset;
            // One extra row on each side covers rows sliding in at the edges. With 5 visible,
            // indices current - 3 to current + 3 are drawn, clipped to the item range.
            int half = visibleItems / 2 + 1;
            for (int i = Math.max(0, currentItem - half); i <= Math.min(count - 1, currentItem + half); i++) {
                View v = getItemView(i, width);
                if (v == null) {
                    continue;
                }
                canvas.save();
                canvas.translate(getPaddingLeft(), currentTop + (i - currentItem) * h);
                v.draw(canvas);
                canvas.restore();
            }
        }
        // Fades above and below, and two lines framing the middle row.
        topShadow.setBounds(0, 0, getWidth(), center - h / 2);
        topShadow.draw(canvas);
        bottomShadow.setBounds(0, center + h / 2, getWidth(), getHeight());
        bottomShadow.draw(canvas);
        canvas.drawLine(0, center - h / 2, getWidth(), center - h / 2, linePaint);
        canvas.drawLine(0, center + h / 2, getWidth(), center + h / 2, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled or empty wheel still consumes touches but does nothing with them.
        if (!isEnabled() || getItemsCount() == 0) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A new touch stops any animation. The parent is asked not to intercept, so vertical
            // drags stay here inside scrolling containers.
            scroller.forceFinished(true);
            animation = IDLE;
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        gestureDetector.onTouchEvent(event);
        int action = event.getAction();
        // Only a release that started no animation snaps here: the end of a drag, or a tap on the
        // middle row. After a fling or a tap on another row, computeScroll handles the end.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && animation == IDLE) {
            justify();
        }
        return true;
    }

    /**
     * Moves the rows by delta pixels (positive = down, towards the first item). The current item
     * follows the row that passes the middle; at either end the rows stop half a row past it.
     */
    private void doScroll(int delta) {
        int h = getItemHeight();
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // Whole rows in the offset become item changes; integer division truncates toward zero, so
        // both directions work. With h 40, current 5 and delta 95, rows is 2, pos 3, offset 15. An
        // offset of -95 instead gives pos 7 and offset -15.
        scrollingOffset += delta;
        int rows = scrollingOffset / h;
        int pos = currentItem - rows;
        boolean atEnd = false;
        // Past either end, rows is cut to what reaches that end item. With current 1 and offset
        // 95, rows becomes 1, pos 0 and offset 55; the check below then clamps the offset to 20.
        if (pos < 0) {
            rows = currentItem;
            pos = 0;
            atEnd = true;
        } else if (pos >= count) {
            rows = currentItem - count + 1;
            pos = count - 1;
            atEnd = true;
        }
        scrollingOffset -= rows * h;
        if (pos == 0 && scrollingOffset > h / 2) {
            scrollingOffset = h / 2;
            atEnd = true;
        } else if (pos == count - 1 && scrollingOffset < -h / 2) {
            scrollingOffset = -h / 2;
            atEnd = true;
        }
        // Hitting an end stops a fling early; computeScroll then finds the Scroller finished and
        // justifies.
        if (atEnd && animation == FLINGING) {
            scroller.forceFinished(true);
        }
        // Change listeners get one call per doScroll with the final index, so a large delta can
        // skip items in between.
        if (pos != currentItem) {
            changeCurrentItem(pos);
        }
        invalidate();
    }

    /** Scrolls to the nearest whole row, or reports the end of scrolling when already there. */
    private void justify() {
        int h = getItemHeight();
        // Past half a row, the wheel snaps onward to the neighbouring row unless it is at an end.
        // With h 40 and current 3, offset 25 gives delta 15, landing on item 2; offset 15 gives
        // -15, back to item 3. At an end the offset is at most 20, so it snaps back.
        int delta = -scrollingOffset;
        if (scrollingOffset > h / 2 && currentItem > 0) {
            delta = h - scrollingOffset;
        } else if (scrollingOffset < -h / 2 && currentItem < getItemsCount() - 1) {
            delta = -h - scrollingOffset;
        }
        if (delta != 0) {
            settle(delta);
        } else {
            // Already aligned: finishing now sends scroll-finished once, if a scroll session had
            // started.
            animation = IDLE;
            finishScrolling();
        }
    }

    private void settle(int delta) {
        lastScrollY = 0;
        // The Scroller runs from 0 to -delta. computeScroll negates each step, so doScroll
        // receives delta in total.
        scroller.startScroll(0, 0, 0, -delta, SETTLE_DURATION_MS);
        animation = SETTLING;
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Android calls computeScroll while drawing. postInvalidate keeps frames coming until the
        // Scroller finishes.
        if (animation == IDLE) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            int delta = lastScrollY - y;
            lastScrollY = y;
            if (delta != 0) {
                doScroll(delta);
            }
            postInvalidate();
        } else if (animation == FLINGING) {
            justify();
        } else {
            animation = IDLE;
            finishScrolling();
        }
    }

    private void startScrolling() {
        // The flag guards against a second start notification while a session is already running.
        if (!isScrollingPerformed) {
            isScrollingPerformed = true;
            for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        if (isScrollingPerformed) {
            isScrollingPerformed = false;
            for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingFinished(this);
            }
        }
        invalidate();
    }
}
