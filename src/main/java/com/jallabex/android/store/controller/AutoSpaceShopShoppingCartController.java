/*
 * Base activity for the points-shop cart: a subclass supplies the list adapter, its data source
 * and the header, total and checkout widgets, while this class loads the cart, works out totals
 * and drives checkout and deletion. refreshData runs on every resume and asks the server for the
 * cart list. Only a response with a non-empty item list is stored in mJson and handed to
 * writeDataToAdapter. The total, count and selected-JSON methods read the data through
 * getAdapterDataSource. The select-all handlers read the adapter's items instead. A delete request
 * reloads the cart after it succeeds.
 */
package com.jallabex.android.store.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jallabex.android.store.R;
import com.jallabex.android.store.activity.BaseActivityForToolbar;
import com.jallabex.android.store.adapter.AutoSpaceShopShoppingCartListViewAdapter;
import com.jallabex.android.store.constant.URLConstant;
import com.jallabex.android.store.http.GsonRequest;
import com.jallabex.android.store.http.HttpClient;
import com.jallabex.android.store.integralshop.activity.ShopComfirmOrderActivity;
import com.jallabex.android.store.model.bean.BaseGsonFormat;
import com.jallabex.android.store.model.bean.GsonShoppingCartInfoBean;
import com.jallabex.android.store.model.bean.GsonShoppingCartInfoBean.ShoppingCartItem;
import com.jallabex.android.store.model.bean.ShopShoppingCartSelectItemBean;
import com.jallabex.android.store.utils.FunctionUtils;
import com.jallabex.android.store.utils.LogUtils;
import com.jallabex.android.store.utils.StringUtil;
import com.jallabex.android.store.utils.ToastUtil;
import com.google.gson.Gson;

import java.util.HashMap;

public abstract class AutoSpaceShopShoppingCartController extends BaseActivityForToolbar {

	/**
	 * Last accepted cart response; only refreshData's success path assigns it, and a rejected
	 * response leaves the old value in place. The discount thresholds and the user balance are
	 * read from here.
	 */
	protected GsonShoppingCartInfoBean mJson;
	protected AutoSpaceShopShoppingCartListViewAdapter mShoppingCartFragmentListViewAdapter;

	public AutoSpaceShopShoppingCartController()
	{
		super();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads the cart whenever the activity comes back to the foreground.
		refreshData();
	}

	/**
	 * Counts selected lines, not units. For example, two selected lines with quantities 3 and 1
	 * give 2.
	 */
	public long jsonItemSelectedAmount() {
		GsonShoppingCartInfoBean json = getAdapterDataSource();

		if (json == null) {
			return 0;
		}

		long amount = 0;
		for (int i = 0; i < json.data.itemList.length; ++i) {
			if (json.data.itemList[i].selected)
				amount++;
		}
		return amount;
	}

	/**
	 * Returns the quantity of the first line whose productId matches, or 0 when nothing matches or
	 * any level of the data is null.
	 */
	public long getSelectedItemAmount(long productID) {
		GsonShoppingCartInfoBean json = getAdapterDataSource();

		if (json == null) {
			return 0;
		}

		if (json.data == null) {
			return 0;
		}
		
		if (json.data.itemList == null) {
			return 0;
		}

		for (ShoppingCartItem item : json.data.itemList) {
			if (item.productId == productID) {
				return item.quantity;
			}
		}
		
		return 0;
	}

	

	/**
	 * Sums quantities over every line, selected or not. For example, lines of 2 and 3 give 5.
	 */
	public int getTotalShoppingCartItemCount() {
		GsonShoppingCartInfoBean json = getAdapterDataSource();

		if (json == null) {
			return 0;
		}

		if (json.data == null) {
			return 0;
		}
		
		if (json.data.itemList == null) {
			return 0;
		}

		int count = 0;
		for (ShoppingCartItem item : json.data.itemList) {
			count += item.quantity;
		}
		return count;
	}
	
