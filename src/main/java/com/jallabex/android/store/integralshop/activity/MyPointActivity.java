/*
 * Shows the shop's point totals in a header above a list of point records, and opens
 * MyPointDetailActivity for a tapped record. onCreate sets up the views, then the title bar, then
 * the listeners, in that order. The inherited controller supplies the list adapter. This class
 * implements writeDataToPage, which shows the totals, and noDataToPage, which chooses between the
 * list and the empty layout. The header fields are shared state: noDataToPage points them either
 * at the list header or at a copy inside the empty layout, and the last totals are kept in data so
 * they can be written to whichever copy is current.
 */
package com.jallabex.android.store.integralshop.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.activity.PointOrdersActivity;
import com.jallabex.android.store.activity.PointRuleActivity;
import com.jallabex.android.store.controller.MyPointController;
import com.jallabex.android.store.integralshop.entity.ShopPointListData;
import com.jallabex.android.store.model.bean.ShopMyPointData;

/**
 * 积分/我的积分
 */
public class MyPointActivity extends MyPointController implements View.OnClickListener {
    private static final String Tag = "MyPointActivity";
    private TextView mTvBack;

    private LinearLayout llPointShop;
    private LinearLayout llPointExchange;
    private LinearLayout llNoOrder;
    private TextView mTvTitle;

    private TextView mTvRight;

    private ImageView ivPointRule;
    private TextView mTvAllPoint;
    private TextView mTvAvaPoint;

    private TextView mTvPayPoint;
    private TextView mTvPayAmount;

    private ListView mPullLvData;

    /**
     * Last totals passed to writeDataToPage; null until the first call, and reused by noDataToPage
     * to refill whichever header copy becomes visible.
     */
    private ShopMyPointData data;

    /**
     * Header inflated on its own and added to the list; its child views are found through it, not
     * through the activity's content view.
     */
    private View viewHeader;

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
        viewHeader = LayoutInflater.from(this).inflate(R.layout.view_my_point_header, null);
        mTvBack = (TextView) findViewById(R.id.tv_head_back);
        mTvTitle = (TextView) findViewById(R.id.tv_head_title);
        mTvRight = (TextView) findViewById(R.id.tv_head_right);


        ivPointRule = (ImageView) viewHeader.findViewById(R.id.ivPointRule);
        mTvAllPoint = (TextView) viewHeader.findViewById(R.id.tvAllPoint);
        mTvAvaPoint = (TextView) viewHeader.findViewById(R.id.tvPoint);
        mTvPayPoint = (TextView) viewHeader.findViewById(R.id.tvPayPoint);
        mTvPayAmount = (TextView) viewHeader.findViewById(R.id.tvPayAmount);

        llPointShop = (LinearLayout) viewHeader.findViewById(R.id.ll_pointshop);
        llPointExchange = (LinearLayout) viewHeader.findViewById(R.id.ll_pointexchange);
        llNoOrder = (LinearLayout) findViewById(R.id.ll_noorder);

        mPullLvData = (ListView) findViewById(R.id.lv_mypoint_detal);
        // Added before setAdapter so the list counts it as position 0, shifting every record by
        // one in the click handler below.
        mPullLvData.addHeaderView(viewHeader);
        mPullLvData.setAdapter(getMyInventoryAdapter());
        mPullLvData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the header view
                if (position < 1) {
                    return;
                }
                // Undo the header offset: list position 3 reads adapter item 2.
                ShopPointListData itemData = tireInventoryAdapter.getItem(position - 1);
                Intent intent = new Intent(MyPointActivity.this, MyPointDetailActivity.class);
                // Passed whole under this key; MyPointDetailActivity reads it back with
                // getSerializableExtra.
                intent.putExtra("shopPointListData", itemData);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        mTvTitle.setText("我的积分");
        mTvTitle.setVisibility(View.VISIBLE);
        mTvRight.setVisibility(View.VISIBLE);

