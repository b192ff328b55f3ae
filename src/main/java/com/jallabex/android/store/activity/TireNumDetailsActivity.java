/*
 * Shows the tire barcodes of a delivery or stock-in order. initData picks the source from the
 * launching intent: a non-zero orderID loads them from the server, with barcodeIn (default true)
 * choosing the stock-in or delivery lookup URL; otherwise a serialized barcodeInfos list is shown
 * directly; with neither, the screen closes. Server results come grouped per product and are
 * flattened into barcodeInfos before the adapter is built, so the list stays empty until the reply
 * arrives.
 */
package com.jallabex.android.store.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.jallabex.android.store.R;
import com.jallabex.android.store.adapter.TireNumAdapter;
import com.jallabex.android.store.constant.URLConstant;
import com.jallabex.android.store.http.BusinessTag;
import com.jallabex.android.store.http.HttpClient;
import com.jallabex.android.store.http.HttpRequest;
import com.jallabex.android.store.salemanager.entity.BarcodeInfo;
import com.jallabex.android.store.salemanager.entity.ProductBarcode;
import com.jallabex.android.store.salemanager.entity.ProductBarcodeEntity;
import com.jallabex.android.store.utils.DialogUtil;
import com.jallabex.android.store.utils.FunctionUtils;
import com.jallabex.android.store.utils.LoginUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 送货单或者入库单，胎号详情
 */

public class TireNumDetailsActivity extends BaseActivity {

    private SwipeMenuListView mLvTireNum;
    private TextView mTvBack, mTvTitle;
    private TireNumAdapter mAdapter;
    /**
     * Filled by whichever source initData picks; the adapter is created on it only after it holds
     * its data.
     */
    private List<BarcodeInfo> barcodeInfos = new ArrayList<>();
    /**
     * Zero, the intent default, means no order id was supplied.
     */
    private int orderID;
    private boolean barcodeIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tire_num_details);
        mContext = this;
        initView();
        initData();
        initListener();
    }

    @Override
    protected void initView() {
        mTvBack = (TextView) findViewById(R.id.tv_head_back);
        mTvTitle = (TextView) findViewById(R.id.tv_head_title);
        mTvTitle.setVisibility(View.VISIBLE);
        mTvTitle.setText("胎号详情");
        mLvTireNum = (SwipeMenuListView) findViewById(R.id.smlv_barcode_show);
    }

    @Override
    protected void initData() {
        //获取详情对应的ID 通用
        orderID = getIntent().getIntExtra("orderID", 0);
        //判断是入库单胎号还是送货单胎号
        barcodeIn = getIntent().getBooleanExtra("barcodeIn", true);
        if (orderID != 0) {
            requestBarcode();
        } else if (getIntent().hasExtra("barcodeInfos")) {
            // The confirm-order screen hands over the barcodes it already holds.
            barcodeInfos.addAll((List<BarcodeInfo>) getIntent().getSerializableExtra("barcodeInfos"));
            mLvTireNum.setAdapter(mAdapter = new TireNumAdapter(mContext, barcodeInfos));
        } else {
            finish();
        }
    }

    /**
     * 请求胎号码数据
     */
    private void requestBarcode() {
        DialogUtil.showProgressdialog(this);
        HashMap<String, String> map = new HashMap<>();
        map.put(BusinessTag.token, LoginUtil.getToken());
        map.put(BusinessTag.orderId, orderID + "");
        String url;
        if (barcodeIn) {
            url = URLConstant.getLookBarcodeInUrl();
        } else {
            url = URLConstant.getLookBarcodeOutUrl();
        }
        HttpRequest<ProductBarcodeEntity> request = new HttpRequest<>(url,
                map, ProductBarcodeEntity.class, response -> {
            // Closed before the validity check, so the dialog disappears for every response.
            DialogUtil.dismissProgressDialog();
            if (!FunctionUtils.isGsonDataVaild(response, this)) {
                return;
            }
            setData(response.data);
        }, error -> {
            DialogUtil.dismissProgressDialog();
            Toast.makeText(this, "获取胎号失败，请稍后重试", Toast.LENGTH_SHORT).show();
        });
        HttpClient.getInstance().addRequestToQueue(request);
    }

    private void setData(List<ProductBarcode> data) {
        // Each product group contributes all its barcodes. Example: two groups with 3 and 2
        // barcodes give 5 rows, and a null group or null barcode list is skipped.
        for (ProductBarcode barcode : data) {
            if (barcode != null) {
                List<BarcodeInfo> barcodes = barcode.getBarcodes();
                if (barcodes != null) {
                    barcodeInfos.addAll(barcodes);
                }
            }
        }
        // A new adapter is set after collecting, as no adapter exists on this path until then.
        mAdapter = new TireNumAdapter(mContext, barcodeInfos);
        mLvTireNum.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {
        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
