/*
 * Stand-in for com.handmark.pulltorefresh.library.PullToRefreshBase (Android-PullToRefresh, not
 * served by Maven Central): only the members this app calls, with a working pull gesture.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Wraps a scrolling view T. Dragging down while T shows its start (or up while it shows its end,
 * if the mode allows) pulls out an indicator; releasing it past its full height starts a refresh
 * and calls the listener, and onRefreshComplete() hides the indicator again.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Which pull directions start a refresh. */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean allowsStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean allowsEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    /** Called for a refresh from either end. */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Tells a pull from the start (down) from a pull from the end (up). */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Called when a scroll comes to rest with the last item showing. */
    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    /** The pull distance is divided by this to give the indicator's height. */
    private static final float FRICTION = 2.0f;

    private final T mRefreshableView;
    private final LoadingLayout mHeaderLayout;
    private final LoadingLayout mFooterLayout;
    private final int mTouchSlop;
    private Mode mMode = Mode.PULL_FROM_START;
    private State mState = State.RESET;
    private boolean mRefreshingFromStart;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;

    private float mInitialY;
    private float mInitialX;
    private boolean mIsBeingDragged;
    private boolean mDraggingFromStart;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
        mHeaderLayout = new LoadingLayout(context, true);
        mFooterLayout = new LoadingLayout(context, false);
        addLoadingLayouts(mHeaderLayout, mFooterLayout);
    }

    /** Creates the wrapped view, given the attributes of this view's XML tag. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Places the two indicators, at the start and at the end of the wrapped view's content. */
    protected abstract void addLoadingLayouts(View header, View footer);

    /** Whether the wrapped view shows the start of its content. */
    protected abstract boolean isReadyForPullStart();

    /** Whether the wrapped view shows the end of its content. */
    protected abstract boolean isReadyForPullEnd();

    /** Keeps the end indicator in sight while it grows. */
    protected void onFooterShown() {
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    /** The labels of both indicators. */
    public final ILoadingLayout getLoadingLayoutProxy() {
        return new ILoadingLayout() {
            @Override
            public void setLastUpdatedLabel(CharSequence label) {
                mHeaderLayout.setLastUpdatedLabel(label);
                mFooterLayout.setLastUpdatedLabel(label);
            }
        };
    }

    /** Ends a refresh: the indicator goes back out of sight. */
    public final void onRefreshComplete() {
        setState(State.RESET);
    }

    private LoadingLayout layoutFor(boolean fromStart) {
        return fromStart ? mHeaderLayout : mFooterLayout;
    }

    private void setState(State state) {
        mState = state;
        switch (state) {
            case RESET:
                mHeaderLayout.setVisibleHeight(0);
                mFooterLayout.setVisibleHeight(0);
                mHeaderLayout.show(state);
                mFooterLayout.show(state);
                break;
            case REFRESHING:
                LoadingLayout layout = layoutFor(mRefreshingFromStart);
                layout.setVisibleHeight(layout.getContentHeight());
                layout.show(state);
                if (!mRefreshingFromStart) {
                    onFooterShown();
                }
                callRefreshListener();
                break;
            default:
                layoutFor(mDraggingFromStart).show(state);
                break;
        }
    }

    private void callRefreshListener() {
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (mRefreshingFromStart) {
                mOnRefreshListener2.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED || mState == State.REFRESHING) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialX = event.getX();
                mInitialY = event.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mInitialY;
                float dx = event.getX() - mInitialX;
                if (!mIsBeingDragged && Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
                    if (dy > 0 && mMode.allowsStart() && isReadyForPullStart()) {
                        startDrag(true, event.getY());
                    } else if (dy < 0 && mMode.allowsEnd() && isReadyForPullEnd()) {
                        startDrag(false, event.getY());
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
            default:
                break;
        }
        return mIsBeingDragged;
    }

    private void startDrag(boolean fromStart, float y) {
        mIsBeingDragged = true;
        mDraggingFromStart = fromStart;
        // The pull is measured from where the drag was recognised, so the indicator starts at 0.
        mInitialY = y;
        setState(State.PULL_TO_REFRESH);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mIsBeingDragged) {
            return false;
        }
        LoadingLayout layout = layoutFor(mDraggingFromStart);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float pulled = mDraggingFromStart ? event.getY() - mInitialY : mInitialY - event.getY();
                int height = Math.max(0, Math.round(pulled / FRICTION));
                layout.setVisibleHeight(height);
                if (!mDraggingFromStart) {
                    onFooterShown();
                }
                State next = height >= layout.getContentHeight()
                        ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH;
                if (next != mState) {
                    setState(next);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                if (mState == State.RELEASE_TO_REFRESH
                        && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    mRefreshingFromStart = mDraggingFromStart;
                    setState(State.REFRESHING);
                } else {
                    setState(State.RESET);
                }
                return true;
            default:
                return true;
        }
    }
}
