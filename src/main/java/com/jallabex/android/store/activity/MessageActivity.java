package com.jallabex.android.store.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.adapter.MessageListAdapter;
import com.jallabex.android.store.customview.MyGson;
import com.jallabex.android.store.http.HttpCallBack;
import com.jallabex.android.store.httpaction.MessageListAction;
import com.jallabex.android.store.model.response.rsBaseModel;
import com.jallabex.android.store.model.response.rsMessage;
import com.jallabex.android.store.model.view.Message;
import com.jallabex.android.store.utils.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged message list. Opening it resets the unread count STORE_MEG_NUM to 0 and broadcasts
 * ACTION_MESSAGE_BC so receivers can refresh.
 */
public class MessageActivity extends BaseActivity implements View.OnClickListener{

	private static final String TAG = "MessageActivity";
	private TextView mTVBack,mTVTitle;
	private ListView mLVMessage;
	private MessageListAdapter mAdapter;
	private List<Message> mLists;
	private boolean mLastItemVisible;
    /**
     * Holds the next page number to request. It is static, so every instance shares it, which is
     * why initView resets it to 1.
     */
    private static int pageSize = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_list);
		mContext = this;
		initView();
		initData();
		initListener();
		
	}

	@Override
	protected void initView() {
		mTVBack = (TextView) findViewById(R.id.tv_head_back);
		mTVTitle = (TextView) findViewById(R.id.tv_head_title);
		mTVTitle.setVisibility(View.VISIBLE);
		mLVMessage = (ListView) findViewById(R.id.lv_message);
		getStorePreferences().edit().putInt("STORE_MEG_NUM", 0).commit();
		Intent intent = new Intent();
		intent.setAction("ACTION_MESSAGE_BC");
		sendBroadcast(intent);
		if (mLists == null) {
			mLists = new ArrayList<Message>();
		} else {
			mLists.clear();
		}
		pageSize = 1;
	}

	@Override
	protected void initData() {
		mTVTitle.setText("消息中心");
		mAdapter = new MessageListAdapter(mContext, mLists);
		mLVMessage.setAdapter(mAdapter);
		getMessage(pageSize);
		
	}

	@Override
	protected void initListener() {
		mTVBack.setOnClickListener(this);
		mLVMessage.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 当不滚动时
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					// 判断是否滚动到底部
					if (mLastItemVisible) {
						// Loads the next page when scrolling stops with the end of the list in
						// view.
						getMessage(pageSize);
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Counts as reaching the end one item early. For example, with total 20, first 15
				// and visible 4, the sum is 19 >= 19, which is true even though index 19 is not on
				// screen.
				mLastItemVisible = (totalItemCount > 0)
						&& (firstVisibleItem + visibleItemCount >= totalItemCount - 1);
			}
		});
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
	
	private void getMessage(int page){
		MessageListAction mAction = new MessageListAction(mContext, getToken(), page);
		mAction.setHttpCallBack(new HttpCallBack() {
			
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
						TypeToken<rsBaseModel<rsMessage>> token = new TypeToken<rsBaseModel<rsMessage>>() {
						};
						rsBaseModel<rsMessage> obj = MyGson.fromJson(token.getType(),
								strDefault.toString(), mContext);
						if (obj != null) {
							if (obj.getCode().equals("ACK")) {
								if (obj.getData().getList() != null && obj.getData().getList().size() > 0) {
									// The page number advances only when a non-empty page arrives.
									// After an empty page the toast is shown, and the next scroll
									// requests the same page again.
									pageSize++;
									mLists.addAll(obj.getData().getList());
									mAdapter.notifyDataSetChanged();
								} else {
									ToastUtil.showShort(getStringXml(R.string.str_add_data_all));
								}
							} else {
								handleRsCode(obj.getCode(), obj.getMessage());
							}
						}
					}
					dismissProgressDialog();
					break;
				case 4: // request failed
					dismissProgressDialog();
					// "401" goes to handleRsCode. Other failures show the generic HTTP failure
					// message.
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
		mAction.sendJsonPost();
	}

}
