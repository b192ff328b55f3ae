/*
 * Shows the user's point figures in a header view inflated above a list, with buttons that open
 * the exchange, order, rule and shop screens. onCreate runs initView, initData and initListener in
 * that order, because the later two use the view fields the first one fills. writeDataToPage
 * stores the latest data and writes four numbers into whatever views the fields currently hold.
 * noDataToPage switches between the list and an empty panel, and repoints those same fields at the
 * panel's own copies of the views so later writes and clicks reach the visible copy.
 */
package com.jallabex.android.store.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.controller.MyPointController;
import com.jallabex.android.store.model.bean.AutoSpaceShopMyPointData;

/**
 * 我的积分详情
 */
public class MyPointActivity extends MyPointController implements View.OnClickListener {
    private static final String Tag = "MyPointActivity";
    /**返回*/
    private TextView mTvBack;
    /**积分商城*/
    private LinearLayout llPointShop;
    /**积分兑换*/
    private LinearLayout llPointExchange;
    /**标题*/
    private TextView mTvTitle;
    /**可用*/
    private TextView mTvAvaPoint;
    /**已用*/
    private TextView mTvPayPoint, mTvAllPoint, mTvPayAmount;
    /**兑换记录*/
    private TextView mTvRight;
    /**兑换积分楼层*/
    private LinearLayout llNoOrder;
    /**兑换积分详情*/
    private ListView mPullLvData;
    /**积分规则*/
    private ImageView ivPointRule;
    /**积分商城*/
    private Button btnToShop;
    /**
     * Last data passed to writeDataToPage, kept so noDataToPage can repaint the figures after
     * swapping views; null until the first write.
     */
    private AutoSpaceShopMyPointData data;
    /**列表头部*/
    private View mHeadView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_point);
        initView();
        initData();
        initListener();
    }
    @Override
    protected void initView() {
        // Inflated with no parent, so its views are not part of the activity layout and must be
        // found through headView rather than findViewById.
        View headView = LayoutInflater.from(this).inflate(R.layout.view_my_point_header, null);
        mHeadView = headView;
        mTvBack = (TextView) findViewById(R.id.tv_head_back);
        mTvTitle = (TextView) findViewById(R.id.tv_head_title);
        mTvRight = (TextView) findViewById(R.id.tv_head_right);

        ivPointRule = (ImageView) headView.findViewById(R.id.ivPointRule);
        mTvAllPoint = (TextView) headView.findViewById(R.id.tvAllPoint);
        mTvAvaPoint = (TextView) headView.findViewById(R.id.tvPoint);
        mTvPayPoint = (TextView) headView.findViewById(R.id.tvPayPoint);
        mTvPayAmount = (TextView) headView.findViewById(R.id.tvPayAmount);
        llPointShop = (LinearLayout) headView.findViewById(R.id.ll_pointshop);
        llPointExchange = (LinearLayout) headView.findViewById(R.id.ll_pointexchange);
        llNoOrder = (LinearLayout) findViewById(R.id.ll_noorder);
        mPullLvData = (ListView) findViewById(R.id.lv_mypoint_detal);
        // The header is added before the adapter is set, so it sits above the adapter rows.
        mPullLvData.addHeaderView(headView);
        mPullLvData.setAdapter(getMyInventoryAdapter());
        btnToShop = (Button) findViewById(R.id.btn_topointshop);
    }

    @Override
    protected void initData() {
        mTvTitle.setText("我的积分");
        mTvTitle.setVisibility(View.VISIBLE);
        mTvRight.setVisibility(View.VISIBLE);
        // setCompoundDrawables draws only drawables that already have bounds, so the bounds are
        // set from the drawable's minimum size first.
        Drawable dw = getResources().getDrawable(R.drawable.nav_order_ic_a);
        dw.setBounds(0, 0, dw.getMinimumWidth(), dw.getMinimumHeight());
        mTvRight.setCompoundDrawables(null, null, dw, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Calls refreshData on the controller's tireInventoryAdapter each time the screen resumes,
        // including the first start right after onCreate.
        tireInventoryAdapter.refreshData();
    }

    @Override
    protected void initListener() {
        // Only the header copies of the rule, shop and exchange views are bound here; noDataToPage
        // binds the empty-panel copies when it first swaps to them.
        mTvBack.setOnClickListener(this);
        llPointShop.setOnClickListener(this);
        llPointExchange.setOnClickListener(this);
        mTvRight.setOnClickListener(this);
        ivPointRule.setOnClickListener(this);
        btnToShop.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the fields, so a click matches whichever copy a
        // field holds after noDataToPage has repointed it.
        if (v.equals(llPointExchange)) {
            startActivity(new Intent(this, PointExchangeActivity.class));
        } else if (v.equals(llPointShop)) {
            // The shop row only closes this screen, while btnToShop opens the point shop and then
            // closes it.
            finish();
        } else if (v.equals(mTvBack)) {
            finish();
        } else if (v.equals(mTvRight)) {
            startActivity(new Intent(this, PointOrdersActivity.class));
        } else if (v.equals(ivPointRule)) {
            startActivity(new Intent(this, PointRuleActivity.class));
        } else if (v.equals(btnToShop)) {
            startActivity(new Intent(this, PointShopActivity.class));
            finish();
        }
    }

    /**
     * 将基础数据写到页面
     */
    @Override
    public void writeDataToPage(AutoSpaceShopMyPointData data) {
        this.data = data;
        // Concatenating with "" turns each number into display text, so points of 1200 show as
        // "1200"; data.data must be non-null here.
        mTvAllPoint.setText("" + data.data.points);
        mTvAvaPoint.setText("" + data.data.totalPoints);
        mTvPayPoint.setText("" + data.data.payPoints);
        mTvPayAmount.setText("" + data.data.payAmount);
    }
    @Override
    public void noDataToPage(boolean isShow) {
        // When isShow is true, the list is hidden and the empty panel is shown; its views carry a
        // "1" suffix in their ids.
        if (isShow) {
            llNoOrder.setVisibility(View.VISIBLE);
            mPullLvData.setVisibility(View.GONE);
            ivPointRule = (ImageView) findViewById(R.id.ivPointRule1);
            mTvAllPoint = (TextView) findViewById(R.id.tvAllPoint1);
            mTvAvaPoint = (TextView) findViewById(R.id.tvPoint1);
            mTvPayPoint = (TextView) findViewById(R.id.tvPayPoint1);
            mTvPayAmount = (TextView) findViewById(R.id.tvPayAmount1);
            llPointShop = (LinearLayout) findViewById(R.id.ll_pointshop1);
            llPointExchange = (LinearLayout) findViewById(R.id.ll_pointexchange1);
            ivPointRule.setOnClickListener(this);
            llPointShop.setOnClickListener(this);
            llPointExchange.setOnClickListener(this);
            // data is still null if writeDataToPage has not run yet, and in that case the panel
            // keeps its layout defaults.
            if (data != null) {
                mTvAllPoint.setText("" + data.data.points);
                mTvAvaPoint.setText("" + data.data.totalPoints);
                mTvPayPoint.setText("" + data.data.payPoints);
                mTvPayAmount.setText("" + data.data.payAmount);
            }
        } else {
            llNoOrder.setVisibility(View.GONE);
            mPullLvData.setVisibility(View.VISIBLE);
            // The header views keep the listeners bound in initListener.
            ivPointRule = (ImageView) mHeadView.findViewById(R.id.ivPointRule);
            mTvAllPoint = (TextView) mHeadView.findViewById(R.id.tvAllPoint);
            mTvAvaPoint = (TextView) mHeadView.findViewById(R.id.tvPoint);
            mTvPayPoint = (TextView) mHeadView.findViewById(R.id.tvPayPoint);
            mTvPayAmount = (TextView) mHeadView.findViewById(R.id.tvPayAmount);
            llPointShop = (LinearLayout) mHeadView.findViewById(R.id.ll_pointshop);
            llPointExchange = (LinearLayout) mHeadView.findViewById(R.id.ll_pointexchange);
            // Rewrites the header views through writeDataToPage, which also stores the same data
            // again.
            if (data != null) {
                writeDataToPage(data);
            }
        }
    }
}