	public void calculateAmountAndMoney() {
		calculateAmountAndMoney(getAdapterDataSource());
	}

	/**
	 * Any invalid, missing or empty data reports all zeros. Otherwise only lines that are selected
	 * and in stock count. For example, price 10, needPoint 5 and quantity 2 add 20 to price, 10 to
	 * money and 2 to number.
	 */
	public void calculateAmountAndMoney(GsonShoppingCartInfoBean json) {
		if (!FunctionUtils.isGsonDataVaild(json, this)) {
			setAmountAndPrice(0, 0, 0, 0);
			return;
		}

		if (json.data == null) {
			setAmountAndPrice(0, 0, 0, 0);
			return;
		}

		if (json.data.itemList == null) {
			setAmountAndPrice(0, 0, 0, 0);
			return;
		}

		if (json.data.itemList.length <= 0) {
			setAmountAndPrice(0, 0, 0, 0);
			return;
		}

		long number = 0;
		double price = 0;
		double money = 0;
		for (int i = 0; i < json.data.itemList.length; ++i) {
			if (json.data.itemList[i].selected && json.data.itemList[i].stock > 0) {
				price += json.data.itemList[i].price * json.data.itemList[i].quantity;
				money += json.data.itemList[i].needPoint * json.data.itemList[i].quantity;
				number += json.data.itemList[i].quantity;
			}
		}

		// When the point total reaches minimumPricePoint, the discount is applied once. For
		// example, money 100 with a minimum of 80 and discountPoint 10 gives 90, and price drops
		// by discount.
		if (money >= mJson.data.minimumPricePoint) {// 可使用滿減
			money -= mJson.data.discountPoint;
			price -= mJson.data.discount;
		}

		setAmountAndPrice(number, price, json.data.userBalance, money);
	}

	public abstract GsonShoppingCartInfoBean getAdapterDataSource();

	public abstract void writeDataToAdapter(GsonShoppingCartInfoBean json);

	public abstract AutoSpaceShopShoppingCartListViewAdapter getListViewAdapter();

	public abstract void setHeadButtonsWhenReceiveJsonNull();

	public abstract void setHeadButtonsWhenReceiveJsonNotNullAndModSelectNone();

	public abstract void setHeadButtonsWhenReceiveJsonNotNullAndModSelectAll();

	public abstract void setAmountAndPrice(long number, double price, double balance, double money);

	public abstract void setGoToCheckButtonClickable(boolean isTrue);

