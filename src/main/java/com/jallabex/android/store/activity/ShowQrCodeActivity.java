/*
 * Shows a QR code for one order and closes on either the header back button or the jump button.
 */
package com.jallabex.android.store.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.utils.QrCordUtil;

public class ShowQrCodeActivity extends BaseActivity implements View.OnClickListener {

	private String orderId;
	private ImageView mIvQr;
	private TextView mTVBack;
	private TextView mTVTitle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qr_code_show);
		mContext = this;
		initView();
		initData();
		initListener();
	}

	@Override
	protected void initView() {
		mTVBack = (TextView) findViewById(R.id.tv_head_back);
		mTVTitle = (TextView) findViewById(R.id.tv_head_title);
		mIvQr = (ImageView) findViewById(R.id.iv_qr_code_show);
		mTVTitle.setVisibility(View.VISIBLE);
		mTVTitle.setText("订单二维码");
	}

	@Override
	protected void initData() {
		// The caller must pass ORDER_ID as a String extra. It is trimmed and prefixed with
		// orderid:, so an id of " 42 " is encoded as orderid:42. A missing extra makes trim throw
		// a NullPointerException.
		orderId = getIntent().getStringExtra("ORDER_ID");
		mIvQr.setImageBitmap(QrCordUtil.createImage(this, "orderid:" + orderId.trim()));
		// This button gets its own listener and closes the screen just like the back button.
		findViewById(R.id.jumpBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	@Override
	protected void initListener() {
		mTVBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.tv_head_back:
			finish();
			break;
		}
	}

}
