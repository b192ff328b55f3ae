package com.jallabex.android.store.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.jallabex.android.store.StoreApplication;
import com.jallabex.android.store.activity.BaseActivity;

/**
 * fragment父类
 */
public abstract class BaseFragment extends Fragment {
	
	protected Activity mActivity;
	protected StoreApplication mStoreApplication;
	protected BaseActivity mBasseActivity;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host must be a BaseActivity whose application is a StoreApplication, or these casts
		// throw. The fields stay null until onCreate.
		mActivity = getActivity();
		mBasseActivity = (BaseActivity) getActivity();
		mStoreApplication = (StoreApplication) mActivity.getApplication();
	}
	
	protected abstract void initView();

	protected abstract void initData();

	protected abstract void initListener();
}
