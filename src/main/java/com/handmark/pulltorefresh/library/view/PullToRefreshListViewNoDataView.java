/*
 * Wraps a pull-to-refresh list and a no-data panel, both inflated from one layout, inside a
 * RelativeLayout. Callers reach the list through its getter and fill or show the panel through the
 * other methods; both references are set once during construction.
 */
package com.handmark.pulltorefresh.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.R;

public class PullToRefreshListViewNoDataView extends RelativeLayout {
    private PullToRefreshListView pullToRefreshListView;
    private LinearLayout noDataView;

    /**
     * Each shorter constructor delegates to the three-argument one, so the layout is inflated
     * exactly once.
     */
    public PullToRefreshListViewNoDataView(Context context) {
        this(context, null);
    }

    public PullToRefreshListViewNoDataView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshListViewNoDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);

    }

    private void initView(Context context) {
        // Passing this as root attaches the inflated layout here, so mView is this view and both
        // lookups search its new children.
        View mView = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_listview_nodata_view, this);
        pullToRefreshListView = (PullToRefreshListView) mView.findViewById(R.id.pullRefreshListView);
        noDataView = (LinearLayout) mView.findViewById(R.id.nodataView);
    }

    /**
     * Appends another child on each call, so calling twice adds two views.
     */
    public void addNodataView(View view) {
        noDataView.addView(view);
    }

    /**
     * Expects a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void setNoDataView(int visibility) {
        noDataView.setVisibility(visibility);
    }

    public LinearLayout getNoDataView() {
        return noDataView;
    }

    public PullToRefreshListView getPullToRefreshListView() {
        return pullToRefreshListView;
    }


}
