/*
 * Runs the sales-management home screen as a fragment built around a pull-to-refresh list. The
 * list header holds store points and rebate figures, a two-line news ticker, a special-price
 * banner with a countdown, and tiles that open other activities; the list rows show items still
 * waiting for scan-in. onResume and each pull-down fire five independent requests (store info, hot
 * news, special-price banner, pending scan items, unread-message count), and each callback writes
 * into header views or the adapter. State is shared through the news Timer, two CountDownTask
 * fields and noScanBarcodeNum, which the scan response sets and the quick-scan button and row taps
 * read. onDestroyView cancels the timer and both countdowns.
 */
package com.jallabex.android.store.salemanager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request.Method;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.jallabex.android.store.R;
import com.jallabex.android.store.base.utils.StringUtils;
import com.jallabex.android.store.constant.URLConstant;
import com.jallabex.android.store.customview.IosThemeDialog;
import com.jallabex.android.store.http.BusinessTag;
import com.jallabex.android.store.http.HttpClient;
import com.jallabex.android.store.http.HttpRequest;
import com.jallabex.android.store.main.BaseFragment;
import com.jallabex.android.store.main.MainActivity;
import com.jallabex.android.store.main.entity.MainDataEntity;
import com.jallabex.android.store.main.entity.MainHomeHotNewsDataEntity;
import com.jallabex.android.store.main.entity.MainSpecialPriceBannerEntity;
import com.jallabex.android.store.main.entity.MainSpecialPriceSecretCheckEntity;
import com.jallabex.android.store.salemanager.activity.CustomerManagerActivity;
import com.jallabex.android.store.salemanager.activity.FinancialManagerActivity;
import com.jallabex.android.store.salemanager.activity.GoodsManagerActivity;
import com.jallabex.android.store.salemanager.activity.MessageListActivity;
import com.jallabex.android.store.salemanager.activity.MipcaActivityCapture;
import com.jallabex.android.store.salemanager.activity.OrderManagerActivity;
import com.jallabex.android.store.salemanager.activity.SellManagerActivity;
import com.jallabex.android.store.salemanager.adapter.ScanStorageAdapter;
import com.jallabex.android.store.salemanager.entity.MessageNumEntity;
import com.jallabex.android.store.salemanager.entity.ScanStorageData;
import com.jallabex.android.store.salemanager.entity.ScanStorageEntity;
import com.jallabex.android.store.salemanager.entity.ShopQRCodeEntity;
import com.jallabex.android.store.salemanager.tireRebate.activity.TireRebateActivity;
import com.jallabex.android.store.special.price.SpecialPriceActivity;
import com.jallabex.android.store.topline.main.ZhongceTopLineActivity;
import com.jallabex.android.store.utils.DateUtil;
import com.jallabex.android.store.utils.DialogUtil;
import com.jallabex.android.store.utils.FunctionUtils;
import com.jallabex.android.store.utils.ImageUtil;
import com.jallabex.android.store.utils.LoginUtil;
import com.jallabex.android.store.utils.PreferencesUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import io.github.erehmi.countdown.CountDownTask;
import io.github.erehmi.countdown.CountDownTimers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 描述:销售管理
 */
public class SaleManagerFrafment extends BaseFragment implements View.OnClickListener {
	private static String Tag = SaleManagerFrafment.class.getName();
	/**
	 * Set in onCreate by casting the host activity, so a host of any other type would throw
	 * ClassCastException there; many callbacks below also null-check it before use.
	 */
	private MainActivity activity;// 所属的activity

	/**
	 * linearLayout1 and linearLayout2 are alternatives chosen in setMainData by isShowRebate, and
	 * exactly one of them is visible after data arrives; linearLayout3 is a click target that
	 * opens TireRebateActivity.
	 */
	private LinearLayout linearLayout1,linearLayout2,linearLayout3;// 返利以及积分
	/**
	 * ingetralTv1 shows points when rebate is hidden; ingetralTv2 and paddingIngetralTv2 show
	 * points and rebate when it is shown.
	 */
	private TextView ingetralTv1,ingetralTv2,paddingIngetralTv2;

	private LinearLayout hotNewsLinearLayout;
	private LinearLayout newsTextLayout;

	private TextView newsText1;
	private TextView newsTypeText1;

	private TextView newsText2;
	private TextView newsTypeText2;
	/**
	 * Index of the first of the two headlines shown; each ticker step advances it by 2 and reads
	 * positions modulo the list size. With 5 items it shows 0,1 then 2,3 then 4,0 then 1,2.
	 * writeNewsJsonToPage never resets it, so a reload continues from the current count.
	 */
	private int nowQuoteStartPos = 0;
	// 资讯轮播定时器及切换动画
	protected Timer newsTextViewChangeTextTimer;
	/**
	 * Loaded once on first use and reused by every later ticker restart.
	 */
	private Animation slideOutBottom;
	private Animation slideInTop;

	private View orderManagerView;
	private View financialManagerView;
	private View saleManagerView;
	private View goodsManagerView;
	private View clientManagerView;

	@BindView(R.id.codeScanImg) LinearLayout codeScanImg;

	@BindView(R.id.notifymsgImg) ImageView notifymsgImg;
	private TextView scanOrdersTv;

	private TextView dayScanCountTv;
	private TextView monthScanCountTv;

	private PreferencesUtil preferencesUtil;

	private ImageView specialPriceBannerIv;
	private TextView specialPriceBannerCountDownTv;
	private View specialPriceBannerView;

