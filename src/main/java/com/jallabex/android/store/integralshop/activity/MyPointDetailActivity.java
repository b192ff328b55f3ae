/*
 * Shows one point record passed in the launching intent: its points, creation date and memo, under
 * a detail title. ButterKnife binds the views in onCreate before initData reads the extra. The
 * back label closes the screen through the no-argument onClick bound to it.
 */
package com.jallabex.android.store.integralshop.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jallabex.android.store.R;
import com.jallabex.android.store.activity.BaseActivityForToolbar;
import com.jallabex.android.store.integralshop.entity.ShopPointListData;

public class MyPointDetailActivity extends BaseActivityForToolbar implements View.OnClickListener {
    @BindView(R.id.tv_head_title)
    TextView tvHeadTitle;

    private ShopPointListData shopPointListData;
    @BindView(R.id.tv_point)
    TextView tvPoint;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_memo)
    TextView tvMemo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_point_detail);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        // Key matches the one MyPointActivity uses; if the extra is missing, the screen keeps its
        // layout defaults and the title stays hidden.
        shopPointListData = (ShopPointListData) getIntent().getSerializableExtra("shopPointListData");
        if (shopPointListData == null) {
            return;
        }
        tvHeadTitle.setVisibility(View.VISIBLE);
        tvHeadTitle.setText("积分详情");
        tvPoint.setText(shopPointListData.getPoints() + "");
        tvDate.setText(shopPointListData.getCreateDate());
        tvMemo.setText(shopPointListData.getMemo());
    }

    @OnClick(R.id.tv_head_back)
    public void onClick() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {

    }
}
