/*
 * Shows the login account's child accounts in a swipe-menu list, reloads them from the server on
 * every resume, and lets a swipe action cancel one. onCreate runs initView, initData and
 * initListener in that order, so the list and the swipe menu exist before the adapter is built and
 * listeners are attached. The adapter is built over mChildInfos, which getData and delItem change
 * in place before notifying the adapter. Both requests read LOGIN_TOKEN from login preferences and
 * handle the callback alike: state 1 shows progress, state 3 parses the JSON reply and acts only
 * on code "ACK", and state 4 sends "401" to handleRsCode and any other failure to cluesHttpFail.
 */
package com.jallabex.android.store.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.jallabex.android.store.R;
import com.jallabex.android.store.adapter.ChildInfoAdapter;
import com.jallabex.android.store.constant.EnumConstant;
import com.jallabex.android.store.customview.DrawableCenterTextView;
import com.jallabex.android.store.customview.MyGson;
import com.jallabex.android.store.http.HttpCallBack;
import com.jallabex.android.store.httpaction.ChildDelAction;
import com.jallabex.android.store.httpaction.ChildSearchAction;
import com.jallabex.android.store.model.response.rsBaseModel;
import com.jallabex.android.store.model.response.rsChildSrarch;
import com.jallabex.android.store.model.view.ChildInfo;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class ChildManageActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = "ChildManage";
	private TextView mTVBack, mTVTitle;
	
	private SwipeMenuListView mChildListView;
	/**
	 * Rows shown by mChildAdapter; getData refills this list and delItem removes from it, each
	 * followed by notifyDataSetChanged.
	 */
	private List<ChildInfo> mChildInfos = null;
	private ChildInfoAdapter mChildAdapter;
	private DrawableCenterTextView mTVAddChild;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_child_manage);
		initView();
		initData();
		initListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs after onCreate too, so the first load comes from here; reloading on each resume
		// also shows an account added in ChildAddActivity. The empty name is passed to
		// ChildSearchAction as the search term.
		getData("");
	}

	@Override
	protected void initView() {
		mTVBack = (TextView) findViewById(R.id.tv_head_back);
		mTVTitle = (TextView) findViewById(R.id.tv_head_title);
		mTVTitle.setVisibility(View.VISIBLE);
		// Must be set before initData, which passes mContext to the adapter and to every request.
		mContext = this;
		mChildListView = (SwipeMenuListView) findViewById(R.id.smlv_child_list);
		mTVAddChild = (DrawableCenterTextView) findViewById(R.id.tv_add_child);
		
		addMenu();
		
		// Null on a fresh activity; if initView runs again on the same instance the list is
		// emptied instead of replaced.
		if (mChildInfos == null) {
			mChildInfos = new ArrayList<>();
		}else {
			mChildInfos.clear();
		}
	}

	@Override
	protected void initData() {
		mTVTitle.setText("子账号管理");
		mChildAdapter = new ChildInfoAdapter(mContext, mChildInfos,
				mStoreApplication.getFinalBitmap(),getStorePreferences().getString("IMAGEPATH", ""));
		mChildListView.setAdapter(mChildAdapter);
	}

	@Override
	protected void initListener() {
		mTVBack.setOnClickListener(this);
		mTVAddChild.setOnClickListener(this);
		mChildListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
				// Index 0 is the single delete item that addMenu puts in each row's menu.
				switch (index) {
					case 0:
						delItem(position);
						break;
					default:
						break;
				}
				return false;
			}
		});
		mChildListView.setOnItemClick(new SwipeMenuListView.LWItemClick() {
			@Override
			public void onItemClick(int position) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_add_child:
				Intent mIntAdd = new Intent(this, ChildAddActivity.class);
				startActivity(mIntAdd);
				break;
			case R.id.tv_head_back:
				finish();
				break;
			default:
				break;
		}
	}

	private void addMenu() {
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(com.baoyz.swipemenulistview.SwipeMenu menu) {
				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
				deleteItem.setId(0);
						// set item background
				deleteItem.setBackground(R.color.dot_orange);
						// set item width
				deleteItem.setWidth(180);
						// set a icon
				deleteItem.setIcon(R.drawable.delete);
						// add to menu
				menu.addMenuItem(deleteItem);
			}
		};
		mChildListView.setMenuCreator(creator);
	}

	private void delItem(int mposition) {
		// The row object is captured now, and on "ACK" it is removed by object rather than by
		// position.
		final ChildInfo mChildInfo = mChildInfos.get(mposition);
		int userId = mChildInfo.getUserId();
		String token = getLoginPreferences().getString("LOGIN_TOKEN", "");
		// The request sends the CANCEL status key from UserInfoStatusEnum together with the user
		// id, not a separate delete call.
		String status = EnumConstant.UserInfoStatusEnum.CANCEL.getKey();
		ChildDelAction mDelAction = new ChildDelAction(mContext, token, userId, status);
		mDelAction.setHttpCallBack(new HttpCallBack() {
			@Override
			public void httpStateListener(int state, Object object) {
				switch (state) {
					case 1:
						showProgressdialog();
						break;
					case 2:
						break;
					case 3:
						if (object != null) {
							rsBaseModel<String> obj=MyGson.fromJson(
									new TypeToken<rsBaseModel<String>>(){}.getType(),
									object.toString(), mContext);
							if (obj != null) {
								// Only "ACK" removes the row; any other code is passed with the
								// server message to handleRsCode.
								if (obj.getCode().equals("ACK")) {
									mChildInfos.remove(mChildInfo);
									mChildAdapter.notifyDataSetChanged();
								} else {
									handleRsCode(obj.getCode(),obj.getMessage());
								}
							}
						}
						// Reached whether or not the reply parsed, so the progress dialog shown in
						// state 1 is always closed here.
						dismissProgressDialog();
						break;
					case 4:
						dismissProgressDialog();
						// In state 4 the callback object's text is the failure value, and only the
						// text "401" is routed to handleRsCode.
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
		mDelAction.sendJsonPost();
	}

	/**
	 *  获取数据
	 */
	private void getData(String name) {
		// Empties the list and redraws before the request, so old rows vanish while loading;
		// results are appended to the empty list on "ACK".
		mChildInfos.clear();
		mChildAdapter.notifyDataSetChanged();
		String token = getLoginPreferences().getString("LOGIN_TOKEN", "");
		ChildSearchAction mAction = new ChildSearchAction(mContext,token,name);
		mAction.setHttpCallBack(new HttpCallBack() {
			@Override
			public void httpStateListener(int state, Object object) {
				switch (state) {
					case 1:
						showProgressdialog();
						break;
					case 2:
						break;
					case 3:
						if (object != null) {
							rsBaseModel<rsChildSrarch> obj = MyGson.fromJson(
									new TypeToken<rsBaseModel<rsChildSrarch>>(){}.getType(),
									object.toString(), mContext);
							if(obj != null){
								if (obj.getCode().equals("ACK")) {
									mChildInfos.addAll(obj.getData().getList());
									mChildAdapter.notifyDataSetChanged();
								} else {
									handleRsCode(obj.getCode(),obj.getMessage());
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
		mAction.sendJsonPost();
	}
	
}