	/**
	 * Checkout click handler. A null, empty or "{}" selection shows a toast prompting the user to
	 * choose products. Anything else opens the confirm-order screen, with the JSON passed under
	 * the key read from the R.string._cart_list_items resource.
	 */
	public void gotoComfirmOrder(View v) {

		String itemsJsonString = getSelectedItemJson();
		if (StringUtil.isEmpty(itemsJsonString)) {
			ToastUtil.showShort("请选择要购买的产品");
		} else {
			LogUtils.e(itemsJsonString);
			if (itemsJsonString.toLowerCase().equals("{}")) {
				ToastUtil.showShort("请选择要购买的产品");
			} else {
				Intent it = new Intent();
				it.setClass(this, ShopComfirmOrderActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString(getResources().getString(R.string._cart_list_items), itemsJsonString);
				it.putExtras(bundle);
				startActivity(it);
			}
		}
	}

	
	/**
	 * select items
	 * 
	 * @return
	 */
	public String getSelectedItemJson() {
		// Two passes over the list: the first counts lines that are selected, in stock and with
		// quantity above 0 so the array is sized exactly, and the second fills it, so j ends equal
		// to selectedItems. Returns null when no line qualifies, otherwise a JSON array of
		// productId, quantity and id entries.
		GsonShoppingCartInfoBean json = getAdapterDataSource();

		if (json == null) {
			return null;
		}

		if (json.data == null) {
			return null;
		}
		
		if (json.data.itemList == null) {
			return null;
		}

		int selectedItems = 0;
		for (int i = 0; i < json.data.itemList.length; ++i) {
			if (json.data.itemList[i].selected && json.data.itemList[i].stock > 0 && json.data.itemList[i].quantity > 0) {
				selectedItems++;
			}
		}

		if (selectedItems == 0) {
			return null;
		}

		ShopShoppingCartSelectItemBean[] selectedItemsJson = new ShopShoppingCartSelectItemBean[selectedItems];

		int j = 0;
		for (int i = 0; i < json.data.itemList.length; ++i) {
			if (json.data.itemList[i].selected && json.data.itemList[i].stock > 0 && json.data.itemList[i].quantity > 0) {
				selectedItemsJson[j] = ShopShoppingCartSelectItemBean.getGsonCartSelectItemBean(
						json.data.itemList[i].productId, json.data.itemList[i].quantity, json.data.itemList[i].id);
				j++;
			}
		}
		Gson gson = new Gson();
		String result = null;
		result = gson.toJson(selectedItemsJson);
		return gson.toJson(selectedItemsJson);
	}

	/**
	 * Sends the request with null params. Every response stops the swipe spinner and disables the
	 * checkout button; nothing in this class turns the button back on.
	 */
	@Override
	protected void refreshData() {
		super.refreshData();
		String URL = URLConstant.getCartListUrl();
		HashMap<String, String> params = null;

		GsonRequest<GsonShoppingCartInfoBean> jsObjRequest = new GsonRequest<GsonShoppingCartInfoBean>(URL, params,
				GsonShoppingCartInfoBean.class, new Response.Listener<GsonShoppingCartInfoBean>() {
					@Override
					public void onResponse(GsonShoppingCartInfoBean json) {
						stopSwipeRefreshing();
						setGoToCheckButtonClickable(false);
						if (!FunctionUtils.isGsonDataVaild(json, AutoSpaceShopShoppingCartController.this))
						{
							setHeadButtonsWhenReceiveJsonNull();
							return;
						}

						if (json.data == null) {
							// Null data also shows the load-error view. A null or empty item list
							// shows an empty-cart toast instead.
							showLoadError();
							setHeadButtonsWhenReceiveJsonNull();
							return;
						}

						if (json.data.itemList == null) {
							setHeadButtonsWhenReceiveJsonNull();
							ToastUtil.showShort("购物车无商品");
							return;
						}

						if (json.data.itemList.length == 0) {
							setHeadButtonsWhenReceiveJsonNull();
							ToastUtil.showShort("购物车无商品");
							return;
						}
						// mJson must be set before writeDataToAdapter, since later total
						// calculations read the thresholds and balance from it.
						mJson = json;
						writeDataToAdapter(json);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// On a network or parse failure the header is reset and the load error
						// shown, just like a null-data response.
						setHeadButtonsWhenReceiveJsonNull();
						stopSwipeRefreshing();
						showLoadError();
					}
				});
		HttpClient.getInstance().addRequestToQueue(jsObjRequest);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Home key and onDestroy both call postShoppingCartDataToServer before the superclass
		// handling runs.
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			postShoppingCartDataToServer();
		}
		return super.onKeyDown(keyCode, event);
	}

	public void postShoppingCartDataToServer() {

	}

	@Override
	public void onDestroy() {
		postShoppingCartDataToServer();
		super.onDestroy();
	}

