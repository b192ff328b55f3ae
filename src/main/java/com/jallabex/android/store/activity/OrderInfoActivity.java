/*
 * Shows one sale order's details. The order id from the launching intent is sent with the login
 * token through SaleOrderDetailAction, and the success callback fills the status, car, goods list,
 * totals and customer fields. The goods rows go into mList, which backs OrderGoodsAdapter, and
 * setHeight then resizes the ListView to fit every row. The header's right button opens
 * TireNumDetailsActivity for the same order. initView must run before initData, because initData
 * binds the adapter to the list and list view that initView prepares; getData at the end of
 * initData starts the request.
 */
package com.jallabex.android.store.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.adapter.OrderGoodsAdapter;
import com.jallabex.android.store.customview.MyGson;
import com.jallabex.android.store.http.HttpCallBack;
import com.jallabex.android.store.httpaction.SaleOrderDetailAction;
import com.jallabex.android.store.model.response.rsBaseModel;
import com.jallabex.android.store.model.view.Detail;
import com.jallabex.android.store.model.view.SaleOrderList;
import com.jallabex.android.store.utils.DialogUtil;
import com.jallabex.android.store.utils.FunctionUtils;
import com.jallabex.android.store.utils.ImageUtil;
import com.jallabex.android.store.utils.LoginUtil;
import com.jallabex.android.store.utils.StringUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情
 */

