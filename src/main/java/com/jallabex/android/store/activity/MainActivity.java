/*
 * Runs the store's home screen: a top summary, a two-page bottom menu and a left sliding drawer,
 * plus server requests for the unread message count, store details and a version check. Server
 * replies are written into store preferences, and initStore and initMegNum read those preferences
 * back to fill the views, so the preferences are the shared state between network callbacks and
 * display. A broadcast with action "ACTION_MESSAGE_BC" re-reads only the stored message count. For
 * updates, upDataVersion fills mUrl and mSaveName and shows a dialog; confirming starts and binds
 * UpdateAppService, whose connection callback starts the download with those fields and reports
 * back through OnUpdateSuccess or OnUpdateError, which stop and unbind the service.
 */
package com.jallabex.android.store.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.constant.APPConstant;
import com.jallabex.android.store.constant.IntentConstant;
import com.jallabex.android.store.customview.DrawableCenterTextView;
import com.jallabex.android.store.customview.MenuShowView;
import com.jallabex.android.store.customview.MyAlertDialog;
import com.jallabex.android.store.customview.MyGson;
import com.jallabex.android.store.customview.myListener;
import com.jallabex.android.store.http.HttpCallBack;
import com.jallabex.android.store.httpaction.CountMessageAction;
import com.jallabex.android.store.httpaction.LogoutAction;
import com.jallabex.android.store.httpaction.StoreInfoAction;
import com.jallabex.android.store.httpaction.VersionUpdataAction;
import com.jallabex.android.store.model.response.rsBaseModel;
import com.jallabex.android.store.model.response.rsStore;
import com.jallabex.android.store.model.response.rsVersion;
import com.jallabex.android.store.my.activity.AboutActivity;
import com.jallabex.android.store.my.activity.AddressMagActivity;
import com.jallabex.android.store.my.activity.ChildManageActivity;
import com.jallabex.android.store.my.activity.ServicePlatformActivity;
import com.jallabex.android.store.salemanager.activity.CreateOrderActivity;
import com.jallabex.android.store.update.UpdateAppService;
import com.jallabex.android.store.utils.StringUtil;
import com.jallabex.android.store.utils.ToastUtil;
import com.google.gson.reflect.TypeToken;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance handles clicks from every view, the confirm and cancel buttons of the update
 * dialog, and the finish callbacks of the update service.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener,
		myListener.OnMyAlertDialogClickListener, UpdateAppService.OnUpdateAPPListener {

	// 日志输出标志
	private final static String TAG = MainActivity.class.getSimpleName();

	// 皮肤显示
	private ImageView mImageHead;
	private TextView mTextViewHead;
	private TextView mTextViewMeg;
	private TextView mTextViewMegNum;
	private TextView mTextViewIncome;
	private TextView mTextViewOrderSize;
	private TextView mTextViewGeneral;
	private DrawableCenterTextView mTextViewCreate;
	// Menu
	private MenuShowView mMenuBottom;
	/**
	 * The eight bottom-menu entries are split over two inflated pages; five of them are disabled
	 * in initView when isBoss() is false.
	 */
	private LinearLayout mTVMenuOrderMag;
	private LinearLayout mTVMenuService;
	private LinearLayout mTVMenuSalesOrder;
	private LinearLayout mTVMenuExpensesMag;
	private LinearLayout mTVMenuChildMag;
	private LinearLayout mTVMenuGoodsMag;
	private LinearLayout mTVMenuCustomer;
	private LinearLayout mTVMenuPoint;
	/**
	 * Holds the two menu pages in page order; initData hands this list to MenuShowView.setDate.
	 */
	private List<View> mViewMenus;
	// Menu—left
	private View mViewLeft;
	private ImageView mIVMenuLeftHead;
	private TextView mTVMenuLeftName;
	private RatingBar mRBMenuLeftLevel;
	private LinearLayout mLlAddress;
	private LinearLayout mLlStoreUp;
	private TextView mTVMenuLeftTime;
	private TextView mTVMenuLeftAddress;
	private RadioButton mRbMenuLeftService;
	private RadioButton mRbMenuLeftVersion;
	private RadioButton mRbMenuLeftClear;
	private RadioButton mRbMenuLeftAbout;
	private TextView mTVmMenuLeftExit;

	// 控件
	private SlidingMenu mSlideMenu;
	// 修改店铺信息的请求码
	private static final int UPDATE_STORE = 0X03F2;

	/**
	 * Registered at the end of initView and unregistered in onDestroy, so it lives exactly as long
	 * as the activity.
	 */
	private messageBroadCast mMegBroadCast;

	private MyAlertDialog mUpdateDialog;
	/**
	 * The same Intent is used to start, bind and stop the update service, so all three calls
	 * target the same component.
	 */
	private Intent mIntentUpdateService;

	/**
	 * Set only while the service is connected; cleared to null when the connection drops.
	 */
	private UpdateAppService mUpdateService;
	/**
	 * Holds the result of bindService, so unbindService runs at most once across OnUpdateSuccess,
	 * OnUpdateError and onDestroy.
	 */
	private boolean mIsBound = false;

	/**
	 * Starts true; initView uses it to check the service radio button once and then sets it to
	 * false.
	 */
	private boolean isfirst = true;

	// 更新版本
	private String mUrl = "";
	/**
	 * Together with mUrl, filled from the version reply in upDataVersion and read in
	 * onServiceConnected, so both must be set before the update dialog can be confirmed.
	 */
	private String mSaveName = "";

	/**
	 * mContext is assigned before initView because the SlidingMenu and the dialog are built from
	 * it; initView must run before initListener, which attaches listeners to the views it finds,
	 * and before initData, which uses mViewMenus.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		mContext = this;
		initView();
		initData();
		initListener();
	}

	@Override
	protected void initView() {
		// 顶部视图
		mImageHead = (ImageView) findViewById(R.id.iv_main_portrait);
		mTextViewHead = (TextView) findViewById(R.id.tv_main_name);
		mTextViewMeg = (TextView) findViewById(R.id.tv_main_message);
		mTextViewMegNum = (TextView) findViewById(R.id.tv_main_meg_num);
		// 中间视图
		mTextViewIncome = (TextView) findViewById(R.id.tv_main_income);
		mTextViewOrderSize = (TextView) findViewById(R.id.tv_main_order_size);
		mTextViewGeneral = (TextView) findViewById(R.id.tv_main_general_income);
		// 新建按钮
		mTextViewCreate = (DrawableCenterTextView) findViewById(R.id.tv_main_create_order);
		// Menu
		mMenuBottom = (MenuShowView) findViewById(R.id.menu_main_bottom);
		// Both pages are inflated without a parent; they are attached later by MenuShowView.
		View mViewOne = mInflater.inflate(R.layout.item_main_menu_one, null);
		View mViewTow = mInflater.inflate(R.layout.item_main_menu_two, null);
		mViewMenus = new ArrayList<View>();
		mViewMenus.add(mViewOne);
		mViewMenus.add(mViewTow);
		// Each id is looked up in a specific page; if an id lives in the other layout,
		// findViewById returns null and initListener throws on setOnClickListener.
		mTVMenuOrderMag = (LinearLayout) mViewOne
				.findViewById(R.id.tv_main_mune_order_mag);
		mTVMenuService = (LinearLayout) mViewOne
				.findViewById(R.id.tv_main_mune_service);
		mTVMenuSalesOrder = (LinearLayout) mViewOne
				.findViewById(R.id.tv_main_mune_sales_order);
		mTVMenuExpensesMag = (LinearLayout) mViewOne
				.findViewById(R.id.tv_main_mune_expenses_mag);
		mTVMenuChildMag = (LinearLayout) mViewTow
				.findViewById(R.id.tv_main_mune_child_mag);
		mTVMenuGoodsMag = (LinearLayout) mViewOne
				.findViewById(R.id.tv_main_mune_goods_mag);
		mTVMenuCustomer = (LinearLayout) mViewTow
				.findViewById(R.id.tv_main_mune_customer);
		mTVMenuPoint = (LinearLayout) mViewOne
				.findViewById(R.id.tv_main_mune_point);
		// Menu-left
		mViewLeft = mInflater.inflate(R.layout.item_main_menu_left, null);
		mIVMenuLeftHead = (ImageView) mViewLeft
				.findViewById(R.id.iv_menu_left_head);
		mTVMenuLeftName = (TextView) mViewLeft
				.findViewById(R.id.tv_menu_left_name);
		mRBMenuLeftLevel = (RatingBar) mViewLeft
				.findViewById(R.id.rb_menu_left_level);
		mLlAddress = (LinearLayout) mViewLeft
				.findViewById(R.id.ll_menu_left_address);
		mLlStoreUp = (LinearLayout) mViewLeft
				.findViewById(R.id.ll_menu_left_store_up);
		mTVMenuLeftTime = (TextView) mViewLeft
				.findViewById(R.id.tv_menu_left_time);
		mTVMenuLeftAddress = (TextView) mViewLeft
				.findViewById(R.id.tv_menu_left_address);
		mRbMenuLeftService = (RadioButton) mViewLeft
				.findViewById(R.id.rb_menu_left_service);
		mRbMenuLeftVersion = (RadioButton) mViewLeft
				.findViewById(R.id.rb_menu_left_version);
		mRbMenuLeftClear = (RadioButton) mViewLeft
				.findViewById(R.id.rb_menu_left_clear);
		mRbMenuLeftAbout = (RadioButton) mViewLeft
				.findViewById(R.id.rb_menu_left_about);
		mTVmMenuLeftExit = (TextView) mViewLeft
				.findViewById(R.id.tv_menu_left_exit);

		// Disabled entries still get listeners in initListener, but a disabled view does not
		// deliver clicks, so those five screens cannot be opened by non-boss users. Service, sales
		// order and point stay enabled.
		if (!isBoss()) {
			// 隐藏功能
			mTVMenuOrderMag.setEnabled(false);
			mTVMenuExpensesMag.setEnabled(false);
			mTVMenuChildMag.setEnabled(false);
			mTVMenuGoodsMag.setEnabled(false);
			mTVMenuCustomer.setEnabled(false);
		}
		// Checks the service entry by default; isfirst is then false, so a later call of initView
		// would leave the check state alone.
		if (isfirst) {
			mRbMenuLeftService.setChecked(isfirst);
			isfirst = false;
		}
		// SlideMenu
		mSlideMenu = new SlidingMenu(mContext);
		// 设置触摸屏幕的模式
		mSlideMenu.setMode(SlidingMenu.LEFT);
		// TOUCHMODE_MARGIN lets the drawer be dragged open only from the screen edge, so swipes
		// inside the content stay with the content.
		mSlideMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		// 设置滑动菜单视图的宽度
		mSlideMenu.setBehindOffset(getWinWidth() * 1 / 3);
		// 设置渐入渐出效果的值
		mSlideMenu.setFadeDegree(0.35f);
		// attachToActivity--附加到Activity
		mSlideMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);

		// The drawer content is set after attaching, and the portrait click in onClick toggles it.
		mSlideMenu.setMenu(mViewLeft);
		// 设置侧滑View
		// 注册广播
		mMegBroadCast = new messageBroadCast();
		// Only broadcasts with this exact action string reach messageBroadCast.
		IntentFilter filter = new IntentFilter();
		filter.addAction("ACTION_MESSAGE_BC");
		registerReceiver(mMegBroadCast, filter);
		// 更新的Dialog和Service
		mUpdateDialog = new MyAlertDialog(mContext,
				getResources().getString(R.string.str_update_version));
		mIntentUpdateService = new Intent(mContext, UpdateAppService.class);
	}

	@Override
	protected void initData() {
		// Hands the two pages to the bottom menu, then fires the count and store requests; each
		// one shows and dismisses the same progress dialog through its own callback.
		mMenuBottom.setDate(mViewMenus);
		getMegNum();
		getStoreInfo();
		// The label is the resource text followed directly by the installed version name.
		mRbMenuLeftVersion.setText(getResources().getString(
				R.string.main_menu_left_version)
				+ StringUtil.getVersionName(this));
	}

	@Override
	protected void initListener() {
		// Every listener points back to onClick, which tells the sources apart by view id.
		mImageHead.setOnClickListener(this);
		mTextViewMeg.setOnClickListener(this);
		mTextViewCreate.setOnClickListener(this);
		// Menu
		mTVMenuOrderMag.setOnClickListener(this);
		mTVMenuService.setOnClickListener(this);
		mTVMenuSalesOrder.setOnClickListener(this);
		mTVMenuExpensesMag.setOnClickListener(this);
		mTVMenuChildMag.setOnClickListener(this);
		mTVMenuGoodsMag.setOnClickListener(this);
		mTVMenuCustomer.setOnClickListener(this);
		mTVMenuPoint.setOnClickListener(this);
		// Menu-left
		mLlAddress.setOnClickListener(this);
		mLlStoreUp.setOnClickListener(this);
		mRbMenuLeftService.setOnClickListener(this);
		mRbMenuLeftVersion.setOnClickListener(this);
		mRbMenuLeftClear.setOnClickListener(this);
		mRbMenuLeftAbout.setOnClickListener(this);
		mTVmMenuLeftExit.setOnClickListener(this);
		mUpdateDialog.setOnMyAlertDialogClickListener(this);
	}

	/**
	 * Fills the views only from preferences that getStoreInfo has written; before the first reply,
	 * the defaults give empty names and zero amounts.
	 */
	private void initStore() {
		// 设置显示
		mStoreApplication.getFinalBitmap().display(
				mImageHead,
				getImagePath()
						+ getStorePreferences().getString("STORE_LOGO", "")
								.split(",")[0],
				null,
				BitmapFactory.decodeResource(getResources(),
						R.drawable.main_img_head));

		// The drawer head shows the same logo as the top portrait. STORE_LOGO may hold several
		// names separated by commas, and only the first is shown: "a.jpg,b.jpg" gives
		// getImagePath() + "a.jpg".
		mStoreApplication.getFinalBitmap().display(
				mIVMenuLeftHead,
				getImagePath()
						+ getStorePreferences().getString("STORE_LOGO", "")
								.split(",")[0],
				null,
				BitmapFactory.decodeResource(getResources(),
						R.drawable.main_img_head));
		// 设置显示
		mTextViewHead
				.setText(getStorePreferences().getString("STORE_NAME", ""));
		// Money counters are stored as longs in hundredths and divided by 100.0 before
		// StringUtil.getMoneyTwo formats them, so 12345 is passed on as 123.45. The stored review
		// is multiplied by 5 for the rating bar, so 0.8 gives 4 stars and the default 1.0 gives 5.
		mTVMenuLeftName.setText(getStorePreferences()
				.getString("STORE_NAME", ""));
		// 当日营业额
		mTextViewIncome.setText(StringUtil.getMoneyTwo(getStorePreferences()
				.getLong("STORE_DAY_MONEY_COUNT", 0) / 100.0));
		// 当日营业单数
		mTextViewOrderSize.setText(""
				+ getStorePreferences().getLong("STORE_DAY_ORDER_COUNT", 0));
		// 当月营业额
		mTextViewGeneral.setText(StringUtil
				.getMoneyTwo(getStorePreferences().getLong(
						"STORE_MONTH_MONEY_COUNT", 0) / 100.0));
		// 店铺评分
		mRBMenuLeftLevel.setRating(getStorePreferences().getFloat(
				"STORE_REVIEW", 1.0f) * 5.0f);
		String openHours = getStorePreferences().getString("STORE_OPEN_HOURS",
				"");
		String endHours = getStorePreferences().getString("STORE_END_HOURS", "");
		// Only the first five characters of each time are shown, e.g. "08:30:00" becomes "08:30".
		// Shorter strings are shown as they are.
		mTVMenuLeftTime.setText(getStringXml(R.string.main_menu_left_time)
				+ openHours.substring(0, Math.min(5, openHours.length())) + "--"
				+ endHours.substring(0, Math.min(5, endHours.length())));
		// Before any store reply the address key is absent, so only the label is shown.
		mTVMenuLeftAddress.setText(getStringXml(R.string.main_menu_left_address)
				+ getStorePreferences().getString("STORE_ADDRESS", ""));
	}

	/**
	 * Called after the count reply is stored and on every message broadcast; the badge shows the
	 * number only when it is above zero and is hidden otherwise.
	 */
	private void initMegNum() {
		// 提示消息
		int num = getStorePreferences().getInt("STORE_MEG_NUM", 0);
		if (num > 0) {
			mTextViewMegNum.setText("" + num);
			mTextViewMegNum.setVisibility(View.VISIBLE);
		} else {
			mTextViewMegNum.setVisibility(View.GONE);
		}
	}

	/**
	 * Drawer entries toggle the menu after launching, which closes the open drawer; the exit entry
	 * does not, because clearLogin finishes the activity.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 头像
		case R.id.iv_main_portrait:
			mSlideMenu.toggle();
			break;
		// 提示信息
		case R.id.tv_main_message:
			Intent mInMeg = new Intent(this, MessageActivity.class);
			startActivity(mInMeg);
			break;
		// 新建
		case R.id.tv_main_create_order:
			Intent mInCreate = new Intent(this, CreateOrderActivity.class);
			startActivity(mInCreate);
			break;
		// 修改店铺信息
		case R.id.ll_menu_left_store_up:
			Intent mInUpAddress = new Intent(this, StoreUpActivity.class);
			// Started for a result with request code UPDATE_STORE rather than a plain
			// startActivity.
			startActivityForResult(mInUpAddress, UPDATE_STORE);
			mSlideMenu.toggle();
			break;
		case R.id.ll_menu_left_address:
			Intent mInAddress = new Intent(this, AddressMagActivity.class);
			// The extra tells the address screen it was opened from the home screen.
			mInAddress.putExtra(APPConstant.ADDRESS_FROM, IntentConstant.ACTION_ADDRESS_FOR_HOME);
			startActivity(mInAddress);
			mSlideMenu.toggle();
			break;
		case R.id.rb_menu_left_service:
			Intent mInServer = new Intent(this, ServicePlatformActivity.class);
			startActivity(mInServer);
			mSlideMenu.toggle();
			break;
		case R.id.rb_menu_left_version:
			upDataVersion();
			mSlideMenu.toggle();
			break;
		case R.id.rb_menu_left_clear:
			cacheClear();
			mSlideMenu.toggle();
			break;
		case R.id.rb_menu_left_about:
			Intent mInAbout = new Intent(this, AboutActivity.class);
			startActivity(mInAbout);
			mSlideMenu.toggle();
			break;
		case R.id.tv_menu_left_exit:
			clearLogin();
			break;
		// Menu
		// 下单管理
		case R.id.tv_main_mune_order_mag:
			Intent mInOrderMag = new Intent(this, OrderMagActivity.class);
			startActivity(mInOrderMag);
			break;
		// 积分商城
		case R.id.tv_main_mune_point:
			Intent mInPoint = new Intent(this, PointShopActivity.class);
			startActivity(mInPoint);
			break;
		// 外出服务
		case R.id.tv_main_mune_service:
			Intent mInOut = new Intent(this, OutServiceActivity.class);
			startActivity(mInOut);
			break;
		// 销售下单
		case R.id.tv_main_mune_sales_order:
			Intent mInSales = new Intent(this, OrderSellActivity.class);
			startActivity(mInSales);
			break;
		// 财务管理
		case R.id.tv_main_mune_expenses_mag:
			Intent mInFinancial = new Intent(this, FinancialMagActivity.class);
			startActivity(mInFinancial);
			break;
		// 商品管理
		case R.id.tv_main_mune_goods_mag:
			Intent mInGoods = new Intent(this, GoodsMessageActivity.class);
			startActivity(mInGoods);
			break;
		// 客户管理
		case R.id.tv_main_mune_customer:
			Intent mInCustomer = new Intent(this, CustomerManageActivity.class);
			startActivity(mInCustomer);
			break;
		// 子帐号管理
		case R.id.tv_main_mune_child_mag:
			Intent mInChild = new Intent(this, ChildManageActivity.class);
			startActivity(mInChild);
			break;
		default:
			break;
		}
	}

	/**
	 * Only the confirm button clears the image cache; both buttons dismiss the warning dialog.
	 */
	private void cacheClear() {
		showDialogWarn("确定清除缓存！", new myListener.OnMyAlertDialogClickListener() {

			@Override
			public void OnConfirmClick() {
				mStoreApplication.getFinalBitmap().clearCache();
				dismissDialogWarn();
			}

			@Override
			public void OnCancelClick() {
				dismissDialogWarn();
			}
		});
	}

	// 注销登录
	private void clearLogin() {
		// 获取本地TOKem
		String token = getLoginPreferences().getString("LOGIN_TOKEN", "");
		// 判断是否为空
		if (token != null && !token.equals("")) {

			// A logout request is sent only when a non-empty token is stored; its callback only
			// parses the reply, and the local logout below does not depend on it.
			LogoutAction mAction = new LogoutAction(mContext, token);
			mAction.setHttpCallBack(new HttpCallBack() {

				@Override
				public void httpStateListener(int state, Object object) {
					switch (state) {
					// 解析返回数据
					case 3:
						if (object != null) {
							TypeToken<rsBaseModel<String>> mBaseResponse = new TypeToken<rsBaseModel<String>>() {
							};
							rsBaseModel<String> obj = MyGson.fromJson(
									mBaseResponse.getType(), object.toString(),
									mContext);
							if (obj != null) {

								if (obj.getCode().equals("ACK")) {
								} else if (obj.getCode().equals("NACK")) {

								} else if (obj.getCode().equals("UNAUTHORIZED")) {
								} else if (obj.getCode().equals("BUSINESS_ERROR")) {
								}
							}
						}
						break;
					}
				}
			});
			mAction.sendJsonPost();
		}
		// Token and store preferences are cleared right after the request is handed off, whether
		// or not one was sent, so the next screen starts without stored credentials.
		clearToken();// 清除本地Token
		// 清除店铺信息
		clearStorePreferences();
		finish();
		ToastUtil.showShort(getStringXml(R.string.str_logout_ok));
	}

	/**
	 * 获取店铺信息
	 */
	private void getStoreInfo() {
		// The callback's state codes are: 1 shows the progress dialog, 2 does nothing, 3 parses
		// the reply, 4 is a network error, and any other state only dismisses the dialog.
		StoreInfoAction mStoreInfoAction = new StoreInfoAction(mContext,
				getLoginPreferences().getString("LOGIN_TOKEN", ""));
		mStoreInfoAction.setHttpCallBack(new HttpCallBack() {

			@Override
			public void httpStateListener(int state, Object object) {
				switch (state) {
				// 显示加载框
				case 1:
					showProgressdialog();
					break;
				// 取消加载框
				case 2:
					break;
				// 解析返回数据
				case 3:
					if (object != null) {
						TypeToken<rsBaseModel<rsStore>> mBaseResponse = new TypeToken<rsBaseModel<rsStore>>() {
						};
						rsBaseModel<rsStore> obj = MyGson.fromJson(
								mBaseResponse.getType(), object.toString(),
								mContext);
						if (obj != null) {
							if (obj.getCode().equals("ACK")) {
								rsStore mRsStore = obj.getData();
								// On ACK every field of rsStore is copied into store preferences
								// in one commit, then initStore renders them; the keys written
								// here must match the ones initStore reads.
								SharedPreferences.Editor mEditor = getStorePreferences().edit();

								mEditor.putInt("STORE_ID",
										mRsStore.getStoreId())
										.putString("STORE_NAME",
												mRsStore.getStoreName())
										.putLong("STORE_PHONE",
												mRsStore.getStorePhone())
										.putString("STORE_ADDRESS",
												mRsStore.getStoreAddress())
										.putString("STORE_OPEN_HOURS",
												mRsStore.getOpeningHours())
										.putString("STORE_END_HOURS",
												mRsStore.getEndHours())
										.putString("STORE_STATUS",
												mRsStore.getStatus())
										.putString("STORE_LEAVEL",
												mRsStore.getStoreLevel())
										.putString("STORE_LONGITUDE",
												mRsStore.getLongitude())
										.putString("STORE_LATITUDE",
												mRsStore.getLatitude())
										.putString("STORE_LOGO",
												mRsStore.getStoreLogo())
										.putInt("STORE_ORDERNUM",
												mRsStore.getOrderNum())
										.putFloat("STORE_REVIEW",
												mRsStore.getStoreReview())
										.putString("STORE_CONTACT",
												mRsStore.getStoreContact())
										.putLong("STORE_DAY_MONEY_COUNT",
												mRsStore.getStoreDayMoneyCount())
										.putLong("STORE_DAY_ORDER_COUNT",
												mRsStore.getStoreDayOrderCount())
										.putLong(
												"STORE_MONTH_MONEY_COUNT",
												mRsStore.getStoreMonthMoneyCount())
										.putInt("SUPPLIER_ID",
												mRsStore.getSupplierId())
										.putString("BRANDS",
												mRsStore.getBrands())
										.putString("MAIN_BRANDS",
												mRsStore.getMainBrand())
										.putInt("AREA_ID",
												mRsStore.getAreaId())
										.putInt("SALESMAN",
												mRsStore.getSalesman())
										.putInt("STORE_BIDDEN_COUNT",
												mRsStore.getMonthForbiddenCount())
										.putString("SUPPORTCALL",
												mRsStore.getSupportCall())
										.putString("SELFCAR",
												mRsStore.getSelfCar())
										.putString("IMAGEPATH",
												mRsStore.getImagePath())
										.putString(
												"SUPPLIERCONCAT",
												mRsStore.getSupplierConcat())
										.putString("SUPPLIERNAME",
												mRsStore.getSupplierName())
										.putString("CKJCONCAT",
												mRsStore.getCkjConcat())
										.putString("CKJNAME",
												mRsStore.getCkjName())
										.putInt("UP_LOCAT_SECOND",
												mRsStore.getUploadLocationSecond())
										.putString(
												"STORE_SERVICE_PHONE",
												mRsStore.getPlatformServicePhone())
										.putString("STORE_H5_URL",
												mRsStore.getPlatformH5Url())
										.commit();
								initStore();
							} else if (obj.getCode().equals("NACK")) {
								ToastUtil.showShort(obj.getMessage());
							} else {
								handleRsCode(obj.getCode(), obj.getMessage());
							}
						}
					}
					// Runs after parsing whatever the result was, including a null reply or a
					// failed parse, so the dialog shown in state 1 is always closed.
					dismissProgressDialog();
					break;
				// 网络错误
				case 4:
					dismissProgressDialog();

					// A failure payload of "401" is passed to handleRsCode as if it were a reply
					// code; other failures show the generic network hint.
					if (object.toString().equals("401")) {
						handleRsCode(object.toString(), "");
					} else {
						cluesHttpFail();
					}

					break;
				default:
					dismissProgressDialog();
					break;
				}
			}
		});

		mStoreInfoAction.sendJsonPost();
	}

	/**
	 * 获取提示消息数目
	 */
	private void getMegNum() {
		// Uses the same state scheme as getStoreInfo. Here every non-ACK code, NACK included, goes
		// to handleRsCode.
		CountMessageAction mCountAction = new CountMessageAction(mContext,
				getLoginPreferences().getString("LOGIN_TOKEN", ""));
		mCountAction.setHttpCallBack(new HttpCallBack() {

			@Override
			public void httpStateListener(int state, Object object) {
				switch (state) {
				// 显示加载框
				case 1:
					showProgressdialog();
					break;
				// 取消加载框
				case 2:
					break;
				// 解析返回数据
				case 3:
					if (object != null) {
						TypeToken<rsBaseModel<String>> mBaseResponse = new TypeToken<rsBaseModel<String>>() {
						};
						rsBaseModel<String> obj = MyGson.fromJson(
								mBaseResponse.getType(), object.toString(),
								mContext);
						if (obj != null) {
							if (obj.getCode().equals("ACK")) {
								SharedPreferences.Editor mEditor = getStorePreferences().edit();
								// The count arrives as a string and is converted by
								// StringUtil.stringToInt, stored under STORE_MEG_NUM, and then
								// shown by initMegNum.
								mEditor.putInt("STORE_MEG_NUM",
										StringUtil.stringToInt(obj.getData()))
										.commit();
								initMegNum();
							} else {
								handleRsCode(obj.getCode(), obj.getMessage());
							}
						}
					}
					dismissProgressDialog();
					break;
				// 网络错误
				case 4:
					dismissProgressDialog();

					if (object.toString().equals("401")) {
						handleRsCode(object.toString(), "");
					} else {
						cluesHttpFail();
					}

					break;
				default:
					dismissProgressDialog();
					break;
				}
			}
		});
		mCountAction.sendJsonPost();
	}

	/**
	 * 获取版本号
	 */
	private void upDataVersion() {
		// Sends the installed version name. An ACK with data and a non-empty download path means
		// an update is offered; otherwise a toast says the app is already up to date.
		VersionUpdataAction mVersionAction = new VersionUpdataAction(mContext,
				getToken(), StringUtil.getVersionName(this));
		mVersionAction.setHttpCallBack(new HttpCallBack() {

			@Override
			public void httpStateListener(int state, Object object) {
				switch (state) {
				// 显示加载框
				case 1:
					showProgressdialog();
					break;
				// 取消加载框
				case 2:
					break;
				// 解析返回数据
				case 3:
					if (object != null) {
						TypeToken<rsBaseModel<rsVersion>> mBaseResponse = new TypeToken<rsBaseModel<rsVersion>>() {
						};
						rsBaseModel<rsVersion> obj = MyGson.fromJson(
								mBaseResponse.getType(), object.toString(),
								mContext);
						if (obj != null) {
							if (obj.getCode().equals("ACK")) {
								if (obj.getData() != null
										&& !obj.getData()
												.getVersionDownloadPath()
												.equals("")) {
									// 更新版本
									mUrl = obj.getData()
											.getVersionDownloadPath();
									mSaveName = obj.getData().getVersionName();
									mUpdateDialog.show();
								} else {
									ToastUtil
											.showShort(getStringXml(R.string.str_update_version_new));
								}
							} else {
								handleRsCode(obj.getCode(), obj.getMessage());
							}
						}
					}
					dismissProgressDialog();
					break;
				// 网络错误
				case 4:
					dismissProgressDialog();

					if (object.toString().equals("401")) {
						handleRsCode(object.toString(), "");
					} else {
						cluesHttpFail();
					}

					break;
				default:
					dismissProgressDialog();
					break;
				}
			}
		});

		mVersionAction.sendJsonPost();
	}

	// 双击退出
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is handed to exitBy2Click; the method returns false for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitBy2Click();
		}
		return false;
	}

	/**
	 * Does not contact the server; it only re-reads the count that getMegNum or another sender
	 * stored in preferences.
	 */
	public class messageBroadCast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			initMegNum();
		}
	}

	/**
	 * startService keeps the service running apart from this binding, and bindService with
	 * BIND_AUTO_CREATE delivers the binder to conn. The bind result is kept in mIsBound.
	 */
	@Override
	public void OnConfirmClick() {
		startService(mIntentUpdateService);
		mIsBound = bindService(mIntentUpdateService, conn, Context.BIND_AUTO_CREATE);
		mUpdateDialog.dismiss();
	}

	@Override
	public void OnCancelClick() {
		mUpdateDialog.dismiss();
	}

	/**
	 * Stops and unbinds, resetting mIsBound so that onDestroy does not unbind a second time.
	 */
	@Override
	public void OnUpdateSuccess() {
		stopService(mIntentUpdateService);
		if (mIsBound) {
			unbindService(conn);
			mIsBound = false;
		}
	}

	@Override
	public void OnUpdateError() {
		stopService(mIntentUpdateService);
		if (mIsBound) {
			unbindService(conn);
			mIsBound = false;
		}
	}

	/**
	 * Receives the binder after OnConfirmClick binds. It starts the download with the fields set
	 * by upDataVersion, then registers this activity for the finish callbacks.
	 */
	ServiceConnection conn = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {
			mUpdateService = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			Log.e(TAG, "onServiceConnected");
			// The binder is cast to UpdateAppService.LocalService, so this works only while the
			// service returns that binder type.
			mUpdateService = ((UpdateAppService.LocalService) service)
					.getService();
			mUpdateService.updateApp(mUrl, mSaveName);
			mUpdateService.setOnUpdateFinishedListener(MainActivity.this);
		}
	};

	/**
	 * Unregisters the receiver registered in initView and unbinds only if an update binding is
	 * still open.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mMegBroadCast);
		if (mIsBound) {
			unbindService(conn);
			mIsBound = false;
		}
	}
}
