/*
 * Shows a service order's customer point, the store point and the device's live position on a
 * Baidu map, and moves the order on according to its status string. initView reads the required
 * ServiceList extra and prepares the navigation engine. initData adds the customer and store
 * markers and starts the location client, whose listener records each fix in DriBdLocation. Clicks
 * then call the customer, start navigation from the latest fix to the customer, report arrival to
 * the server through carArrived, or open PutOutServiceActivity, whose OK result is passed back
 * before this screen closes. The map view and location client follow the activity lifecycle
 * callbacks.
 */
package com.jallabex.android.store.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.jallabex.android.store.R;
import com.jallabex.android.store.customview.MyGson;
import com.jallabex.android.store.customview.myListener;
import com.jallabex.android.store.http.HttpCallBack;
import com.jallabex.android.store.httpaction.ServiceCarArrivedAction;
import com.jallabex.android.store.model.response.rsBaseModel;
import com.jallabex.android.store.model.view.ServiceList;
import com.jallabex.android.store.utils.StringUtil;
import com.jallabex.android.store.utils.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MapShowActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = "MapShowActivity";
	private TextView mTvBack, mTvCarType, mTvCarNum, mTvCall, mTvGoto,
			mTvAddress, mTvBtn;
	private MapView mMapView = null; // 地图
	private BaiduMap mBaiduMap = null;
	private LocationClient mLocClient;
	/**
	 * CusBdLocation holds the customer point built in initData; DriBdLocation stays null until the
	 * first location fix, then holds the latest fix converted to GCJ-02.
	 */
	private BDLocation CusBdLocation, DriBdLocation;
	private String CusAddress;
	private double CusLatitude, CusLongitude;
	/**
	 * Start as the stored store coordinates and are overwritten with the raw bd09ll device
	 * position on every fix.
	 */
	private double DriLatitude, DriLongitude;
	private ServiceList mList;
	/**
	 * Request code for PutOutServiceActivity, matched again in onActivityResult.
	 */
	private static final int PUT_OUT_SERVICE = 3000;
	public MyLocationListenner myListener = new MyLocationListenner();
	/**
	 * Cleared on the first fix, so the map centres on the device only once and later fixes don't
	 * move the camera.
	 */
	private boolean isFirstLoc = true; // 是否首次定位
	private MyLocationConfiguration.LocationMode mCurrentMode;
	private BitmapDescriptor mCurrentMarker;
	/**
	 * External storage root from getSdcardDir; the navigation engine's working folder and native
	 * library path are built under it.
	 */
	private String mSDCardPath = null;
	private static final String APP_FOLDER_NAME = "JallaBexStore";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map_show);
		mContext = this;
		initView();
		initData();
		initListener();
	}

	@Override
	protected void onDestroy() {
		// Location is stopped before the map view is destroyed; mMapView is then nulled, which
		// makes the listener ignore any fix still delivered.
		mBaiduMap.setMyLocationEnabled(false);
		mLocClient.stop();
		mMapView.onDestroy();
		mMapView = null;
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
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
		// Restarts location updates when the activity comes back to the front, for example after
		// navigation, since the goto click stops the client before launching it.
		mLocClient.start();
	}

	@Override
	protected void initView() {
		mTvBack = (TextView) findViewById(R.id.tv_head_back_map);
		mTvCarType = (TextView) findViewById(R.id.tv_head_cartype);
		mTvCarNum = (TextView) findViewById(R.id.tv_head_carnum);
		mTvCall = (TextView) findViewById(R.id.tv_head_right_map);
		mTvGoto = (TextView) findViewById(R.id.tv_map_show_goto);
		mTvAddress = (TextView) findViewById(R.id.tv_map_show_address);
		mTvBtn = (TextView) findViewById(R.id.tv_map_show_btn);
		mMapView = (MapView) findViewById(R.id.my_baidu_map);

		// The ServiceList extra must be present. Status "203" and "204" pick the action button's
		// label; any other status leaves the layout's own text.
		mList = (ServiceList) getIntent().getSerializableExtra("ServiceList");
		switch (mList.getStatus()) {
		case "203":
			mTvBtn.setText("车辆到达");
			break;
		case "204":
			mTvBtn.setText("服务完成");
			break;
		}
		mCurrentMode = MyLocationConfiguration.LocationMode.FOLLOWING;
		mCurrentMarker = BitmapDescriptorFactory
				.fromResource(R.drawable.driver_map);
		CusBdLocation = new BDLocation();
		// Navigation is set up only when a storage root exists and creating the app folder threw
		// no exception.
		if(initDirs()){
			initNavi();
		}
	}

	@Override
	protected void initData() {
		// mBaiduMap must be set before the marker helpers and getDriver run, because all three
		// draw on it.
		mBaiduMap = mMapView.getMap();
		CusAddress = mList.getServiceAddress();
		CusLatitude = StringUtil.stringToDouble(mList.getLatitude());
		CusLongitude = StringUtil.stringToDouble(mList.getLongitude());
		// Store coordinates come from preferences, with built-in defaults when no value is stored;
		// they place the store marker and stand in for the device position until a fix arrives.
		DriLatitude = StringUtil.stringToDouble(getStorePreferences().getString(
				"STORE_LATITUDE", "30.276417"));
		DriLongitude = StringUtil.stringToDouble(getStorePreferences()
				.getString("STORE_LONGITUDE", "120.161198"));
		mTvCarType.setText(mList.getModelName());
		mTvCarNum.setText(mList.getCustCarNo());
		mTvAddress.setText(CusAddress);

		getCustomer(CusLatitude, CusLongitude);
		getStore(DriLatitude, DriLongitude);
		getDriver();
		CusBdLocation.setLatitude(CusLatitude);
		CusBdLocation.setLongitude(CusLongitude);
		CusBdLocation.setAddrStr(CusAddress);
		// The customer point is tagged bd09ll, like the map markers, and is converted to GCJ-02
		// for the end node built in routeplanToNavi.
		CusBdLocation.setCoorType("bd09ll");
	}

	@Override
	protected void initListener() {
		mTvBack.setOnClickListener(this);
		mTvCall.setOnClickListener(this);
		mTvGoto.setOnClickListener(this);
		mTvBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_head_back_map:
			finish();
			break;
		case R.id.tv_head_right_map:
			// A call needs a non-empty customer number and a confirm tap in the warning dialog
			// before ACTION_CALL starts.
			final String strCallNum = mList.getCustPhone();
			if (strCallNum != null && !strCallNum.equals("")) {
				showDialogWarn("CALL:" + strCallNum,
						new myListener.OnMyAlertDialogClickListener() {

							@Override
							public void OnConfirmClick() {
								dismissDialogWarn();
								Intent intent = new Intent(
										Intent.ACTION_CALL,
										Uri.parse("tel:" + strCallNum));
								startActivity(intent);
							}

							@Override
							public void OnCancelClick() {
								dismissDialogWarn();
							}
						});

			}
			break;
		case R.id.tv_map_show_goto:
			// Navigation is offered only while status is "203" and at least one fix exists;
			// updates are stopped first so no new fix replaces DriBdLocation during route
			// planning.
			if (mList.getStatus().equals("203")) {
				if (DriBdLocation == null) {
					ToastUtil.showShort("正在定位，请稍候");
					break;
				}
				mLocClient.stop();
				routeplanToNavi();
			} else {
				ToastUtil.showShort("车辆已到达！");
			}

			break;
		case R.id.tv_map_show_btn:
			// Status "203" reports arrival to the server; "204" opens PutOutServiceActivity and
			// waits for its result.
			switch (mList.getStatus()) {
			case "203":
				carArrived(mList.getOrderId());
				break;
			case "204":
				Intent mInPut = new Intent(this, PutOutServiceActivity.class);
				mInPut.putExtra("OrderId", mList.getOrderId());
				startActivityForResult(mInPut, PUT_OUT_SERVICE);
				break;
			}
			break;
		}
	}

	/**
	 * Adds a fixed marker for the customer point; getStore does the same for the store with its
	 * own icon. Both overlays stay on the map for the life of the activity.
	 */
	private void getCustomer(double latitude, double longitude) {
		LatLng CustomerPoint = new LatLng(latitude, longitude);
		BitmapDescriptor bitmap = BitmapDescriptorFactory
				.fromResource(R.drawable.customer_map);
		OverlayOptions CustomerOption = new MarkerOptions()
				.position(CustomerPoint).icon(bitmap);
		mBaiduMap.addOverlay(CustomerOption);
	}

	private void getStore(double latitude, double longitude) {
		LatLng StorePoint = new LatLng(latitude, longitude);
		BitmapDescriptor bitmap = BitmapDescriptorFactory
				.fromResource(R.drawable.store_map);
		OverlayOptions StoreOption = new MarkerOptions().position(StorePoint)
				.icon(bitmap);
		mBaiduMap.addOverlay(StoreOption);
	}

	/**
	 * Enables the map's own-location layer and starts a LocationClient that returns bd09ll,
	 * matching the marker coordinates. The interval comes from UP_LOCAT_SECOND in seconds, so the
	 * default of 60 gives a fix every 60000 ms.
	 */
	private void getDriver() {
		mBaiduMap.setMyLocationEnabled(true);
		// 定位初始化
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置定位模式
		option.setIsNeedAddress(true);
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setScanSpan(getStorePreferences().getInt(
				"UP_LOCAT_SECOND", 60) * 1000); // 设置更新时间
		mLocClient.setLocOption(option);
		mLocClient.start(); // 开启定位
	}

	/**
	 * Returns false when there is no storage root or creating the folder throws; otherwise true,
	 * including when the folder already existed.
	 */
	private boolean initDirs() {
		boolean bEnabled = false;
		mSDCardPath = getSdcardDir();
		if (mSDCardPath != null) {
			File f = new File(mSDCardPath, APP_FOLDER_NAME);
			if (!f.exists()) {
				try {
					f.mkdir();
				} catch (Exception e) {
					e.printStackTrace();
					return bEnabled;
				}
			}
			bEnabled = true;
		}
		return bEnabled;
	}

	private String authinfo = null;
	/**
	 * Points the navigation SDK at native libraries and data under mSDCardPath and starts engine
	 * initialisation. The listener only logs: authinfo carries the key-check message from the
	 * callback to a log on the UI thread.
	 */
	private void initNavi() {
		
		BaiduNaviManager.getInstance().setNativeLibraryPath(mSDCardPath + "/BaiduNaviSDK_SO");
        BaiduNaviManager.getInstance().init(this, mSDCardPath, APP_FOLDER_NAME, new BaiduNaviManager.NaviInitListener() {
					@Override
					public void onAuthResult(int status, String msg) {
						if (0 == status) {
							authinfo = "key校验成功!";
						} else {
							authinfo = "key校验失败, " + msg;
						}
						runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								Log.d("百度导航", authinfo);
							}
						});
					}

					public void initSuccess() {
						Log.d("百度导航", "百度导航引擎初始化成功");
					}

					public void initStart() {
						Log.d("百度导航", "百度导航引擎初始化开始");
					}

					public void initFailed() {
						Log.d("百度导航", "百度导航引擎初始化失败");
					}

				}, null);

	}

	/**
	 * Requires at least one location fix, because DriBdLocation is set only in onReceiveLocation.
	 * Both nodes are GCJ-02: the device node comes from the converted location, and the customer
	 * node is converted from CusBdLocation.
	 */
	private void routeplanToNavi() {
		BNRoutePlanNode sNode = new BNRoutePlanNode(
				DriBdLocation.getLongitude(), DriBdLocation
						.getLatitude(), DriBdLocation.getAddrStr(), null,
				BNRoutePlanNode.CoordinateType.GCJ02);
		BDLocation cusGcj = LocationClient.getBDLocationInCoorType(CusBdLocation, "bd09ll2gcj");
		BNRoutePlanNode eNode = new BNRoutePlanNode(
				cusGcj.getLongitude(), cusGcj
						.getLatitude(), CusBdLocation.getAddrStr(), null,
				BNRoutePlanNode.CoordinateType.GCJ02);
		if (sNode != null && eNode != null) {
			List<BNRoutePlanNode> list = new ArrayList<BNRoutePlanNode>();
			list.add(sNode);
			list.add(eNode);
			// Starts route planning from the device node to the customer node; when planning hands
			// over, DemoRoutePlanListener opens the guide screen.
			BaiduNaviManager.getInstance().launchNavigator(this, list, 1, true,
					new DemoRoutePlanListener(sNode));
		}
	}

	public static final String ROUTE_PLAN_NODE = "routePlanNode";

	/**
	 * Carries the start node into BNGuideActivity under ROUTE_PLAN_NODE; a failed plan is ignored
	 * and the map stays on screen.
	 */
	public class DemoRoutePlanListener implements BaiduNaviManager.RoutePlanListener {

		private BNRoutePlanNode mBNRoutePlanNode = null;

		public DemoRoutePlanListener(BNRoutePlanNode node) {
			mBNRoutePlanNode = node;
		}

		@Override
		public void onJumpToNavigator() {
			Intent intent = new Intent(MapShowActivity.this,
					BNGuideActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable(ROUTE_PLAN_NODE,
					(BNRoutePlanNode) mBNRoutePlanNode);
			intent.putExtras(bundle);
			startActivity(intent);
		}

		@Override
		public void onRoutePlanFailed() {

		}
	}

	/**
	 * Sends the arrival for the order and reacts to the action's callback states. Only a reply
	 * code of ACK moves the local status to "204", relabels the button and calls stopMapService;
	 * any other code goes to handleRsCode, and an unparsed body just closes the dialog.
	 */
	private void carArrived(int orderId) {

		ServiceCarArrivedAction mCarArrivedAction = new ServiceCarArrivedAction(
				mContext, getToken(), orderId);
		mCarArrivedAction.setHttpCallBack(new HttpCallBack() {

			@Override
			public void httpStateListener(int httpID, Object strDefault) {
				switch (httpID) {
				case 1: // request started
					showProgressdialog();
					break;
				case 2: // request in progress

					break;
				case 3: // request succeeded
					if (strDefault != null) {
						TypeToken<rsBaseModel<String>> token = new TypeToken<rsBaseModel<String>>() {
						};
						rsBaseModel<String> obj = MyGson.fromJson(token
								.getType(), strDefault.toString(), mContext);
						if (obj != null) {
							if (obj.getCode().equals("ACK")) {
								mList.setStatus("204");
								mTvBtn.setText("服务完成");
								stopMapService();
							}  else {
								handleRsCode(obj.getCode(), obj.getMessage());
							}
						}
					}
					dismissProgressDialog();
					break;
				case 4: // request failed
					dismissProgressDialog();
					// A failure value of "401" is handled like a server code, and any other
					// failure shows the generic HTTP failure notice.
					if(strDefault.toString().equals("401")){
						handleRsCode(strDefault.toString(), "");
					}else{
						cluesHttpFail();
					}
					break;
				default:
					dismissProgressDialog();
					break;
				}
			}
		});
		mCarArrivedAction.sendJsonPost();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case PUT_OUT_SERVICE:
			if (resultCode == RESULT_OK) {
				setResult(RESULT_OK);
				finish();
			}
			break;
		}
	}

	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// map view 销毁后不在处理新接收的位置
			if (location == null || mMapView == null)
				return;
			// The own-location layer is fed the raw bd09ll fix, while DriBdLocation keeps a GCJ-02
			// copy, because routeplanToNavi builds its start node in GCJ-02.
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					// 此处设置开发者获取到的方向信息，顺时针0-360
					.direction(-1)
					.latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			DriBdLocation = LocationClient.getBDLocationInCoorType(location,"bd09ll2gcj");
			DriLatitude = location.getLatitude();
			DriLongitude = location.getLongitude();
			mBaiduMap.setMyLocationData(locData);
			// Following mode with the driver icon; the configuration is applied again on every
			// fix.
			mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
					mCurrentMode, true, mCurrentMarker));
			if (isFirstLoc) {
				isFirstLoc = false;
				LatLng ll = new LatLng(location.getLatitude(),
						location.getLongitude());
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
				mBaiduMap.animateMapStatus(u);
			}
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}

	}

}
