/*
 * Purchase-order screen that inflates the same fragment_tire layout as the stock-entry screen and
 * leaves every BaseFragment setup hook empty.
 */
package com.jallabex.android.store.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jallabex.android.store.R;

/**
 * 采购订单
 */
public class PurchaseOrdersFragment extends BaseFragment {

    private static final String TAG = "PurchaseOrdersFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null root means the XML root's layout_ attributes are ignored here, and the view is
        // attached to the container later.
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
