/*
 * Binds shop order rows in a list: each row shows one order's date and serial number, item count,
 * total points, its nested goods list and a bar of action buttons chosen by the order's state
 * code. Abstract hooks supply data and actions: getEntry and
 * getJsonItemPositionOfTheListViewPosition together locate the order for a list position,
 * getOrderMode turns it into a state code, and the start methods and goToCheckOutByAlipay run when
 * the matching button is tapped. getView calls getItem, which relies on the first two hooks, then
 * calls getOrderMode and wires only the handlers for the state it picks. The row count comes from
 * the count field, which this class reads but never writes.
 */
package com.jallabex.android.store.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.jallabex.android.store.R;
import com.jallabex.android.store.controller.PointOrderListFragmentController;
import com.jallabex.android.store.controller.PointOrdersController;
import com.jallabex.android.store.customview.ExpandableHeightListView;
import com.jallabex.android.store.customview.FocusableButton;
import com.jallabex.android.store.http.HttpClient;
import com.jallabex.android.store.model.bean.OrderStatus;
import com.jallabex.android.store.model.bean.ShopOrderListBean;
import com.jallabex.android.store.model.bean.ShopOrderListBean.GsonPurchaseOrderActivityOrderInfo;
import com.jallabex.android.store.utils.StringUtil;

/**
 * A Generic Adapter for the AutoSpace Store's Order Fragment
 * <p>
 * Cancel order, comfirm receving, notice shipping, delete order and the
 * checkin by alipay are left to subclasses as template methods.
 */
public abstract class AutoSpaceShopOrderListAdapter extends BaseAdapter {

    private static final String TAG = AutoSpaceShopOrderListAdapter.class.getSimpleName();
    /**
     * Row count reported to the list; this class never assigns it, so the list shows no rows until
     * it is set from outside this class.
     */
    protected int count;
    /**
     * Read in the constructor for the controller and mode, and also handed to each row's nested
     * goods adapter.
     */
    protected PointOrderListFragmentController fragmentController;
    /**
     * Copied once from fragmentController.getMode() in the constructor; being an int copy, it does
     * not follow later changes to the controller's mode.
     */
    protected int __MODE;
    protected RequestQueue requestQueue;
    protected PointOrdersController controller;
    protected Context mContext;
    private LayoutInflater mLayoutInflater;

    /**
     * fragmentController is dereferenced at once, so it must not be null; the controller and mode
     * are read from it only here.
     */
    public AutoSpaceShopOrderListAdapter(Context context,
                                         PointOrderListFragmentController fragmentController) {
        super();
        mContext = context;
        this.controller = fragmentController.getAutoSpaceShopOrderListController();
        mLayoutInflater = LayoutInflater.from(context);
        requestQueue = HttpClient.getInstance().getRequestQueue();
        this.fragmentController = fragmentController;
        this.__MODE = fragmentController.getMode();
    }

    @Override
    public int getCount() {
        // Returns the field as is, with no check against the size of the data behind getEntry.
        return count;
    }

    /**
     * Resolves a list position in two steps: getEntry picks the bean that holds the order, then
     * the index hook picks the slot in that bean's data.orderInfo array. For example, if
     * getEntry(3) returns a bean with five orders and the hook maps 3 to 1, row 3 shows
     * orderInfo[1]. A null bean gives a null item, and an index outside the array throws
     * ArrayIndexOutOfBoundsException.
     */
    @Override
    public ShopOrderListBean.GsonPurchaseOrderActivityOrderInfo getItem(int position) {
        ShopOrderListBean entry = getEntry(position);
        GsonPurchaseOrderActivityOrderInfo item = null;
        if (entry == null) {
            return item;
        } else {
            int itempos = getJsonItemPositionOfTheListViewPosition(position);
            item = entry.data.orderInfo[itempos];
            return item;
        }
    }

    /**
     * Returns the bean holding the order for a list row, or null, which makes getItem return null.
     */
    protected abstract ShopOrderListBean getEntry(int position);

