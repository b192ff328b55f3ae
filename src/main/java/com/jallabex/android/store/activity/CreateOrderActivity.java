/*
 * Runs the order-creation screen. The launching intent carries an input type (101 scanning, 102
 * quick entry), which picks the entry fragment. The segmented header swaps between that fragment
 * and a service fragment, and a bottom cart bar is shown either collapsed or expanded. Cart
 * contents live in ShopCartManager, partitioned by input type. initShopCart rereads the count on
 * resume, on each "ACTION_ORDERSHOPCART_BC" broadcast and after each adapter edit, then broadcasts
 * "ACTION_UPLIST_SALES_BC". Confirming either opens ConfirmOrderActivity (type 101) and routes its
 * result onward, or returns RESULT_OK to the caller; backing out clears this type's cart.
 */
package com.jallabex.android.store.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.adapter.ShopCartAdapter;
import com.jallabex.android.store.customview.myListener;
import com.jallabex.android.store.fragment.ScanFragment;
import com.jallabex.android.store.fragment.ServiceFragment;
import com.jallabex.android.store.fragment.TireFragment;
import com.jallabex.android.store.manage.ShopCartManager;
import com.jallabex.android.store.model.response.rsProductList;
import com.jallabex.android.store.salemanager.activity.SellManagerActivity;
import com.jallabex.android.store.utils.DialogUtil;
import com.jallabex.android.store.utils.ToastUtil;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建工单
 * 
 */
