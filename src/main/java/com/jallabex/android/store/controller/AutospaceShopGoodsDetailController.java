/*
 * An abstract product detail screen that loads product data, adds the product to the cart and
 * starts checkout. On every resume it posts the product id to a detail endpoint, updates the
 * shopping cart count from the reply, and hands the parsed bean to the subclass through
 * writeDataToPage. The add-to-cart and buy handlers read receivedJson and the quantity field, and
 * show a toast instead of acting until detail data is present. receivedJson is read here but never
 * assigned. A JavaScript bridge method lets the loaded page trigger a resize of the view pager.
 */
package com.jallabex.android.store.controller;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.EditText;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jallabex.android.store.R;
import com.jallabex.android.store.activity.BaseShowShoppingCartCountMenuActivity;
import com.jallabex.android.store.constant.SharePerferenceConstant;
import com.jallabex.android.store.customview.DisLongPressWebview;
import com.jallabex.android.store.http.GsonRequest;
import com.jallabex.android.store.integralshop.activity.ShopComfirmOrderActivity;
import com.jallabex.android.store.integralshop.activity.ShopShoppingCartActivity;
import com.jallabex.android.store.model.bean.GsonAutoSpaceShopAddToShoppingCartResponseBean;
import com.jallabex.android.store.model.bean.GsonAutoSpaceShopGoodsDetailGotoBuyBean;
import com.jallabex.android.store.model.bean.GsonAutoSpaceShopGoodsDetailInfoBean;
import com.jallabex.android.store.utils.FunctionUtils;
import com.jallabex.android.store.utils.LogUtils;
import com.jallabex.android.store.utils.SPUtils;
import com.jallabex.android.store.utils.StringUtil;
import com.jallabex.android.store.utils.ToastUtil;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * Subclasses supply writeDataToPage and the views used by the handlers, such as mViewPager,
 * mWebView and selectCountEditText.
 */
