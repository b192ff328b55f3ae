/*
 * Lists the shop's customers in a swipe-menu list, with a search box that filters by name, a swipe
 * delete, a tap that opens CustomerDetailsActivity and an add button that opens
 * CustomerAddActivity. searchCustomer posts the name and login token; on "ACK", convert rebuilds
 * mCustomerInfos, the list the adapter was given, from the server's rsCustomerList entries.
 * Deleting first checks the customer's debt and asks for confirmation when it is positive, and on
 * "ACK" removes that row. Every request handles callback states alike: state 1 shows progress,
 * state 3 parses the JSON reply, and state 4 sends "401" to handleRsCode and other failures to
 * cluesHttpFail.
 */
package com.jallabex.android.store.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.jallabex.android.store.R;
import com.jallabex.android.store.adapter.CustomerInfoAdapter;
import com.jallabex.android.store.customview.DrawableCenterTextView;
import com.jallabex.android.store.customview.MyAutoCompleteTextView;
import com.jallabex.android.store.customview.MyGson;
import com.jallabex.android.store.customview.myListener;
import com.jallabex.android.store.http.HttpCallBack;
import com.jallabex.android.store.httpaction.CustomDeleteAction;
import com.jallabex.android.store.httpaction.CustomerSearchAction;
import com.jallabex.android.store.model.request.rqCustomerSearch;
import com.jallabex.android.store.model.response.rsBaseModel;
import com.jallabex.android.store.model.response.rsCusDetails;
import com.jallabex.android.store.model.response.rsCustomer;
import com.jallabex.android.store.model.response.rsCustomerList;
import com.jallabex.android.store.model.view.CustomerInfo;
import com.jallabex.android.store.utils.StringUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;

public class CustomerManageActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener {

	private TextView mTVBack, mTVTitle;
	