public class CreateOrderActivity extends BaseActivity implements
		RadioGroup.OnCheckedChangeListener, View.OnClickListener {
	private static final String TAG = CreateOrderActivity.class
			.getSimpleName();
	/**
	 * Request code for ConfirmOrderActivity; onActivityResult matches it to route the finished
	 * order, and any other request code is handed to the visible fragments instead.
	 */
	private static final int toDirection=1000;
	private TextView mTVBack, mTVRight;
	// 标题切换
	private SegmentedGroup mSegmentedGroup;
	private RadioButton mRadioBtnLeft, mRadioBtnRight;
	private ScanFragment mScanFragment;
	private TireFragment mTireFragment;
	private ServiceFragment mServiceFragment;
	/**
	 * switchContent compares against this to skip switching to the fragment already shown and to
	 * know which fragment to hide.
	 */
	private Fragment mContentFragment;// 当前显示的fragment

	private RelativeLayout mRlShopCartClose;
	private Button mBtnShopCartClose, mBtnShopCartCloseCreate;
	private TextView mTvShopCartCloseCount, mTvShopCartCloseStat;

	private LinearLayout mllShopCartOpen, mLlShopCartOpenFinsh;
	private Button mBtnShopCartOpen, mBtnShopCartOpenCreate;
	private TextView mTvShopCartOpenCount, mTvShopCartOpenStat;
	private CheckBox mCBShopCartOpenCompile;

	private ListView mLvShopCartShow;// 购物车小轮胎列表

	private List<rsProductList> mListShop;
	private ShopCartManager mCartManager;
	private ShopCartAdapter mAdapter;
	private orderShopCartBroadCast mCartBroadCast;
	/**
	 * Read once in initView. It selects the start fragment, the confirm-button label, what
	 * confirming does, and which cart partition ShopCartManager counts, saves and clears.
	 */
	private int InPut_Type;// 101扫描录入，102快速录入

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_order);
		mContext = this;
		// 初始化视图和监听
		initView();
		initData();
		initListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		initShopCart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mCartBroadCast);
	}

	@Override
	protected void initView() {
		// With no extra the screen behaves as scan entry (101). A value other than 101 or 102
		// keeps the layout's button labels but still shows the tire fragment and takes the
		// non-scan confirm path.
		InPut_Type = getIntent().getIntExtra("InPutType", 101);// 101扫描录入，102快速录入
		mTVBack = (TextView) findViewById(R.id.tv_head_back);
		mTVRight = (TextView) findViewById(R.id.tv_head_right);
		mTVRight.setVisibility(View.VISIBLE);
		mTVRight.setText("输入胎号");
		mSegmentedGroup = (SegmentedGroup) findViewById(R.id.sg_head);
		mSegmentedGroup.setVisibility(View.VISIBLE);
		mSegmentedGroup.setTintColor(Color.WHITE,
				getResources().getColor(R.color.color_245aa5));

		mRadioBtnLeft = (RadioButton) findViewById(R.id.rb_head_left);
		mRadioBtnLeft.setText(getStringXml(R.string.tire));

		mRadioBtnRight = (RadioButton) findViewById(R.id.rb_head_right);
		mRadioBtnRight.setText(getStringXml(R.string.service));
		// 获取单实例对象，操作数据库
		mCartManager = ShopCartManager.getInstance(mContext);

		mScanFragment = new ScanFragment();
		mTireFragment = new TireFragment();
		mServiceFragment = new ServiceFragment();

		mContentFragment = null;
		mRlShopCartClose = (RelativeLayout) findViewById(R.id.rl_shop_cart_close);
		mBtnShopCartClose = (Button) findViewById(R.id.btn_shop_cart_close);
		mTvShopCartCloseCount = (TextView) findViewById(R.id.tv_shop_cart_close_count);
		mTvShopCartCloseStat = (TextView) findViewById(R.id.tv_shop_cart_close_stat);
		mBtnShopCartCloseCreate = (Button) findViewById(R.id.btn_shop_cart_close_create);

		mllShopCartOpen = (LinearLayout) findViewById(R.id.ll_shop_cart_open);
		mBtnShopCartOpen = (Button) findViewById(R.id.btn_shop_cart_open);
		mTvShopCartOpenCount = (TextView) findViewById(R.id.tv_shop_cart_open_count);
		mTvShopCartOpenStat = (TextView) findViewById(R.id.tv_shop_cart_open_stat);
		mBtnShopCartOpenCreate = (Button) findViewById(R.id.btn_shop_cart_open_create);

		mLlShopCartOpenFinsh = (LinearLayout) findViewById(R.id.ll_shop_cart_open_finsh);
		mCBShopCartOpenCompile = (CheckBox) findViewById(R.id.btn_shop_cart_open_compile);
		mLvShopCartShow = (ListView) findViewById(R.id.lv_shop_cart);

		if (InPut_Type == 101) {
			mBtnShopCartCloseCreate.setText(getStringXml(R.string.confirm_order));
			mBtnShopCartOpenCreate.setText(getStringXml(R.string.confirm_order));

		} else if (InPut_Type == 102) {
			mBtnShopCartCloseCreate.setText(getStringXml(R.string.select_ok));
			mBtnShopCartOpenCreate.setText(getStringXml(R.string.select_ok));
		}
		// The list must exist before initData builds the adapter over it; the adapter keeps this
		// same list, so later refreshes change it in place.
		if (mListShop == null) {
			mListShop = new ArrayList<rsProductList>();
		} else {
			mListShop.clear();
		}
		// 初始化广播
		mCartBroadCast = new orderShopCartBroadCast();
		IntentFilter filter = new IntentFilter();
		filter.addAction("ACTION_ORDERSHOPCART_BC");
		registerReceiver(mCartBroadCast, filter);
	}

	public int getInPut_Type() {
		return InPut_Type;
	}

	@Override
	protected void initData() {
		// initView leaves this null, so the start fragment follows the input type: the scan
		// fragment for 101, the tire fragment for anything else.
		if (mContentFragment == null) {
			if (InPut_Type == 101) {
				mContentFragment = mScanFragment;
			} else {
				mContentFragment = mTireFragment;
			}
		}
		FragmentTransaction transaction = mFragmentMan.beginTransaction();
		transaction.add(R.id.fl_fg_order, mContentFragment);// 加到第一页
		transaction.commit();

		// The adapter starts in the checkbox's current edit state, and the checkbox listener keeps
		// it in step through IsCompile.
		mAdapter = new ShopCartAdapter(mContext, mListShop, mCBShopCartOpenCompile.isChecked());
		mLvShopCartShow.setAdapter(mAdapter);
		mAdapter.setOnChangeToDb(mChangeTODbListener);

	}

	@Override
	protected void initListener() {
		mTVBack.setOnClickListener(this);
		mTVRight.setOnClickListener(this);
		mSegmentedGroup.setOnCheckedChangeListener(this);

		mBtnShopCartClose.setOnClickListener(this);
		mBtnShopCartOpen.setOnClickListener(this);

		mBtnShopCartCloseCreate.setOnClickListener(this);
		mBtnShopCartOpenCreate.setOnClickListener(this);
		mLlShopCartOpenFinsh.setOnClickListener(this);
		// Toggling switches the cart list between edit and normal mode and swaps the checkbox
		// label between the complete and compile strings.
		mCBShopCartOpenCompile
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							mCBShopCartOpenCompile
									.setText(getStringXml(R.string.complete));
						} else {
							mCBShopCartOpenCompile
									.setText(getStringXml(R.string.compile));
						}
						mAdapter.IsCompile(isChecked);
					}
				});

	}

	// 标题栏切换轮胎/服务页面
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The left tab goes back to the entry fragment for this input type, so scan mode never
		// shows the tire fragment from here.
		switch (checkedId) {
		case R.id.rb_head_left:
			if (InPut_Type == 101) {
				switchContent(mContentFragment, mScanFragment);
			} else {
				switchContent(mContentFragment, mTireFragment);
			}
			break;
		case R.id.rb_head_right:
			switchContent(mContentFragment, mServiceFragment);
			break;
		default:
			break;
		}
	}

	/**
	 * 清空购物车并返回，扫描页有未提交数据时先确认
	 */
	private void onBack() {
		// Only the scan fragment with unsaved data asks first; on cancel nothing happens and the
		// cart is kept.
		if (mContentFragment == mScanFragment && mScanFragment.dataNotSave()) {
			DialogUtil.showCommonDialog(this, getResources().getString(
					R.string.str_have_data_not_commit),
					new myListener.OnMyAlertDialogClickListener() {

						@Override
						public void OnConfirmClick() {
							mCartManager.delAll(InPut_Type);
							finish();
						}

						@Override
						public void OnCancelClick() {

						}
					});
		} else {
			mCartManager.delAll(InPut_Type);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_head_back:// 点击返回
			onBack();
			break;
		case R.id.tv_head_right:// 点击输入胎号
			Intent mInWrite = new Intent(this, NewTireNumAddActivity.class);
			mInWrite.putExtra("FromType", 5003);
			mInWrite.putExtra("Relation_Id", 0);
			startActivityForResult(mInWrite, 5003);
			break;
		// Expanding reloads the list from the database each time, so it reflects edits made while
		// collapsed.
		case R.id.btn_shop_cart_close:// 展开
			mRlShopCartClose.setVisibility(View.GONE);
			mllShopCartOpen.setVisibility(View.VISIBLE);
			getShopCart();
			break;
		case R.id.btn_shop_cart_close_create: // 点击立即加工,确认
			toConfirmBtn();
			break;
		case R.id.btn_shop_cart_open_create: // 点击立即加工,确认
			toConfirmBtn();
			break;
		case R.id.btn_shop_cart_open_compile: // 编辑
			ToastUtil.showShort(getStringXml(R.string.compile));
			break;
		case R.id.btn_shop_cart_open://收起
			mRlShopCartClose.setVisibility(View.VISIBLE);
			mllShopCartOpen.setVisibility(View.GONE);
			break;
		case R.id.ll_shop_cart_open_finsh://收起
			mRlShopCartClose.setVisibility(View.VISIBLE);
			mllShopCartOpen.setVisibility(View.GONE);
			break;
		default:
			break;
		}

	}
	//返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Holding back repeats the event with a count above zero; only the first press runs
		// onBack. Returning true skips the default finish so the cart is cleared first.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {// 返回
			onBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	private void toConfirmBtn() {
		// In scan mode the cart is carried to ConfirmOrderActivity and its result awaited;
		// otherwise the cart is left in the manager and the caller gets RESULT_OK with an empty
		// intent.
		if (InPut_Type == 101) {
			Intent mInConfirm = new Intent(mContext,
					ConfirmOrderActivity.class);
			startActivityForResult(mInConfirm, toDirection);
		} else {
			Intent mInResult = new Intent();
			setResult(RESULT_OK, mInResult);
			finish();
		}

	}

	/**
	 * 切换fragment
	 * 
	 * @param from
	 *            当前显示的fragment
	 * @param to
	 *            要显示的fragment
	 */
	protected void switchContent(Fragment from, Fragment to) {
		// Fragments are hidden rather than replaced so each keeps its state. A fragment is added
		// on its first visit and only shown afterwards; choosing the one already shown does
		// nothing.
		if (mContentFragment != to) {
			mContentFragment = to;
			FragmentTransaction transaction = mFragmentMan.beginTransaction()
					.setCustomAnimations(android.R.anim.fade_in,
							android.R.anim.fade_out);
			if (!to.isAdded()) { // 先判断是否被add过
				transaction.hide(from).add(R.id.fl_fg_order, to).commit(); // 隐藏当前的fragment，add下一个到Activity中
			} else {
				transaction.hide(from).show(to).commit(); // 隐藏当前的fragment，显示下一个
			}
		}
	}
	/**
	 * 初始化底部购物车
	 */
	private void initShopCart() {
		// Both bars show the same count. At zero the buttons are disabled, the badges hidden and
		// the bar forced back to collapsed, so an emptied list closes itself.
		int count = mCartManager.getCount(InPut_Type);
		if (count > 0) {
			mBtnShopCartClose.setEnabled(true);
			mBtnShopCartCloseCreate.setEnabled(true);
			mTvShopCartCloseCount.setVisibility(View.VISIBLE);
			mTvShopCartCloseCount.setText("" + count);
			mTvShopCartCloseStat.setText(count + "");
			mBtnShopCartOpen.setEnabled(true);
			mTvShopCartOpenCount.setVisibility(View.VISIBLE);
			mTvShopCartOpenCount.setText("" + count);
			mTvShopCartOpenStat.setText(count + "");
		} else {
			mBtnShopCartClose.setEnabled(false);
			mBtnShopCartCloseCreate.setEnabled(false);
			mTvShopCartCloseCount.setVisibility(View.GONE);
			mTvShopCartCloseCount.setText("" + count);
			mTvShopCartCloseStat.setText(count + "");
			mBtnShopCartOpen.setEnabled(false);
			mTvShopCartOpenCount.setVisibility(View.GONE);
			mTvShopCartOpenCount.setText("" + count);
			mTvShopCartOpenStat.setText(count + "");

			mRlShopCartClose.setVisibility(View.VISIBLE);
			mllShopCartOpen.setVisibility(View.GONE);
		}
		// 更新数量
		upListNum();
	}
	/**
	 * 获取列表数据
	 */
	private void getShopCart() {
		// Cleared and refilled in place because the adapter holds a reference to this list.
		mListShop.clear();
		mListShop.addAll(mCartManager.getAllPlaceList(InPut_Type));
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 购物车改变及创建工单广播
	 * 
	 * 
	 */
	public class orderShopCartBroadCast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Any sender of this action makes the bar re-read the count; the expanded list is not
			// reloaded here.
			initShopCart();
		}
	}

	// 点击非EditText区域输入法隐藏
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only ACTION_DOWN checks whether to hide the keyboard. Other events skip
		// super.dispatchTouchEvent, go straight to the window, and fall back to onTouchEvent when
		// no view consumes them.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {// 判断为点击事件
			View v = getCurrentFocus();// 获得当前二级界面焦点
			if (isShouldHideInput(v, ev)) {// 判断是否为点击editText
				// 判断为点击事件，获取InputMethodManager
				Context mContext = this.mContext;
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				if (imm != null) {
					// 隐藏软件盘
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
			return super.dispatchTouchEvent(ev);
		}
		// 必不可少，否则所有的组件都不会有TouchEvent了
		return getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
	}

	// 购物车事件监听
	myListener.OnCountChangeTODbListener mChangeTODbListener = new myListener.OnCountChangeTODbListener() {

		@Override
		public void OnCountChangeTODb(int position, int Action) {
		}

		@Override
		public void OnCountChangeTODb(int position, int goodId, int goodsStor,
				int Action) {
			// Action 4 deletes the item by goodId and goodsStor. Any other action treats the row
			// at position as edited: it is deleted and saved again only if its cart quantity is
			// still above zero. For example, 2 to 1 rewrites it with 1, while 1 to 0 just removes
			// it.
			switch (Action) {
			case 4:// 删除
				mCartManager.delete(goodId, goodsStor, InPut_Type);
				initShopCart();
				break;

			default:
				rsProductList mTire = mListShop.get(position);
				mCartManager.delete(mTire.getProductId(), mTire.getType(),
						InPut_Type);
				if (mTire.getProductCartNum() > 0) {
					mCartManager.savePlace(mTire, InPut_Type);
				}
				initShopCart();
				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// On RESULT_OK the screen finishes even without data. With data, STATUS "100" opens the
		// QR-code screen for ORDER_ID, and any other status opens the sales manager.
		case toDirection:
			if (resultCode == RESULT_OK) {
				if (data != null) {
					String OrderId = data.getStringExtra("ORDER_ID");
					String STATUS = data.getStringExtra("STATUS");
					if ("100".equals(STATUS)) {
						Intent mInCode = new Intent(this,
								ShowQrCodeActivity.class);
						mInCode.putExtra("ORDER_ID", OrderId);
						startActivity(mInCode);
					} else {
						Intent mInSales = new Intent(this,
								SellManagerActivity.class);
						startActivity(mInSales);
					}
				}
				finish();
			}
			break;

		default:
			// Other request codes, such as 5003 from the tire-number screen, reach the visible
			// fragments only through this loop, since the request was started from the activity.
			List<Fragment> fragments = mFragmentMan.getFragments();
			for (Fragment fragment : fragments) {
				if (fragment != null && fragment.isVisible()) {
					fragment.onActivityResult(requestCode, resultCode, data);
				}
			}
			break;
		}
	}
	
	  /**
	   * Called at the end of every initShopCart, so listeners for "ACTION_UPLIST_SALES_BC" hear
	   * about each count refresh.
	   */
	  private void upListNum() {
			Intent intAction = new Intent();
			intAction.setAction("ACTION_UPLIST_SALES_BC");
			sendBroadcast(intAction);
		}

}
