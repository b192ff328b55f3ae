/*
 * Collects tire barcodes typed into a list footer, checks each one with the server, and returns
 * the accepted list to the caller as the activity result. Pressing the footer's OK button sends
 * the code to the barcode-info lookup. If the code is not already listed, a Baidu location client
 * starts, and once a usable fix arrives the code plus its longitude and latitude go to the
 * in-stock check, whose reply is inserted at the top of mSnLists. The progress dialog opened at
 * the start stays up across this whole chain and is closed by whichever step ends it.
 */
package com.jallabex.android.store.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.jallabex.android.store.R;
import com.jallabex.android.store.adapter.TireNumTwoAdapter;
import com.jallabex.android.store.base.http.RequestManager;
import com.jallabex.android.store.base.http.RequestResultListener;
import com.jallabex.android.store.base.http.entity.BaseEntity;
import com.jallabex.android.store.constant.URLConstant;
import com.jallabex.android.store.http.BusinessTag;
import com.jallabex.android.store.http.HttpClient;
import com.jallabex.android.store.http.HttpRequest;
import com.jallabex.android.store.model.view.StorageSnList;
import com.jallabex.android.store.model.view.StorageSnListEntity;
import com.jallabex.android.store.salemanager.entity.InvalidBarcodeData;
import com.jallabex.android.store.salemanager.entity.ScanBarcodeData;
import com.jallabex.android.store.salemanager.entity.ScanBarcodeEntity;
import com.jallabex.android.store.utils.DialogUtil;
import com.jallabex.android.store.utils.FunctionUtils;
import com.jallabex.android.store.utils.LoginUtil;
import com.jallabex.android.store.utils.ToastUtil;
import com.jallabex.android.store.utils.ViewUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 输入胎号
 */

