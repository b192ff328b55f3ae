/*
 * Two-pane car picker with brands on the left and the selected brand's models on the right, loaded
 * page by page. onCreate sets the layout and then calls initView, initData and initListener in
 * that order. The brand list loads once, and the first brand is selected automatically with its
 * first model page requested. Scrolling near the end of the right list asks for the next page, and
 * tapping a brand clears the models and starts again at page 1. Tapping a model returns the chosen
 * brand and model as the "InCarBrand" extra and finishes. BrandId and pageSize are static, so
 * initView resets both.
 */
package com.jallabex.android.store.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.adapter.CarBrandListAdapter;
import com.jallabex.android.store.adapter.CarModelListAdapter;
import com.jallabex.android.store.customview.MyGson;
import com.jallabex.android.store.http.HttpCallBack;
import com.jallabex.android.store.httpaction.GetBrandInfoAction;
import com.jallabex.android.store.httpaction.GetModelInfoAction;
import com.jallabex.android.store.model.response.rsBaseModel;
import com.jallabex.android.store.model.response.rsCarModel;
import com.jallabex.android.store.model.view.CarBrand;
import com.jallabex.android.store.model.view.CarModel;
import com.jallabex.android.store.model.view.inCarBrand;
import com.jallabex.android.store.utils.DialogUtil;
import com.jallabex.android.store.utils.FunctionUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class CarSelectActivity extends BaseActivity implements View.OnClickListener {


    private static final String TAG = "CarSelectActivity";

    private TextView mTvBack;
    private TextView mTvTitle;

    private ListView mLvLeft;
    private ListView mLvRight;

    private List<CarBrand> mCarList;
    private CarBrandListAdapter mBrandAdapter;

    private List<CarModel> mCarModel;
    private CarModelListAdapter mModelAdapter;

    /**
     * Collects the result: the brand fields are set by the auto-selection or by a brand tap, and
     * the model by the first loaded page or by a model tap.
     */
    private inCarBrand mInCarBrand;

    private boolean mLastItemVisible;

    /**
     * The static field and the getRightData parameter of the same name are compared against each
     * other to detect stale replies.
     */
    private static int BrandId = 1;

    private static int pageSize = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_select);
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
        mLvLeft = (ListView) findViewById(R.id.lv_select_car_left);
        mLvRight = (ListView) findViewById(R.id.lv_select_car_right);
        // The lists are reused when they already exist, because the adapters built in initData
        // hold these same instances.
        if (mCarList == null) {
            mCarList = new ArrayList<>();
        } else {
            mCarList.clear();
        }

        if (mCarModel == null) {
            mCarModel = new ArrayList<>();
        } else {
            mCarModel.clear();
        }

        mInCarBrand = new inCarBrand();
        // Both statics outlive the instance, so without this reset a reopened picker would
        // continue from the previous brand and page.
        pageSize = 1;
        BrandId = 1;
    }

    @Override
    protected void initData() {
        mTvTitle.setText("车辆信息选择");
        mBrandAdapter = new CarBrandListAdapter(mContext, mCarList);
        mLvLeft.setAdapter(mBrandAdapter);

        mModelAdapter = new CarModelListAdapter(mContext, mCarModel);
        mLvRight.setAdapter(mModelAdapter);

        getLeftData();
    }

    @Override
    protected void initListener() {
        mTvBack.setOnClickListener(this);

        mLvRight.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // A fetch fires only when scrolling stops near the end. Stopping there again
                // before the reply arrives requests the same page again; the page check in
                // getRightData then drops the later reply.
                if (scrollState == SCROLL_STATE_IDLE && mLastItemVisible) {
                    getRightData(BrandId, pageSize);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: with 20 items, first visible 12 and 7 visible, 12 + 7 = 19 ≥ 19, so the
                // second-to-last item already counts as the end. An empty list is never at the
                // end.
                mLastItemVisible = (totalItemCount > 0)
                        && (firstVisibleItem + visibleItemCount >= totalItemCount - 1);
            }
        });

        mLvLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mCarModel.clear();
                mModelAdapter.notifyDataSetChanged();
                for (int i = 0; i < mCarList.size(); i++) {
                    // All brands are set to true and the tapped one to false, the same flag the
                    // auto-selection in getLeftData gives the first brand.
                    mCarList.get(i).setSelect(true);
                }
                mCarList.get(position).setSelect(false);
                mBrandAdapter.notifyDataSetChanged();
                // pageSize is reset before BrandId changes, so any reply still in flight for the
                // old brand fails both checks and is dropped.
                pageSize = 1;
                BrandId = mCarList.get(position).getBrandId();
                mInCarBrand.setBrandId(mCarList.get(position).getBrandId());
                mInCarBrand.setBrandName(mCarList.get(position).getBrandName());
                getRightData(BrandId, pageSize);
            }
        });

        mLvRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The brand fields already hold the last selected brand; only the model is
                // replaced here.
                mInCarBrand.setModelList(mCarModel.get(position));
                Intent intent = new Intent();
                intent.putExtra("InCarBrand", mInCarBrand);
                // -1 is Activity.RESULT_OK, which tells the caller that the "InCarBrand" extra
                // holds a choice.
                setResult(-1, intent);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_head_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 获取左侧品牌
     */
    private void getLeftData() {
        GetBrandInfoAction mGetOwnOrganizationAction = new GetBrandInfoAction(mContext);
        mGetOwnOrganizationAction.setHttpCallBack(new HttpCallBack() {
            @Override
            public void httpStateListener(int httpState, Object HttpData) {
                // State 1 shows the progress dialog, 3 handles a reply body and 4 shows the
                // request-error toast. State 2 leaves the dialog up, and any other state dismisses
                // it.
                switch (httpState) {
                    case 1:
                        DialogUtil.showProgressdialog(CarSelectActivity.this);
                        break;
                    case 2:
                        break;
                    case 3:
                        if (HttpData != null) {
                            rsBaseModel<List<CarBrand>> model = null;
                            java.lang.reflect.Type type = new TypeToken<rsBaseModel<List<CarBrand>>>() {
                            }.getType();
                            model = MyGson.fromJson(type, HttpData.toString(), mContext);
                            if (model != null) {
                                //判断错误的code
                                boolean istrue = FunctionUtils.handleRsCode(CarSelectActivity.this, model.getCode(), model.getMessage());
                                if (!istrue) {
                                    DialogUtil.dismissProgressDialog();
                                    return;
                                }
                                if (model.getData() != null) {
                                    // Brands are appended; the list is empty at this point only
                                    // because initView cleared or created it.
                                    mCarList.addAll(model.getData());
                                }
                                if (!mCarList.isEmpty()) {
                                    // The first brand becomes the default selection, so the right
                                    // pane loads without a tap.
                                    mCarList.get(0).setSelect(false);
                                    mBrandAdapter.notifyDataSetChanged();

                                    mInCarBrand.setBrandId(mCarList.get(0).getBrandId());
                                    mInCarBrand.setBrandName(mCarList.get(0).getBrandName());
                                    BrandId = mCarList.get(0).getBrandId();

                                    getRightData(BrandId, pageSize);
                                }
                            }
                        }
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
        mGetOwnOrganizationAction.sendJsonPost();
    }

    /**
     * 获取右侧车型
     */
    public void getRightData(final int BrandId, final int pageSize) {
        GetModelInfoAction mGetownOrganizationStoreInfoAction = new GetModelInfoAction(mContext, BrandId, pageSize);
        mGetownOrganizationStoreInfoAction.setHttpCallBack(new HttpCallBack() {
            @Override
            public void httpStateListener(int httpState, Object HttpData) {
                switch (httpState) {
                    case 1:
                        DialogUtil.showProgressdialog(CarSelectActivity.this);
                        break;
                    case 2:
                        break;
                    case 3:
                        if (HttpData != null) {
                            rsBaseModel<rsCarModel> model = null;
                            java.lang.reflect.Type type = new TypeToken<rsBaseModel<rsCarModel>>() {
                            }.getType();
                            model = MyGson.fromJson(type, HttpData.toString(), mContext);
                            if (model != null) {
                                //判断错误的code
                                boolean istrue = FunctionUtils.handleRsCode(CarSelectActivity.this, model.getCode(), model.getMessage());
                                if (!istrue) {
                                    DialogUtil.dismissProgressDialog();
                                    return;
                                }
                                // An empty or missing page leaves the list and page counter
                                // unchanged, so reaching the end again requests the same page.
                                // A reply for another brand or for a page already loaded is
                                // ignored.
                                if (BrandId == CarSelectActivity.BrandId && pageSize == CarSelectActivity.pageSize
                                        && model.getData() != null
                                        && model.getData().getList() != null && model.getData().getList().size() > 0) {
                                    // The counter moves ahead only on an accepted, non-empty page,
                                    // so the next end-of-list scroll asks for the page after this
                                    // one.
                                    CarSelectActivity.pageSize++;
                                    mCarModel.addAll(model.getData().getList());
                                    mModelAdapter.notifyDataSetInvalidated();
                                    // The first model becomes the default result, and each later
                                    // page resets it to that same first model.
                                    mInCarBrand.setModelList(mCarModel.get(0));
                                }
                            }
                        }
                        // The progress dialog is dismissed after every handled reply, including
                        // replies that were dropped as stale.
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
        mGetownOrganizationStoreInfoAction.sendJsonPost();
    }


}