public abstract class AutospaceShopGoodsDetailController extends
		BaseShowShoppingCartCountMenuActivity {
	public GsonAutoSpaceShopGoodsDetailInfoBean receivedJson;
	public ViewPager mViewPager;
	public EditText selectCountEditText;
	/**
	 * Sent as the id parameter on every refresh, so it stays -1 unless it is set before onResume
	 * runs.
	 */
	public long _PRODUCT_ID = -1;
	
	public long _GoodsAmount;
	public DisLongPressWebview mWebView;
	/**
	 * Set by resize to the height the page reports times 1.25, so a report of 800 becomes 1000.
	 */
	public int webViewHeight;
	public String NATIVE_API_AUTOSPACE_SHOP_GOODS_DETAIL = "http://view.autoshop.example/truck/product/productDetail.json";
	public String NATIVE_API_AUTOSPACE_SHOP_ADD_TO_SHOPPING_CART = "http://user.autoshop.example/truck/cart/add.json";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Seeds the cart count from preferences before any network reply arrives, falling back to
		// 0 when nothing is stored.
		toWriteToMenuShoppingCartCount = (int) SPUtils.get(this,SharePerferenceConstant.AUTOSPACE_SHOP_SHOPPING_CART_COUNT.toString(), 0);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshing on each resume picks up stock and cart changes made on the cart or order
		// screens.
		refreshData();
	}

	@Override
	protected void refreshData() {
		super.refreshData();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("id", _PRODUCT_ID + "");
		GsonRequest<GsonAutoSpaceShopGoodsDetailInfoBean> gsonRequest = new GsonRequest<GsonAutoSpaceShopGoodsDetailInfoBean>(
				NATIVE_API_AUTOSPACE_SHOP_GOODS_DETAIL,
				params,GsonAutoSpaceShopGoodsDetailInfoBean.class,
				new Response.Listener<GsonAutoSpaceShopGoodsDetailInfoBean>() {
					@Override
					public void onResponse(GsonAutoSpaceShopGoodsDetailInfoBean response) {
						// Stops the spinner before any validation, so it ends on success, invalid
						// data and missing data alike.
						stopSwipeRefreshing();
						if (!FunctionUtils.isGsonDataVaild(response,
								AutospaceShopGoodsDetailController.this)) {
							return;
						}
						if (response.data == null) {
							showLoadError();
							return;
						}
						// The cart count from the detail reply overrides the value seeded from
						// preferences in onCreate.
						setShoppingCartCount(response.data.cartNum);
						writeDataToPage(response);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						stopSwipeRefreshing();
						ToastUtil.showShort("加载数据失败");
					}
				});
		addRequestToRequesrtQueue(gsonRequest);
	}

	public abstract void writeDataToPage(
			GsonAutoSpaceShopGoodsDetailInfoBean response);

	public void startViewPagerWebViewLoad() {
		// Guards against running before the pager exists or before detail data has arrived.
		if (mViewPager == null || receivedJson == null
				|| receivedJson.data == null) {
			return;
		}
		loadHtmlData(receivedJson.data.introduction);
	}

	public void loadHtmlData(String html) {
		// A blank introduction leaves the web view untouched.
		if (StringUtil.isBlank(html)) {
			return;
		}
		// The introduction string is handed to loadUrl as the address to load.
		mWebView.loadUrl(html);

	}

	// Called from the page's JavaScript with the content height
	@JavascriptInterface
	public void resize(final float height) {
		LogUtils.e("height:" + height);
		webViewHeight = (int) (height * 1.25);
		runOnUiThread(new Runnable() {
			public void run() {
				setViewPagerHeight(getHeight());
			}
		});

	}

	public void setViewPagerHeight(int height) {
		int mheight = mViewPager.getHeight();
		ViewGroup.LayoutParams params;
		params = mViewPager.getLayoutParams();
		// The height is in pixels, and setLayoutParams requests a relayout with it.
		params.height = height;
		mViewPager.setLayoutParams(params);
	}

	protected int getHeight() {
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		// Multiplies before dividing so integer math keeps precision, for example 1920 times 3
		// divided by 4 gives 1440.
		return metric.heightPixels * 3 / 4;
	}

	public void addToShoppingCart(View v) {
		if (receivedJson == null) {
			ToastUtil.showShort("暂未获取商品详情，请稍后再试");
			return;
		}
		if (receivedJson.data == null) {
			ToastUtil.showShort("暂未获取商品详情，请稍后再试");
			return;
		}
		// Only an exact stock of zero is rejected here. Larger counts are checked against stock
		// below.
		if (receivedJson.data.stock == 0) {
			ToastUtil.showShort("无库存，无法添加");
			return;
		}
		// Empty or non-numeric text fails to parse, so buyCount stays 0.
		long buyCount = 0;
		try {
			buyCount = Long.parseLong(selectCountEditText.getText().toString());
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		if (buyCount > receivedJson.data.stock) {
			ToastUtil.showShort("加入购物车的数量不得大于库存数量");
			return;
		}
		long itemProductId = receivedJson.data.id;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("id", itemProductId + "");
		// With a count of 0 or less the quantity parameter is left out of the request.
		if (buyCount > 0) {
			params.put("quantity", buyCount + "");
		}
		ToastUtil.showShort("正在添加到购物车");
		GsonRequest<GsonAutoSpaceShopAddToShoppingCartResponseBean> gsonRequest = new GsonRequest<GsonAutoSpaceShopAddToShoppingCartResponseBean>(
				NATIVE_API_AUTOSPACE_SHOP_ADD_TO_SHOPPING_CART,
				params,GsonAutoSpaceShopAddToShoppingCartResponseBean.class,
				new Response.Listener<GsonAutoSpaceShopAddToShoppingCartResponseBean>() {
					@Override
					public void onResponse(
							GsonAutoSpaceShopAddToShoppingCartResponseBean response) {
						if (!FunctionUtils.isGsonDataVaild(response,
								AutospaceShopGoodsDetailController.this)) {
							return;
						}
						// A valid reply with a nonzero code ends silently, with no toast.
						if (response.code != 0) {
							return;
						}
						// The returned quantity is stored as the cart total, so the next screen's
						// onCreate reads it. It is cast from long to int.
						SPUtils.put(AutospaceShopGoodsDetailController.this,
								SharePerferenceConstant.AUTOSPACE_SHOP_SHOPPING_CART_COUNT
										.toString(), (int) response.data.quantity);
						setShoppingCartCount((int) response.data.quantity);
						ToastUtil.showShort("添加到购物车成功，请到购物车查看");
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						ToastUtil.showShort("添加失败,请重试");
					}
				});
		addRequestToRequesrtQueue(gsonRequest);
	}

	public void gotoBuy(View v) {
		if (receivedJson == null) {
			ToastUtil.showShort("暂未获取商品详情，请稍后再试");
			return;
		}
		if (receivedJson.data == null) {
			ToastUtil.showShort("暂未获取商品详情，请稍后再试");
			return;
		}
		if (receivedJson.data.stock == 0) {
			ToastUtil.showShort("无库存，无法添加");
			return;
		}
		long buyCount = 0;
		try {
			buyCount = Long.parseLong(selectCountEditText.getText().toString());
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// An empty or unparsable quantity reaches here as 0 and stops the purchase.
		if (buyCount == 0) {
			ToastUtil.showShort("请选择要购买的数量");
			return;
		}
		if (buyCount > receivedJson.data.stock) {
			ToastUtil.showShort("购买数量不得大于库存数量");
			return;
		}
		long itemProductId = receivedJson.data.id;
		String tosendjsonstr = getSelectedItemJson(itemProductId,
				(int) buyCount);
		if (StringUtil.isEmpty(tosendjsonstr)) {
			ToastUtil.showShort("请选择要购买的产品");
			return;
		}
		LogUtils.e(tosendjsonstr);
		// Rejects a serialized empty object as meaning no product was selected.
		if (tosendjsonstr.toLowerCase().equals("{}")) {
			ToastUtil.showShort("请选择要购买的产品");
			return;
		}
		Intent mIntent = new Intent();
		mIntent.setClass(this, ShopComfirmOrderActivity.class);
		Bundle mBundle = new Bundle();
		// The extra's key comes from a string resource, so the confirm-order screen must read it
		// under the same resource.
		mBundle.putString(getResources().getString(R.string._cart_list_items),
				tosendjsonstr);
		mIntent.putExtras(mBundle);
		startActivity(mIntent);
	}

	public String getSelectedItemJson(long itemProductId, int buyCount) {
		// Wraps the single item in an array, so the JSON sent to checkout is an array with one
		// element, in the same shape as a cart selection.
		GsonAutoSpaceShopGoodsDetailGotoBuyBean[] cartData = {
				GsonAutoSpaceShopGoodsDetailGotoBuyBean
						.getGsonAutoSpaceShopGoodsDetailGotoBuyBean(
								itemProductId, buyCount) };
		Gson gson = new Gson();
		return gson.toJson(cartData);

	}

	@Override
	public void gotoShoppingCart() {
		// Opens the cart screen when the inherited cart menu action is used.
		startActivity(new Intent(this, ShopShoppingCartActivity.class));
	}
}
