/*
 * Shows one customer's header fields and consumption list, fetched from the viewDetail endpoint
 * with the login token and the "CustomerID" extra. The request is sent in onResume, so the data
 * reloads each time the screen comes to the front, including after the edit screen closes. The
 * list object is created once and shared with ConsumptionDetailsAdapter, so each response refills
 * it in place and notifies the adapter. The latest response's data is kept in mCusDetails and
 * handed to CustomerAddActivity when the update row is tapped.
 */
package com.jallabex.android.store.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jallabex.android.store.R;
import com.jallabex.android.store.adapter.ConsumptionDetailsAdapter;
import com.jallabex.android.store.http.HttpClient;
import com.jallabex.android.store.http.HttpRequest;
import com.jallabex.android.store.model.bean.RecBodyCustomDetail;
import com.jallabex.android.store.utils.DialogUtil;
import com.jallabex.android.store.utils.FunctionUtils;
import com.jallabex.android.store.utils.LoginUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CustomerDetailsActivity extends BaseActivity implements View.OnClickListener {

    private int CustomerID;
    private TextView mHeadTitle;
    private TextView mHeadBack;
    private RelativeLayout mRlUpdata;
    private TextView mCustomerHead;
    private TextView mCustomerName;
    private TextView mCustomerPhone;
    private ListView mConsumptionList;

    /**
     * Shared with mAdapter by reference; it must be cleared and refilled rather than reassigned,
     * or the adapter keeps showing the old list.
     */
    private List<RecBodyCustomDetail.DataBean.ListBean> mConsumptionDetails;

    private ConsumptionDetailsAdapter mAdapter;
    private RecBodyCustomDetail.DataBean mCusDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_details);
        initView();
        initData();
        initListener();

    }

    @Override
    protected void initView() {
        mContext = this;
        // Defaults to 0 when the extra is missing, and that 0 is then sent as the id.
        CustomerID = getIntent().getIntExtra("CustomerID", 0);
        mHeadTitle = (TextView) findViewById(R.id.tv_head_title);
        mHeadBack = (TextView) findViewById(R.id.tv_head_back);
        mRlUpdata = (RelativeLayout) findViewById(R.id.rl_cus_detail_to_update);
        mCustomerHead = (TextView) findViewById(R.id.tv_customer_head);
        mCustomerName = (TextView) findViewById(R.id.tv_customer_name);
        mCustomerPhone = (TextView) findViewById(R.id.tv_customer_phone);
        mConsumptionList = (ListView) findViewById(R.id.lv_consumption_details);
        // On the first call the list is null, so it is created here, before initData hands it to
        // the adapter.
        if (mConsumptionDetails != null) {
            mConsumptionDetails.clear();
        } else {
            mConsumptionDetails = new ArrayList<>();
        }

    }

    @Override
    protected void initData() {
        mHeadTitle.setText("客户详情");
        mHeadTitle.setVisibility(View.VISIBLE);
        mAdapter = new ConsumptionDetailsAdapter(mContext, mConsumptionDetails);
        mConsumptionList.setAdapter(mAdapter);

    }

    @Override
    protected void onResume() {
        super.onResume();
        initConsunptionDetails();
    }

    @Override
    protected void initListener() {
        mHeadBack.setOnClickListener(this);
        mRlUpdata.setOnClickListener(this);
    }


    private void initConsunptionDetails() {
        // Clearing first makes the list show empty while the request is pending, and a failed
        // request leaves it empty.
        mConsumptionDetails.clear();
        mAdapter.notifyDataSetChanged();
        String strUrl = "https://shop.example/web/storeCustom/viewDetail";
        HashMap<String, String> maps = new HashMap<>();
        maps.put("token", LoginUtil.getToken());
        maps.put("id", "" + CustomerID);
        DialogUtil.showProgressdialog(this);
        HttpRequest<RecBodyCustomDetail> mRequest = new HttpRequest<RecBodyCustomDetail>(strUrl, maps, RecBodyCustomDetail.class, new Response.Listener<RecBodyCustomDetail>() {
            @Override
            public void onResponse(RecBodyCustomDetail recBody) {
                DialogUtil.dismissProgressDialog();
                if (FunctionUtils.isGsonDataVaild(CustomerDetailsActivity.this, recBody)) {
                    // mCusDetails is set for every valid response, so the edit screen always
                    // receives this customer.
                    mCusDetails = recBody.getData();
                    // A null list leaves the consumption rows empty from the earlier clear, while
                    // the header fields below are still updated.
                    if (recBody.getData().getList() != null) {
                        mConsumptionDetails.clear();
                        mConsumptionDetails.addAll(recBody.getData().getList());
                        mAdapter.notifyDataSetChanged();
                    }
                    mCustomerHead.setText(recBody.getData().getFirstName());
                    mCustomerName.setText(recBody.getData().getName());
                    mCustomerPhone.setText(recBody.getData().getPhone() + "");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                DialogUtil.dismissProgressDialog();
                volleyError.printStackTrace();
                cluesHttpFail();
            }
        });
        HttpClient.getInstance().addRequestToQueue(mRequest);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_cus_detail_to_update:
                Intent intent = new Intent(mContext, CustomerAddActivity.class);
                // Before the first valid response mCusDetails is null, and CustomerAddActivity
                // then opens as a new-customer form.
                intent.putExtra("CustomerInfo", mCusDetails);
                startActivity(intent);
                break;
            case R.id.tv_head_back:
                finish();
                break;
        }
    }
}