	@BindView(R.id.refreshListView) PullToRefreshListView pullToRefreshListView;
	private ListView mListView;
    /**
     * Backing list handed to the adapter; getScanStorage clears it at the start of every refresh.
     */
    private List<ScanStorageData> scansList = new ArrayList<>();
	private ScanStorageAdapter storageAdapter;


	@BindView(R.id.storeNameTv) TextView storeNameTv;

	private Button quickScanBtn;
	private TextView scanOrderTitle;

	/**
	 * Set by setScanStoreageData: 0 when nothing is pending, otherwise the server count capped at
	 * 20. It is passed to the scanner as the "barcodeNum" extra.
	 */
	private int noScanBarcodeNum; //未扫描数量

	TextView scanEmptyTv;//提示语，出现在空白处

	View emptyView;


	/**
	 * Waiting counts down to the activity's start date and Doing counts down to its end date. Both
	 * are recreated in onResume and in writeSpecialPriceActiveBannerToPage, and cancelled in
	 * onDestroyView.
	 */
	private CountDownTask mCountDownTaskWaiting;
	private CountDownTask mCountDownTaskDoing;


	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 初始化activity
		activity = (MainActivity) getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			final Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_salemanager_layout, null);
		// Binding must come before initView, because initView attaches listeners to the bound
		// codeScanImg and notifymsgImg.
		ButterKnife.bind(this, view);
		initView(inflater);
		return view;
	}

	/**
	 * Wires the header views into the pull-to-refresh list, attaches click listeners, and connects
	 * pull-down to the same five requests that onResume issues.
	 */
	private void initView(LayoutInflater inflater) {

		// Login preferences; setScanStoreageData stores the daily completion rate and its date
		// here, separate from the store preferences written in setMainData.
		preferencesUtil=PreferencesUtil.getLoginPreferences(activity);

		codeScanImg.setOnClickListener(this);


		notifymsgImg.setOnClickListener(this);


		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
		// The header is inflated on its own and every non-bound view is found inside it; once
		// added to the list it scrolls with the rows and takes the first list position.
		View headerView = inflater.inflate(R.layout.view_salemanager_layout_header, null, true);

		hotNewsLinearLayout = (LinearLayout) headerView.findViewById(R.id.hotNewsLinearLayout);
		hotNewsLinearLayout.setOnClickListener(view1 -> goToNewsList());
		// Stays hidden until writeNewsJsonToPage receives a non-empty news list.
		hotNewsLinearLayout.setVisibility(View.GONE);

		newsTextLayout = (LinearLayout) headerView.findViewById(R.id.newsTextLayout);
		newsText1 = (TextView) headerView.findViewById(R.id.newsText1);
		newsTypeText1 = (TextView) headerView.findViewById(R.id.newsTypeText1);
		newsText2 = (TextView) headerView.findViewById(R.id.newsText2);
		newsTypeText2 = (TextView) headerView.findViewById(R.id.newsTypeText2);
		// Placeholder text remains until the first ticker step replaces it at the end of the
		// slide-out animation.
		newsText1.setText("加载中...");
		newsText2.setText("加载中...");
		newsTypeText1.setText("");
		newsTypeText2.setText("");
		newsTypeText1.setVisibility(View.INVISIBLE);
		newsTypeText2.setVisibility(View.INVISIBLE);

		linearLayout1 = (LinearLayout)headerView.findViewById(R.id.linearLayout1);
		linearLayout2 = (LinearLayout)headerView.findViewById(R.id.linearLayout2);
		linearLayout3 = (LinearLayout)headerView.findViewById(R.id.linearLayout3);
		linearLayout3.setOnClickListener(this);
		ingetralTv1 = (TextView) headerView.findViewById(R.id.ingetralTv1);
		ingetralTv2 = (TextView) headerView.findViewById(R.id.ingetralTv2);
		paddingIngetralTv2= (TextView) headerView.findViewById(R.id.paddingIngetralTv2);

		dayScanCountTv=(TextView)headerView.findViewById(R.id.dayScanCountTv);
		monthScanCountTv=(TextView)headerView.findViewById(R.id.monthScanCountTv);

		orderManagerView =(LinearLayout)headerView.findViewById(R.id.orderManagerView);
		saleManagerView=(LinearLayout)headerView.findViewById(R.id.saleManagerView);
		financialManagerView=(LinearLayout)headerView.findViewById(R.id.financialManagerView);
		goodsManagerView=(LinearLayout)headerView.findViewById(R.id.goodsManagerView);
		clientManagerView=(LinearLayout)headerView.findViewById(R.id.clientManagerView);

		/** 扫码入库TextView*/
		scanOrdersTv = (TextView) headerView.findViewById(R.id.scanOrdersTv);

		emptyView = (LinearLayout)headerView.findViewById(R.id.emptyView);
		scanOrderTitle = (TextView)headerView.findViewById(R.id.scanOrderTitle);
		scanEmptyTv = (TextView)headerView.findViewById(R.id.scanEmptyTv);
		quickScanBtn = (Button)headerView.findViewById(R.id.quickScanBtn);


		specialPriceBannerView = headerView.findViewById(R.id.special_price_banner_view);
		specialPriceBannerIv = (ImageView) headerView.findViewById(R.id.special_price_banner_iv);
		specialPriceBannerCountDownTv = (TextView) headerView.findViewById(R.id.special_price_banner_count_down_tv);
		// Hidden until a response with an activity id of at least 1 reaches
		// writeSpecialPriceActiveBannerToPage with an end date still in the future.
		specialPriceBannerView.setVisibility(View.GONE);

		quickScanBtn.setOnClickListener(this);
		orderManagerView.setOnClickListener(this);
		saleManagerView.setOnClickListener(this);
		financialManagerView.setOnClickListener(this);
		goodsManagerView.setOnClickListener(this);
		clientManagerView.setOnClickListener(this);

		// The MATCH_PARENT params built above are applied to the header here, after all its
		// children have been wired.
		headerView.setLayoutParams(lp);


		// Only pull-down is enabled, which is why the pull-up callback below is empty.
		pullToRefreshListView
				.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_START);
		mListView = pullToRefreshListView.getRefreshableView();
		// The header is added before the adapter is set, which older ListView versions require.
		mListView.addHeaderView(headerView);

		storageAdapter = new ScanStorageAdapter(activity,scansList);
		pullToRefreshListView.setAdapter(storageAdapter);

		pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Of these five, only the store-info, news and banner callbacks call
				// onRefreshComplete, and only on some of their paths, so those three decide when
				// the spinner stops.
				getStoreInfo();
				getHotNews();
				getSpecialPriceActive();

				getScanStorage();
				getMessageNum();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

			}
		});

		pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view1, int position, long id) {
				// Positions 0 and 1 are treated as non-data rows and ignored, as are taps while no
				// pending count is set. Otherwise any row from 2 on opens the scanner with the
				// capped pending count, whichever row was tapped.
				if(position-2 <0 || noScanBarcodeNum <= 0){
					return;
				}
				Intent intent = new Intent(activity, MipcaActivityCapture.class);
				intent.putExtra("barcodeNum", noScanBarcodeNum);
				startActivity(intent);
			}
		});

	}

	/**
	 * The null check skips navigation when the fragment is no longer attached to an activity.
	 */
	private void goToNewsList() {
		if (getActivity() == null) {
			return;
		}
		Intent intent = new Intent();
		intent.setClass(getActivity(), ZhongceTopLineActivity.class);
		startActivity(intent);
	}

	/**
	 * Shows the news block and restarts the ticker; every 5000 ms two headlines slide out, change,
	 * and slide back in. The caller passes only responses with a non-empty data list, which the
	 * modulo indexing below needs to avoid dividing by zero.
	 */
	protected void writeNewsJsonToPage(final MainHomeHotNewsDataEntity json) {
		if (getContext() == null) {
			return;
		}
		hotNewsLinearLayout.setVisibility(View.VISIBLE);
		// Cancelling the previous Timer keeps only one ticker running when news is reloaded on
		// every resume or pull-down.
		if (newsTextViewChangeTextTimer != null) {
			newsTextViewChangeTextTimer.cancel();
			newsTextViewChangeTextTimer = null;
		}
		if (slideOutBottom == null || slideInTop == null) {
			slideOutBottom = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_bottom);
			slideInTop = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_top);
		}

		// TimerTask runs on the Timer's background thread, so all view work is posted through
		// runOnUiThread.
		final TimerTask newsTextViewTaskTask = new TimerTask() {
			@Override
			public void run() {
				// Once the fragment is detached, the task stops its own timer instead of touching
				// views.
				if (getActivity() == null) {
					newsTextViewChangeTextTimer.cancel();
					newsTextViewChangeTextTimer = null;
					return;
				}
				getActivity().runOnUiThread(() -> {
					newsTextLayout.startAnimation(slideOutBottom);
					// The listener is set on the shared animation on each tick and replaces any
					// earlier one, so the end callback always uses this tick's json.
					slideOutBottom.setAnimationListener(new Animation.AnimationListener() {
						public void onAnimationStart(Animation animation) {
						}

						public void onAnimationRepeat(Animation animation) {
						}

						public void onAnimationEnd(Animation animation) {
							// Both indices wrap around the list. With 3 items and nowQuoteStartPos
							// 2, the first line shows item 2 and the second line shows item 0.
							MainHomeHotNewsDataEntity.Data data = json.data.get(nowQuoteStartPos % json.data.size());
							MainHomeHotNewsDataEntity.Data data2 = json.data.get((nowQuoteStartPos + 1) % json.data.size());
							newsText1.setText(StringUtils.nullStrToEmpty(data.title));
							newsText2.setText(StringUtils.nullStrToEmpty(data2.title));
							newsText1.setVisibility(View.VISIBLE);
							newsText2.setVisibility(View.VISIBLE);
							// Only category ids 24, 25 and 27 get a visible label with its own
							// text, background and color; any other id leaves the label invisible
							// but still taking its space.
							switch (data.categoryId) {
								case 24:
									newsTypeText1.setText("资源");
									newsTypeText1.setVisibility(View.VISIBLE);
									newsTypeText1.setBackgroundResource(R.drawable.activity_main_home_fragment_news_type_resource_background);
									newsTypeText1.setTextColor(getResources().getColor(R.color.color_fd8a19));
									break;
								case 25:
									newsTypeText1.setText("资讯");
									newsTypeText1.setVisibility(View.VISIBLE);
									newsTypeText1.setBackgroundResource(R.drawable.activity_main_home_fragment_news_type_info_background);
									newsTypeText1.setTextColor(getResources().getColor(R.color.app_text_color_fd4c4b));
									break;
								case 27:
									newsTypeText1.setText("视频");
									newsTypeText1.setVisibility(View.VISIBLE);
									newsTypeText1.setBackgroundResource(R.drawable.activity_main_home_fragment_news_type_video_background);
									newsTypeText1.setTextColor(getResources().getColor(R.color.txt_blue));
									break;
								default:
									newsTypeText1.setText("　　");
									newsTypeText1.setVisibility(View.INVISIBLE);
									break;
							}

							switch (data2.categoryId) {
								case 24:
									newsTypeText2.setText("资源");
									newsTypeText2.setVisibility(View.VISIBLE);
									newsTypeText2.setBackgroundResource(R.drawable.activity_main_home_fragment_news_type_resource_background);
									newsTypeText2.setTextColor(getResources().getColor(R.color.color_fd8a19));
									break;
								case 25:
									newsTypeText2.setText("资讯");
									newsTypeText2.setVisibility(View.VISIBLE);
									newsTypeText2.setBackgroundResource(R.drawable.activity_main_home_fragment_news_type_info_background);
									newsTypeText2.setTextColor(getResources().getColor(R.color.app_text_color_fd4c4b));
									break;
								case 27:
									newsTypeText2.setText("视频");
									newsTypeText2.setVisibility(View.VISIBLE);
									newsTypeText2.setBackgroundResource(R.drawable.activity_main_home_fragment_news_type_video_background);
									newsTypeText2.setTextColor(getResources().getColor(R.color.txt_blue));
									break;
								default:
									newsTypeText2.setText("　　");
									newsTypeText2.setVisibility(View.INVISIBLE);
									break;
							}

							// Sliding in happens only after the new texts are set in
							// onAnimationEnd, so the swap itself is never seen.
							newsTextLayout.startAnimation(slideInTop);
							nowQuoteStartPos = nowQuoteStartPos + 2;
						}
					});
				});
			}
		};
		newsTextViewChangeTextTimer = new Timer();
		// A delay of 0 makes the first step run immediately, replacing the placeholders after one
		// slide-out.
		newsTextViewChangeTextTimer.schedule(newsTextViewTaskTask, 0, 5000);
	}

	/**
	 * Most branches only choose an intent, which is started once at the end. The QR branch makes a
	 * request instead, the quick-scan branch starts its own intent, and the rebate tile is the
	 * only one that logs no analytics event.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
			case R.id.codeScanImg:
				getShopCode();
				MobclickAgent.onEvent(activity, "SALE_SHOW_SCANCODE");
				break;
			case R.id.notifymsgImg:
				intent = new Intent(activity, MessageListActivity.class);
				MobclickAgent.onEvent(activity, "SALE_MESSAGE_LIST");
				break;
			case R.id.orderManagerView: //订单管理
				intent = new Intent(activity, OrderManagerActivity.class);
				MobclickAgent.onEvent(activity, "SALE_ORDER_MANAGER");
				break;
			case R.id.saleManagerView:
				intent = new Intent(activity, SellManagerActivity.class);
				MobclickAgent.onEvent(activity, "SALE_SELL_MANAGER");
				break;
			case R.id.financialManagerView://财务管理
				intent = new Intent(activity, FinancialManagerActivity.class);
				MobclickAgent.onEvent(activity, "SALE_FINANCIAL_MANAGER");
				break;
			case R.id.goodsManagerView:
				intent = new Intent(activity, GoodsManagerActivity.class);
				MobclickAgent.onEvent(activity, "SALE_GOODS_MANAGER");
				break;
			case R.id.clientManagerView:
				intent = new Intent(activity,CustomerManagerActivity.class);
				MobclickAgent.onEvent(activity, "SALE_CUSTOMER_MANAGER");
				break;
			case R.id.quickScanBtn:
				Intent intent1 = new Intent(activity,MipcaActivityCapture.class);
				// Carries the pending count capped at 20, the same value a row tap sends.
				intent1.putExtra("barcodeNum", noScanBarcodeNum);
				startActivity(intent1);
				MobclickAgent.onEvent(activity, "SALE_QUICK_SCANCODE_BTN");
				break;
			case R.id.linearLayout3:
				intent = new Intent(activity, TireRebateActivity.class);
				break;
		}
		if (intent != null) {
			startActivity(intent);
		}
	}

	/**
	 * Shows a progress dialog and requests the shop QR code with no parameters. Both callbacks
	 * dismiss the dialog, and the QR dialog opens only for valid, non-empty data.
	 */
	private void getShopCode(){
		DialogUtil.showProgressdialog(activity);
		Map<String, Object> params=new HashMap<>();
		String url= URLConstant.getShopQRCode();
		HttpRequest<ShopQRCodeEntity> htRequest = new HttpRequest<>(url, params,
				ShopQRCodeEntity.class, new Listener<ShopQRCodeEntity>() {
			@Override
			public void onResponse(ShopQRCodeEntity response) {
				DialogUtil.dismissProgressDialog();
				if (!FunctionUtils.isGsonDataVaild(response,activity)) {
					return ;
				}

				if(!TextUtils.isEmpty( response.getData())){
					DialogUtil.showQRCodeDialog(activity,response.getData());
				}

			}
		}, new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				DialogUtil.dismissProgressDialog();
			}
		});

		HttpClient.getInstance().addRequestToQueue(htRequest);
	}

	/**
	 * 获取商家基本数据
	 */
	private void getStoreInfo() {
		// The store summary request sends only the login token. A valid response with data ends
		// the refresh and fills the header through setMainData.
		Map<String, Object> params = new HashMap<>();
		params.put(BusinessTag.token, LoginUtil.getToken());
		String mainDataUrl = URLConstant.getMainDataUrl();
		HttpRequest<MainDataEntity> htRequest = new HttpRequest<>(mainDataUrl, params,
				MainDataEntity.class, new Listener<MainDataEntity>() {
					@Override
					public void onResponse(MainDataEntity response) {
						// Dismisses any progress dialog still showing, even though this method
						// does not open one.
						DialogUtil.dismissProgressDialog();
						if (!FunctionUtils.isGsonDataVaild(response,activity)) {
							return ;
						}

						// A null data field returns before onRefreshComplete, so this response
						// alone does not stop the spinner.
						if(response.data==null)return ;

						pullToRefreshListView.onRefreshComplete();

						setMainData(response.data);


					}
		}, new ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						pullToRefreshListView.onRefreshComplete();
					}
		});

		HttpClient.getInstance().addRequestToQueue(htRequest);
	}


	private void getHotNews() {
		Map<String, Object> params = new HashMap<>();
		params.put(BusinessTag.token, LoginUtil.getToken());
		String mainHotNewsUrl = URLConstant.getMainHotNewsUrl();
		// GET request for the news list; an empty list returns early, leaving the news block as it
		// was, which is hidden on first load.
		HttpRequest<MainHomeHotNewsDataEntity> htRequest = new HttpRequest<>(Method.GET, mainHotNewsUrl, params,
				MainHomeHotNewsDataEntity.class, new Listener<MainHomeHotNewsDataEntity>() {
					@Override
					public void onResponse(MainHomeHotNewsDataEntity response) {
						DialogUtil.dismissProgressDialog();
						if (!FunctionUtils.isGsonDataVaild(response,activity)) {
							return ;
						}

						if (CollectionUtils.isEmpty(response.data)) {
							return;
						} else {
							pullToRefreshListView.onRefreshComplete();
							writeNewsJsonToPage(response);
						}
					}
				}, new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				pullToRefreshListView.onRefreshComplete();
			}
		});

		HttpClient.getInstance().addRequestToQueue(htRequest);
	}

	private void getSpecialPriceActive() {
		Map<String, Object> params = new HashMap<>();
		params.put(BusinessTag.token, LoginUtil.getToken());
		String specialPriceActiveMainBannerUrl = URLConstant.getSpecialPriceActiveMainBannerUrl();
		// GET request for the special-price banner; the response is rendered only when it is valid
		// and carries an activity id of at least 1.
		HttpRequest<MainSpecialPriceBannerEntity> htRequest = new HttpRequest<>(Method.GET, specialPriceActiveMainBannerUrl,
				params, MainSpecialPriceBannerEntity.class, new Listener<MainSpecialPriceBannerEntity>() {
			@Override
			public void onResponse(MainSpecialPriceBannerEntity response) {
				DialogUtil.dismissProgressDialog();
				if (!FunctionUtils.isGsonDataVaild(response, activity)) {
					return;
				}
				if(response.data == null || response.data.getActivityId() <1){//无有效活动
					return;
				}
				pullToRefreshListView.onRefreshComplete();
				writeSpecialPriceActiveBannerToPage(response);
			}
		}, new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				pullToRefreshListView.onRefreshComplete();
			}
		});

		HttpClient.getInstance().addRequestToQueue(htRequest);
	}
	
    /**
     * Renders the banner: it hides the banner for an ended activity, or shows its image, starts
     * the start or end countdown, and routes taps either straight to the purchase page or through
     * the password dialog.
     */
    private void writeSpecialPriceActiveBannerToPage(MainSpecialPriceBannerEntity entity) {
		if(mCountDownTaskWaiting != null){
			mCountDownTaskWaiting.cancel();
			mCountDownTaskWaiting = null;
		}

		if(mCountDownTaskDoing != null){
			mCountDownTaskDoing.cancel();
			mCountDownTaskDoing = null;
		}
		// Fresh tasks replace the old ones, so a countdown from an earlier response stops updating
		// the banner.
		mCountDownTaskWaiting = CountDownTask.create();
		mCountDownTaskDoing = CountDownTask.create();

		// An end date at or before now hides the banner, and the empty listener replaces any click
		// handler a previous response attached.
		if(activity == null || entity.data.getEndDate().getTime() <= System.currentTimeMillis()){
			specialPriceBannerView.setVisibility(View.GONE);
			specialPriceBannerView.setOnClickListener(v -> {

			});
			return;
		}
		specialPriceBannerView.setVisibility(View.VISIBLE);
		ImageUtil.loadImage(activity, specialPriceBannerIv, entity.data.getUrl());

		// Before the start date the countdown shows time until start, otherwise time until end.
		// For example, a start at 10:00 checked at 9:00 gives waiting = true.
		boolean isWaitingForStart = entity.data.getStartDate().getTime() > System.currentTimeMillis();

		startUltraSpecialOfferAdvertisementCountDown(entity.data, isWaitingForStart);
		specialPriceBannerView.setOnClickListener(view1 -> {
			if(activity == null){
				return;
			}
			// Activities without a security key open the purchase page directly; the others
			// require the password check first.
			if(!entity.data.isHasSecurityKey()){
				Intent intent = new Intent(activity, SpecialPriceActivity.class);
				intent.putExtra("urlPath", URLConstant.getSpecialPricePurchaseUrl());
				startActivity(intent);
				return;
			}
			showSpecialPriceTirePasswordInputDialog(entity);
		});
	}
	
	/**
	 * Builds a custom-view dialog for the activity password. Positive does not auto-dismiss, so
	 * the dialog stays open after a wrong password; only a server reply of true closes it and
	 * opens the purchase page.
	 */
	private void showSpecialPriceTirePasswordInputDialog(MainSpecialPriceBannerEntity entity){
		if(activity == null){
			return;
		}

		View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_tire_purchase_active_input_password, null, false);
		EditText passwordTv = contentView.findViewById(R.id.password_et);
		View passwordErrorView = contentView.findViewById(R.id.password_error_view);
		passwordErrorView.setVisibility(View.INVISIBLE);
		// Any edit hides the error marker, so it reflects only the most recent check.
		passwordTv.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				passwordErrorView.setVisibility(View.INVISIBLE);
			}
		});
		new IosThemeDialog(activity)
			.titleNeedShow(false)
			.contentNeedShow(false)
			.customView(contentView)
			.autoDismissWhenPositivePress(false)
			.autoDismissWhenNegativePress(true)
			.positiveNeedShow(true)
			.negativeNeedShow(true)
			.setListener(new IosThemeDialog.OnDialogStateListener(){
				@Override
				public void onPositiveClick(IosThemeDialog dialog) {
					Map<String, Object> params = new HashMap<>();
					params.put(BusinessTag.token, LoginUtil.getToken());
					// The typed password goes into the URL builder, together with the token
					// parameter.
					String specialPriceActiveCheckSecretrUrl = URLConstant.getSpecialPriceActiveCheckSecretrUrl(passwordTv.getText().toString());
					HttpRequest<MainSpecialPriceSecretCheckEntity> req = new HttpRequest<>(Method.GET, specialPriceActiveCheckSecretrUrl,
							params, MainSpecialPriceSecretCheckEntity.class, new Listener<MainSpecialPriceSecretCheckEntity>() {
						@Override
						public void onResponse(MainSpecialPriceSecretCheckEntity response) {
							DialogUtil.dismissProgressDialog();
							if(activity == null){
								return;
							}
							if (!FunctionUtils.isGsonDataVaild(response, activity)) {
								return;
							}
							// data is a boolean verdict; false shows the error and keeps the
							// dialog open so the user can retry.
							if(!response.data){
								passwordErrorView.setVisibility(View.VISIBLE);
								return;
							}
							dialog.dismiss();

							Intent intent = new Intent(activity, SpecialPriceActivity.class);
							intent.putExtra("urlPath", URLConstant.getSpecialPricePurchaseUrl());
							startActivity(intent);
						}
					}, new ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							// A network failure shows the same error marker as a wrong password.
							passwordErrorView.setVisibility(View.VISIBLE);
						}
					});

					HttpClient.getInstance().addRequestToQueue(req);
				}

				@Override
				public void onNegativeClick(IosThemeDialog dialog) {
				}

				@Override
				public void onDismiss(IosThemeDialog dialog) {
				}
			}).build().show();
	}

	/**
	 * Runs one of two countdown phases on the banner view. Each branch needs its matching task to
	 * be non-null and otherwise does nothing. The waiting phase, when it finishes, calls this
	 * method again with false to start the end countdown.
	 */
	private void startUltraSpecialOfferAdvertisementCountDown(MainSpecialPriceBannerEntity.Data item, boolean isWaitingForStart) {
		if(mCountDownTaskWaiting!=null && isWaitingForStart) {
			if(mCountDownTaskDoing!=null){
				// Releases the end-countdown task from the banner view so the two phases do not
				// both write to it.
				mCountDownTaskDoing.cancel(specialPriceBannerView);
			}
			// until takes an absolute deadline on CountDownTask.elapsedRealtime's clock, so the
			// remaining wall-clock time is added to that clock's current value.
			long millisInFuture = item.getStartDate().getTime() - System.currentTimeMillis();
			long timeAfterStartDate = CountDownTask.elapsedRealtime() + millisInFuture;
			
			mCountDownTaskWaiting.until(specialPriceBannerView, false, timeAfterStartDate, 1000, new CountDownTimers.OnCountDownListener() {
                @Override
                public void onTick(View view, long millisUntilFinished) {
                    // Splits the remaining time into fields. For 93,784,000 ms: 93,784 s gives day
                    // 1, hour 2 (26 % 24), minute 3 (1,563 % 60) and second 4.
                    int totalCountTime = (int) (millisUntilFinished / 1000);
                    int second = totalCountTime % 60;
                    int minute = totalCountTime / 60 % 60;
                    int hour = totalCountTime / 3600 % 24;
                    int day = totalCountTime / 86400;
                    String timer_day = StringUtils.getTime(day);
                    String timer_hour = StringUtils.getTime(hour);
                    String timer_minute = StringUtils.getTime(minute);
                    String timer_second = StringUtils.getTime(second);
                    // Html.fromHtml colors only the four numbers, leaving the unit characters in
                    // the view's default color.
                    specialPriceBannerCountDownTv.setText(Html.fromHtml("开始倒计时 <font color='#F8E71C'> "+ timer_day + " </font>天<font color='#F8E71C'> " + timer_hour + " </font>时<font color='#F8E71C'> " + timer_minute + " </font>分<font color='#F8E71C'> " + timer_second + " </font>秒"));
                }

                @Override
                public void onFinish(View view) {
                    // When the start time is reached, the same item is passed with
                    // isWaitingForStart false, which cancels this task's binding and counts down
                    // to the end date.
                    startUltraSpecialOfferAdvertisementCountDown(item, false);
                }
            });
		}else if(mCountDownTaskDoing!=null && !isWaitingForStart){
			if(mCountDownTaskWaiting!=null){
				mCountDownTaskWaiting.cancel(specialPriceBannerView);
			}
			long millisInFuture = item.getEndDate().getTime() - System.currentTimeMillis();
			long timeAfterStartDate = CountDownTask.elapsedRealtime() + millisInFuture;
			mCountDownTaskDoing.until(specialPriceBannerView, true, timeAfterStartDate, 1000, new CountDownTimers.OnCountDownListener() {
                @Override
                public void onTick(View view, long millisUntilFinished) {
                    int totalCountTime = (int) (millisUntilFinished / 1000);
                    int second = totalCountTime % 60;
                    int minute = totalCountTime / 60 % 60;
                    int hour = totalCountTime / 3600 % 24;
                    int day = totalCountTime / 86400;
                    String timer_day = StringUtils.getTime(day);
                    String timer_hour = StringUtils.getTime(hour);
                    String timer_minute = StringUtils.getTime(minute);
                    String timer_second = StringUtils.getTime(second);
                    specialPriceBannerCountDownTv.setText(Html.fromHtml("结束倒计时 <font color='#F8E71C'> "+ timer_day + " </font>天<font color='#F8E71C'> " + timer_hour + " </font>时<font color='#F8E71C'> " + timer_minute + " </font>分<font color='#F8E71C'> " + timer_second + " </font>秒"));
                }

                @Override
                public void onFinish(View view) {
                    // Hides the banner once the end time passes while the screen is showing.
                    specialPriceBannerView.setVisibility(View.GONE);
                }
            });
		}



	}

	private void getMessageNum() {
		Map<String, Object> params = new HashMap<>();
		params.put(BusinessTag.token, LoginUtil.getToken());
		String messageNumUrl = URLConstant.getMessageNumUrl();
		// Unread-message count request; errors are ignored and neither callback ends the
		// pull-to-refresh.
		HttpRequest<MessageNumEntity> htRequest = new HttpRequest<>(
				messageNumUrl, params, MessageNumEntity.class,
				new Listener<MessageNumEntity>() {

					@Override
					public void onResponse(MessageNumEntity response) {

						if (!FunctionUtils.isGsonDataVaild(response,activity)) {
							return;
						}

						// Any count above zero picks one nav icon, and zero or negative picks the
						// other.
						if (response.data > 0) {
							notifymsgImg
									.setBackgroundResource(R.drawable.home_nav_news_nor);
						} else {
							notifymsgImg
									.setBackgroundResource(R.drawable.home_nav_new_nor);
						}

					}
				}, new ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError volleyError) {
					}
				});
		HttpClient.getInstance().addRequestToQueue(htRequest);
	}


	private void setMainData(MainDataEntity.MainData mainDataInfo){
		// Exactly one of the two layouts is shown: points alone, or points together with rebate.
		if(!mainDataInfo.isShowRebate()){ //不显示返利
			linearLayout1.setVisibility(View.VISIBLE);
			linearLayout2.setVisibility(View.GONE);
			ingetralTv1.setText(""+mainDataInfo.getPoint());
		}else{
			linearLayout1.setVisibility(View.GONE);
			linearLayout2.setVisibility(View.VISIBLE);
			ingetralTv2.setText(""+mainDataInfo.getPoint());
			paddingIngetralTv2.setText(""+mainDataInfo.getRebate());
		}
		storeNameTv.setText(mainDataInfo.getStoreName());

		// Concatenating with an empty string turns the numeric counts into text.
		dayScanCountTv.setText(""+mainDataInfo.getDayBarcodeCount());
		monthScanCountTv.setText(""+mainDataInfo.getMonthBarcodeCount());

		//保存商家信息
		PreferencesUtil preferencesUtil = PreferencesUtil.getStorePreferences(activity);

		// These writes go to the store preferences obtained just above, a local that shadows the
		// login-preferences field used by setScanStoreageData.
		preferencesUtil.putString("STORE_ID",mainDataInfo.getStoreId());
		preferencesUtil.putFloat("REBATE",  mainDataInfo.getRebate());

		preferencesUtil.putString("STORE_NAME",mainDataInfo.getStoreName());
		preferencesUtil.putString("STORE_ADDRESS", mainDataInfo.getStoreAddress());
		//店铺详细地址
		preferencesUtil.putString("STORE_ADDRESS_DETAIL",mainDataInfo.getStoreAddressSupplement());
		preferencesUtil.putString("STORE_LONGITUDE", mainDataInfo.getLongitude());
		preferencesUtil.putString("STORE_OPEN_TIME", mainDataInfo.getOpeningHours());
		preferencesUtil.putString("STORE_CLOSE_TIME", mainDataInfo.getEndHours());
		preferencesUtil.putString("STORE_LATITUDE",mainDataInfo.getLatitude());
		preferencesUtil.putString("STORE_LOGO", mainDataInfo.getStoreLogo());
		preferencesUtil.putString("STORE_DESC", mainDataInfo.getDesc());
		preferencesUtil.putString("BRANDS", mainDataInfo.getBrands());
		preferencesUtil.putInt("STORE_BIDDEN_COUNT", mainDataInfo.getMonthForbiddenCount());
		
		preferencesUtil.putString("IMAGEPATH", mainDataInfo.getImagePath());
		
		preferencesUtil.putString("SUPPLIERCONCAT", mainDataInfo.getSupplierConcat());
		preferencesUtil.putString("SUPPLIERNAME", mainDataInfo.getSupplierName());
		preferencesUtil.putString("CKJCONCAT", mainDataInfo.getCkjConcat());
		preferencesUtil.putString("SALEMANCONCAT", mainDataInfo.getSalemanPhone());
		preferencesUtil.putString("CKJNAME", mainDataInfo.getCkjName());
		preferencesUtil.putInt("UP_LOCAT_SECOND", mainDataInfo.getUploadLocationSecond());
		preferencesUtil.putString("STORE_SERVICE_PHONE", mainDataInfo.getPlatformServicePhone());
		preferencesUtil.putString("STORE_H5_URL", mainDataInfo.getPlatformH5Url());
		preferencesUtil.putString("scanNoticeH5Url", mainDataInfo.getScanNoticeH5Url());
		preferencesUtil.putString("rebatePolicyH5Url", mainDataInfo.getRebatePolicyH5Url());

		
	}



	/**
	 * Clears the rows and notifies the adapter before the request, so stale items disappear during
	 * loading. A failure hands the adapter a single entity with type -1, the same one the
	 * empty-result branch passes.
	 */
	private void getScanStorage(){
		scansList.clear();
		storageAdapter.notifyDataSetChanged();
		Map<String,Object> params =new HashMap<>();
		params.put(BusinessTag.token, LoginUtil.getToken());
		String waitScanStorgageUrl = URLConstant.getWaitScanStorgageUrl();

		HttpRequest<ScanStorageEntity> htRequest = new HttpRequest<>(waitScanStorgageUrl, params, ScanStorageEntity.class,
				new Listener<ScanStorageEntity>() {
			@Override
			public void onResponse(ScanStorageEntity response) {
				if(!FunctionUtils.isGsonDataVaild(response,activity)){
					return ;
				}
				if(response.data==null){
					return ;
				}
				setScanStoreageData( response.data);
			}
		}, new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
                ScanStorageData entity = new ScanStorageData();
				entity.setType(-1);
				storageAdapter.updateData(entity);
            }
		});
		
		HttpClient.getInstance().addRequestToQueue(htRequest);	
	}
	
	/**
	 * Switches the header between the all-done state (empty view, daily rate, no quick-scan
	 * button, count 0) and the pending state (count text, capped count, rows, quick-scan button).
	 */
	private void setScanStoreageData(ScanStorageEntity.Data data){
		List<ScanStorageData> scanData = data.getDatas();
		if(scanData==null || scanData.isEmpty() ){
			scanOrderTitle.setText("你已完成全部轮胎扫码入库");
			long currentTime = DateUtil.getCurrentYMD();
			// The rate shown in the done message is regenerated at most once per day. It is
			// created when no date is stored or when today's value exceeds the stored one, and
			// otherwise the stored rate is reused.
			int scanBarcodeRate = preferencesUtil.getInt("scanBarcodeRate");
			long lastTime = preferencesUtil.getLong("currentTime_ymd");
			if(lastTime<=0){
				// nextInt(3) returns 0 to 2, so the rate is always 96, 97 or 98.
				scanBarcodeRate = new Random().nextInt(3)+96;
				preferencesUtil.putInt("scanBarcodeRate",scanBarcodeRate);
				preferencesUtil.putLong("currentTime_ymd", currentTime);
			}else{
				if(currentTime>lastTime){
					scanBarcodeRate = new Random().nextInt(3)+96;
					preferencesUtil.putInt("scanBarcodeRate",scanBarcodeRate);
					preferencesUtil.putLong("currentTime_ymd", currentTime);
				}
			}
			quickScanBtn.setVisibility(View.GONE);
			// Zero makes row taps return early in onItemClick.
			noScanBarcodeNum = 0;
			emptyView.setVisibility(View.VISIBLE);
			scanEmptyTv.setText(String.format(getResources().getString(R.string.scan_barcode_success_tips),scanBarcodeRate));
            ScanStorageData entity = new ScanStorageData();
			entity.setType(-1);
            storageAdapter.updateData(entity);
		}else{
			scanOrderTitle.setText(R.string.home_wait_scan_orders_tx);
			// The text shows the uncapped server count, but the value sent to the scanner is
			// capped. A count of 35 displays 35 and passes 20.
			scanOrdersTv.setText(String.format(getXmlString(R.string.home_wait_scan_orders_sum),data.getNoScanNum()));
			noScanBarcodeNum = data.getNoScanNum();
			if(noScanBarcodeNum>20){
				noScanBarcodeNum = 20;
			}
			storageAdapter.updateData(scanData);
			emptyView.setVisibility(View.GONE);
			quickScanBtn.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		getHotNews();
		getStoreInfo();
		getScanStorage();
		getMessageNum();
		getSpecialPriceActive();
		if(mCountDownTaskWaiting != null) {
			mCountDownTaskWaiting.cancel();
			mCountDownTaskWaiting = null;
		}
		if(mCountDownTaskDoing != null) {
			mCountDownTaskDoing.cancel();
			mCountDownTaskDoing = null;
		}

		mCountDownTaskWaiting = CountDownTask.create();
		mCountDownTaskDoing = CountDownTask.create();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		// Stopping the ticker and both countdowns here keeps their callbacks from updating views
		// that are being destroyed.
		if (newsTextViewChangeTextTimer != null) {
			newsTextViewChangeTextTimer.cancel();
			newsTextViewChangeTextTimer = null;
		}
		if(mCountDownTaskWaiting != null) {
			mCountDownTaskWaiting.cancel();
			mCountDownTaskWaiting = null;
		}
		if(mCountDownTaskDoing != null) {
			mCountDownTaskDoing.cancel();
			mCountDownTaskDoing = null;
		}
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		
		super.onDestroy();
	}
}
