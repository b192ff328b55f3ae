/*
 * Base class for fragments hosted by a BaseActivity: progress dialogs, response-code handling and
 * store preferences are forwarded to the host, while toasts go straight to ToastUtil. The host
 * references are cached in onCreate, so these helpers work only from then on. Subclasses supply
 * initView, initData and initListener and choose when to call them.
 */
package com.jallabex.android.store.fragment;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.jallabex.android.store.StoreApplication;
import com.jallabex.android.store.activity.BaseActivity;
import com.jallabex.android.store.utils.ToastUtil;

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
		mActivity = getActivity();
		// Throws ClassCastException if the host activity is not a BaseActivity.
		mBasseActivity = (BaseActivity) getActivity();
		mStoreApplication = (StoreApplication) mActivity.getApplication();
	}
	
	public void showProgressdialog() {
		mBasseActivity.showProgressdialog();
	}

	public void showProgressdialog(String msg) {
		mBasseActivity.showProgressdialog(msg);
	}

	public void dismissProgressDialog() {
		mBasseActivity.dismissProgressDialog();
	}

	public void handleRsCode(String code, String message) {
		mBasseActivity.handleRsCode(code, message);
	}

	public SharedPreferences getStorePreferences() {
		return mBasseActivity.getStorePreferences();
	}

	public void showToast(String message) {
		ToastUtil.showShort(message);
	}

	protected abstract void initView();

	protected abstract void initData();

	protected abstract void initListener();
}
