/*
 * Shows a service platform screen: a web view with JavaScript enabled loads a URL kept in the
 * store preferences, and a call button dials the stored service phone number once the user
 * confirms in a dialog. onCreate runs initView, initData and initListener in that order, because
 * data loading and listeners need the views found first. The header back text closes the screen.
 */
package com.jallabex.android.store.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.TextView;

import com.baidu.android.common.logging.Log;
import com.jallabex.android.store.R;
import com.jallabex.android.store.customview.DrawableCenterTextView;
import com.jallabex.android.store.customview.ProgressWebView;
import com.jallabex.android.store.customview.myListener;

public class ServicePlatformActivity extends
		BaseActivity
		implements
		View.OnClickListener {
	// 定义日志标签
	private static final String TAG = "ServicePlatformActivity" ;


	// 控件变量集合
	private TextView mTVBack ;
	private TextView mTVTitle ;
	private DrawableCenterTextView mTVCall ;
	private ProgressWebView mProgressWebView;


	@Override protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		setContentView(R.layout.activity_service_platform) ;

		initView() ;
		initData() ;
		initListener() ;
	}


	@Override protected void initView( ) {
		mTVBack				= ( TextView )findViewById( R.id.tv_head_back ) ;
		mTVTitle			= ( TextView )findViewById( R.id.tv_head_title ) ;
		mTVTitle.setVisibility( View.VISIBLE );
		mProgressWebView	= (ProgressWebView) findViewById( R.id.wv_web);
		mTVCall				= (DrawableCenterTextView) findViewById( R.id.btn_service_pla_call ) ;
	}

	@Override protected void initData() {


		mTVTitle.setText( "服务平台" );
		mProgressWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN) ;
		mProgressWebView.getSettings().setJavaScriptEnabled(true);
		// The title comes from the int extra titleName, read as a string resource id and
		// defaulting to app_name; the header text view is set separately above.
		setTitle(getIntent().getIntExtra("titleName",R.string.app_name));
		// 获取SharedPreferences数据
		String H5uRL = getStorePreferences().getString("STORE_H5_URL", "");
		Log.d("H5URL:",H5uRL);
		mProgressWebView.loadUrl( H5uRL );
	}

	@Override protected void initListener() {
		mTVBack.setOnClickListener( this ) ;
		mTVCall.setOnClickListener( this ) ;
	}

	@Override public void onClick(final View v) {
		switch( v.getId() ){
			case R.id.btn_service_pla_call:
				// The number is read from preferences at click time, so the dialog and the call
				// use the latest stored value.
				final String TelNum = getStorePreferences().getString("STORE_SERVICE_PHONE", "");
				showDialogWarn("CALL:"+TelNum, new myListener.OnMyAlertDialogClickListener() {
							@Override
							public void OnConfirmClick() {
								// The dialog is closed before the call starts. ACTION_CALL places
								// the call directly instead of opening the dialer, and it needs
								// the CALL_PHONE permission.
								dismissDialogWarn();
								Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+ TelNum));  //TelNum便是要拨打的电话
								startActivity(intent);
							}

							@Override
							public void OnCancelClick() {
								dismissDialogWarn();
							}
				});
				break;
			case R.id.tv_head_back:
				finish();
				break;
			default:
				break;
		}
	}
}
