/*
 * Base list adapter for order rows, where each row shows one order picked by the subclass:
 * getEntry gives a page bean and getJsonItemPositionOfTheListViewPosition gives the index inside
 * that bean's orderInfo array. getView inflates a row once, caches its child views in a ViewHolder
 * and then, on every bind, fills the date, order number, quantity and total, and hands the order's
 * items to a nested goods adapter. The subclass's getOrderMode then decides which state label and
 * action buttons the row shows. Button clicks call abstract task methods with the order and,
 * mostly, its list position, so subclasses do all network work and must keep count in step with
 * their data.
 */
package com.jallabex.android.store.integralshop.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.jallabex.android.store.R;
import com.jallabex.android.store.adapter.AutoSpaceShopOrderListGoddsListAdapter;
import com.jallabex.android.store.controller.PointOrderListFragmentController;
import com.jallabex.android.store.controller.PointOrdersController;
import com.jallabex.android.store.customview.ExpandableHeightListView;
import com.jallabex.android.store.customview.FocusableButton;
import com.jallabex.android.store.http.HttpClient;
import com.jallabex.android.store.model.bean.OrderStatus;
import com.jallabex.android.store.model.bean.ShopOrderListBean;
import com.jallabex.android.store.model.bean.ShopOrderListBean.GsonPurchaseOrderActivityOrderInfo;
import com.jallabex.android.store.utils.StringUtil;

public  abstract class AutoSpaceShopOrderListAdapter extends BaseAdapter{
	private static final String TAG = "AutoSpaceShopOrderListAdapter";
	protected Context mContext;
	/**
	 * Obtained from the fragment controller once, at construction, for subclasses to use.
	 */
	protected PointOrdersController controller;
	/**
	 * Shared Volley queue taken from the HttpClient singleton.
	 */
	protected RequestQueue requestQueue;
	protected PointOrderListFragmentController fragmentController;
	/**
	 * Row count reported by getCount; it starts at 0 and is never changed in this class, so
	 * subclasses must update it before notifyDataSetChanged to keep the list from asking for
	 * positions beyond their data.
	 */
	protected int count = 0;
	/**
	 * Mode copied from the fragment controller when the adapter is built; later changes to the
	 * controller's mode are not seen here.
	 */
	protected int __MODE;
	private LayoutInflater mLayoutInflater;

	public AutoSpaceShopOrderListAdapter(Context c, PointOrderListFragmentController fragmentController) {
		this.mContext = c;
		controller = fragmentController.getAutoSpaceShopOrderListController();
		this.mLayoutInflater = LayoutInflater.from(c);
		this.requestQueue = HttpClient.getInstance().getRequestQueue();
		this.fragmentController = fragmentController;
		__MODE = fragmentController.getMode();
	}

	@Override
	public int getCount() {
		return count;
	}

	/**
	 * Maps a list position to one order in two steps: the subclass picks the page bean, then the
	 * index inside its data.orderInfo array. Returns null when the subclass has no bean for the
	 * position.
	 */
	@Override
	public GsonPurchaseOrderActivityOrderInfo getItem(int position) {
		ShopOrderListBean item = getEntry(position);
		if(item == null){
			return null;
		}
		int jsonItemPosition = getJsonItemPositionOfTheListViewPosition(position);
		return item.data.orderInfo[jsonItemPosition];
	}
	
	/**
	 * Returns the page bean that holds the order shown at this list position, or null.
	 */
	protected abstract ShopOrderListBean getEntry(int position);

