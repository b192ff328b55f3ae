/*
 * Same setup as BaseFragment, but the host must be a BaseActivityForToolbar and no helper methods
 * are forwarded; onCreate caches the activity, the cast host and the application. Subclasses
 * implement initData and initView, the latter receiving the inflated root view.
 */
package com.jallabex.android.store.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.jallabex.android.store.StoreApplication;
import com.jallabex.android.store.activity.BaseActivityForToolbar;

/**
 * fragment父类
 */
public abstract class BaseFragmentFor extends Fragment {
    protected Activity mActivity;
    protected StoreApplication mStoreApplication;
    protected BaseActivityForToolbar mBasseActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        mBasseActivity = (BaseActivityForToolbar) getActivity();
        mStoreApplication = (StoreApplication) mActivity.getApplication();

    }

    protected abstract void initData();

    protected abstract void initView(View view);


}
