/*
 * Stand-in for com.handmark.pulltorefresh.library.PullToRefreshListView (Android-PullToRefresh, not
 * served by Maven Central): only the members this app calls.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A pull-to-refresh ListView. The indicators are the list's own first header and last footer row
 * (neither clickable), so item positions in click callbacks count the header as position 0.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {
    private OnLastItemVisibleListener mOnLastItemVisibleListener;
    private boolean mLastItemVisible;

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // The XML attributes (divider, selector, scroll bars ...) are meant for the list.
        ListView listView = new ListView(context, attrs);
        listView.setId(android.R.id.list);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && mLastItemVisible
                        && mOnLastItemVisibleListener != null) {
                    mOnLastItemVisibleListener.onLastItemVisible();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                mLastItemVisible = totalItemCount > 0
                        && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
            }
        });
        return listView;
    }

    @Override
    protected void addLoadingLayouts(View header, View footer) {
        ListView listView = getRefreshableView();
        listView.addHeaderView(header, null, false);
        listView.addFooterView(footer, null, false);
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView listView = getRefreshableView();
        if (listView.getChildCount() == 0) {
            return true;
        }
        // At rest the indicator row (position 0) is 0 high, so a laid-out list may start at row 1.
        return listView.getFirstVisiblePosition() <= 1
                && listView.getChildAt(0).getTop() >= listView.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView listView = getRefreshableView();
        int childCount = listView.getChildCount();
        if (childCount == 0) {
            return true;
        }
        // Likewise the indicator row at the end is 0 high at rest.
        return listView.getLastVisiblePosition() >= listView.getCount() - 2
                && listView.getChildAt(childCount - 1).getBottom()
                <= listView.getHeight() - listView.getPaddingBottom();
    }

    @Override
    protected void onFooterShown() {
        ListView listView = getRefreshableView();
        listView.setSelection(listView.getCount() - 1);
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        mOnLastItemVisibleListener = listener;
    }
}