        //这一步必须要做,否则不会显示.
        Drawable drawable = this.getResources().getDrawable(R.drawable.nav_order_ic_a);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//设置边界
        mTvRight.setCompoundDrawables(null, null, drawable, null);//画在右边
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads records on every resume, including the first one after onCreate, so initData
        // starts no separate load.
        tireInventoryAdapter.refreshData();
    }

    @Override
    protected void initListener() {
        mTvBack.setOnClickListener(this);
        llPointShop.setOnClickListener(this);
        llPointExchange.setOnClickListener(this);
        mTvRight.setOnClickListener(this);
        ivPointRule.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Views compare by identity, so after noDataToPage swaps llPointShop, llPointExchange and
        // ivPointRule, only the set the fields now hold will match here.
        if (v.equals(llPointExchange)) {//积分兑换记录
            intent = new Intent(MyPointActivity.this, PointExchangeActivity.class);
            startActivity(intent);

        } else if (v.equals(llPointShop)) {//积分商城
            this.finish();

        } else if (v.equals(mTvBack)) {
            this.finish();

        } else if (v.equals(mTvRight)) {//订单
            startActivity(new Intent(MyPointActivity.this, PointOrdersActivity.class));

        } else if (v.equals(ivPointRule)) {//积分规则
            intent = new Intent(this, PointRuleActivity.class);
            startActivity(intent);

        }
    }

    @Override
    public void writeDataToPage(ShopMyPointData data) {
        this.data = data;
        mTvAllPoint.setText(data.data.points + "");
        mTvAvaPoint.setText(data.data.totalPoints + "");
        mTvPayPoint.setText(data.data.payPoints + "");
        mTvPayAmount.setText(data.data.payAmount + "");
    }

    @Override
    public void noDataToPage(boolean isNoDara) {
        if (isNoDara) {
            // the list (and its header) is hidden, so switch to the views of the empty layout
            llNoOrder.setVisibility(View.VISIBLE);
            mPullLvData.setVisibility(View.GONE);
            // From here on, the header fields point at the empty layout's views. Later
            // writeDataToPage calls write there until the list is shown again.
            ivPointRule = (ImageView) findViewById(R.id.ivPointRule1);
            mTvAllPoint = (TextView) findViewById(R.id.tvAllPoint1);
            mTvAvaPoint = (TextView) findViewById(R.id.tvPoint1);
            mTvPayPoint = (TextView) findViewById(R.id.tvPayPoint1);
            mTvPayAmount = (TextView) findViewById(R.id.tvPayAmount1);

            llPointShop = (LinearLayout) findViewById(R.id.ll_pointshop1);
            llPointExchange = (LinearLayout) findViewById(R.id.ll_pointexchange1);
            // The copies need their own listeners; mTvBack and mTvRight are never reassigned and
            // keep the listeners from initListener.
            ivPointRule.setOnClickListener(MyPointActivity.this);
            llPointShop.setOnClickListener(MyPointActivity.this);
            llPointExchange.setOnClickListener(MyPointActivity.this);
            // Totals may not have arrived yet; if they come later, writeDataToPage fills these
            // same views.
            if (data != null) {
                mTvAllPoint.setText(data.data.points + "");
                mTvAvaPoint.setText(data.data.totalPoints + "");
                mTvPayPoint.setText(data.data.payPoints + "");
                mTvPayAmount.setText(data.data.payAmount + "");
            }
        } else {
            llNoOrder.setVisibility(View.GONE);
            mPullLvData.setVisibility(View.VISIBLE);
            // No listeners are set on the way back, since the header views have kept theirs from
            // initListener.
            ivPointRule = (ImageView) viewHeader.findViewById(R.id.ivPointRule);
            mTvAllPoint = (TextView) viewHeader.findViewById(R.id.tvAllPoint);
            mTvAvaPoint = (TextView) viewHeader.findViewById(R.id.tvPoint);
            mTvPayPoint = (TextView) viewHeader.findViewById(R.id.tvPayPoint);
            mTvPayAmount = (TextView) viewHeader.findViewById(R.id.tvPayAmount);
            llPointShop = (LinearLayout) viewHeader.findViewById(R.id.ll_pointshop);
            llPointExchange = (LinearLayout) viewHeader.findViewById(R.id.ll_pointexchange);
            if (data != null) {
                // Refills the header, since totals saved while the empty layout was showing were
                // written only to its copy.
                writeDataToPage(data);
            }
        }
    }
}
