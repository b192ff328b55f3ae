package com.jallabex.android.store.controller;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jallabex.android.store.R;
import com.jallabex.android.store.activity.BaseActivityForToolbar;
import com.jallabex.android.store.customview.ExpandableHeightListView;
import com.jallabex.android.store.http.GsonRequest;
import com.jallabex.android.store.integralshop.activity.ShopOrderDetailActivity;
import com.jallabex.android.store.model.AlipayPayResult;
import com.jallabex.android.store.model.bean.GsonAutoSpaceShopGotoPayDataBean;
import com.jallabex.android.store.model.bean.GsonAutoSpaceShopGotoPaySubmitResponseInfoBean;
import com.jallabex.android.store.utils.FunctionUtils;
import com.jallabex.android.store.utils.LogUtils;
import com.jallabex.android.store.utils.StringUtil;
import com.jallabex.android.store.utils.ToastUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;

/**
 * 积分商城订单支付界面用的抽象类
 */
public abstract class AutoSpaceShopGotoPayController extends BaseActivityForToolbar {
	
	/** 支付按钮 */
	protected Button startPayButton;
	/** 支付宝支付结果消息标识 */
	protected static final int SDK_PAY_FLAG = 1;
	
	/**
	 * Endpoint queried by refreshData with the order number to load the details that the subclass
	 * shows on the page.
	 */
	String NATIVE_API_AUTOSPACE_SHOP_GET_PAY_INFO = "https://api.store.example/truck/order/payment.json";
	/**
	 * Endpoint posted to by startPayTask with the parameters the subclass builds; its reply
	 * decides between finishing at once and handing off to Alipay.
	 */
	String NATIVE_API_AUTOSPACE_SHOP_SUBMIT_PAY_REQUEST = "https://api.store.example/truck/payment/toPay.json";
	
