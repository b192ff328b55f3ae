/*
 * Shows one store location on a Baidu map. It reads an address and coordinates from the launching
 * Intent, writes the address into a text view, places a marker at the point and centres the map
 * there at zoom 16. The activity forwards its onResume, onPause and onDestroy calls to the
 * MapView, and the back button is the only control.
 */
package com.jallabex.android.store.my.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.LogoPosition;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.jallabex.android.store.R;
import com.jallabex.android.store.activity.BaseActivity;

/**
 * @ClassName: GetMapActivity.java
 * @Description: 根据坐标显示门店地图与地址
 * @ClassPath: com.jallabex.android.store.my.activity.GetMapActivity.java
 */
public class GetMapActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "GetMapActivity";
    private TextView mTvBack;
    private TextView mTvTitle;
    private TextView mTvRight;
    private TextView mEtAddress;
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private String mAddress;
    /**
     * Latitude and longitude of the marker and of the map centre, both read once in initData.
     */
    private double DriLatitude;
    private double DriLongitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_map);
        mContext = this;
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The Baidu MapView expects the host activity to forward onResume and onPause to it.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void initView() {
        mTvBack = findViewById(R.id.tv_head_back);
        mTvTitle = findViewById(R.id.tv_head_title);
        mTvTitle.setText("门店地址");
        mTvTitle.setVisibility(View.VISIBLE);
        mTvRight = findViewById(R.id.tv_head_right);
        mTvRight.setVisibility(View.GONE);
        mEtAddress = findViewById(R.id.et_up_map_address);
        mMapView = findViewById(R.id.map_get_address);
    }

    @Override
    protected void initData() {
        mAddress = getIntent().getStringExtra("Address");
        // When the caller leaves out these extras, the fixed defaults are used, so the map still
        // opens at a real point rather than at 0,0.
        DriLatitude = getIntent().getDoubleExtra("Latitude",30.276417);
        DriLongitude = getIntent().getDoubleExtra("Longitude",120.161198);
        // A missing Address extra gives null here, which leaves the text view empty.
        mEtAddress.setText(mAddress);
        mMapView.setLogoPosition(LogoPosition.logoPostionCenterBottom);//设置logo位置
        mMapView.showScaleControl(false);//隐藏比例尺
        mBaiduMap = mMapView.getMap();//获取到单例地图引擎
        // The same point is used for the marker and for the camera target, so the marker starts in
        // the centre of the map.
        LatLng latLng = new LatLng(DriLatitude, DriLongitude);
        //传入图标资源，和自己的经纬度
        BitmapDescriptor mCurrentIcon = BitmapDescriptorFactory.fromResource(R.drawable.information_position_icon);
        //maker属性设置。
        MarkerOptions option2 = new MarkerOptions().position(latLng).icon(mCurrentIcon);
        //添加overlay
        mBaiduMap.addOverlay(option2);
        //指定设定缩放比
        MapStatusUpdate msu = MapStatusUpdateFactory
                .newMapStatus(new MapStatus.Builder().target(latLng).zoom(16.0F).build());
        // Zoom 16.0 is applied together with the target in a single status update.
        mBaiduMap.setMapStatus(msu);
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
            default:
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        if(mMapView!=null) {
            // Setting the field to null after onDestroy makes the surrounding check skip any
            // second destroy call.
            mMapView.onDestroy();
            mMapView = null;
        }
    }
}