	/**
	 * Returns the index of that order inside the bean's data.orderInfo array.
	 */
	protected abstract int getJsonItemPositionOfTheListViewPosition(int position);

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Binds one order row. Row views are recycled, so each bind sets every text, visibility and
	 * listener again; otherwise a reused row would keep an earlier order's text, buttons and click
	 * targets.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final GsonPurchaseOrderActivityOrderInfo data = getItem(position);
		
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.item_autospace_shop_order_list, parent, false);
			holder = new ViewHolder();
			holder.goodsListListView=(ExpandableHeightListView)convertView.findViewById(R.id.order_include_items_listview);
			holder.orderTimeSNTextView = (TextView)convertView.findViewById(R.id.order_time_sn_tv);
			holder.orderStateTextView=(TextView)convertView.findViewById(R.id.order_state_tv);
			holder.buyCountTextView=(TextView)convertView.findViewById(R.id.buy_count);
			holder.totalPriceTextView = (TextView)convertView.findViewById(R.id.total_price_tv);
			holder.dashView = (View)convertView.findViewById(R.id.dash_view);
			holder.bottomButtonRelattiveLayout=(View)convertView.findViewById(R.id.bottom_button_relattive_layout);
			holder.comfirmReceivingButtonFramlayout=(FrameLayout) convertView.findViewById(R.id.comfirm_receiving_button_framlayout);
			holder.noticePayingButtonFramlayout=(FrameLayout)convertView.findViewById(R.id.notice_paying_button_framlayout);
			holder.noticeShippingButtonFramlayout=(FrameLayout)convertView.findViewById(R.id.notice_shipping_button_framlayout);
			holder.noticeDeleteButtonFramlayout=(FrameLayout)convertView.findViewById(R.id.notice_deleteorder_button_framlayout);
			holder.cancelOrderButton = (FocusableButton)convertView.findViewById(R.id.cancel_order_button);
			holder.checkinButton = (FocusableButton)convertView.findViewById(R.id.check_in_button);
			holder.noticeShippingButton = (FocusableButton)convertView.findViewById(R.id.notice_shipping_button);
			holder.comfirmReceivingButton = (FocusableButton)convertView.findViewById(R.id.comfirm_receiving_button);
			holder.deleteOrderButton=(FocusableButton)convertView.findViewById(R.id.notice_deleteorder_button);
			
			// Each row view gets its own nested goods adapter, created once with the row and
			// reused with new data on every later bind.
			holder.mAutoSpaceShopOrderListGoddsListAdapter = new AutoSpaceShopOrderListGoddsListAdapter(mContext, fragmentController);
			holder.goodsListListView.setAdapter(holder.mAutoSpaceShopOrderListGoddsListAdapter);
			holder.goodsListListView.setExpanded(true);
			// The nested item list is disabled and made non-clickable so that it does not take
			// touches for itself.
			holder.goodsListListView.setEnabled(false);
			holder.goodsListListView.setPressed(false);
			holder.goodsListListView.setClickable(false);
		  convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The goods adapter receives this order's item list on every bind, because a recycled row
		// may have shown a different order before.
		holder.mAutoSpaceShopOrderListGoddsListAdapter.setData(data.itemsList);
		// Disabled again on every bind, not only at inflation.
		holder.goodsListListView.setEnabled(false);
	    // Shows the creation timestamp formatted by StringUtil with the yyyy-MM-dd pattern,
	    // followed by the order number label and the order's sn.
	    holder.orderTimeSNTextView.setText(StringUtil.TimeStamp2Date(data.createDate, "yyyy-MM-dd") + " 订单号："+data.sn);
	    // Html.fromHtml renders the font tag, so the quantity appears colored between the two
	    // label words.
	    holder.buyCountTextView.setText(Html.fromHtml("共 <font color='#B01E23'>"+data.quantity+"</font> 件"));
	    
	    // The total is the order's totalPoint value, also passed through Html.fromHtml.
	    holder.totalPriceTextView.setText(Html.fromHtml("合计："+data.totalPoint));
	    // getOrderMode is the subclass's mapping of the order to cases 1 to 8. Cases 1, 2, 3, 6
	    // and 7 show the bottom bar and exactly one of the four button frames, hiding the other
	    // three.
	    switch (getOrderMode(data)) {
	    case 1:
	    	holder.bottomButtonRelattiveLayout.setVisibility(View.VISIBLE);
	    	holder.dashView.setVisibility(View.VISIBLE);
	    	holder.noticePayingButtonFramlayout.setVisibility(View.VISIBLE);
	    	holder.comfirmReceivingButtonFramlayout.setVisibility(View.GONE);
	    	holder.noticeShippingButtonFramlayout.setVisibility(View.GONE);
	    	holder.noticeDeleteButtonFramlayout.setVisibility(View.GONE);
	    	// Listeners are set anew on each bind and capture this row's final data and position,
	    	// so a recycled view never acts on an earlier order.
	    	holder.checkinButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					goToCheckOutByAlipay(data);
				}
			});
	    	// Cancel also passes the position, so the subclass can update that row afterwards.
	    	holder.cancelOrderButton.setOnClickListener(new OnClickListener() {
	  			
	  			@Override
	  			public void onClick(View v) {
	  				startCancelOrderTask(data, position);
	  			}
	  		});
	    	holder.orderStateTextView.setText("待付款");
	    	break;
	    case 2:
	    	holder.bottomButtonRelattiveLayout.setVisibility(View.VISIBLE);
	    	holder.dashView.setVisibility(View.VISIBLE);
	    	holder.noticePayingButtonFramlayout.setVisibility(View.GONE);
	    	holder.comfirmReceivingButtonFramlayout.setVisibility(View.GONE);
	    	holder.noticeShippingButtonFramlayout.setVisibility(View.VISIBLE);
	    	holder.noticeDeleteButtonFramlayout.setVisibility(View.GONE);
	    	holder.noticeShippingButton.setOnClickListener(new OnClickListener() {
	  			
	  			@Override
	  			public void onClick(View v) {
	  				// Unlike the other actions, the notice-shipping task gets neither the order
	  				// nor the position.
	  				startNoticeShippingTask();
	  			}
	  		});
	    	holder.orderStateTextView.setText("待发货");
	    	break;
	    case 3:
	    	holder.bottomButtonRelattiveLayout.setVisibility(View.VISIBLE);
	    	holder.dashView.setVisibility(View.VISIBLE);
	    	holder.noticePayingButtonFramlayout.setVisibility(View.GONE);
	    	holder.comfirmReceivingButtonFramlayout.setVisibility(View.VISIBLE);
	    	holder.noticeShippingButtonFramlayout.setVisibility(View.GONE);
	    	holder.noticeDeleteButtonFramlayout.setVisibility(View.GONE);
	    	holder.comfirmReceivingButton.setOnClickListener(new OnClickListener() {
	  			
	  			@Override
	  			public void onClick(View v) {
	  				startComfirmReceiveTask(data, position);
	  			}
	  		});
	    	holder.orderStateTextView.setText("待收货");
	    	break;
	    case 4:
	    	// Cases 4, 5 and 8 hide the whole bottom bar and the dash view and leave the
	    	// per-button frames as they were.
	    	holder.bottomButtonRelattiveLayout.setVisibility(View.GONE);
	    	holder.dashView.setVisibility(View.GONE);
	    	holder.orderStateTextView.setText("交易完成");
	    	break;
	    case 5:
	    	holder.bottomButtonRelattiveLayout.setVisibility(View.GONE);
	    	holder.dashView.setVisibility(View.GONE);
	    	
	    	holder.orderStateTextView.setText("待确认");
	    	break;
	    case 6:
	    	holder.bottomButtonRelattiveLayout.setVisibility(View.VISIBLE);
	    	holder.dashView.setVisibility(View.VISIBLE);
	    	holder.noticePayingButtonFramlayout.setVisibility(View.GONE);
	    	holder.comfirmReceivingButtonFramlayout.setVisibility(View.GONE);
	    	holder.noticeShippingButtonFramlayout.setVisibility(View.GONE);
	    	holder.noticeDeleteButtonFramlayout.setVisibility(View.VISIBLE);
	    	holder.deleteOrderButton.setOnClickListener(new OnClickListener() {
	  			
	  			@Override
	  			public void onClick(View v) {
	  				startDeleteOrderTask(data, position);
	  			}
	  		});
	    	holder.orderStateTextView.setText("已取消");
	    	break;
	    case 7:
	    	// Case 7 is wired the same way as case 1, with the same pay and cancel actions; only
	    	// the state label differs.
	    	holder.bottomButtonRelattiveLayout.setVisibility(View.VISIBLE);
	    	holder.dashView.setVisibility(View.VISIBLE);
	    	holder.noticePayingButtonFramlayout.setVisibility(View.VISIBLE);
	    	holder.comfirmReceivingButtonFramlayout.setVisibility(View.GONE);
	    	holder.noticeShippingButtonFramlayout.setVisibility(View.GONE);
	    	holder.noticeDeleteButtonFramlayout.setVisibility(View.GONE);
	    	holder.checkinButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					goToCheckOutByAlipay(data);
				}
			});
	    	holder.cancelOrderButton.setOnClickListener(new OnClickListener() {
	  			
	  			@Override
	  			public void onClick(View v) {
	  				startCancelOrderTask(data, position);
	  			}
	  		});
	    	holder.orderStateTextView.setText("部分付款");
	    	break;
	    case 8:
	    	holder.bottomButtonRelattiveLayout.setVisibility(View.GONE);
	    	holder.dashView.setVisibility(View.GONE);
	    	holder.orderStateTextView.setText("未知订单状态");
	    	break;
	    default:
	    	break;
	    }
		return convertView;
	}
	
	/**
	 * Returns the case number, 1 to 8, that getView's switch uses to pick the state label and
	 * buttons.
	 */
	public abstract int getOrderMode(GsonPurchaseOrderActivityOrderInfo orderInfo);
	
	/**
	 * Declared for subclasses; getView does not call it.
	 */
	public abstract void setSnState(int position,OrderStatus orderStatus);
	
	/**
	 * Called from the check-in button in cases 1 and 7.
	 */
	public abstract void goToCheckOutByAlipay(final GsonPurchaseOrderActivityOrderInfo orderInfo);
	
	/**
	 * Called from the cancel button in cases 1 and 7, with the row's list position.
	 */
	public abstract void startCancelOrderTask(final GsonPurchaseOrderActivityOrderInfo orderInfo, final int adapterPosition);
	
	public abstract void startNoticeShippingTask();
	
	/**
	 * Called from the confirm-receiving button in case 3.
	 */
	public abstract void startComfirmReceiveTask(final GsonPurchaseOrderActivityOrderInfo orderInfo, final int adapterPosition);
	
	/**
	 * Called from the delete button in case 6.
	 */
	public abstract void startDeleteOrderTask(final GsonPurchaseOrderActivityOrderInfo orderInfo, final int adapterPosition);
	
	/**
	 * Child views looked up once per inflated row and stored as the row's tag, so rebinding needs
	 * no repeated findViewById calls. It also owns the row's nested goods adapter.
	 */
	private class ViewHolder {
		ExpandableHeightListView goodsListListView;
		TextView orderTimeSNTextView;
		TextView orderStateTextView;
		TextView buyCountTextView;
		TextView totalPriceTextView;
		View dashView;
		View bottomButtonRelattiveLayout;
		FrameLayout comfirmReceivingButtonFramlayout;
		FrameLayout noticePayingButtonFramlayout;
		FrameLayout noticeShippingButtonFramlayout;
		FrameLayout noticeDeleteButtonFramlayout;
		FocusableButton cancelOrderButton;
		FocusableButton checkinButton;
		FocusableButton noticeShippingButton;
		FocusableButton comfirmReceivingButton;
		FocusableButton deleteOrderButton;
		AutoSpaceShopOrderListGoddsListAdapter mAutoSpaceShopOrderListGoddsListAdapter;
	}
}