	private MyAutoCompleteTextView mSearchCustomer;
	private SwipeMenuListView mCustomerList;
	/**
	 * Rows the adapter shows; convert refills it and customerDelete removes from it, each followed
	 * by notifyDataSetChanged.
	 */
	private List<CustomerInfo> mCustomerInfos ;
	private CustomerInfoAdapter mAdapter;
	private DrawableCenterTextView mAddCustomer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_manage);
		// Set before initView, initData and initListener so the adapter, the search action and the
		// keyboard lookup all get a context.
		mContext=this;
		initView();
		initData();
		initListener();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_add_customet://添加客户
			Intent intent =new Intent(mContext, CustomerAddActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_head_back:
			finish();
			break;
		default:
			break;
		}
	}
	@Override
	protected void initView() {
		mTVTitle =(TextView) findViewById(R.id.tv_head_title);
		mTVBack =(TextView) findViewById(R.id.tv_head_back);
		mTVTitle.setVisibility(View.VISIBLE);
		
		mSearchCustomer = (MyAutoCompleteTextView) findViewById(R.id.et_search_customer);
		mCustomerList = (SwipeMenuListView) findViewById(R.id.lv_customer_list);
		mAddCustomer= (DrawableCenterTextView) findViewById(R.id.tv_add_customet);
		mAddCustomer.setVisibility(View.VISIBLE);
		
		addMenu();
		
		// Null on a fresh activity; otherwise cleared so a second initView starts from an empty
		// list.
		if (mCustomerInfos==null) {
			mCustomerInfos= new ArrayList<CustomerInfo>();
		}else {
			mCustomerInfos.clear();
		}
		
	}
	@Override
	protected void initData() {
		mTVTitle.setText("客户管理");
		mAdapter = new CustomerInfoAdapter(mContext, mCustomerInfos);
		mCustomerList.setAdapter(mAdapter);
		// onResume also calls searchCustomer, so on startup the list is requested twice with the
		// same search text.
		searchCustomer(mSearchCustomer.getText().toString());
	}
	@Override
	protected void initListener() {
		mTVBack.setOnClickListener(this);
		mAddCustomer.setOnClickListener(this);
		mSearchCustomer.setOnEditorActionListener(this);
		mCustomerList.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
				switch (index) {
				case 0: //删除
					// Debt is kept as text and parsed here; dividing by 100 does not change its
					// sign, so any positive value warns. Example: "250" gives 2.5 > 0 and shows
					// the dialog, while "0" deletes at once.
					double debt = StringUtil.stringToDouble(mCustomerInfos.get(position).getDebt());
					if (debt / 100.0 > 0) {
						showDialogWarn("当前客户欠款未还清，是否继续删除！", new myListener.OnMyAlertDialogClickListener() {
							@Override
							public void OnConfirmClick() {
								// Confirm deletes and then closes the dialog; cancel only closes
								// it.
								customerDelete(position);
								dismissDialogWarn();
							}
							@Override
							public void OnCancelClick() {

								dismissDialogWarn();
							}
						});
					} else {
						customerDelete(position);
					}
					
					break;

				default:
					break;
				}
				return false;
			}
		});
		// ListView 点击事件
		mCustomerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent mInDetails = new Intent(CustomerManageActivity.this, CustomerDetailsActivity.class);
				// The details screen receives the customer id under the key "CustomerID".
				mInDetails.putExtra("CustomerID", mCustomerInfos.get(position).getId());
				startActivity(mInDetails);
			}
		});
	}

	@SuppressLint("ResourceAsColor")
	private void addMenu() {
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
				// Id 0 matches the index checked by the menu click listener.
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
		mCustomerList.setMenuCreator(creator);
	}
	
	private void searchCustomer(String name) {
		rqCustomerSearch customerSearch =new rqCustomerSearch();
		// The name is set only when non-null; an empty search box still sends "" as the name.
		if (name!=null) {
			customerSearch.setName(name);
		}
		customerSearch.setToken(getLoginPreferences().getString("LOGIN_TOKEN", ""));
		
		CustomerSearchAction customerSearchAction =new CustomerSearchAction(mContext, customerSearch);
		customerSearchAction.setHttpCallBack(new HttpCallBack() {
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
						rsBaseModel<rsCustomer> obj=MyGson.fromJson(
								new TypeToken<rsBaseModel<rsCustomer>>(){}.getType(),
								object.toString(), mContext);
						if (obj!=null) {
							if (obj.getCode().equals("ACK")) {
								// convert clears the list first, so each search replaces the rows
								// instead of adding to them.
								convert(obj.getData().getList());
							} else {
								handleRsCode(obj.getCode(),obj.getMessage());
							}
						}
					}
					dismissProgressDialog();
					
					break;
				case 4:
					dismissProgressDialog();
					// In state 4 the callback object's text is the failure value, and only "401"
					// goes to handleRsCode.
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
		customerSearchAction.sendJsonPost();
	}
	
	/**
	 * 排序
	 */
	private void softList(List<CustomerInfo> customerInfos) {
		Collections.sort(customerInfos, new MyComparator());
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Fires on the keyboard's search action or a hardware Enter key; event is null for plain
		// editor actions, hence the null check.
		if (actionId == EditorInfo.IME_ACTION_SEARCH
				|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
			searchCustomer(mSearchCustomer.getText().toString());
			InputMethodManager imm = (InputMethodManager) mContext
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Hides the soft keyboard after searching; returning true consumes the action so no
			// other handler runs.
			imm.hideSoftInputFromWindow(mSearchCustomer.getWindowToken(), 0);
			return true;
		} else {
			return false;
		}

	}
	class MyComparator implements Comparator<CustomerInfo> {

		@Override
		public int compare(CustomerInfo lhs, CustomerInfo rhs) {
			if (lhs.getName() != null && rhs.getName() != null) {
				char l = lhs.getFirstName().charAt(0);
				char r = rhs.getFirstName().charAt(0);
				if (l > 128 && r > 128) {
					return PinyinHelper.toHanyuPinyinStringArray(l)[0]
							.compareTo(PinyinHelper.toHanyuPinyinStringArray(r)[0]);
				} else if (l > 128 && r <= 128) {
					return PinyinHelper.toHanyuPinyinStringArray(l)[0]
							.compareTo("" + r);
				} else if (l <= 128 && r > 128) {
					return (l + "").compareTo(PinyinHelper.toHanyuPinyinStringArray(r)[0]);
				} else if (l <= 128 && r <= 128) {
					return (l + "").compareTo(r + "");
				}
			}
			
			return 0;
		}

	}
	
	 /**
     * 将返回的 list 转化为 adapter 可以使用的 list
     */
    private void convert(List<rsCustomerList> customerLists) {
        
    	// Runs on every search reply, so stale rows from an earlier search are dropped.
    	mCustomerInfos.clear();
        for (rsCustomerList customerList : customerLists) {
            CustomerInfo customerInfo = new CustomerInfo();
            customerInfo.setId(customerList.getId());
            //客户首字母
            customerInfo.setFirstName(customerList.getFirstName());
            //客户名
            customerInfo.setName(customerList.getName());
            //电话
            customerInfo.setPhone(customerList.getPhone()+"");
            //性别
            customerInfo.setSex(customerList.getSex());
            //欠账
            customerInfo.setDebt(customerList.getDebt()+"");
            //欠账时间
            customerInfo.setDebtPeriod(customerList.getDebtPeriod()+"天");
            
            // Marks each row for the manage-screen layout of CustomerInfoAdapter, starting
            // unselected.
            customerInfo.setType(CustomerInfo.TYPE.customerManage);
            customerInfo.setSelect(false);
            mCustomerInfos.add(customerInfo);
        }
        // One notify after the whole loop redraws the list a single time.
        mAdapter.notifyDataSetChanged();
    }
    
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every return to the screen, keeping the current search text as the filter, so
		// customers added or edited elsewhere appear.
		searchCustomer(mSearchCustomer.getText().toString());

	}
	
	/**
	 * 删除客户
	 */
	private void customerDelete(final int pos) {
		// The customer id is read by position when the swipe fires, and the token comes from
		// getToken rather than from login preferences.
		CustomDeleteAction mAction = new CustomDeleteAction(mContext, getToken(), mCustomerInfos.get(pos).getId());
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
						rsBaseModel<rsCusDetails> obj=MyGson.fromJson(
										new TypeToken<rsBaseModel<rsCusDetails>>(){}.getType(),
										object.toString(), mContext);
						if (obj!=null) {
							if (obj.getCode().equals("ACK")) {
								// Removes by the position captured when the swipe fired, the same
								// position whose id was sent in the request.
								mCustomerInfos.remove(pos);
								mAdapter.notifyDataSetChanged();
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
