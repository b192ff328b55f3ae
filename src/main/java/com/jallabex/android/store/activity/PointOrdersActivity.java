/*
 * Hosts four PointOrderListFragment pages, indexes 0 to 3 titled all, awaiting payment, awaiting
 * shipment and awaiting receipt, in a ViewPager tied to a SmartTabLayout. It sets up the toolbar
 * once creation finishes. Each fragment is created with this activity passed in, and setRefresh
 * reloads one page by its index.
 */
package com.jallabex.android.store.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.jallabex.android.store.R;
import com.jallabex.android.store.adapter.BaseViewPagerAdapter;
import com.jallabex.android.store.controller.PointOrdersController;
import com.jallabex.android.store.fragment.PointOrderListFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分订单的主界面
 */

public class PointOrdersActivity extends PointOrdersController implements View.OnClickListener {
    private ViewPager mPage;
    private BaseViewPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_orders);
        initView();
        initData();
        initListener();
    }

    /**
     * 初始化View
     **/
    @Override
    protected void initView() {
        SmartTabLayout smart = (SmartTabLayout) findViewById(R.id.smarttab);


        mPage = (ViewPager) findViewById(R.id.pager);
        // A limit of 4 with four pages keeps every page's fragment attached, so the instances held
        // by the adapter are the ones setRefresh reaches.
        mPage.setOffscreenPageLimit(4);
        List<Fragment> mFragment = new ArrayList<>();
        mFragment.add(PointOrderListFragment.getInstance(PointOrdersActivity.this, 0, this));
        mFragment.add(PointOrderListFragment.getInstance(PointOrdersActivity.this, 1, this));
        mFragment.add(PointOrderListFragment.getInstance(PointOrdersActivity.this, 2, this));
        mFragment.add(PointOrderListFragment.getInstance(PointOrdersActivity.this, 3, this));
        String[] mTitle = new String[]{"全部", "待付款", "待发货", "待收货"};

        adapter = new BaseViewPagerAdapter(getSupportFragmentManager(), mFragment, mTitle);

        mPage.setAdapter(adapter);
        smart.setViewPager(mPage);

    }

    @Override
    public void setRefresh(int index, boolean isrefresh) {

        ((PointOrderListFragment) adapter.getItem(index)).refreshData(this, isrefresh);
        adapter.notifyDataSetChanged();
    }

    protected void initData() {

    }

    protected void initListener() {

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setToolbarTitle("我的商城订单");
        Toolbar toolbar = getActionBarToolbar();
        toolbar.setNavigationIcon(R.drawable.nav_back_ic);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    @Override
    public void onClick(View v) {

    }
}
