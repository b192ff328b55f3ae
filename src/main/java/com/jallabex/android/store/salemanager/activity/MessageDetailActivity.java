/*
 * Displays one message fetched from the server, using the id that the launching intent passes
 * under "messageId". onCreate binds views with ButterKnife before initView and the request,
 * because setMessageInfo writes into the bound fields. requestMessageDetail sends the login token
 * and the id, shows a progress dialog that both the success and error callbacks dismiss, and on
 * valid data fills in the title, time and content. A quick scan button is shown for one message
 * title only, and it opens the barcode capture screen.
 */
package com.jallabex.android.store.salemanager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jallabex.android.store.R;
import com.jallabex.android.store.activity.BaseActivityForToolbar;
import com.jallabex.android.store.constant.URLConstant;
import com.jallabex.android.store.http.BusinessTag;
import com.jallabex.android.store.http.HttpClient;
import com.jallabex.android.store.http.HttpRequest;
import com.jallabex.android.store.salemanager.message.entity.MessageDetailEntity;
import com.jallabex.android.store.salemanager.message.entity.MessageInfo;
import com.jallabex.android.store.utils.DialogUtil;
import com.jallabex.android.store.utils.FunctionUtils;
import com.jallabex.android.store.utils.LoginUtil;

import java.util.HashMap;
import java.util.Map;

public class MessageDetailActivity extends BaseActivityForToolbar {
	private static final String TAG = "MessageDetailActivity";
	private TextView mTVBack;
	private TextView mTVTitle;
	@BindView(R.id.messageTitleTv)
	TextView messageTitleTv;
	@BindView(R.id.messageTimeTv)
	TextView messageTimeTv;
	@BindView(R.id.messageContentTv)
	TextView messageContentTv;
	@BindView(R.id.quickScanBtn)
	Button quickScanBtn;
	/**
	 * Read from the intent with no default, so it is null when the extra is absent and is sent in
	 * the request as it is.
	 */
	private String messageId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_detail);
		// Must follow setContentView, since binding looks up the views in the content layout just
		// set.
		ButterKnife.bind(this);
		messageId = getIntent().getStringExtra("messageId");
		initView();
		requestMessageDetail(messageId);
	}

	@Override
	protected void initView() {
		mTVBack = (TextView) findViewById(R.id.tv_head_back);
		mTVBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mTVTitle = (TextView) findViewById(R.id.tv_head_title);
		mTVTitle.setVisibility(View.VISIBLE);
		mTVTitle.setText("消息详情");
	}

	/**
	 * 请求消息详情
	 */
	private void requestMessageDetail(String messageId) {
		// The dialog stays up until a response or error arrives; both callbacks below dismiss it
		// first, so it never outlives the request.
		DialogUtil.showProgressdialog(this);
		Map<String,String> map = new HashMap<>();
		map.put(BusinessTag.token,LoginUtil.getToken());
		map.put(BusinessTag.id,messageId);

		String mUrl = URLConstant.getMessageDetailUrl();
		HttpRequest<MessageDetailEntity> request = new HttpRequest<MessageDetailEntity>(mUrl, map,
				MessageDetailEntity.class,
				response -> {
					DialogUtil.dismissProgressDialog();
					// When FunctionUtils rejects the response, the method returns after dismissing
					// the dialog, and the title, time and content views keep their layout
					// defaults.
					if (!FunctionUtils.isGsonDataVaild(response,this)) return;
					MessageInfo messageInfo = response.data;
					if (messageInfo != null){
						setMessageInfo(messageInfo);
					}
				},  error -> {
					DialogUtil.dismissProgressDialog();
				});
		// The request is only queued here; the callbacks run later, after onCreate has returned.
		HttpClient.getInstance().addRequestToQueue(request);
	}

	private void setMessageInfo(MessageInfo messageInfo) {
		// The constant is the receiver of equals, so a null title simply hides the button. Only an
		// exact title match shows it; any other title hides it.
		if ("经销商发货".equals(messageInfo.getTitle())){
			quickScanBtn.setVisibility(View.VISIBLE);
		}else {
			quickScanBtn.setVisibility(View.GONE);
		}

		messageTitleTv.setText(messageInfo.getTitle());
		messageTimeTv.setText(messageInfo.getCreateDate());
		messageContentTv.setText(messageInfo.getContent());

	}


	@OnClick(R.id.quickScanBtn)
	public void onClick() {
		Intent intent = new Intent(this, MipcaActivityCapture.class);
		intent.putExtra("barcodeNum", 20);
		startActivity(intent);
	}
}