	/** 用于接收支付宝服务器返回的支付结果标志 */
	protected Handler alipayHandler = new Handler() {
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			
			// The only message posted to this handler is SDK_PAY_FLAG, sent from the background
			// thread in startPayUseAlipay with the raw result string from PayTask.pay as msg.obj.
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				@SuppressWarnings("unchecked")
				AlipayPayResult payResult = new AlipayPayResult((String) msg.obj);
				// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
				String resultInfo = payResult.getResult();
				
				// The status code is taken from the Alipay result string by AlipayPayResult; only
				// "9000" and "8000" get their own toast text.
				String resultStatus = payResult.getResultStatus();

				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					// 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
					ToastUtil.showShort("支付成功");
					// All three branches end in goToOrderDetail, so the pay screen always closes
					// after an Alipay attempt and the user lands on the order detail page whatever
					// the outcome.
					goToOrderDetail();
				} else {
					// 该笔订单真实的支付结果，需要依赖服务端的异步通知。
					
					// 判断resultStatus 为非“9000”则代表可能支付失败
					// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
					if (TextUtils.equals(resultStatus, "8000")) {
						ToastUtil.showShort("支付结果确认中");
						goToOrderDetail();
					} else {
						// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误 
						ToastUtil.showShort("支付失败，请重试");
						goToOrderDetail();
					}
				}
				break;
			}
			default:
				break;
			}
		};
	};
	/** 接收的订单信息 */
	protected GsonAutoSpaceShopGotoPayDataBean receivedJson;

	/** 已经调起微信开始支付标识，当为true时，表示已经切换至微信客户端，所以当再次回到应用时应该finish()*/
	protected boolean startedWeChatPay;
	/** 订单号 */
	protected String orderSn;
	/** 本单是否有积分抵消部分钱款标志 */
	protected boolean hasPartialPay = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Cleared on each creation so the first onResume does not close the screen; it is set only
		// after a WeChat request has been sent.
		startedWeChatPay = false;

		// Without extras, orderSn stays null and hasPartialPay stays false, and the later requests
		// carry that null order number.
		if (getIntent() != null && getIntent().getExtras() != null) {
			// Bundle 方式
			orderSn = getIntent().getStringExtra(getResources().getString(R.string._intent_key_order_sn));
			hasPartialPay = getIntent().getBooleanExtra(getResources().getString(R.string._intent_key_has_partial_pay), false);
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// onResume also runs on first display, when the flag is false; after startPayUseWechat has
		// switched to WeChat, coming back here closes the screen.
		if (startedWeChatPay) {
			finish();
		}
	}

	@Override
	protected void refreshData() {
		super.refreshData();

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("orderId", orderSn);
		GsonRequest<GsonAutoSpaceShopGotoPayDataBean> mGsonRequest = new GsonRequest<GsonAutoSpaceShopGotoPayDataBean>(NATIVE_API_AUTOSPACE_SHOP_GET_PAY_INFO, params,
				GsonAutoSpaceShopGotoPayDataBean.class, new Response.Listener<GsonAutoSpaceShopGotoPayDataBean>() {
					@Override
					public void onResponse(GsonAutoSpaceShopGotoPayDataBean json) {
						stopSwipeRefreshing();
						// The page is filled through the subclass's writeDataToPage only when the
						// validity check passes and data is not null; both failure paths just stop
						// the spinner and show a toast.
						if (FunctionUtils.isGsonDataVaild(json, AutoSpaceShopGotoPayController.this)) {
							if (json.data == null) {
								ToastUtil.showShort("加载数据错误，请返回重试");
							} else {
								writeDataToPage(json);
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError e) {
						stopSwipeRefreshing();
						ToastUtil.showShort("加载数据错误，请返回重试");
					}
				});
		addRequestToRequesrtQueue(mGsonRequest);
	}
	
	/**
	 * 执行提交支付请求
	 */
	protected void startPayTask() {
		// The button is disabled to stop duplicate submissions; only the blank-parameter case in
		// startPayUseAlipay turns it back on, because every other path leaves via goToOrderDetail.
		setClickable(startPayButton, false);
		ToastUtil.showShort("正在提交");
		startSwipeRefreshing();
		HashMap<String, String> params = getSubmitPayTaskParams();
		GsonRequest<GsonAutoSpaceShopGotoPaySubmitResponseInfoBean> orderUpdate = new GsonRequest<GsonAutoSpaceShopGotoPaySubmitResponseInfoBean>(NATIVE_API_AUTOSPACE_SHOP_SUBMIT_PAY_REQUEST,
				params, GsonAutoSpaceShopGotoPaySubmitResponseInfoBean.class, new Response.Listener<GsonAutoSpaceShopGotoPaySubmitResponseInfoBean>() {
					@Override
					public void onResponse(GsonAutoSpaceShopGotoPaySubmitResponseInfoBean json) {
						stopSwipeRefreshing();
						if (FunctionUtils.isGsonDataVaild(json, AutoSpaceShopGotoPayController.this)) {
							if (json.data == null) {
								goToOrderDetail();
								ToastUtil.showShort("获取支付数据失败，请重新支付");
							} else {
								// When the server reports the order as already paid, no Alipay
								// step is needed; otherwise its reqParams string is passed to
								// Alipay as the order string.
								if (json.data.paySuccess) {
									ToastUtil.showShort("支付成功");
									goToOrderDetail();
								} else {
									startPayUseAlipay(json.data.reqParams);
								}
							}
						} else {
							// A reply that fails the validity check also leads to the order detail
							// page instead of leaving the user on this screen.
							goToOrderDetail();
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError e) {
						stopSwipeRefreshing();
						goToOrderDetail();
						ToastUtil.showShort("获取支付数据失败，请重新支付");
					}
				});
		addRequestToRequesrtQueue(orderUpdate);
	
	}
	
	/**
	 * 获得用于提交支付的任务参数
	 * @return
	 */
	public abstract HashMap<String, String> getSubmitPayTaskParams();
	
	/**
	 * 将订单信息写入页面
	 */
	protected abstract void writeDataToPage(GsonAutoSpaceShopGotoPayDataBean json);

	/**
	 * 返回订单详情
	 */
	protected void goToOrderDetail() {
		
		Intent mIntent = new Intent();
		mIntent.setClass(AutoSpaceShopGotoPayController.this, ShopOrderDetailActivity.class);
		Bundle mBundle = new Bundle();
		// The order number is put under the same resource key that onCreate reads, so the detail
		// screen gets the same order.
		mBundle.putString(getResources().getString(R.string._intent_key_order_sn), orderSn);
		mIntent.putExtras(mBundle);
		startActivity(mIntent);
		
		// Finishing after the start keeps Back from returning to a pay screen whose order has
		// already been submitted.
		finish();
	}

	/**
	 * 提交支付请求，微信支付
	 * @param weChatData
	 */
	protected void startPayUseWechat(GsonAutoSpaceShopGotoPaySubmitResponseInfoBean.WeChatData weChatData) {

		IWXAPI api = WXAPIFactory.createWXAPI(this, weChatData.appId);
		PayReq req = new PayReq();
		// 微信开放平台审核通过的应用APPID
		req.appId = weChatData.appId;
		// 微信支付分配的商户号
		req.partnerId = weChatData.partnerId;
		// 预支付订单
		req.prepayId = weChatData.prepayId;
		// 随机字符串，不长于32位
		req.nonceStr = weChatData.nonceStr;
		// 时间戳，请见接口规则-参数规定
		req.timeStamp = String.valueOf(weChatData.timeStamp / 1000L);
		// 暂填写固定值Sign=WXPay
		req.packageValue = "Sign=WXPay";
		// 签名，详见签名生成方法
		req.sign = weChatData.sign;
		// 将请求发送到国微信，由微信调起支付
		api.sendReq(req);
		
		// 切换至微信，所以一会再回来应该finish()
		startedWeChatPay = true;
	}

	/**
	 * 调用支付宝手机支付功能，开始支付流程
	 * @param params 请求服务器后返回的请求参数
	 */
	protected void startPayUseAlipay(final String params) {
		// With blank parameters nothing is sent to Alipay; the button is turned on again since the
		// user stays on this screen and may retry.
		if (StringUtil.isBlank(params)) {
			ToastUtil.showShort("支付信息错误");
			setClickable(startPayButton, true);
			return;
		}
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(AutoSpaceShopGotoPayController.this);
				// 调用支付接口，获取支付结果
				LogUtils.e(params);
				// PayTask.pay blocks until the Alipay flow ends, which is why it runs on a
				// separate thread and hands its result to alipayHandler on the main thread.
				String result = alipay.pay(params);

				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				alipayHandler.sendMessage(msg);
			}
		};

		// 必须异步调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}
	
	/**
	 * 开启支付方式选择界面
	 * @param paymentPlugins
	 * @param payMethodTextView
	 */
	public void gotoSelectPaymentMethod(final GsonAutoSpaceShopGotoPayDataBean.PaymentPlugin[] paymentPlugins, final TextView payMethodTextView) {
		
		// With a null plugin array the method does nothing.
		if (paymentPlugins != null) {
			
			final ExpandableHeightListView listView = (ExpandableHeightListView) this.getLayoutInflater().inflate(R.layout.dialog_select_listview, null);
			listView.setExpanded(true);
		}
	}
	
	
	/**
	 * 显示积分规则对话框
	 */
	public void gotoShowPointRuleDialog(double convertRatio) {
		
		// Points per yuan is the reciprocal of convertRatio, cut down to an int: 0.01 gives 100,
		// 0.03 gives 33. A ratio of 0 gives positive infinity, which the int cast turns into
		// Integer.MAX_VALUE.
		int point = (int) (1 / convertRatio);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("积分按照" + point + "分换算1元人民币计算");
		builder.setTitle("积分规则");
		builder.setPositiveButton("好", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface di, int i) {
			}
		});
		
		final AlertDialog dialog = builder.create();
		dialog.show();
		// getButton only returns the button once the dialog has been shown, so this lookup has to
		// come after show().
		final Button pbutton = dialog.getButton(DialogInterface.BUTTON1);
		// This listener replaces the builder's empty one for the button, and a click simply
		// dismisses the dialog.
		pbutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			dialog.dismiss();
			}
		});
	}

	/**
	 * 将支付方式信息写入页面
	 */
	protected abstract void writePaymentMethodDataToPage(GsonAutoSpaceShopGotoPayDataBean.PaymentPlugin paymentPlugin);
	
}
