/*
 * Renders sale orders as item_order_sell rows whose content depends on the status code: car
 * details, status label, action buttons, a nested list of goods, the goods count and the total.
 * The three click listeners are shared by all rows and find their order through the position
 * stored in the clicked view's tag at bind time. Button taps go to OnSaleOrderListener with an
 * action constant and the position, and the car text opens ShowQrCodeActivity. After the nested
 * ListView gets its goods adapter, setHeight fixes its height to the sum of its rows.
 */
package com.jallabex.android.store.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.activity.ShowQrCodeActivity;
import com.jallabex.android.store.constant.APPConstant;
import com.jallabex.android.store.customview.myListener;
import com.jallabex.android.store.model.view.SaleOrderList;
import com.jallabex.android.store.utils.ImageUtil;
import com.jallabex.android.store.utils.LoginUtil;
import com.jallabex.android.store.utils.StringUtil;

import java.util.List;

public class OrderSellAdapter extends BaseListAdapter<SaleOrderList> {

    /**
     * This field is replaced with a new adapter on every bind, so only the latest one is kept.
     */
    private OrderGoodsAdapter mGoodsAdapter;
    private myListener.OnSaleOrderListener mOrderListener;

    public OrderSellAdapter(Context context, List<SaleOrderList> list, myListener.OnSaleOrderListener mOrderListener) {
        super(context, list, R.layout.item_order_sell);

        this.mOrderListener = mOrderListener;

    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int pos, View view, ViewGroup arg2) {

        SaleOrderList order = getList().get(pos);
        ViewHolder holder = null;
        if (view == null) {
            view = inflateLayout();
            holder = new ViewHolder();
            // Views and listeners are wired once per inflated row, and later binds change only
            // text, visibility and tags.
            holder.carlogo = (ImageView) view.findViewById(R.id.iv_order_sell_carlogo);
            holder.carBrand = (TextView) view.findViewById(R.id.tv_order_sell_brandName);
            holder.car = (TextView) view.findViewById(R.id.tv_order_sell_car);
            holder.car.setOnClickListener(showQrClick);
            holder.carInfo = (TextView) view.findViewById(R.id.tv_order_sell_car_info);
            holder.status = (TextView) view.findViewById(R.id.tv_order_sell_status);
            holder.goods = (ListView) view.findViewById(R.id.lv_order_sell_goods);
            holder.count = (TextView) view.findViewById(R.id.tv_foot_item_count);
            holder.money = (TextView) view.findViewById(R.id.tv_foot_item_money);

            View moneyL = view.findViewById(R.id.ll_foot_item_money);
            moneyL.setVisibility(View.VISIBLE);

            holder.confirm = (Button) view.findViewById(R.id.btn_order_sell_confirm);
            holder.confirm.setOnClickListener(confirmClick);
            holder.selectOrCancel = (Button) view.findViewById(R.id.btn_order_select_or_cancel);
            holder.selectOrCancel.setOnClickListener(selectClick);

            holder.mLine = view.findViewById(R.id.order_sell_food_line);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Status is compared as a string. "100" shows a QR link, "101" shows the payment and
        // affiliation actions, "102" and "103" are finished, and any other value is cleared.
        switch (order.getStatus()) {
            case "100"://待付款
                holder.carlogo.setVisibility(View.GONE);
                holder.car.setText("查看二维码>");
                // Only this case enables the car text, so showQrClick, which reads the tag set
                // next, can fire only for status "100" rows.
                holder.car.setEnabled(true);
                holder.car.setTag(pos);

                holder.carBrand.setText("");
                holder.carInfo.setText("");

                holder.status.setTextColor(mContext.getResources().getColor(R.color.txt_orange));
                holder.status.setText("待付款");

                // Both action buttons are hidden here, but the cancel text and tag still match
                // what selectClick does for status "100".
                holder.confirm.setVisibility(View.GONE);
                holder.selectOrCancel.setVisibility(View.GONE);
                holder.selectOrCancel.setText("取消订单");
                holder.selectOrCancel.setTag(pos);

                holder.mLine.setVisibility(View.GONE);
                break;
            case "101":
                // Car details are shown when at least one of brand, model or license is non-null
                // and non-empty. Each field is then set on its own, and a null field becomes an
                // empty string.
                if ((order.getBrandName() != null && !"".equals(order.getBrandName())) || (order.getModelName() != null && !"".equals(order.getModelName())) || (order.getCarLicense() != null && !"".equals(order.getCarLicense())))
                {
                    holder.carlogo.setVisibility(View.VISIBLE);
                    ImageUtil.loadImage(holder.carlogo, LoginUtil.getImagePath() + order.getBrandLogo());

                    if (order.getBrandName() != null) {
                        holder.carBrand.setText(order.getBrandName());
                    } else {
                        holder.carBrand.setText("");
                    }
                    if (order.getModelName() != null) {
                        // Long model names are cut after trimming. For example, a 15-character
                        // name exceeds 13, so its first 10 characters plus "..." are shown.
                        if (order.getModelName().trim().length() > 13) {
                            holder.car.setText(order.getModelName().trim().substring(0, 10) + "...");
                        } else {
                            holder.car.setText(order.getModelName());
                        }
                    } else {
                        holder.car.setText("");
                    }
                    if (order.getCarLicense() != null) {
                        holder.carInfo.setText(order.getCarLicense());
                    } else {
                        holder.carInfo.setText("");
                    }
                } else {
                    holder.carlogo.setVisibility(View.GONE);
                    // With no car data, the brand line shows str_no_car_info and the logo is
                    // hidden.
                    holder.carBrand.setText(mContext.getResources().getString(R.string.str_no_car_info));
                    holder.car.setText("");
                    holder.carInfo.setText("");
                }
                holder.car.setEnabled(false);

                holder.status.setTextColor(Color.GRAY);
                holder.status.setText("待付款");

                // The confirm and select buttons both carry the position, and confirmClick and
                // selectClick check the status again before notifying the listener.
                holder.confirm.setVisibility(View.VISIBLE);
                holder.confirm.setText("确认收款");
                holder.confirm.setTag(pos);

                holder.selectOrCancel.setVisibility(View.VISIBLE);
                holder.selectOrCancel.setText("选择挂靠");
                holder.selectOrCancel.setTag(pos);

                holder.mLine.setVisibility(View.VISIBLE);
                break;
            case "102"://待评价
            case "103": //交易完成

                if ((order.getBrandName() != null && !"".equals(order.getBrandName())) || (order.getModelName() != null && !"".equals(order.getModelName())) || (order.getCarLicense() != null && !"".equals(order.getCarLicense())))
                {
                    holder.carlogo.setVisibility(View.VISIBLE);
                    ImageUtil.loadImage(holder.carlogo, LoginUtil.getImagePath() + order.getBrandLogo());

                    if (order.getBrandName() != null) {
                        holder.carBrand.setText(order.getBrandName());
                    } else {
                        holder.carBrand.setText("");
                    }
                    if (order.getModelName() != null) {
                        // A tighter cut applies here. A 7-character trimmed name exceeds 6 and
                        // becomes its first 4 characters plus "...".
                        if (order.getModelName().trim().length() > 6) {
                            holder.car.setText(order.getModelName().trim().substring(0, 4) + "...");
                        } else {
                            holder.car.setText(order.getModelName());
                        }
                    } else {
                        holder.car.setText("");
                    }
                    if (order.getCarLicense() != null) {
                        holder.carInfo.setText(order.getCarLicense());
                    } else {
                        holder.carInfo.setText("");
                    }
                } else {
                    holder.carlogo.setVisibility(View.GONE);
                    holder.carBrand.setText(mContext.getResources().getString(R.string.str_no_car_info));
                    holder.car.setText("");
                    holder.carInfo.setText("");
                }
                holder.car.setEnabled(false);

                holder.status.setTextColor(Color.GRAY);
                // Statuses "102" and "103" share the layout above and differ only in the status
                // label.
                if (order.getStatus().equals("102")) {
                    holder.status.setText("待评价");
                } else {
                    holder.status.setText("交易完成");
                }
                //隐藏分割线
                holder.mLine.setVisibility(View.GONE);
                holder.confirm.setVisibility(View.GONE);
                holder.selectOrCancel.setVisibility(View.GONE);
                break;

            // Unknown statuses blank the car text and status label and hide the action buttons and
            // the divider.
            default: {
                holder.car.setText("");
                holder.car.setEnabled(false);
                holder.status.setText("");
                holder.mLine.setVisibility(View.GONE);
                holder.confirm.setVisibility(View.GONE);
                holder.selectOrCancel.setVisibility(View.GONE);
            }
            break;
        }
        //商品
        mGoodsAdapter = new OrderGoodsAdapter(mContext, order.getListDetail());
        // The nested list gets a fresh adapter over this order's detail list on each bind, since
        // the row view may have shown another order before.
        holder.goods.setAdapter(mGoodsAdapter);

        // The height must be set after the adapter, because setHeight measures the rows produced
        // by the adapter that is now attached.
        setHeight(holder.goods);

        // The count is the number of detail lines, not the sum of their quantities.
        holder.count.setText(String.format(mContext.getResources().getString(R.string.product_count1), order.getListDetail().size()));

        // The total is divided by 100.0 before formatting, so 12345 is passed on as 123.45.
        holder.money.setText(StringUtil.getMoneyTwo((order.getTotalAmount() / 100.0)));

        return view;
    }

    //设置商品列表高度
    private void setHeight(ListView nListView) {
        ListAdapter mAdapter = nListView.getAdapter();
        // Without an adapter there is nothing to measure, and the layout height is left unchanged.
        if (mAdapter == null) {

            return;
        }
        int totalHeight = 0;
        // Each row is built fresh with a null convertView and measured with spec 0, which is
        // MeasureSpec.UNSPECIFIED with size 0, so it reports its natural height.
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View mView = mAdapter.getView(i, null, nListView);
            mView.measure(0, 0);
            totalHeight += mView.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = nListView.getLayoutParams();
        // Dividers sit only between rows, which is why the divider height is multiplied by the
        // count minus one. Three 80 px rows with a 2 px divider give 240 + 2 × 2 = 244 px, enough
        // for the nested list to show every goods line inside the outer row.
        params.height = totalHeight
                + (nListView.getDividerHeight()
                * (mAdapter.getCount() - 1));
        nListView.setLayoutParams(params);
    }

    /**
     * Holds the views looked up for one item_order_sell row, so that rebinding skips findViewById.
     */
    class ViewHolder {

        public ImageView carlogo;
        public TextView carBrand;
        public TextView car;
        public TextView carInfo;
        public TextView status;
        public ListView goods;
        public TextView count;
        public TextView money;
        public Button confirm;
        public Button selectOrCancel;

        public View mLine;
    }

    /**
     * These listener fields are initialised when the adapter is constructed, so they are ready
     * before the first getView attaches them.
     */
    View.OnClickListener confirmClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            //确认收款
            if (getList().get((Integer) view.getTag()).getStatus().equals("101")) {
                // The tag is the row's position from the latest bind, and only a status of "101"
                // sends SALE_ORDER_PAY.
                mOrderListener.OnSaleOrderClick(APPConstant.SALE_ORDER_PAY, (Integer) view.getTag());
            }
        }
    };

    View.OnClickListener selectClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // Status "100" maps to SALE_ORDER_CANCEL and "101" maps to SALE_ORDER_AFFILIATED. Any
            // other status produces no callback.
            if (getList().get((Integer) view.getTag()).getStatus().equals("100")) {
                //取消订单
                mOrderListener.OnSaleOrderClick(APPConstant.SALE_ORDER_CANCEL, (Integer) view.getTag());
            } else if (getList().get((Integer) view.getTag()).getStatus().equals("101")) {
                //选择挂靠
                mOrderListener.OnSaleOrderClick(APPConstant.SALE_ORDER_AFFILIATED, (Integer) view.getTag());

            }
        }
    };

    View.OnClickListener showQrClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The order id is passed as a string extra under ORDER_ID, built by joining it with an
            // empty string.
            Intent mIntent = new Intent(mContext, ShowQrCodeActivity.class);
            mIntent.putExtra("ORDER_ID", "" + getList().get((Integer) view.getTag()).getOrderId());
            mContext.startActivity(mIntent);
        }
    };

}
