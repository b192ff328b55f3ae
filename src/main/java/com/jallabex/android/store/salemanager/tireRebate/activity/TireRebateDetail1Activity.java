/*
 * Shows the rebate detail screen: onCreate inflates activity_tire_rebate_detail1 and runs the
 * three init hooks, which are all empty, and onPostCreate titles the toolbar and makes its back
 * icon act like the system back key.
 */
package com.jallabex.android.store.salemanager.tireRebate.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.jallabex.android.store.R;
import com.jallabex.android.store.activity.BaseActivityForToolbar;

public class TireRebateDetail1Activity extends BaseActivityForToolbar {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any init hook looks up views.
        setContentView(R.layout.activity_tire_rebate_detail1);
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setToolbarTitle("返利详情");
        Toolbar toolbar = getActionBarToolbar();
        toolbar.setNavigationIcon(R.drawable.nav_back_ic);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
    }
    @Override
    protected void initView() {

    }

    protected void initData() {

    }

    protected void initListener() {

    }
}