    /**
     * Maps a list row to an index inside the data.orderInfo array of the bean that getEntry
     * returns for the same row.
     */
    protected abstract int getJsonItemPositionOfTheListViewPosition(int position);

    @Override
    public long getItemId(int position) {
        // Uses the position itself as id, so an id names a slot in the list rather than a
        // particular order.
        return position;
    }

    /**
     * Recycles rows through the ViewHolder kept in the view's tag: a new row is inflated and its
     * views looked up once, while a reused row goes straight to binding. Every call then rebinds
     * texts, the goods list and the button handlers, because a recycled row still carries the
     * previous order's content.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The item is used below without a null check, so getEntry must return a bean for every
        // position below count.
        final GsonPurchaseOrderActivityOrderInfo item = getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with attachToRoot false; the list attaches the returned view itself.
            convertView = mLayoutInflater.inflate(
                    R.layout.item_autospace_shop_order_list, parent, false);
            holder = new ViewHolder();
            holder.goodsListListView = (ExpandableHeightListView) convertView
                    .findViewById(R.id.order_include_items_listview);
            holder.orderTimeSNTextView = (TextView) convertView
                    .findViewById(R.id.order_time_sn_tv);
            holder.orderStateTextView = (TextView) convertView
                    .findViewById(R.id.order_state_tv);
            holder.buyCountTextView = (TextView) convertView
                    .findViewById(R.id.buy_count);
            holder.totalPriceTextView = (TextView) convertView
                    .findViewById(R.id.total_price_tv);
            holder.dashView = convertView.findViewById(R.id.dash_view);

            holder.bottomButtonRelattiveLayout = convertView
                    .findViewById(R.id.bottom_button_relattive_layout);

            holder.comfirmReceivingButtonFramlayout = (FrameLayout) convertView
                    .findViewById(R.id.comfirm_receiving_button_framlayout);
            holder.noticePayingButtonFramlayout = (FrameLayout) convertView
                    .findViewById(R.id.notice_paying_button_framlayout);
            holder.noticeShippingButtonFramlayout = (FrameLayout) convertView
                    .findViewById(R.id.notice_shipping_button_framlayout);
            holder.noticeDeleteButtonFramlayout = (FrameLayout) convertView
                    .findViewById(R.id.notice_deleteorder_button_framlayout);

            // 取消订单和结算按钮
            holder.cancelOrderButton = (FocusableButton) convertView
                    .findViewById(R.id.cancel_order_button);
            holder.checkinButton = (FocusableButton) convertView
                    .findViewById(R.id.check_in_button);

            // 通知发货按钮
            holder.noticeShippingButton = (FocusableButton) convertView
                    .findViewById(R.id.notice_shipping_button);

            // 确认收货
            holder.comfirmReceivingButton = (FocusableButton) convertView
                    .findViewById(R.id.comfirm_receiving_button);

            // 删除订单
            holder.deleteOrderButton = (FocusableButton) convertView
                    .findViewById(R.id.notice_deleteorder_button);

            // Each inflated row owns its own goods adapter, created once here and refilled by
            // setData on every bind below.
            holder.mAutoSpaceShopOrderListGoddsListAdapter = new AutoSpaceShopOrderListGoddsListAdapter(
                    mContext, fragmentController);
            holder.goodsListListView
                    .setAdapter(holder.mAutoSpaceShopOrderListGoddsListAdapter);
            holder.goodsListListView.setExpanded(true);
            // Disabled and made unclickable so the nested goods rows do not react to touches
            // inside the order row.
            holder.goodsListListView.setEnabled(false);
            holder.goodsListListView.setPressed(false);
            holder.goodsListListView.setClickable(false);

            // Storing the holder as the tag lets the else branch reuse these lookups when the list
            // passes this view back as convertView.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Refilled on every call so a reused row does not keep the goods of the order it showed
        // before.
        holder.mAutoSpaceShopOrderListGoddsListAdapter
                .setData(item.itemsList);
        holder.goodsListListView.setEnabled(false);

        // Formats createDate with the pattern yyyy-MM-dd through StringUtil and appends the
        // order-number label followed by sn.
        holder.orderTimeSNTextView.setText(StringUtil.TimeStamp2Date(
                item.createDate, "yyyy-MM-dd") + " 订单号：" + item.sn);
        // Html.fromHtml renders the font tag, so a quantity of 3 reads 共 3 件 with the 3 drawn in
        // #B01E23.
        holder.buyCountTextView.setText(Html.fromHtml("共 <font color='#B01E23'>"
                + item.quantity + "</font> 件"));
        holder.totalPriceTextView.setText(Html.fromHtml("合计："
                + item.totalPoint));

        // item and position are final so the click handlers created below act on the order this
        // row is showing now, not on the one shown before the row was recycled.
        final int order_mode = getOrderMode(item);

        /*
         * 包括订单 交易完成，待确认,已取消，待付款，部分付款,待发货，待收货 的状态 的各状态的显示状态
		 */
        switch (order_mode) {
            // Pending payment: shows the bar with the paying frame, hides the other three frames,
            // and wires checkin to Alipay checkout and cancel to the cancel task for this item and
            // position.
            case 1: // 待付款
                holder.bottomButtonRelattiveLayout.setVisibility(View.VISIBLE);
                holder.dashView.setVisibility(View.VISIBLE);

                holder.noticePayingButtonFramlayout.setVisibility(View.VISIBLE);
                holder.comfirmReceivingButtonFramlayout.setVisibility(View.GONE);
                holder.noticeShippingButtonFramlayout.setVisibility(View.GONE);
                holder.noticeDeleteButtonFramlayout.setVisibility(View.GONE);

                holder.checkinButton
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                goToCheckOutByAlipay(item);
                            }
                        });

                holder.cancelOrderButton
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startCancelOrderTask(item, position);
                            }
                        });
                holder.orderStateTextView.setText("待付款");
                break;
            // Pending shipping: only the shipping frame is visible; startNoticeShippingTask takes
            // no arguments, so it is not told which order was tapped.
            case 2: // 待发货
                holder.bottomButtonRelattiveLayout.setVisibility(View.VISIBLE);
                holder.dashView.setVisibility(View.VISIBLE);

                holder.noticePayingButtonFramlayout.setVisibility(View.GONE);
                holder.comfirmReceivingButtonFramlayout.setVisibility(View.GONE);
                holder.noticeShippingButtonFramlayout
                        .setVisibility(View.VISIBLE);
                holder.noticeDeleteButtonFramlayout.setVisibility(View.GONE);

                holder.noticeShippingButton
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startNoticeShippingTask();
                            }
                        });
                holder.orderStateTextView.setText("待发货");
                break;
            // Pending receipt: only the confirm-receiving frame is visible, and its button passes
            // item and position to startComfirmReceiveTask.
            case 3: // 待收货
                holder.bottomButtonRelattiveLayout.setVisibility(View.VISIBLE);
                holder.dashView.setVisibility(View.VISIBLE);

                holder.noticePayingButtonFramlayout.setVisibility(View.GONE);
                holder.comfirmReceivingButtonFramlayout
                        .setVisibility(View.VISIBLE);
                holder.noticeShippingButtonFramlayout.setVisibility(View.GONE);
                holder.noticeDeleteButtonFramlayout.setVisibility(View.GONE);

                holder.comfirmReceivingButton
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startComfirmReceiveTask(item, position);
                            }
                        });
                holder.orderStateTextView.setText("待收货");
                break;
            // Completed: the whole button bar and the dash line are hidden, so no handler is
            // wired; pending confirmation (5) and unknown (8) do the same with their own labels.
            case 4: // 交易完成
                holder.bottomButtonRelattiveLayout.setVisibility(View.GONE);
                holder.dashView.setVisibility(View.GONE);
                holder.orderStateTextView.setText("交易完成");
                break;
            case 5: // 待确认
                holder.bottomButtonRelattiveLayout.setVisibility(View.GONE);
                holder.dashView.setVisibility(View.GONE);
                holder.orderStateTextView.setText("待确认");
                break;
            // Cancelled: only the delete frame is visible, and its button hands item and position
            // to startDeleteOrderTask.
            case 6: // 已取消
                holder.bottomButtonRelattiveLayout.setVisibility(View.VISIBLE);
                holder.dashView.setVisibility(View.VISIBLE);

                holder.noticePayingButtonFramlayout.setVisibility(View.GONE);
                holder.comfirmReceivingButtonFramlayout.setVisibility(View.GONE);
                holder.noticeShippingButtonFramlayout.setVisibility(View.GONE);
                holder.noticeDeleteButtonFramlayout.setVisibility(View.VISIBLE);

                holder.deleteOrderButton
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startDeleteOrderTask(item, position);
                            }
                        });
                holder.orderStateTextView.setText("已取消");
                break;
            // Partially paid: the same frames and handlers as pending payment in case 1, differing
            // only in the state label.
            case 7: // 部分付款
                holder.bottomButtonRelattiveLayout.setVisibility(View.VISIBLE);
                holder.dashView.setVisibility(View.VISIBLE);

                holder.noticePayingButtonFramlayout.setVisibility(View.VISIBLE);
                holder.comfirmReceivingButtonFramlayout.setVisibility(View.GONE);
                holder.noticeShippingButtonFramlayout.setVisibility(View.GONE);
                holder.noticeDeleteButtonFramlayout.setVisibility(View.GONE);

                holder.checkinButton
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                goToCheckOutByAlipay(item);
                            }
                        });

                holder.cancelOrderButton
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startCancelOrderTask(item, position);
                            }
                        });
                holder.orderStateTextView.setText("部分付款");
                break;
            case 8:// 未知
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
     * 获得订单的状态，根据订单的状态列表编码
     * <p>
     * 包括订单 交易完成，待确认,已取消，待付款，部分付款,待发货，待收货 的状态
     */
    public abstract int getOrderMode(GsonPurchaseOrderActivityOrderInfo item);


    /**
     * set the sn page state
     *
     * @param position
     * @param status
     */
    public abstract void setSnState(int position, OrderStatus status);

    /**
     * Run by the shipping button in state 2; no order is passed in.
     */
    public abstract void startNoticeShippingTask();

    /**
     * Run by the confirm-receiving button in state 3 with the bound order and its list position.
     */
    public abstract void startComfirmReceiveTask(
            GsonPurchaseOrderActivityOrderInfo item, int position);

    /**
     * Run by the cancel button in states 1 and 7 with the bound order and its list position.
     */
    public abstract void startCancelOrderTask(
            GsonPurchaseOrderActivityOrderInfo item, int position);

    /**
     * Run by the delete button in state 6 with the bound order and its list position.
     */
    public abstract void startDeleteOrderTask(
            GsonPurchaseOrderActivityOrderInfo item, int position);

    /**
     * Run by the checkin button in states 1 and 7; only the order is passed, not its position.
     */
    public abstract void goToCheckOutByAlipay(
            GsonPurchaseOrderActivityOrderInfo item);

    /**
     * Caches one row's view lookups and its nested goods adapter so recycled rows skip
     * findViewById; it lives in the row view's tag.
     */
    private class ViewHolder {
        View bottomButtonRelattiveLayout;
        TextView orderTimeSNTextView;
        TextView orderStateTextView;
        TextView buyCountTextView;
        TextView totalPriceTextView;
        View dashView;
        ExpandableHeightListView goodsListListView;

        FocusableButton cancelOrderButton;
        FocusableButton checkinButton;

        FrameLayout comfirmReceivingButtonFramlayout;
        FrameLayout noticePayingButtonFramlayout;
        FrameLayout noticeShippingButtonFramlayout;
        FrameLayout noticeDeleteButtonFramlayout;

        FocusableButton noticeShippingButton;
        FocusableButton comfirmReceivingButton;
        FocusableButton deleteOrderButton;

        AutoSpaceShopOrderListGoddsListAdapter mAutoSpaceShopOrderListGoddsListAdapter;
    }
}
