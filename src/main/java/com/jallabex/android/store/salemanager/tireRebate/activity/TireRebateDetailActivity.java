/*
 * Builds the rebate list screen as two swipeable tabs for the store id saved in preferences.
 * initView creates two TireRebateFragment pages for the same store id, differing only in the
 * boolean flag (true for the first tab, false for the second). It hands them with their tab titles
 * to a BaseViewPagerAdapter and links the SmartTabLayout to the pager. onPostCreate then titles
 * the toolbar and wires the back icon to onBackPressed.
 */
package com.jallabex.android.store.salemanager.tireRebate.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import com.jallabex.android.store.R;
import com.jallabex.android.store.activity.BaseActivityForToolbar;
import com.jallabex.android.store.adapter.BaseViewPagerAdapter;
import com.jallabex.android.store.salemanager.tireRebate.fragment.TireRebateFragment;
import com.jallabex.android.store.utils.PreferencesUtil;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 轮胎返利列表
 */

public class TireRebateDetailActivity extends BaseActivityForToolbar {
    private ViewPager mPage;
    private BaseViewPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tire_rebate_detail);
        initView();
        initData();
        initListener();
    }

    @Override
    protected void initView() {
        SmartTabLayout smartTabLayout = (SmartTabLayout) findViewById(R.id.smarttab);
        mPage = (ViewPager) findViewById(R.id.pager);
        // With only two pages, a limit of 2 keeps both fragments alive while swiping instead of
        // letting the pager destroy and recreate them.
        mPage.setOffscreenPageLimit(2);


        //fragment的集合
        List<Fragment> fragments = new ArrayList<>();
        String storeId = PreferencesUtil.getStorePreferences(this).getString("STORE_ID");
        fragments.add(new TireRebateFragment(TireRebateDetailActivity.this, storeId ,true));
        fragments.add(new TireRebateFragment(TireRebateDetailActivity.this, storeId,false));
        // Titles pair with fragments by index, so both lists must keep the same order and length.
        String[] names = {"本月预计返利 (元)", "历史返利 (元)"};
        adapter = new BaseViewPagerAdapter(getSupportFragmentManager(), fragments, names);
        mPage.setAdapter(adapter);
        smartTabLayout.setViewPager(mPage);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setToolbarTitle("返利明细");
        Toolbar toolbar = getActionBarToolbar();
        toolbar.setNavigationIcon(R.drawable.nav_back_ic);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
    }

    protected void initData() {

    }

    protected void initListener() {

    }

}
