/*
 * Lists the shop's point exchange records, with an empty layout shown instead when there are none.
 * The inherited controller provides the adapter. initView installs it, initData starts the load
 * through refreshData, and noDataToPage picks which of the two views is visible.
 */
package com.jallabex.android.store.integralshop.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.controller.PointExchangeController;

/**
 * 积分/积分兑换记录
 */
public class PointExchangeActivity extends PointExchangeController implements View.OnClickListener {
    private TextView mTvBack;

    private LinearLayout llNoOrder;

    private TextView mTvTitle;

    private TextView mTvRight;

    private ListView mPullLvData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_point_exchange);
        initView();
        initData();
        initListener();
    }

    @Override
    protected void initView() {
        mTvBack = (TextView) findViewById(R.id.tv_head_back);
        mTvTitle = (TextView) findViewById(R.id.tv_head_title);
        mTvRight = (TextView) findViewById(R.id.tv_head_right);

        mPullLvData = (ListView) findViewById(R.id.lv_point_exchange);
        mPullLvData.setAdapter(getMyInventoryAdapter());
        llNoOrder = (LinearLayout) findViewById(R.id.ll_noorder);
        // Hidden at start so the empty layout appears only once noDataToPage is told there is no
        // data.
        llNoOrder.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        mTvTitle.setText("兑换记录");
        mTvTitle.setVisibility(View.VISIBLE);
        // Loads once here rather than in onResume, so the list is not reloaded when returning to
        // this screen.
        tireInventoryAdapter.refreshData();
    }

    @Override
    protected void initListener() {
        mTvBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.equals(mTvBack)) {
            finish();
        }
    }

    @Override
    public void noDataToPage(boolean isShow) {
        if (isShow == true) {
            mPullLvData.setVisibility(View.GONE);
            llNoOrder.setVisibility(View.VISIBLE);
        } else {
            mPullLvData.setVisibility(View.VISIBLE);
            llNoOrder.setVisibility(View.GONE);
        }
    }
}
