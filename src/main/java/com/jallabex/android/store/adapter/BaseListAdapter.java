package com.jallabex.android.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类
 * Holds the rows and the row layout; subclasses bind a row in getView, inflating it with
 * inflateLayout(). The list passed in is used as it is, so changes to it show after
 * notifyDataSetChanged().
 *
 * @param <T> the row type
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mList;
    private LayoutInflater mInflater;
    private int mLayoutRes;

    public BaseListAdapter(Context context, List<T> list, int layoutRes) {
        this.mContext = context;
        this.mList = list;
        this.mLayoutRes = layoutRes;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<T> getList() {
        return mList;
    }

    public LayoutInflater getInflate() {
        return mInflater;
    }

    /**
     * Inflates the row layout given to the constructor.
     */
    public View inflateLayout() {
        return mInflater.inflate(mLayoutRes, null);
    }

    /**
     * Redraws the rows after the list or a row changed.
     */
    public void UpdateView() {
        notifyDataSetChanged();
    }

    /**
     * Appends a page of rows and refreshes.
     */
    public void updateData(List<T> list) {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }
}
