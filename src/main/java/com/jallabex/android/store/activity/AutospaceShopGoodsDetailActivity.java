/*
 * Product detail screen: onCreate reads the product id from the intent, initView binds the views,
 * and writeDataToPage fills the banner, name, points, price, sales, area, tags and stock-dependent
 * controls from the detail bean it is given. The chosen quantity lives in the superclass field
 * _GoodsAmount and is mirrored as text in selectCountEditText. The plus and minus buttons and
 * EditTextWatcher each clamp the quantity before writing it back. A flag in the watcher makes it
 * skip the one text change that the code itself makes. Below the detail sits a two-page ViewPager:
 * a WebView page that starts loading when selected, and a shipping/payment page.
 */
package com.jallabex.android.store.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.CBViewHolderCreator;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.jallabex.android.store.R;
import com.jallabex.android.store.adapter.AutoSpaceShopGoodsDetailViewPagerAdapter;
import com.jallabex.android.store.controller.AutospaceShopGoodsDetailController;
import com.jallabex.android.store.customview.DisLongPressWebview;
import com.jallabex.android.store.customview.GoodsDetailInfoWebViewClient;
import com.jallabex.android.store.model.bean.GsonAutoSpaceShopGoodsDetailInfoBean;
import com.jallabex.android.store.model.holder.AutoSpaceShopGoodsDetailNetworkImageViewHolder;
import com.jallabex.android.store.utils.LogUtils;
import com.jallabex.android.store.utils.StringUtil;
import com.jallabex.android.store.utils.ToastUtil;
import com.jallabex.android.store.view.NestedScrollView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AutospaceShopGoodsDetailActivity extends AutospaceShopGoodsDetailController {
	private static String TAG = AutospaceShopGoodsDetailActivity.class.getSimpleName();

	//顶部
	private NestedScrollView scrollView;
	private ConvenientBanner mConvenientBanner;
	private TextView goodsNameTextView;//商品名称
	private TextView selledPointTextView;//所需积分

	// 底部页面
	private View addToCartOrGoToPayView;//加入购物车或现在购买 控件组
	private LinearLayout llTip1, llTip2, llTip3;//商品标签控件组
	private TextView tvTip1, tvTip2, tvTip3;//商品标签
	private TextView noStockHintTextView;
	private TextView buyCountHintTextView;
	private TextView tvArea, tvSales, tvStock;
	private ImageButton selectCountSubtractImageButton;
	private ImageButton selectCountAddImageButton;
	private View addRemoveCountView;
	/**
	 * Created in initGoodsSelectCountClick; stays null until then, which is why
	 * initViewGoodsAmountSelector checks it before touching the flag.
	 */
	private EditTextWatcher mEditTextWatcher;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_autospace_shop_goods_detail);
		if (getIntent().getExtras() != null) {
			// If the extra is missing, the id falls back to -1; if the intent has no extras at
			// all, _PRODUCT_ID keeps whatever value the superclass gave it.
			_PRODUCT_ID = getIntent().getExtras().getLong(
					getString(R.string._intent_key_product_id), -1l);
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		setToolbarTitle("商品详情");
		Toolbar toolbar = getActionBarToolbar();
		toolbar.setNavigationIcon(R.drawable.nav_back_ic);
		toolbar.setNavigationOnClickListener(v -> onBackPressed());
	}

	@Override protected void initView() {
		scrollView = (NestedScrollView) findViewById(R.id.scrollView_top);
		mConvenientBanner = (ConvenientBanner)findViewById(R.id.convenientBanner);
		goodsNameTextView = (TextView) findViewById(R.id.goods_name_tv);
		selledPointTextView = (TextView) findViewById(R.id.goods_point_tv);
		addToCartOrGoToPayView = findViewById(R.id.add_to_cart_or_go_to_pay_view);
		buyCountHintTextView = (TextView) findViewById(R.id.buy_count_hint_tv);
		noStockHintTextView = (TextView) findViewById(R.id.no_stock_hint_tv);
		tvArea = (TextView) findViewById(R.id.tv_area);
		// Each of the three info cells gets a third of the window width minus 66, with
		// wrap-content height (-2). With a 1080 px window, each cell is (1080 - 66) / 3 = 338 px
		// wide.
		tvArea.setLayoutParams(new LinearLayout.LayoutParams((getWinWidth() - 66) / 3, -2));
		tvSales = (TextView) findViewById(R.id.tv_sale);
		tvSales.setLayoutParams(new LinearLayout.LayoutParams((getWinWidth() - 66) / 3, -2));
		tvStock = (TextView) findViewById(R.id.tv_stock);
		tvStock.setLayoutParams(new LinearLayout.LayoutParams((getWinWidth() - 66) / 3, -2));
		llTip1 = (LinearLayout) findViewById(R.id.ll_detail_tip1);
		llTip2 = (LinearLayout) findViewById(R.id.ll_detail_tip2);
		llTip3 = (LinearLayout) findViewById(R.id.ll_detail_tip3);
		tvTip1 = (TextView) findViewById(R.id.tv_detail_tip1);
		tvTip2 = (TextView) findViewById(R.id.tv_detail_tip2);
		tvTip3 = (TextView) findViewById(R.id.tv_detail_tip3);

		addRemoveCountView = findViewById(R.id.ll_add_remove);
		selectCountAddImageButton = (ImageButton) findViewById(R.id.plus_ib);
		selectCountEditText = (EditText) findViewById(R.id.buy_amount_et);
		selectCountEditText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectCountEditText.setFocusable(true);
				selectCountEditText.setFocusableInTouchMode(true);
				selectCountEditText.requestFocus();
			}
		});
		// Returns false so the EditText still handles the touch normally after focus is
		// re-enabled. The plus and minus handlers turn focus off, and this listener and the click
		// listener turn it back on.
		selectCountEditText.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				selectCountEditText.setFocusable(true);
				selectCountEditText.setFocusableInTouchMode(true);
				selectCountEditText.requestFocus();
				return false;
			}
		});
		selectCountSubtractImageButton = (ImageButton) findViewById(R.id.subtract_ib);


		// The watcher is not attached yet, because initGoodsSelectCountClick runs later in this
		// method, so this initial "0" does not go through the clamping in afterTextChanged.
		selectCountEditText.setText("0");
		selectCountSubtractImageButton.setVisibility(View.GONE);
		selectCountEditText.setVisibility(View.GONE);

		scrollView.setOnScrollListener(new NestedScrollView.OnScrollListener() {
			@Override public void onScroll(int scrollY) {
				if (scrollY >= getHeight()) {
				}
			}
		});


		initGoodsSelectCountClick();
		initViewPager();
	}

	@Override public void writeDataToPage(GsonAutoSpaceShopGoodsDetailInfoBean json) {
		receivedJson=json;
		selectCountAddImageButton.setClickable(true);
			// _GoodsAmount is forced into range: 0 when the stock is 0, otherwise between 1 and
			// stock. For example, an amount of 0 with a stock of 4 becomes 1, and an amount of 7
			// with a stock of 4 becomes 4.
			if (json.data.stock == 0) {
				_GoodsAmount = 0;
				initViewGoodsAmountSelector(_GoodsAmount);
			} else {
				if (_GoodsAmount < 1) {
					_GoodsAmount = 1;
				} else if (_GoodsAmount > json.data.stock) {
					_GoodsAmount = json.data.stock;
				}
				initViewGoodsAmountSelector(_GoodsAmount);
			}

		List<String> networkImages= Arrays.asList(json.data.productImages);
		mConvenientBanner.setPages(
				new CBViewHolderCreator() {
					@Override
					public Object createHolder() {
						return new AutoSpaceShopGoodsDetailNetworkImageViewHolder(AutospaceShopGoodsDetailActivity.this, null, ImageView.ScaleType.FIT_CENTER);
					}
				}, networkImages)
				.setPageIndicator(new int[] {R.drawable.mall_product_details_banner_nor, R.drawable.mall_product_details_banner_sel})
				.setPageTransformer(ConvenientBanner.Transformer.DefaultTransformer)
				.startTurning(5000);
		goodsNameTextView.setText(json.data.fullName);
		selledPointTextView.setText(json.data.needPoints + "");
		tvStock.setText("¥" + StringUtil.getFormattedNumberValue(json.data.price, 2, false));
		tvSales.setText("总销：" + json.data.sales);
		tvArea.setText(json.data.area);
		// Only tag counts of 1, 2 or 3 change the tag rows. Any other length leaves all three rows
		// as the layout set them.
		if (json.data.tags.length == 1) {
			llTip1.setVisibility(View.VISIBLE);
			tvTip1.setText(json.data.tags[0]);
		} else if (json.data.tags.length == 2) {
			llTip1.setVisibility(View.VISIBLE);
			llTip2.setVisibility(View.VISIBLE);
			tvTip1.setText(json.data.tags[0]);
			tvTip2.setText(json.data.tags[1]);
		} else if (json.data.tags.length == 3) {
			llTip1.setVisibility(View.VISIBLE);
			llTip2.setVisibility(View.VISIBLE);
			llTip3.setVisibility(View.VISIBLE);
			tvTip1.setText(json.data.tags[0]);
			tvTip2.setText(json.data.tags[1]);
			tvTip3.setText(json.data.tags[2]);
		}
		setViewAboutStock(json.data.stock);
	}

	public void initGoodsSelectCountClick() {
		mEditTextWatcher = new EditTextWatcher();
		selectCountEditText.addTextChangedListener(mEditTextWatcher);

		// Text that does not parse counts as 1. The value is decremented and then raised back to 1
		// with a toast if it drops to 0 or below. For example, "3" becomes 2, and "1" becomes 0,
		// then 1 with the toast.
		selectCountSubtractImageButton.setOnClickListener(v -> {
			selectCountEditText.setFocusable(false);
			closeInput();
			long count = 1;
			try {
				count = Long.parseLong(selectCountEditText.getText().toString());
			} catch (Exception e) {
				count = 1;
				e.printStackTrace();
			}
			--count;
			if (count <= 0) {
				count = 1;
				ToastUtil.showShort("至少购买1件产品");
			}
			initViewGoodsAmountSelector(count);
		});

		// Text that does not parse counts as 0. Nothing is written until the detail bean has
		// arrived, even though both controls are already made visible. For example, with a stock
		// of 3, "2" becomes 3, and "3" stays 3 and shows the "max stock" toast.
		selectCountAddImageButton.setOnClickListener(v -> {
			selectCountEditText.setFocusable(false);
			closeInput();
			selectCountSubtractImageButton.setVisibility(View.VISIBLE);
			selectCountEditText.setVisibility(View.VISIBLE);
			long count = 0;
			try {
				count = Long.parseLong(selectCountEditText.getText().toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (receivedJson != null) {
				long stock = receivedJson.data.stock;
				if (count < stock) {
					++count;
				} else {
					count = stock;
					ToastUtil.showShort("已选择最大库存");
				}
				initViewGoodsAmountSelector(count);
			}
		});
	}

	/*
	 *   设置商品数量，并显示数量输入框和减少按钮
	 *
	 * @param amount 要设置的数量
	 **/
	public void initViewGoodsAmountSelector(long amount) {
		// Turning the flag off makes the watcher ignore the change caused by the setText below.
		// That callback only switches the flag back on, so this programmatic value is not
		// re-clamped or re-written.
		if (mEditTextWatcher != null) {
			mEditTextWatcher.setWatchAble(false);
		}

		_GoodsAmount = amount;
		selectCountEditText.setText(String.valueOf(amount));

			selectCountSubtractImageButton.setVisibility(View.VISIBLE);
			selectCountEditText.setVisibility(View.VISIBLE);
	}

	/*
	 *   使页面中的购物车、立即购买控件组显示/隐藏样式
	 *   数量控件组总是显示（除非库存没有），
	 *   当库存=0时，只显示缺货提示，购物车和立即购买不显示；
	 *   当库存>0时，正常显示
	 *
	 * @param stock 该产品对应的库存值
	 **/
	public void setViewAboutStock(long stock) {
		// Any nonzero stock counts as in stock. With no stock, the hint becomes INVISIBLE rather
		// than GONE, so it keeps its place in the layout while the quantity and cart/buy groups
		// are removed from it.
		boolean hasStock = stock != 0;
		if (hasStock) {
			buyCountHintTextView.setVisibility(View.VISIBLE);
			noStockHintTextView.setVisibility(View.GONE);
			addRemoveCountView.setVisibility(View.VISIBLE);
			addToCartOrGoToPayView.setVisibility(View.VISIBLE);
		} else {
			buyCountHintTextView.setVisibility(View.INVISIBLE);
			noStockHintTextView.setVisibility(View.VISIBLE);
			addRemoveCountView.setVisibility(View.GONE);
			addToCartOrGoToPayView.setVisibility(View.GONE);
		}
	}

	/**
	 * Clamps typed quantities to the range 1..stock and writes the result back into
	 * selectCountEditText. Every write-back happens with isWatchAble off, so the callback it
	 * triggers only re-arms the flag instead of looping.
	 */
	public class EditTextWatcher implements TextWatcher {
		/**
		 * While true, afterTextChanged validates the text. While false, the next afterTextChanged
		 * call only sets it back to true.
		 */
		public boolean isWatchAble;

		public EditTextWatcher() {
			isWatchAble = true;
		}

		public void setWatchAble(boolean isWatchAble) {
			this.isWatchAble = isWatchAble;
		}

		@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override public void onTextChanged(CharSequence s, int start, int before, int count) {
			// This runs on every change, whether typed or set by code, because it does not check
			// isWatchAble. The keyboard request is posted 100 ms later, and the cursor is moved to
			// the end of the text.
			selectCountEditText.requestFocus();
			selectCountEditText.postDelayed(() -> {
						InputMethodManager keyboard = (InputMethodManager) getSystemService(
								Context.INPUT_METHOD_SERVICE);
						keyboard.showSoftInput(selectCountEditText, 0);
					},
					100);

			if (!StringUtil.isEmpty(selectCountEditText.getText().toString())) {
				int position = selectCountEditText.getText().toString().length();
				selectCountEditText.setSelection(position);
			}
		}

		@Override public void afterTextChanged(Editable s) {
			if (isWatchAble) {
				long count = 1;
				// Empty text is replaced with "1" with the flag off. Parsing then fails or
				// succeeds on s, and count keeps its starting value of 1 if parsing fails.
				if (StringUtil.isEmpty(selectCountEditText.getText().toString())) {
					isWatchAble = false;
					selectCountEditText.setText("1");
				}

				try {
					count = Long.parseLong(s.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (receivedJson != null) {
					// The upper clamp is applied before the lower one, so the lower bound of 1
					// wins. For example, with a stock of 5, typing 9 gives 5 plus a toast, and
					// typing 0 gives 1. The result is always written back with the flag off, even
					// when it is unchanged.
					if (count > receivedJson.data.stock) {
						count = receivedJson.data.stock;
						ToastUtil.showShort("已选择最大库存");
					}
					if (count < 1) {
						count=1;
					}
					if (count != _GoodsAmount) {
						_GoodsAmount = count;
					}
					isWatchAble = false;
					selectCountEditText.setText(String.valueOf(count));
				}
			} else {
				isWatchAble = true;
			}
		}
	}


	public void initWebView(View view) {
		mWebView = (DisLongPressWebview) view.findViewById(R.id.webview);

		WebSettings mWebSettings = mWebView.getSettings();
		mWebSettings.setJavaScriptEnabled(true);
		mWebSettings.setSupportZoom(true);
		mWebSettings.setUseWideViewPort(true);
		mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		mWebSettings.setLoadWithOverviewMode(true);
		mWebSettings.setBuiltInZoomControls(false);

		// Long presses are consumed (the listener returns true), so the WebView shows no selection
		// or context menu.
		mWebView.setLongClickable(false);
		mWebView.setOnLongClickListener(v -> true);

		mWebView.setHorizontalScrollBarEnabled(false);
		mWebView.setVerticalScrollBarEnabled(false);

		mWebView.requestFocus(View.FOCUS_UP);

		mWebView.setWebViewClient(new GoodsDetailInfoWebViewClient(mWebView));

		// This exposes this activity's @JavascriptInterface methods to the page's JavaScript under
		// the global name "android".
		mWebView.addJavascriptInterface(this, "android");//添加js监听 这样html就能调用客户端

		mWebView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// While a finger is down or moving, the parent views are told not to intercept
				// touches, so the WebView can scroll its own content. ACTION_UP releases that
				// hold. Returning false lets the WebView still process every event.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					((WebView) v).requestDisallowInterceptTouchEvent(false);
				} else {
					((WebView) v).requestDisallowInterceptTouchEvent(true);
				}
				return false;
			}
		});
	}

	public void initViewPager() {
		SmartTabLayout mTabLayout = (SmartTabLayout) findViewById(R.id.tl);
		mViewPager = (ViewPager) findViewById(R.id.pager);

		String[] title = {"商品详情", "配送/付款"};
		List<View> viewList = new ArrayList<>();
		// The first page holds the WebView and is set up before it is added. The list order fixes
		// the tab order: index 0 is product detail, index 1 is shipping/payment.
		View view1 = getLayoutInflater().inflate(R.layout.fragment_autospace_shop_goods_detail_goods_info, null);

		initWebView(view1);
		viewList.add(view1);
		View view2 = getLayoutInflater().inflate(R.layout.fragment_autospace_shop_goods_detail_shipping_and_pay_info, null);
		viewList.add(view2);

		// A measure spec of 0 is UNSPECIFIED in both directions, so the shipping page reports its
		// natural height. The pager is then sized to that height plus 50 px. The cast assumes the
		// pager's parent is a LinearLayout.
		view2.measure(0, 0);

		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mViewPager.getLayoutParams();
		LogUtils.e(view2.getMeasuredHeight() + "");
		params.height = view2.getMeasuredHeight() + 50;
		mViewPager.setLayoutParams(params);

		AutoSpaceShopGoodsDetailViewPagerAdapter adapter = new AutoSpaceShopGoodsDetailViewPagerAdapter(viewList, title);
		// A limit of 2 keeps both pages alive. The pager opens on page 1 (shipping/payment), so
		// the WebView page only loads once the user selects page 0.
		mViewPager.setOffscreenPageLimit(2);
		mViewPager.setAdapter(adapter);
		mViewPager.setCurrentItem(1);

		mTabLayout.setViewPager(mViewPager);

		mTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override public void onPageSelected(int position) {
				LogUtils.e("onPageSelected:" + position);
				// Selecting page 0 starts the WebView load; selecting any other page sets the
				// pager height to 300.
				if (position == 0) {
					startViewPagerWebViewLoad();
				} else {
					setViewPagerHeight(300);
				}

			}

			@Override public void onPageScrollStateChanged(int state) {

			}
		});

	}

	@Override
	public void isShowNoOrder(boolean isShow) {
	}
}
