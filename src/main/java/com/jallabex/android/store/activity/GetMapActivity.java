/*
 * Lets the user pick a store address and its coordinates on a Baidu map, then hands them back to
 * the caller as the "Address", "Latitude" and "Longitude" extras. On start it reads the incoming
 * values and requests one location fix. The fix, map drags, reverse geocoding, suggestion taps and
 * the search button all write the shared DriLatitude/DriLongitude pair and the address box. Typed
 * text asks for suggestions, except text the code itself put into the box. Saving returns the box
 * text with the current coordinates.
 */
package com.jallabex.android.store.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.LogoPosition;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.jallabex.android.store.R;
import com.jallabex.android.store.utils.StringUtil;
import com.jallabex.android.store.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: GetMapActivity
 * @Description: 地图经纬度选择页面
 */

public class GetMapActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvBack, mTvTitle, mTvRight;

    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private EditText mEtAddress;//地址填写
    private ImageView mLocationIcon;//定位图标

    /**
     * Written by the intent defaults, map status changes, reverse geocoding and the search button;
     * read only when saving.
     */
    private double DriLatitude, DriLongitude;//上传经纬度

    private View searchBtn;

    /**
     * mCurrentCity comes from the first location fix; wherever it is empty, DEFAULT_CITY is used
     * for geocoding and suggestions instead.
     */
    private String mAddress, mCurrentCity;//定位前输入的地址内容，当前所在城市
    /**
     * afterTextChanged compares against this, so putting the reverse-geocoded address into the box
     * does not request suggestions.
     */
    private String mAddress_final;//反地址编译出来的结果地址
    private final String DEFAULT_CITY = "杭州市";

    private static final String TAG = "GetMapActivity";

    private LocationClient mLocClient;//定位类

    GeoCoder mGeoCoder;//地址编译类
    SuggestionSearch mSuggestionSearch;//输入提示类

    private ListView mSuggestListView;//输入内容提示列表

    /**
     * Holds the text the code last put into the box; while the box matches it, no suggestion
     * request is made and info is kept.
     */
    private String userselect = "";//用户手动选择的地址
    private SuggestAdapter suggestAdapter = new SuggestAdapter();
    private List<SuggestionResult.SuggestionInfo> suggestList = new ArrayList<SuggestionResult.SuggestionInfo>();
    /**
     * Non-null only after a suggestion tap and cleared once the text differs from userselect; it
     * decides which path the search button takes.
     */
    private SuggestionResult.SuggestionInfo info;//当前选择的地址

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_map);
        // SuggestAdapter inflates its rows with mContext.
        mContext = this;

        // Order matters: initData uses the views found here, and initListener needs mBaiduMap,
        // which initData sets.
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView has to follow the activity's lifecycle, so it is resumed and paused along
        // with it.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    OnGetGeoCoderResultListener getGeoListener = new OnGetGeoCoderResultListener() {

        //地址编译监听
        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {
            // Success only moves the marker and the map; this branch does not change the
            // coordinates or the text.
            if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                Log.i(TAG, "OnGetGeoCoderResultListener add=" + result.getAddress() + ",location=" + result.getLocation());

                locationByPoi(result.getLocation());
            } else {//无法识别的地址
                ToastUtil.show("指定地址无法定位，请重新定位", Toast.LENGTH_SHORT);
            }

        }

        //反地址编译监听
        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            // A failed reverse lookup leaves the text and coordinates as they were.
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                return;
            }

            Log.i(TAG, "onGetReverseGeoCodeResult: result=" + result.getAddress());

            //改变地址
            mAddress_final = result.getAddress();
            // The text watcher sees the text equal to mAddress_final and makes no suggestion
            // request, but info is cleared because it differs from userselect.
            mEtAddress.setText(mAddress_final);

            //改变经纬度值
            DriLatitude = result.getLocation().latitude;
            DriLongitude = result.getLocation().longitude;

        }
    };

    /**
     * 定位类
     */
    public class MyLocationListenner implements BDLocationListener {

        /**
         * True for the automatic fix at startup, false when the location icon is tapped.
         */
        boolean isfist = false;

        public MyLocationListenner(boolean isfist) {
            this.isfist = isfist;
        }

        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null) {
                return;
            }

            // A radius of 0 is treated as a failed fix.
            if (location.getRadius() != 0) {

                if (isfist) {

                    mCurrentCity = location.getCity();

                    // With no address passed in, the fix's address and position are shown;
                    // otherwise the passed address is geocoded within the located city, so the map
                    // opens on the saved store and not on the device.
                    if (StringUtil.isEmpty(mAddress)) {//没有定位之前的地址

                        LatLng cenpt = new LatLng(location.getLatitude(), location.getLongitude());

                        // setTextToInput sets userselect before changing the text, so this change
                        // does not request suggestions.
                        setTextToInput(location.getAddrStr());
                        locationByPoi(cenpt);

                    } else {//显示之前填写的地址
                        if (StringUtil.isEmpty(mCurrentCity)) mCurrentCity = DEFAULT_CITY;
                        mGeoCoder.geocode(new GeoCodeOption().city(mCurrentCity).address(mAddress));
                    }

                } else {//手动定位,获取当前最新地址
                    LatLng cenpt = new LatLng(location.getLatitude(), location.getLongitude());

                    setTextToInput(location.getAddrStr());
                    locationByPoi(cenpt);
                }

                // Only a successful fix stops the client; failed fixes keep it running and show a
                // toast for each one.
                mLocClient.stop();
            } else {
                ToastUtil.show("定位失败", Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    protected void initView() {

        mTvBack = (TextView) findViewById(R.id.tv_head_back);
        mTvTitle = (TextView) findViewById(R.id.tv_head_title);
        mTvTitle.setText("门店地址");
        mTvTitle.setVisibility(View.VISIBLE);
        mTvRight = (TextView) findViewById(R.id.tv_head_right);
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText("保存");

        mEtAddress = (EditText) findViewById(R.id.et_up_map_address);
        searchBtn = findViewById(R.id.locationmap_search);
        mSuggestListView = (ListView) findViewById(R.id.et_up_map_suggestlist);

        mMapView = (MapView) findViewById(R.id.map_get_address);
        mLocationIcon = (ImageView) findViewById(R.id.et_up_map_location);

    }


    @Override
    protected void initData() {

        mAddress = getIntent().getStringExtra("Address");//定位之前的地址
        // These defaults apply when the caller passes no coordinates.
        DriLatitude = getIntent().getDoubleExtra("Latitude", 30.276417);
        DriLongitude = getIntent().getDoubleExtra("Longitude", 120.161198);

        mEtAddress.setText(mAddress);
        // The text watcher is only added in initListener, so the setText above triggers nothing;
        // storing the text here keeps it from being treated as typed input later.
        userselect = mAddress;
        mSuggestListView.setAdapter(suggestAdapter);


        mMapView.setLogoPosition(LogoPosition.logoPostionCenterBottom);
        mMapView.showScaleControl(false);

        mBaiduMap = mMapView.getMap();

        //　注册地图拖拽监听事件
        mBaiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {

            // Map centre captured on ACTION_DOWN, to compare with on ACTION_UP.
            double latitude = 0;
            double longitude = 0;

            @Override
            public void onTouch(MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Log.i(TAG, "onTouch: ACTION_DOWN" + mBaiduMap.getMapStatus().target.latitude);
                        latitude = mBaiduMap.getMapStatus().target.latitude;
                        longitude = mBaiduMap.getMapStatus().target.longitude;
                        break;

                    case MotionEvent.ACTION_UP:
                        Log.i(TAG, "onTouch: ACTION_UP" + mBaiduMap.getMapStatus().target.longitude);
                        // 地图中心未移动时不重新定位
                        if (mBaiduMap.getMapStatus().target.latitude == latitude && mBaiduMap.getMapStatus().target.longitude == longitude) {

                        } else {
                            // The doubles are compared exactly, so any change of centre recentres
                            // the map at zoom 18 and reverse geocodes the point to refresh the
                            // text and coordinates.
                            locationByPoi(mBaiduMap.getMapStatus().target);
                            mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(mBaiduMap.getMapStatus().target));
                        }
                        break;

                }
            }
        });

        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);

        //地址编译图层初始化
        mGeoCoder = GeoCoder.newInstance();
        // The listener fields have initializers, so they already exist before onCreate runs.
        mGeoCoder.setOnGetGeoCodeResultListener(getGeoListener);

        //输入提示图层初始化
        mSuggestionSearch = SuggestionSearch.newInstance();
        mSuggestionSearch.setOnGetSuggestionResultListener(getSuggestListener);

        //开启自动定位
        autoLocation(true);
    }


    /**
     * 开启定位
     */
    private void autoLocation(boolean isfist) {

        // 开启定位
        if (mLocClient != null) mLocClient.stop();
        // Each call replaces the client and first stops the previous one, so only one fix request
        // is active at a time.
        mLocClient = new LocationClient(this);

        mLocClient.registerLocationListener(new MyLocationListenner(isfist));


        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置定位模式
        option.setIsNeedAddress(true);//获取详细地址信息
        // bd09ll is Baidu's latitude/longitude system, the one the map works in.
        option.setCoorType("bd09ll"); // 设置坐标类型

        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    /**
     * 根据经纬度定位
     */
    private void locationByPoi(LatLng point) {
        //此处将获取到的数据进行添值来展示在地图上面
        MyLocationData locData = new MyLocationData.Builder().accuracy(64) // 此处设置开发者获取到的方向信息，顺时针0-360
                .direction(0).latitude(point.latitude).longitude(point.longitude).build();
        // Draws the location marker at the point with a fixed accuracy of 64 and direction 0.
        mBaiduMap.setMyLocationData(locData);

        // Centres the map on the point at zoom level 18.
        MapStatus mMapStatus = new MapStatus.Builder().target(point).zoom(18).build();

        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        // 改变地图状态
        mBaiduMap.setMapStatus(mMapStatusUpdate);
    }

    @Override
    protected void initListener() {

        mTvBack.setOnClickListener(this);
        mTvRight.setOnClickListener(this);
        searchBtn.setOnClickListener(this);

        mEtAddress.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                String content = s.toString();
                // Any edit away from the code-set text drops the chosen suggestion, and search
                // then falls back to geocoding the typed text.
                if (!content.equals(userselect)) info = null;
                // Example: after a tap on a suggestion the box equals userselect and nothing is
                // sent; type one more character and info becomes null and the keyword is sent with
                // the current city.
                if (!StringUtil.isEmpty(content) && !content.equals(userselect) && !content.equals(mAddress_final)) {
                    if (StringUtil.isEmpty(mCurrentCity)) mCurrentCity = DEFAULT_CITY;
                    mSuggestionSearch.requestSuggestion(new SuggestionSearchOption().keyword(content).city(mCurrentCity));
                }
            }
        });

        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                LatLng mCenterLatLng = mapStatus.target;
                //获取地图中心点经纬度坐标
                if (mCenterLatLng != null) {
                    // After each map movement ends, the saved coordinates follow the map centre; a
                    // null target zeroes them.
                    DriLatitude = mCenterLatLng.latitude;
                    DriLongitude = mCenterLatLng.longitude;
                } else {
                    DriLatitude = 0;
                    DriLongitude = 0;
                }
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }
        });

        //建议地址点击监听
        mSuggestListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes suggestList, the same list the adapter shows.
                info = suggestList.get(position);

                // Because setTextToInput also sets userselect, the text change from this line
                // keeps info.
                setTextToInput(getSuggestAddr(info));
                mSuggestListView.setVisibility(View.GONE);
            }
        });

        mLocationIcon.setOnClickListener(this);
    }


    /**
     * 输入提示结果监听
     */
    OnGetSuggestionResultListener getSuggestListener = new OnGetSuggestionResultListener() {

        @Override
        public void onGetSuggestionResult(SuggestionResult res) {

            // A null result leaves both the list and its visibility unchanged.
            if (res == null || res.getAllSuggestions() == null) return;

            if (res.getAllSuggestions().size() > 0) { // 成功获得建议地址

                // The list reference is replaced; the adapter reads the field on every call, so it
                // sees the new list.
                suggestList = res.getAllSuggestions();

            } else {
                suggestList.clear();
            }
            suggestAdapter.notifyDataSetChanged();
            // The list is shown even when it is empty.
            mSuggestListView.setVisibility(View.VISIBLE);

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_up_map_location://定位按钮
                autoLocation(false);
                break;

            case R.id.tv_head_right://右上角保存,返回地址和经纬度
                // The saved address is whatever the box holds, which may differ from the last
                // geocoded address.
                mAddress = mEtAddress.getText().toString();
                Intent resultData = new Intent();
                resultData.putExtra("Address", mAddress);
                resultData.putExtra("Latitude", DriLatitude);
                resultData.putExtra("Longitude", DriLongitude);

                setResult(RESULT_OK, resultData);

                finish();
                break;

            case R.id.tv_head_back:
                finish();
                break;

            case R.id.locationmap_search:

                if (info == null) {//当没有选择建议地址时
                    //进行地址搜索请求
                    if (mEtAddress.getText() != null) {
                        // Typed text is geocoded in DEFAULT_CITY, not in mCurrentCity.
                        mGeoCoder.geocode(new GeoCodeOption().city(DEFAULT_CITY).address(mEtAddress.getText().toString()));
                    }

                } else {

                    // A suggestion with a point is used directly; without one the coordinates are
                    // zeroed and its city and key are geocoded.
                    if (info.pt != null) {
                        DriLatitude = info.pt.latitude;
                        DriLongitude = info.pt.longitude;

                        locationByPoi(info.pt);
                    } else {
                        DriLatitude = 0;
                        DriLongitude = 0;

                        mGeoCoder.geocode(new GeoCodeOption().city(info.city).address(info.key));
                    }
                }

                break;

        }
    }

    /**
     * 设置地址到输入框
     */
    public void setTextToInput(String str) {
        // null becomes "", and an empty value shows a hint asking for manual input.
        if (str == null) str = "";
        userselect = str;
        mEtAddress.setText(str);
        if (StringUtil.isEmpty(str)) mEtAddress.setHint("没有查询到相关地址，请手动输入");
    }


    /**
     * 获取完整的关联地址
     */
    private String getSuggestAddr(SuggestionResult.SuggestionInfo info) {
        // Joined without separators, for example "杭州市" + "西湖区" + "文三路" gives "杭州市西湖区文三路".
        return info.city + info.district + info.key;
    }


    /**
     * 释放各个资源
     */
    @Override
    protected void onDestroy() {
        // 退出时销毁定位
        if (mLocClient != null) {
            // Location is stopped first so no further fixes arrive; a late fix that still arrives
            // is ignored once mMapView is null.
            mLocClient.stop();
            mLocClient = null;
        }
        // 关闭定位图层
        if (mBaiduMap != null) {
            mBaiduMap.setMyLocationEnabled(false);
            mBaiduMap = null;
        }
        //销毁地址获取module
        if (mSuggestionSearch != null) {
            mSuggestionSearch.destroy();
            mSuggestionSearch = null;
        }
        //销毁编译类
        if (mGeoCoder != null) {
            mGeoCoder.destroy();
            mGeoCoder = null;
        }

        if (mMapView != null) {
            // The MapView is destroyed last among the map objects and then set to null, which
            // makes MyLocationListenner skip any late fix.
            mMapView.onDestroy();
            mMapView = null;
        }
        super.onDestroy();
    }


    /**
     * 联想搜索适配器
     *
     * @ClassName: SuggestAdapter
     * @Description: 联想搜索适配器
     */

    class SuggestAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reads the current suggestList field, so a replaced list is picked up at the next
            // notifyDataSetChanged.
            return suggestList.size();
        }

        @Override
        public Object getItem(int position) {
            return suggestList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                // Recycled rows are reused; only a missing row is inflated, with no parent.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_addr_suggest, null);
            }

            TextView txt_address_item = (TextView) convertView.findViewById(R.id.map_addr_detail);
            TextView txt_address_pc = (TextView) convertView.findViewById(R.id.map_addr_pc);

            SuggestionResult.SuggestionInfo info = suggestList.get(position);
            txt_address_item.setText(info.key);
            // The row's main text is the suggestion key, and the second line shows its city and
            // district.
            txt_address_pc.setText(info.city + info.district);
            return convertView;
        }

    }

}