public class OrderInfoActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "OrderInfoActivity";
    private TextView mTvBack;
    private TextView mTvTitle;
    private TextView mTvRight;                                  // 右边标题

    private TextView mTvStatus;                                 // 订单状态
    private ImageView mIvBrandLogo;                             // 车品牌logo
    private TextView mTvBrandName;                              // 车品牌名称
    private TextView mTvModelName;                              // 车型号
    private TextView mTvCarLicense;                             // 车牌号

    private ListView mLvOrder;                                  // 订单货物

    private TextView mTvCount;                                  // 货物总数量
    private LinearLayout mLlMoney;                              // 底部金额布局
    private TextView mTvMoney;                                  // 货物总金额

    private TextView mTvOrderId;                                // 订单编号
    private TextView mTvCustId;                                 // 下单用户手机号
    private TextView mTvCreateDate;                             // 订单创建时间
    private TextView mTvAffiliated;                             // 客户所属
    private TextView mTvEvaluation;                             // 客户评论

    private OrderGoodsAdapter mAdapter;
    private List<Detail> mList;
    /**
     * Read from the "orderId" intent extra; 0 means the extra was absent and disables lookBarcode.
     */
    private int orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_info);
        mContext = this;
        initView();
        initData();
        initListener();
    }

    /**
     * 初始化View
     **/
    @Override
    protected void initView() {
        mTvBack = (TextView) findViewById(R.id.tv_head_back);
        mTvTitle = (TextView) findViewById(R.id.tv_head_title);
        mTvTitle.setVisibility(View.VISIBLE);
        mTvTitle.setText("订单详情");

        // This right header button triggers lookBarcode through onClick.
        mTvRight = (TextView) findViewById(R.id.tv_head_right);
        mTvRight.setText("查看胎号");
        mTvRight.setVisibility(View.VISIBLE);

        mTvStatus = (TextView) findViewById(R.id.tv_order_info_status);
        mIvBrandLogo = (ImageView) findViewById(R.id.iv_order_info_brandLogo);
        mTvBrandName = (TextView) findViewById(R.id.tv_order_info_brandName);
        mTvModelName = (TextView) findViewById(R.id.tv_order_info_modelName);
        mTvCarLicense = (TextView) findViewById(R.id.tv_order_info_carLicense);

        mLvOrder = (ListView) findViewById(R.id.lv_order_info_goods);

        mTvCount = (TextView) findViewById(R.id.tv_foot_item_count);
        mLlMoney = (LinearLayout) findViewById(R.id.ll_foot_item_money);
        mLlMoney.setVisibility(View.VISIBLE);
        mTvMoney = (TextView) findViewById(R.id.tv_foot_item_money);

        mTvOrderId = (TextView) findViewById(R.id.tv_order_info_orderid);
        mTvCustId = (TextView) findViewById(R.id.tv_order_info_custid);
        mTvCreateDate = (TextView) findViewById(R.id.tv_order_info_createdate);
        mTvAffiliated = (TextView) findViewById(R.id.tv_order_info_affiliated);
        mTvEvaluation = (TextView) findViewById(R.id.tv_order_info_evaluation);


        // Creates the shared list on first use and empties it otherwise, so the adapter built
        // later starts from an empty list.
        if (mList == null) {
            mList = new ArrayList<>();
        } else {
            mList.clear();
        }

    }

    @Override
    protected void initData() {
        // A missing extra falls back to 0, and getData still sends that value in its request.
        orderId = getIntent().getIntExtra("orderId", 0);
        mAdapter = new OrderGoodsAdapter(mContext, mList);
        mLvOrder.setAdapter(mAdapter);

        getData();
    }

    @Override
    protected void initListener() {
        mTvBack.setOnClickListener(this);
        mTvRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_head_back:
                finish();
                break;
            case R.id.tv_head_right:
                lookBarcode();
                break;
        }
    }

    /**
     * 获取订单详情
     */
    private void getData() {
        // Cleared before each request so that repeated loads do not append the goods a second
        // time.
        mList.clear();
        SaleOrderDetailAction detailAction = new SaleOrderDetailAction(mContext, LoginUtil.getToken(), orderId);
        detailAction.setHttpCallBack(new HttpCallBack() {
            @Override
            public void httpStateListener(int whichHttp, Object objRequest) {
                // whichHttp is a request state: 1 is start, 3 is success with the response body, 4
                // is failure, and 5 or any other value only closes the progress dialog; 2 is
                // ignored.
                switch (whichHttp) {
                    case 1:
                        // 开始
                        DialogUtil.showProgressdialog(OrderInfoActivity.this);
                        break;
                    case 2:
                        break;

                    case 3:
                        // 成功
                        if (objRequest != null) {
                            // The body text is parsed as an rsBaseModel wrapping a SaleOrderList.
                            // Views are updated only when parsing succeeds and handleRsCode
                            // accepts the code and message.
                            rsBaseModel<SaleOrderList> rsDetail = MyGson.fromJson(new TypeToken<rsBaseModel<SaleOrderList>>() {
                            }.getType(), objRequest.toString(), mContext);
                            if (rsDetail != null) {
                                if (FunctionUtils.handleRsCode(OrderInfoActivity.this, rsDetail.getCode(), rsDetail.getMessage())) {
                                    SaleOrderList mOrderList = rsDetail.getData();

                                    // 处理（订单）状态
                                    switch (mOrderList.getStatus()) {
                                        case "100":
                                            mTvStatus.setText("新订单");
                                            break;
                                        case "101":
                                            mTvStatus.setText("待付款");
                                            break;
                                        case "102":
                                            mTvStatus.setText("已完成");
                                            break;
                                        case "103":
                                            mTvStatus.setText("已评价");
                                            break;
                                        default:
                                            mTvStatus.setText("无状态");
                                            break;
                                    }

                                    // 处理车信息
                                    if ((mOrderList.getBrandName() == null || "".equals(mOrderList.getBrandName())) &&
                                            (mOrderList.getModelName() == null || "".equals(mOrderList.getModelName())) &&
                                            (mOrderList.getCarLicense() == null || "".equals(mOrderList.getCarLicense()))) {
                                        // 无车信息
                                        mIvBrandLogo.setVisibility(View.GONE);
                                        mTvBrandName.setText(getResources().getString(R.string.str_no_car_info));
                                        mTvModelName.setText("");
                                        mTvCarLicense.setText("");
                                    } else {
                                        // 有车信息

                                        mIvBrandLogo.setVisibility(View.VISIBLE);
                                        // The logo address is the configured image path with the
                                        // brand logo name appended.
                                        ImageUtil.loadImage(mIvBrandLogo, LoginUtil.getImagePath() + mOrderList.getBrandLogo());
                                        if (mOrderList.getBrandName() != null) {
                                            mTvBrandName.setText(mOrderList.getBrandName());
                                        }
                                        if (mOrderList.getModelName() != null) {
                                            // Long model names are cut after trimming. A trimmed
                                            // length above 9 shows the first 6 characters plus
                                            // "...", so a 12-character name becomes 6 characters
                                            // and an ellipsis; a name of 9 or fewer trimmed
                                            // characters is shown as received, untrimmed.
                                            if (mOrderList.getModelName().trim().length() > 9) {
                                                mTvModelName.setText(mOrderList.getModelName().trim().substring(0, 6) + "...");
                                            } else {
                                                mTvModelName.setText(mOrderList.getModelName());
                                            }
                                        }
                                        if (mOrderList.getCarLicense() != null) {
                                            mTvCarLicense.setText(mOrderList.getCarLicense());
                                        }
                                    }
                                    mList.addAll(mOrderList.getList());
                                    mAdapter.notifyDataSetChanged();
                                    // Must come after notifyDataSetChanged so that setHeight
                                    // measures the newly added rows.
                                    setHeight(mLvOrder);
                                    // 下面的数量金额布局
                                    mTvCount.setText(String.format(getResources().getString(R.string.product_count1), mOrderList.getList().size()));
                                    // The total amount is divided by 100 before formatting; for
                                    // example, 12345 becomes 123.45 for StringUtil.getMoneyTwo.
                                    mTvMoney.setText(StringUtil.getMoneyTwo(mOrderList.getTotalAmount() / 100f));

                                    // 处理订单号等配置
                                    mTvOrderId.setText(mOrderList.getOrderId() + "");

                                    // The phone is left untouched when null, while date,
                                    // affiliation and evaluation are set directly.
                                    if (mOrderList.getCustPhone() != null) {
                                        mTvCustId.setText(mOrderList.getCustPhone());
                                    }
                                    mTvCreateDate.setText(mOrderList.getCreateDate());
                                    mTvAffiliated.setText(mOrderList.getStoreCustomInfo());
                                    mTvEvaluation.setText(mOrderList.getEvaluateContent());
                                }
                            }
                        }
                        // Reached after every success callback, even when the body was null or
                        // rejected, so the progress dialog does not stay open after state 3.
                        DialogUtil.dismissProgressDialog();
                        break;
                    case 4:
                        // 失败
                        DialogUtil.dismissProgressDialog();
                        // The goods list stays empty because getData cleared it before sending.
                        cluesHttpFail();
                        break;
                    case 5:
                    default:
                        DialogUtil.dismissProgressDialog();
                        break;
                }
            }
        });
        detailAction.sendJsonPost();
    }

    /**
     * 查看条码信息
     */
    private void lookBarcode() {
        // Opens the barcode screen only when an order id was passed in; the id goes under the key
        // "orderID", with barcodeIn set to false.
        if (orderId != 0) {
            Intent intent = new Intent(this, TireNumDetailsActivity.class);
            intent.putExtra("orderID", orderId);
            intent.putExtra("barcodeIn", false);
            startActivity(intent);
        }
    }

    /**
     * 按所有条目的高度设置ListView的高度
     **/
    private void setHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        // Each row is built as a fresh view from the adapter and measured with measure(0, 0), that
        // is, unspecified width and height, so its natural height is added to the total.
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows, hence count minus one: three rows of 100 px with a 2 px
        // divider give 300 + 2 × 2 = 304 px.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

}
