/*
 * Stock-entry screen that only inflates the fragment_tire layout; the BaseFragment setup hooks do
 * nothing here.
 */
package com.jallabex.android.store.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jallabex.android.store.R;

/**
 * 进货入库
 */
public class GodownEntryFragment extends BaseFragment {

    private static final String TAG = "PurchaseOrdersFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the inflater applies none of the root element's layout_ attributes;
        // the container sets its own layout params when it adds the view.
        View myView = inflater.inflate(R.layout.fragment_tire, null);
        return myView;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }
}