public class TireNumAddActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = TireNumAddActivity.class.getSimpleName();

    private View mFootView;
    private TextView mTvBack, mTvTitle, mTvTireAdd;
    private SwipeMenuListView mLvTireNum;
    private TireNumTwoAdapter mAdapter;
    /**
     * Rows shown by the adapter and handed back to the caller; new rows go in at index 0, so the
     * newest is on top. It is created as an ArrayList, which is why onClick can pass it as
     * Serializable.
     */
    private List<StorageSnList> mSnLists;
    private EditText mEtAddTireNum;

    //定位客户端
    private LocationClient locationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_tire_num);
        mContext = this;
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        // A client whose fix was rejected by the listener is never stopped there, so it may still
        // be running when the screen closes.
        if (locationClient != null) {
            locationClient.stop();
        }
        super.onDestroy();
    }

    @Override
    protected void initView() {
        mTvBack = (TextView) findViewById(R.id.tv_head_back);
        mTvTitle = (TextView) findViewById(R.id.tv_head_title);
        mLvTireNum = (SwipeMenuListView) findViewById(R.id.smlv_tire_num_input);
        // Inflated with no parent so it can be attached as a standalone footer of the list.
        mFootView = mInflater.inflate(R.layout.item_foot_tire, null);
        mEtAddTireNum = (EditText) mFootView.findViewById(R.id.et_add_tire_num);
        //EditText获取焦点
        mEtAddTireNum.requestFocus();
        mFootView.findViewById(R.id.okBtn).setOnClickListener(this);
        mTvTireAdd = (TextView) findViewById(R.id.tv_tire_num_add_btn_input);
        addMenu();
        // initData builds the adapter on this list, so initView must run first, as onCreate does.
        mSnLists = new ArrayList<>();
    }

    @Override
    protected void initData() {
        mTvTitle.setVisibility(View.VISIBLE);
        mTvTitle.setText("输入胎号");
        //添加脚布局作用为输入胎号
        mLvTireNum.addFooterView(mFootView);
        mAdapter = new TireNumTwoAdapter(mContext, mSnLists);
        mLvTireNum.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {
        mTvBack.setOnClickListener(this);
        mTvTireAdd.setOnClickListener(this);
        mLvTireNum.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Index 0 is the only menu item, the delete button built in addMenu; position is
                // the tapped row, so that entry leaves the shared list and the adapter redraws.
                switch (index) {
                    case 0:
                        mSnLists.remove(position);
                        mAdapter.notifyDataSetChanged();
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_head_back:
                finish();
                break;
            case R.id.tv_tire_num_add_btn_input://添加胎号
                Intent intent = new Intent();
                // The same list object backing the adapter is returned, including rows flagged
                // with errors.
                intent.putExtra("storageSnLists", (Serializable) mSnLists);
                //返回结果
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.okBtn:
                ViewUtil.hideSoftInput(this, mEtAddTireNum);//关闭键盘
                // The text is read before the field is cleared below, and the error callback
                // reuses that captured value to refill the field.
                codeValidation(mEtAddTireNum.getText().toString());
                //添加之后，将对应的编辑框中的内容置空
                mEtAddTireNum.setText("");
                break;
        }
    }

    private void addMenu() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setId(0);
                deleteItem.setBackground(R.color.dot_orange);
                // set item width
                deleteItem.setWidth(180);
                // set a icon
                deleteItem.setIcon(R.drawable.delete);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // Each row gets one orange delete item with an icon, which the click listener reaches as
        // index 0.
        mLvTireNum.setMenuCreator(creator);
    }


    /**
     * 胎号校验接口
     */
    private void codeValidation(String barcode) {
        // Opened here and left open on success, because setData, the location listener or
        // requestCheckBarcode closes it later.
        DialogUtil.showProgressdialog(this);
        HashMap<String, String> map = new HashMap<>();
        map.put(BusinessTag.tyreCode, barcode);
        HttpRequest<StorageSnListEntity> request = new HttpRequest<>("https://shop.example/web/saleOrder/findBarcodeInfo",
                map, StorageSnListEntity.class, response -> {
            // An invalid response or one without data ends the chain here, so the dialog must
            // close before returning.
            if (!FunctionUtils.isGsonDataVaild(response, this)) {
                DialogUtil.dismissProgressDialog();
                return;
            }
            if (response.data == null) {
                DialogUtil.dismissProgressDialog();
                return;
            }
            setData(response.data);
        }, error -> {
            DialogUtil.dismissProgressDialog();
            // Put the code back in the field so it can be sent again.
            if (mEtAddTireNum.getText().length() == 0) {
                mEtAddTireNum.setText(barcode);
                mEtAddTireNum.setSelection(barcode.length());
            }
            ToastUtil.showShort("条码校验失败，请重试！");
        });
        HttpClient.getInstance().addRequestToQueue(request);
    }

    /**
     * Scans the whole list for an equal barcode string, and any match blocks the add. Example:
     * with A1 listed, entering A1 again closes the dialog and shows the duplicate toast, while B2
     * goes on to locating.
     */
    private void setData(StorageSnList barcode) {
        boolean isAdd = true;
        for (StorageSnList storageSnLists : mSnLists) {
            if (barcode.getBarcode().equals(storageSnLists.getBarcode())) {
                isAdd = false;
            }
        }
        if (isAdd) {//开始定位
            startLocation(barcode.getBarcode());
        } else {
            DialogUtil.dismissProgressDialog();
            ToastUtil.showShort("胎号已存在，请勿重复输入！");
        }
    }

    private void startLocation(String barcode) {
        // A new client is created on every accepted barcode, and the field then points to it; the
        // listener stops whatever client the field holds when a fix arrives. Any earlier client is
        // stopped first.
        if (locationClient != null) {
            locationClient.stop();
        }
        // The listener is bound to this barcode, so the fix it receives is paired with the code
        // that started it.
        locationClient = new LocationClient(this);     //声明LocationClient类
        locationClient.registerLocationListener(new MyLocationListener(barcode));    //注册监听函数
        // High-accuracy mode with GPS on, bd09ll coordinates and no address, since only longitude
        // and latitude are read afterwards.
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//定位模式：高精度
        option.setCoorType("bd09ll");//返回的定位结果坐标系
        option.setIsNeedAddress(false);//不需要地址信息
        option.setOpenGps(true);//使用gps
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        locationClient.setLocOption(option);
        locationClient.start();
    }

    /**
     * 判断当前是否在库
     */
    private void requestCheckBarcode(String barcode, BDLocation bdLocation) {
        String checkBarcodeInUrl = URLConstant.getCheckBarcodeInUrl();
        Map<String, Object> params = new HashMap<String, Object>();
        // The code goes both into a one-element array and in as the key of the locations object.
        // Example: code A1 at 116.4, 39.9 gives barOrders ["A1"] and locations
        // {"A1":["116.4","39.9"]}.
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(barcode);//胎码
        JSONArray locations = new JSONArray();//经度、纬度
        String longitude = bdLocation.getLongitude() + "";
        locations.put(longitude);
        String latitude = bdLocation.getLatitude() + "";
        locations.put(latitude);
        Map<String, JSONArray> setNodeMap = new HashMap<>();
        setNodeMap.put(barcode, locations);
        JSONObject setNodeJsonObject = new JSONObject(setNodeMap);
        params.put(BusinessTag.barOrders, jsonArray);
        params.put(BusinessTag.locations, setNodeJsonObject);
        params.put(BusinessTag.token, LoginUtil.getToken());
        // An empty order id is sent, since this check is made outside any order.
        params.put(BusinessTag.orderId, "");
        RequestResultListener listener = new RequestResultListener() {
            @Override
            public void onRequestSuccess(BaseEntity data) {
                // The dialog closes first, so every reply ends the chain, even a null or empty
                // one.
                DialogUtil.dismissProgressDialog();
                if (data != null) {
                    ScanBarcodeEntity response = (ScanBarcodeEntity) data;
                    ScanBarcodeData scanBarcodeData = response.data;
                    // One row is filled from the reply. For invalid entries it takes the error id,
                    // message and location-error flag as its barcode type; each loop pass
                    // overwrites the same fields, so the last entry's values remain.
                    StorageSnList snList = new StorageSnList();
                    snList.setToken(LoginUtil.getToken());
                    if (scanBarcodeData != null) {
                        List<InvalidBarcodeData> invalidBarcode = scanBarcodeData.getInvalidBarcode();
                        List<String> validBarcode = scanBarcodeData.getValidBarcode();
                        if (invalidBarcode != null && invalidBarcode.size() > 0) {//在库错误的信息
                            for (InvalidBarcodeData barcodeData : invalidBarcode) {

                                snList.setErrorId(barcodeData.getErrorId());
                                snList.setBarcode(barcodeData.getBarcode());
                                snList.setBarcodeType(barcodeData.getIsLocationErr());
                                snList.setErrorMessage(barcodeData.getErrorMsg());
                            }
                            mSnLists.add(0, snList);
                        }
                        // A valid code is stored with the fix's coordinates as strings and barcode
                        // type 0, and is inserted at the top of the list.
                        if (validBarcode != null && validBarcode.size() > 0) {//信息正确
                            for (String validCode : validBarcode) {
                                snList.setLongitude(bdLocation.getLongitude() + "");
                                snList.setLatitude(bdLocation.getLatitude() + "");
                                snList.setBarcode(barcode);
                                snList.setBarcodeType(0);//正确状态
                            }
                            mSnLists.add(0, snList);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onRequestError(String code, String info) {
                DialogUtil.dismissProgressDialog();
            }
        };
        // The reply class given here is ScanBarcodeEntity, which is what the cast in
        // onRequestSuccess relies on.
        RequestManager.newInstance().request(this, checkBarcodeInUrl, ScanBarcodeEntity.class, params, listener);
    }

    class MyLocationListener extends BDAbstractLocationListener {
        private String barcode;

        public MyLocationListener(String barcode) {
            this.barcode = barcode;
        }

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // These three location-type codes count as a failed fix: the dialog closes, a retry
            // toast shows, and the client is left running.
            if (bdLocation.getLocType() == 167 || bdLocation.getLocType() == 63
                    || bdLocation.getLocType() == 62) {
                DialogUtil.dismissProgressDialog();
                ToastUtil.showShort("定位位置有误，请重新定位");
                return;
            }
            // Coordinates at or below 1 degree are rejected too; for example, a fix of 0.0, 0.0
            // fails here.
            if (bdLocation.getLongitude() <= 1 || bdLocation.getLatitude() <= 1) {
                DialogUtil.dismissProgressDialog();
                ToastUtil.showShort("定位位置有误，请重新定位");
                return;
            }
            // The client is stopped once a usable fix arrives, so the check below is based on this
            // single fix.
            if (locationClient != null && locationClient.isStarted()) {
                locationClient.stop();
            }
            if (bdLocation != null) {
                requestCheckBarcode(barcode, bdLocation);
            }
        }

    }
}
