/*
 * Abstract base fragment that, in onCreate, caches the host activity, the same activity as a
 * BaseActivityForToolbar, and the application as a StoreApplication for subclasses to use. It also
 * serves as its own click listener and leaves view, data and listener setup to three abstract
 * hooks.
 */
package com.jallabex.android.store.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.jallabex.android.store.StoreApplication;
import com.jallabex.android.store.activity.BaseActivityForToolbar;

public abstract class BaseFragmentForPoint extends Fragment implements View.OnClickListener {

    protected Activity mActivity;

    protected BaseActivityForToolbar mBasseActivity;

    protected StoreApplication mStoreApplication;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        // The cast throws ClassCastException unless the host extends BaseActivityForToolbar, so
        // this fragment can only be attached to such activities.
        mBasseActivity = (BaseActivityForToolbar) getActivity();
        // These fields stay null until onCreate has run.
        mStoreApplication = (StoreApplication) mActivity.getApplication();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 初始化View
     */
    protected abstract void initView();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 初始化事件用
     */
    protected abstract void initListener();
}
