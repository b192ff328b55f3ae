/*
 * Shows the details of one product, chosen by the "ProductId" extra, with its images in a
 * SlideShowView. initData gives the slide show the application's bitmap loader and then requests
 * the data once through ProductInfoAction with the login token. The callback drives a progress
 * dialog from status codes and parses the body as rsBaseModel of rsProductInfo. It fills the text
 * views only when handleRsCode accepts the response code and data is present. The back arrow
 * closes the screen.
 */
package com.jallabex.android.store.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.customview.MyGson;
import com.jallabex.android.store.customview.SlideShowView;
import com.jallabex.android.store.http.HttpCallBack;
import com.jallabex.android.store.httpaction.ProductInfoAction;
import com.jallabex.android.store.model.response.rsBaseModel;
import com.jallabex.android.store.model.response.rsProductInfo;
import com.jallabex.android.store.utils.DialogUtil;
import com.jallabex.android.store.utils.FunctionUtils;
import com.jallabex.android.store.utils.LoginUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class GoodsInfoShow extends BaseActivity implements View.OnClickListener {

    private TextView mTvBack;
    private TextView mTvTitle;
    private SlideShowView mSlideShowView;
    private TextView mTvName;
    private TextView mTvBrand;
    private TextView mTvStandard;
    private TextView mTvLines;
    private TextView mTvDepth;
    private TextView mTvSize;
    private TextView mTvIndex;
    private TextView mTvSpeed;
    /**
     * Read from the intent with a default of 0, which is then requested as is.
     */
    private int ProductId;
    private static final String TAG = "GoodsInfoShow";
    private String imagePath;
    private rsProductInfo mInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_info);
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
        ProductId = getIntent().getIntExtra("ProductId", 0);
        mSlideShowView = (SlideShowView) findViewById(R.id.ssv_goods_img);
        mTvName = (TextView) findViewById(R.id.tv_goods_info_name);
        mTvBrand = (TextView) findViewById(R.id.tv_goods_info_brand);
        mTvStandard = (TextView) findViewById(R.id.tv_goods_info_standard);
        mTvLines = (TextView) findViewById(R.id.tv_goods_info_lines);
        mTvDepth = (TextView) findViewById(R.id.tv_goods_info_depth);
        mTvSize = (TextView) findViewById(R.id.tv_goods_info_size);
        mTvIndex = (TextView) findViewById(R.id.tv_goods_info_index);
        mTvSpeed = (TextView) findViewById(R.id.tv_goods_info_speed);

    }

    @Override
    protected void initData() {
        mTvTitle.setText("商品详情");
        // The loader must be set before getData, whose callback hands image names to the slide
        // show.
        mSlideShowView.setFinalBitmap(mStoreApplication.getFinalBitmap());
        getData();
    }


    @Override
    protected void initListener() {
        mTvBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_head_back:
                finish();
                break;
        }

    }

    private void getData() {
        String token = LoginUtil.getToken();
        ProductInfoAction action = new ProductInfoAction(mContext, token, ProductId);
        action.setHttpCallBack(new HttpCallBack() {
            @Override
            public void httpStateListener(int requestStatus, Object result) {
                switch (requestStatus) {
                    // Status 1 opens the progress dialog, 3 carries the body and 4 reports
                    // failure. Every branch except 1 and 2 closes the dialog.
                    case 1:
                        DialogUtil.showProgressdialog(GoodsInfoShow.this);
                        break;
                    case 2:
                        break;
                    case 3:
                        if (result != null) {
                            // The anonymous TypeToken subclass keeps the generic type, so Gson can
                            // build an rsProductInfo inside rsBaseModel.
                            Type type = new TypeToken<rsBaseModel<rsProductInfo>>() {
                            }.getType();
                            rsBaseModel<rsProductInfo> model = MyGson.fromJson(type, result.toString(), mContext);
                            if (model != null) {
                                boolean isSuccess = FunctionUtils.handleRsCode(GoodsInfoShow.this, model.getCode(), model.getMessage());
                                if (isSuccess) {
                                    mInfo = model.getData();
                                    if (mInfo != null) {
                                        // The slide show combines this base path with each image
                                        // name.
                                        imagePath = LoginUtil.getImagePath();
                                        // A null or empty list still passes a one-element array
                                        // holding "", so setDate receives a non-empty array on
                                        // both branches.
                                        if (mInfo.getImages() != null && mInfo.getImages().size() > 0) {
                                            // toArray with a presized array copies the names into
                                            // a String[] of the same length.
                                            mSlideShowView.setDate(imagePath, mInfo.getImages().toArray(new String[mInfo.getImages().size()]));
                                        } else {
                                            mSlideShowView.setDate(imagePath, new String[]{""});
                                        }
                                        // A null full name becomes "", so the trim() below does
                                        // not throw.
                                        if (mInfo.getFullName() == null) {
                                            mInfo.setFullName("");
                                        }
                                        mTvName.setText(mInfo.getFullName().trim());
                                        mTvBrand.setText(mInfo.getBrandName());
                                        mTvStandard.setText(mInfo.getSpecification());
                                        mTvLines.setText(mInfo.getFigure());
                                        mTvDepth.setText(mInfo.getFiguredeep());
                                        mTvSize.setText(mInfo.getTirerim());
                                        mTvIndex.setText(mInfo.getLoad());
                                        mTvSpeed.setText(mInfo.getSpeed());
                                    }
                                }
                            }
                        }
                        // Reached after any outcome of the parse, so the dialog closes even when
                        // the response is rejected or empty.
                        DialogUtil.dismissProgressDialog();
                        break;
                    case 4:
                        DialogUtil.dismissProgressDialog();
                        cluesHttpFail();
                        break;
                    default:
                        DialogUtil.dismissProgressDialog();
                        break;
                }

            }
        });
        action.sendJsonPost();
    }
}
