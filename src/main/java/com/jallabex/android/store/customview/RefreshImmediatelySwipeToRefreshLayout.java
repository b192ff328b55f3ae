package com.jallabex.android.store.customview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 下拉刷新布局
 * A SwipeRefreshLayout whose setRefreshing(true) works before the first layout: the request is
 * kept and applied once the layout has been measured. setAcceptEvents(false) makes it ignore all
 * touches (no pull gesture), while its children still get them.
 */
public class RefreshImmediatelySwipeToRefreshLayout extends SwipeRefreshLayout {

    private boolean mAcceptEvents = true;
    private boolean mMeasured = false;
    private boolean mPreMeasureRefreshing = false;

    public RefreshImmediatelySwipeToRefreshLayout(Context context) {
        super(context);
    }

    public RefreshImmediatelySwipeToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAcceptEvents(boolean acceptEvents) {
        mAcceptEvents = acceptEvents;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!mMeasured) {
            mMeasured = true;
            super.setRefreshing(mPreMeasureRefreshing);
        }
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        if (mMeasured) {
            super.setRefreshing(refreshing);
        } else {
            mPreMeasureRefreshing = refreshing;
        }
    }

    @Override
    public boolean isRefreshing() {
        return mMeasured ? super.isRefreshing() : mPreMeasureRefreshing;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mAcceptEvents && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mAcceptEvents && super.onTouchEvent(ev);
    }
}