	/**
	 * Toggles selection by the button's current label. If it shows the deselect-all text,
	 * everything is deselected; otherwise everything is selected. An empty adapter just resets the
	 * header. Totals are then recomputed from the adapter's items, and the balance falls back to 0
	 * when mJson is null.
	 */
	public void selectAllBottonClickFunction(Button b) {
		if (getListViewAdapter()!= null) {
			if (getListViewAdapter().getCount() <= 0) {
				setHeadButtonsWhenReceiveJsonNull();
			} else {
				if (b.getText().toString().equals("取消全选")) {
					setHeadButtonsWhenReceiveJsonNotNullAndModSelectNone();
				} else {
					setHeadButtonsWhenReceiveJsonNotNullAndModSelectAll();
				}
			}
		}

		double price = 0;
		double money = 0;
		long number = 0;
		for (int j = 0; j < mShoppingCartFragmentListViewAdapter.getCount(); ++j) {
			ShoppingCartItem item = mShoppingCartFragmentListViewAdapter.getItem(j);
			if (item.selected && item.stock > 0){
				price += item.price * item.quantity;
				money += item.needPoint * item.quantity;
				number += item.quantity;
			}
		}
		if (mJson != null && money >= mJson.data.minimumPricePoint) {// 可使用滿減
			money -= mJson.data.discountPoint;
			price -= mJson.data.discount;
		}
		setAmountAndPrice(number, price, mJson == null ? 0 : mJson.data.userBalance, money);
	}

	/**
	 * Same toggle and recount as selectAllBottonClickFunction, except that no threshold discount
	 * is taken off the totals.
	 */
	public void selectAllImageViewClickFunction(Button b) {
		if (getListViewAdapter() != null) {
			if (getListViewAdapter().getCount() <= 0) {
				setHeadButtonsWhenReceiveJsonNull();
			} else {
				if (b.getText().toString().equals("取消全选")) {
					setHeadButtonsWhenReceiveJsonNotNullAndModSelectNone();
				} else {
					setHeadButtonsWhenReceiveJsonNotNullAndModSelectAll();
				}
			}
		}

		double price = 0;
		double money = 0;
		long number = 0;
		for (int j = 0; j < mShoppingCartFragmentListViewAdapter.getCount(); ++j) {
			ShoppingCartItem item = mShoppingCartFragmentListViewAdapter.getItem(j);
			if (item.selected && item.stock > 0) {
				price += item.price * item.quantity;
				money += item.needPoint * item.quantity;
				number += item.quantity;
			}
		}
		
		setAmountAndPrice(number, price, mJson == null ? 0 : mJson.data.userBalance, money);
	}

	/**
	 * Returns early when the adapter is missing or empty, or when no items are marked for
	 * deletion.
	 */
	public void deleteButtonClickFunction() {
		if (getListViewAdapter() == null || getListViewAdapter().getCount() <= 0) {
			return;
		}

		Long[] ids = getListViewAdapter().getDeleteModeSelectedCartItemIDs();
		if (ids == null)
			return;

		if (ids.length == 0)
			return;

		// Joins the ids with commas. For example, [3, 7, 9] becomes "3,7,9", which is sent as the
		// "ids" parameter.
		String idString = "" + ids[0];
		for (int i = 1; i < ids.length; ++i) {
			idString += "," + ids[i];
		}

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("ids", idString);

		String url = URLConstant.getCartDeleteUrl();
		GsonRequest<BaseGsonFormat> jsObjRequest = new GsonRequest<BaseGsonFormat>(url, params,
				BaseGsonFormat.class, new Response.Listener<BaseGsonFormat>() {
					@Override
					public void onResponse(BaseGsonFormat json) {
						if (!FunctionUtils.isGsonDataVaild(json, AutoSpaceShopShoppingCartController.this))
							return;
						ToastUtil.showShort("删除成功");
						// A valid response reloads the cart, so the list, mJson and the header all
						// reflect the deletion.
						refreshData();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						ToastUtil.showShort("删除失败，请重试");
					}
				});
		// Checkout is disabled while the delete is pending; the refresh that follows a success
		// also leaves it disabled.
		setGoToCheckButtonClickable(false);
		HttpClient.getInstance().addRequestToQueue(jsObjRequest);
	}

	public abstract void setItemSelectStateChanged();

}
