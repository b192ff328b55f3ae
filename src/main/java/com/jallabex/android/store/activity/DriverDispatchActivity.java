/*
 * Lets the user pick one technician from the store's user list and dispatch them to the order
 * whose id arrived as the "OrderId" extra. getData fetches the list with the stored login token
 * and fills mChildInfos, which the adapter displays. Tapping a row marks only that user. The
 * dispatch button takes the marked user's id and calls sendCar, which on "ACK" returns RESULT_OK
 * with a Position extra and finishes.
 */
package com.jallabex.android.store.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.adapter.DriverDipatchAdapter;
import com.jallabex.android.store.customview.MyGson;
import com.jallabex.android.store.http.HttpCallBack;
import com.jallabex.android.store.httpaction.GetStoreUserListAction;
import com.jallabex.android.store.httpaction.ServiceSendCarAction;
import com.jallabex.android.store.model.response.rsBaseModel;
import com.jallabex.android.store.model.response.rsStoreUserList;
import com.jallabex.android.store.utils.LoginUtil;
import com.jallabex.android.store.utils.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择派遣技师界面
 * 
 */
public class DriverDispatchActivity extends BaseActivity implements View.OnClickListener{
	
	
	private static final String TAG = "DriverDispatchActivity";
	private TextView mTvBack;//返回
	private TextView mTvTitle;
	private ListView mLvView;
	private Button mBtnDispatch;//确认派遣
	private DriverDipatchAdapter mAdapter;
	private List<rsStoreUserList> mChildInfos;
	/**
	 * Zero means no technician has been chosen; onClick will not send the request while it is 0.
	 */
	private int StoreUserId = 0; //派遣技师ID
	private int OrderId;
	private int Position = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_driver_dispatch);
		mContext = this;
		// 初始化视图和监听
		initView();
		initData();
		initListener();
	}

	@Override
	protected void initView() {
		mTvBack = (TextView) findViewById(R.id.tv_head_back);  
		mTvTitle = (TextView) findViewById(R.id.tv_head_title);
		mTvTitle.setVisibility(View.VISIBLE);
		mLvView = (ListView) findViewById(R.id.lv_driver_dis);
		mBtnDispatch = (Button) findViewById(R.id.btn_driver_dis);
		//获取order
		OrderId = getIntent().getIntExtra("OrderId",0);
		
		if (mChildInfos == null) {
			mChildInfos = new ArrayList<rsStoreUserList>();
		} else {
			mChildInfos.clear();
		}
	}

	@Override
	protected void initData() {
		mTvTitle.setText("选择派遣技师");
		mAdapter = new DriverDipatchAdapter(mContext,mChildInfos,mStoreApplication.getFinalBitmap(),getImagePath());
		mLvView.setAdapter(mAdapter);
		//加载数据请求
		getData();
	}

	@Override
	protected void initListener() {
		mTvBack.setOnClickListener(this);
		mBtnDispatch.setOnClickListener(this);
		//列表点击监听
		mLvView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Single selection: the tapped row is set and every other row cleared, so at most
				// one user is marked at a time.
				for (int i = 0; i < mChildInfos.size(); i++) {
					if(i == position){
						mChildInfos.get(i).setDispatch(true);
					}else{
						mChildInfos.get(i).setDispatch(false);
					}
				}
				mAdapter.notifyDataSetChanged();
			}
		});
	}

	// 点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_head_back:
			finish();
			break;
		case R.id.btn_driver_dis:
			// Takes the first marked user's id. With none marked the value stays 0 and a toast
			// asks for a choice instead of sending.
			for (rsStoreUserList mUser : mChildInfos) {
				if(mUser.isDispatch()){
					StoreUserId = mUser.getUserId();
					break;
				}
			}
			if(StoreUserId ==0){
				ToastUtil.showShort("请选择派遣技师！");
				return;
			}
			//派送接口
			sendCar();
			break;
		default:
			break;
		}
	}
	
	private void getData() {
		// Cleared before the request so a reload does not append duplicates to the list the
		// adapter shows.
		mChildInfos.clear();
		String token = getLoginPreferences().getString("LOGIN_TOKEN", "");
		GetStoreUserListAction mAction = new GetStoreUserListAction(mContext, token);
		mAction.setHttpCallBack(new HttpCallBack() {
			@Override
			public void httpStateListener(int state, Object object) {
				// State 1 comes before the request and shows progress, 3 carries a response, 4 a
				// failure, and 2 is ignored. A code other than "ACK" goes to handleRsCode. A
				// failure whose payload is "401" is handled as that result code, and other
				// failures show the generic failure.
				switch (state) {
				case 1:// 预加载
					showProgressdialog();
					break;
				case 2:
					break;
				case 3:// 加载完成
					if (object != null) {
						rsBaseModel<List<rsStoreUserList>> obj = MyGson.fromJson(new TypeToken<rsBaseModel<List<rsStoreUserList>>>() {
								}.getType(), object.toString(), mContext);
						if (obj != null) {
							if (obj.getCode().equals("ACK")) {
								if (obj.getData() != null) {
									mChildInfos.addAll(obj.getData());
									mAdapter.notifyDataSetChanged();
								}
							} else {
								// 结果码处理
								handleRsCode(obj.getCode(), obj.getMessage());
							}
						}
					}
					dismissProgressDialog();
					break;
				case 4:// 加载失败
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
		mAction.sendJsonPost();
	}
	
	//确认派送数据请求
	private void sendCar() {
		ServiceSendCarAction mSendCarAction = new ServiceSendCarAction(mContext,LoginUtil.getToken(),OrderId,StoreUserId);
		mSendCarAction.setHttpCallBack(new HttpCallBack() {
			@Override
			public void httpStateListener(int state, Object object) {
				switch (state) {
				case 1:// 预加载
					showProgressdialog();
					break;
				case 2:
					break;
				case 3:// 加载完成
					if (object != null) {
						rsBaseModel<String> obj = MyGson.fromJson(
								new TypeToken<rsBaseModel<String>>() {
								}.getType(), object.toString(), mContext);
						if (obj != null) {
							// Only an "ACK" reply returns RESULT_OK to the caller; any other code
							// leaves the screen open.
							if (obj.getCode().equals("ACK")) {
								Intent mIntent = new Intent();
								mIntent.putExtra("Position", Position);
								setResult(RESULT_OK, mIntent);
								finish();
							} else {
								// 结果码处理
								handleRsCode(obj.getCode(), obj.getMessage());
							}
						}
					}
					dismissProgressDialog();
					break;
				case 4:// 加载失败
					dismissProgressDialog();
					// The same 401 handling as getData, but other failures show a request-error
					// toast instead.
					if (object.toString().equals("401")) {
						handleRsCode(object.toString(), "");
					} else {
						ToastUtil.showShort(getString(R.string.request_err));
					}
					break;
				default:
					dismissProgressDialog();
					break;
				}
			}
		});
		mSendCarAction.sendJsonPost();
	}
}
