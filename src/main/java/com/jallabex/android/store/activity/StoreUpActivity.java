/*
 * Lets the user edit the store's logo, address with coordinates, and description, then sends the
 * changes to the server. Current values are read from store preferences into fields and mirrored
 * in text views. The address and description are edited in separate activities, and the logo comes
 * from the camera or the album. Each result replaces the matching field in onActivityResult.
 * Saving builds an update request from those fields, adds a Base64 logo only when a new bitmap was
 * picked, and closes with RESULT_OK once the server answers "ACK".
 */
package com.jallabex.android.store.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.constant.APPConstant;
import com.jallabex.android.store.customview.MyGson;
import com.jallabex.android.store.customview.SelectPopupWindow;
import com.jallabex.android.store.http.HttpCallBack;
import com.jallabex.android.store.httpaction.StoreUpDataAction;
import com.jallabex.android.store.model.request.rqUpDateStore;
import com.jallabex.android.store.model.response.rsBaseModel;
import com.jallabex.android.store.utils.Base64Util;
import com.jallabex.android.store.utils.StringUtil;
import com.jallabex.android.store.utils.ToastUtil;
import com.google.gson.reflect.TypeToken;

/***********************************************************
 * 描    述：门店信息修改
 ***********************************************************/
public class StoreUpActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = "StoreUpActivity";

	/**
	 * Request codes for the address and description editors; onActivityResult tells them apart
	 * from the APPConstant camera and album codes.
	 */
	private static final int UP_ADDRESS = 111;
	private static final int UP_INTRODUCE = 222;

	/**
	 * A new popup is created on every tap of the logo row; itemsOnClick dismisses it, so it is
	 * always set before any of its buttons can fire.
	 */
	private SelectPopupWindow menuWindow = null;
	private TextView mTvBack, mTvTitle, mTvRight;

	private LinearLayout mLlUpHead, mLlUpName, mLlUpAddress, mLlUpIntroduce;

	private ImageView mIvUpHead;
	private TextView mTvUpName, mTvUpAddress, mTvUpIntroduce;

	/**
	 * Set only from a camera or album result. While it is null, upDataStore sends no image, and
	 * onDestroy recycles it when present.
	 */
	private Bitmap mBitmapHead; // 照片

	/**
	 * Hold the values that are sent on save; they start from preferences and are replaced by
	 * editor results.
	 */
	private String mAddress, mDesc; // 地址，描述
	private double DriLatitude, DriLongitude; // 门店位置经纬度

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store_up);

		mContext = this;

		// initView must run first because initData and initListener use the view fields it fills.
		initView();
		initData();
		initListener();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (null != mBitmapHead) {
			mBitmapHead.recycle();
		}
	}

	@Override
	protected void initView() {
		// 初始化控件
		mTvBack = (TextView) findViewById(R.id.tv_head_back);
		mTvTitle = (TextView) findViewById(R.id.tv_head_title);
		mTvTitle.setText("门店信息");
		mTvTitle.setVisibility(View.VISIBLE);
		mTvRight = (TextView) findViewById(R.id.tv_head_right);
		mTvRight.setVisibility(View.VISIBLE);
		mTvRight.setText("保存");

		mLlUpHead = (LinearLayout) findViewById(R.id.ll_store_up_head);
		mLlUpName = (LinearLayout) findViewById(R.id.ll_store_up_name);
		mLlUpAddress = (LinearLayout) findViewById(R.id.ll_store_up_address);
		mLlUpIntroduce = (LinearLayout) findViewById(R.id.ll_store_up_introduce);

		mIvUpHead = (ImageView) findViewById(R.id.iv_store_up_head);
		mTvUpName = (TextView) findViewById(R.id.tv_store_up_name);
		mTvUpAddress = (TextView) findViewById(R.id.tv_store_up_address);
		mTvUpIntroduce = (TextView) findViewById(R.id.tv_store_up_introduce);
	}

	/**
	 * The logo path is the image base path plus the first comma-separated entry of STORE_LOGO,
	 * e.g. "a.jpg,b.jpg" gives "a.jpg". Missing coordinates fall back to the given defaults before
	 * StringUtil converts them to doubles.
	 */
	@Override
	protected void initData() {
		// 初始化数据
		mStoreApplication.getFinalBitmap().display(mIvUpHead,
				getImagePath()
						+ getStorePreferences().getString("STORE_LOGO", "").split(",")[0],
				null, BitmapFactory.decodeResource(getResources(), R.drawable.main_img_head));

		mTvUpName.setText(getStorePreferences().getString("STORE_NAME", ""));
		mAddress = getStorePreferences().getString("STORE_ADDRESS", "");
		mDesc = getStorePreferences().getString("STORE_DESC", "");
		DriLatitude = StringUtil.stringToDouble(getStorePreferences().getString("STORE_LATITUDE",
				"30.276417"));
		DriLongitude = StringUtil.stringToDouble(getStorePreferences().getString("STORE_LONGITUDE",
				"120.161198"));
		mTvUpAddress.setText(mAddress);
		mTvUpIntroduce.setText(mDesc);
	}

	@Override
	protected void initListener() {
		// 设置监听器
		mTvBack.setOnClickListener(this);
		mTvRight.setOnClickListener(this);
		mLlUpHead.setOnClickListener(this);
		mLlUpAddress.setOnClickListener(this);
		mLlUpIntroduce.setOnClickListener(this);
	}

	/**
	 * 为弹出窗口实现监听类
	 */
	View.OnClickListener itemsOnClick = new View.OnClickListener() {

		// Dismisses first so the popup never stays over the camera or album screen. The camera
		// returns a small bitmap in the "data" extra. The album intent asks for a 1:1 crop of
		// 80x80 with return-data, so its result also arrives as a bitmap in the extras.
		@Override
		public void onClick(View v) {
			menuWindow.dismiss();
			switch (v.getId()) {
			case R.id.btn_take_picture:
				// 调用系统的拍照功能
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				startActivityForResult(intent, APPConstant.ACTION_ADD_CAMERA);
				break;
			case R.id.btn_take_album:
				// 调用系统的相册功能
				Intent choosePictureIntent = new Intent(Intent.ACTION_GET_CONTENT);
				choosePictureIntent.addCategory(Intent.CATEGORY_OPENABLE);
				choosePictureIntent.setType("image/*");
				choosePictureIntent.putExtra("crop", "true");
				choosePictureIntent.putExtra("aspectX", 1);
				choosePictureIntent.putExtra("aspectY", 1);
				choosePictureIntent.putExtra("outputX", 80);
				choosePictureIntent.putExtra("outputY", 80);
				choosePictureIntent.putExtra("return-data", true);
				startActivityForResult(choosePictureIntent, APPConstant.ACTION_ADD_ALBUM);
				break;
			default:
				break;
			}

		}
	};

	@Override
	public void onClick(View v) {
		// 点击事件
		switch (v.getId()) {
		// 返回
		case R.id.tv_head_back:
			finish();
			break;
		// 保存
		case R.id.tv_head_right:

			// Only the shown address text is checked before saving; the description may be empty.
			if (mTvUpAddress.getText().toString().equals("")) {
				ToastUtil.showShort("地址不能为空");
			} else {
				upDataStore();
			}

			break;

		case R.id.ll_store_up_head:
			menuWindow = new SelectPopupWindow(StoreUpActivity.this, itemsOnClick);
			menuWindow.showAtLocation(StoreUpActivity.this.getWindow().getDecorView(),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.ll_store_up_address:
			// 修改地址
			Intent mAddIntent = new Intent(this, GetMapActivity.class);
			mAddIntent.putExtra("Address", mAddress);
			mAddIntent.putExtra("Latitude", DriLatitude);
			mAddIntent.putExtra("Longitude", DriLongitude);
			startActivityForResult(mAddIntent, UP_ADDRESS);
			break;
		case R.id.ll_store_up_introduce:
			// 修改介绍
			Intent mIntroduceData = new Intent(this, StoreUpTextActivity.class);
			mIntroduceData.putExtra("Title", "门店介绍修改");
			mIntroduceData.putExtra("Introduce", mDesc);
			startActivityForResult(mIntroduceData, UP_INTRODUCE);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case UP_ADDRESS:
			// Fields change only on RESULT_OK with data; on cancel the previous address stays.
			// Missing coordinate extras keep the current values.
			if (resultCode == RESULT_OK && null != data) {
				mAddress = data.getStringExtra("Address");
				DriLatitude = data.getDoubleExtra("Latitude", DriLatitude);
				DriLongitude = data.getDoubleExtra("Longitude", DriLongitude);

				mTvUpAddress.setText(mAddress);
			}

			break;

		case UP_INTRODUCE:
			if (resultCode == RESULT_OK && null != data) {
				mDesc = data.getStringExtra("Introduce");

				mTvUpIntroduce.setText(mDesc);
			}

			break;

		case APPConstant.ACTION_ADD_CAMERA:
			// Any exception while reading the extras is logged, and the shown image is left as it
			// was.
			try {
				Bundle bundle = data.getExtras();
				// 这里的bitmap就是你拍照之后获取的图片
				mBitmapHead = (Bitmap) bundle.get("data");
				mIvUpHead.setImageBitmap(mBitmapHead);

			} catch (Exception e) {
				Log.e(TAG, "", e);
			}
			break;
		case APPConstant.ACTION_ADD_ALBUM:
			// Unlike the camera branch, the album branch also tells the user with a toast when the
			// picked image cannot be read.
			if (resultCode == RESULT_OK && null != data) {
				try {
					Bundle bundle = data.getExtras();
					// 这里的bitmap就是从相册选取并裁剪后的图片
					mBitmapHead = (Bitmap) bundle.get("data");
					mIvUpHead.setImageBitmap(mBitmapHead);

				} catch (Exception e) {
					Log.e(TAG, "", e);
					ToastUtil.showShort("您所选的图片不可用");
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 更新门店信息
	 */
	private void upDataStore() {
		// 获取门店基本资料信息
		String strImg = null;
		// If encoding fails, strImg stays null and the update goes out without an image instead of
		// being abandoned.
		if (mBitmapHead != null) {
			try {
				strImg = Base64Util.imgToBase64(null, mBitmapHead);
			} catch (Exception e) {
				Log.e(TAG, "", e);
			}
		}
		// 联网更新门店信息
		rqUpDateStore mUpStore = new rqUpDateStore();
		// The store id comes from preferences and is 0 when missing.
		mUpStore.setStoreId(getStorePreferences().getInt("STORE_ID", 0));
		mUpStore.setStoreAddress(mAddress);
		mUpStore.setDesc(mDesc);
		// Coordinates are sent as text by string concatenation, e.g. 12.5 becomes "12.5".
		mUpStore.setLatitude(DriLatitude + "");
		mUpStore.setLongitude(DriLongitude + "");

		if (null != strImg && !strImg.equals("")) {
			mUpStore.setImStrings(strImg);
		}

		StoreUpDataAction mUpAction = new StoreUpDataAction(mContext, mUpStore);
		mUpAction.setHttpCallBack(new HttpCallBack() {
			@SuppressWarnings("unchecked")
			@Override
			public void httpStateListener(int state, Object object) {
				// State 1 shows the progress dialog and state 2 does nothing. State 3 parses the
				// body as rsBaseModel<String>: "ACK" shows success, sets RESULT_OK and finishes,
				// and any other code goes to handleRsCode. The dialog is dismissed after state 3
				// even when parsing yields null. State 4 is a failure: "401" goes to handleRsCode,
				// and anything else goes to cluesHttpFail.
				switch (state) {
				case 1:
					showProgressdialog();
					break;
				case 2:
					break;
				case 3:
					if (object != null) {
						rsBaseModel<String> obj = MyGson.fromJson(
								new TypeToken<rsBaseModel<String>>() {
								}.getType(), object.toString(), mContext);
						if (obj != null) {
							if (obj.getCode().equals("ACK")) {
								ToastUtil.showShort("信息修改成功");
								setResult(RESULT_OK);
								finish();
							} else {
								handleRsCode(obj.getCode(), obj.getMessage());
							}
						}
					}
					dismissProgressDialog();
					break;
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
		// Sent only after the callback is attached, so the callback also receives the first state.
		mUpAction.sendJsonPost();
	}
}
