/*
 * Renders each outside-service order as a list row. The status label and up to three action
 * buttons depend on the order's status code and on whether the viewer is the boss, and the row
 * also shows the address and car details. getView stores the row position in each visible button's
 * tag. The ViewHolder's three shared click listeners read that tag back, look up the item's
 * current status, and then either report an action with the position to the
 * OnOutServiceStatusListener or open an activity with the order id. The same status code therefore
 * decides both the button labels drawn here and the action a click performs.
 */
package com.jallabex.android.store.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.activity.OutOrderInfoActivity;
import com.jallabex.android.store.activity.ShowQrCodeActivity;
import com.jallabex.android.store.constant.EnumConstant;
import com.jallabex.android.store.customview.MyFinalBitmap;
import com.jallabex.android.store.customview.myListener;
import com.jallabex.android.store.model.view.ServiceList;

import java.util.List;

public class OutServiceAdapter extends BaseListAdapter<ServiceList> {
    /**
     * Chooses between the two button layouts per status. When true, statuses 201 and 202 show
     * their action buttons and 203 to 205 show none. When false, the reverse holds for 201 to 205.
     */
    private boolean isBoss;
    /**
     * Receives every status action from the buttons together with the row position. When isBoss is
     * false, it is also called during binding of a 203 row.
     */
    private myListener.OnOutServiceStatusListener onStatusListener;
    private MyFinalBitmap myFinalBitmap;
    /**
     * Prefix joined directly to each item's brand logo path to form the image address; no
     * separator is inserted between the two.
     */
    private String imagePath;
    /**
     * Binds rows to the item_out_service layout; the bitmap loader and the str prefix are kept
     * only for brand logos.
     */
    public OutServiceAdapter(Context context, List<ServiceList> data,boolean isBoss,myListener.OnOutServiceStatusListener listener, MyFinalBitmap bitmap, String str) {
        super(context, data, R.layout.item_out_service);
        this.onStatusListener = listener;
        this.isBoss = isBoss;
        this.myFinalBitmap = bitmap;
        this.imagePath = str;
    }

    /**
     * Reuses the holder stored in a recycled row's tag, or inflates and wires a new one. Every
     * field is then rebound, because a recycled row still shows the previous item's values.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ServiceList mItem = getItem(position);
        final OutServiceAdapter.ViewHolder mViewHolder;
        if (null == convertView) {
            convertView = inflateLayout();
            mViewHolder = new OutServiceAdapter.ViewHolder();
            mViewHolder.init(convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (OutServiceAdapter.ViewHolder) convertView.getTag();
        }
        mViewHolder.mTvDateTiem.setText(mItem.getCreateDate());
        // Each case sets the label, the button visibility for the viewer's role, the button texts
        // and the position tags. Statuses 206 and 207 show the details button to both roles.
        // Example: status "202" viewed by the boss shows all three buttons, each tagged with this
        // position. An unknown status hides all three buttons.
        switch (mItem.getStatus()) {
            case "201" : // 待接单
                mViewHolder.mTvOutType.setText("待接单");
                if (isBoss) {
                    mViewHolder.mButton1.setVisibility(View.GONE);
                    mViewHolder.mButton2.setVisibility(View.VISIBLE);
                    mViewHolder.mButton3.setVisibility(View.VISIBLE);
                } else {
                    mViewHolder.mButton1.setVisibility(View.GONE);
                    mViewHolder.mButton2.setVisibility(View.GONE);
                    mViewHolder.mButton3.setVisibility(View.GONE);
                }
                mViewHolder.mButton2.setText("立即接单");
                mViewHolder.mButton3.setText("放弃服务");
                // Tags are the only link from a button back to its row, because the click
                // listeners are created once per holder and shared by whatever position the holder
                // is showing.
                mViewHolder.mButton2.setTag(position);
                mViewHolder.mButton3.setTag(position);
                break;
            case "202" : // 待发车
                mViewHolder.mTvOutType.setText("待发车");
                if (isBoss) {
                    mViewHolder.mButton1.setVisibility(View.VISIBLE);
                    mViewHolder.mButton2.setVisibility(View.VISIBLE);
                    mViewHolder.mButton3.setVisibility(View.VISIBLE);
                } else {
                    mViewHolder.mButton1.setVisibility(View.GONE);
                    mViewHolder.mButton2.setVisibility(View.GONE);
                    mViewHolder.mButton3.setVisibility(View.GONE);
                }
                mViewHolder.mButton1.setText("立即发车");
                mViewHolder.mButton2.setText("联系用户");
                mViewHolder.mButton3.setText("放弃服务");
                mViewHolder.mButton1.setTag(position);
                mViewHolder.mButton2.setTag(position);
                mViewHolder.mButton3.setTag(position);
                break;
            case "203" : // 已发车
                mViewHolder.mTvOutType.setText("已发车");
                // For a non-boss viewer, binding a 203 row also calls the listener with
                // OPENSERVICE and the position. This fires each time the row is drawn, not on a
                // click.
                if (isBoss) {
                    mViewHolder.mButton1.setVisibility(View.GONE);
                    mViewHolder.mButton2.setVisibility(View.GONE);
                    mViewHolder.mButton3.setVisibility(View.GONE);
                } else {
                    mViewHolder.mButton1.setVisibility(View.GONE);
                    mViewHolder.mButton2.setVisibility(View.VISIBLE);
                    mViewHolder.mButton3.setVisibility(View.GONE);
                    // 打开服务
                    onStatusListener.OnStatusClick(EnumConstant.OutServiceOnClickStatusEnum.OPENSERVICE, position);
                }
                mViewHolder.mButton2.setText("车辆到达");
                mViewHolder.mButton2.setTag(position);
                break;
            case "204" : // 已到达
                mViewHolder.mTvOutType.setText("已到达");
                if (isBoss) {
                    mViewHolder.mButton1.setVisibility(View.GONE);
                    mViewHolder.mButton2.setVisibility(View.GONE);
                    mViewHolder.mButton3.setVisibility(View.GONE);
                } else {
                    mViewHolder.mButton1.setVisibility(View.GONE);
                    mViewHolder.mButton2.setVisibility(View.VISIBLE);
                    mViewHolder.mButton3.setVisibility(View.GONE);
                }
                mViewHolder.mButton2.setText("完成服务");
                mViewHolder.mButton2.setTag(position);
                break;
            case "205" : // 待付款
                mViewHolder.mTvOutType.setText("待付款");
                if (isBoss) {
                    mViewHolder.mButton1.setVisibility(View.GONE);
                    mViewHolder.mButton2.setVisibility(View.GONE);
                    mViewHolder.mButton3.setVisibility(View.GONE);
                } else {
                    mViewHolder.mButton1.setVisibility(View.VISIBLE);
                    mViewHolder.mButton2.setVisibility(View.VISIBLE);
                    mViewHolder.mButton3.setVisibility(View.VISIBLE);
                }
                mViewHolder.mButton1.setText("查看二维码");
                mViewHolder.mButton2.setText("确认收款");
                mViewHolder.mButton3.setText("选择挂靠");
                mViewHolder.mButton1.setTag(position);
                mViewHolder.mButton2.setTag(position);
                mViewHolder.mButton3.setTag(position);
                break;
            case "206" : // 待评价
                mViewHolder.mTvOutType.setText("待评价");
                mViewHolder.mButton1.setVisibility(View.VISIBLE);
                mViewHolder.mButton2.setVisibility(View.GONE);
                mViewHolder.mButton3.setVisibility(View.GONE);
                mViewHolder.mButton1.setText("订单详情");
                mViewHolder.mButton1.setTag(position);
                break;
            case "207" : // 交易完成
                mViewHolder.mTvOutType.setText("交易完成");
                mViewHolder.mButton1.setVisibility(View.VISIBLE);
                mViewHolder.mButton2.setVisibility(View.GONE);
                mViewHolder.mButton3.setVisibility(View.GONE);
                mViewHolder.mButton1.setText("订单详情");
                mViewHolder.mButton1.setTag(position);
                break;
            default:
                mViewHolder.mButton1.setVisibility(View.GONE);
                mViewHolder.mButton2.setVisibility(View.GONE);
                mViewHolder.mButton3.setVisibility(View.GONE);
                break;
        }
        mViewHolder.mTvAddress.setText(mItem.getServiceAddress());
        // Car info counts as missing only when brand, model and car number are all null or empty.
        // If any one of them is present, the logo is shown and each null field is blanked on its
        // own.
        if ((mItem.getBrandName()==null ||  "".equals(mItem.getBrandName()))&&
                (mItem.getModelName()==null || "".equals(mItem.getModelName()))&&
                (mItem.getCustCarNo()==null || "".equals(mItem.getCustCarNo()))) {
            mViewHolder.mIvBrandLogo.setVisibility(View.GONE);
            // Only the brand text carries the no-car-info message; model and number are blanked so
            // a recycled row does not keep old values.
            mViewHolder.mTvBrandName.setText(mContext.getResources().getString(R.string.str_no_car_info));
            mViewHolder.mTvModelName.setText("");
            mViewHolder.mTvCarNo.setText("");

        }else{
            mViewHolder.mIvBrandLogo.setVisibility(View.VISIBLE);
            // The logo address is imagePath followed by the item's brand logo path.
            myFinalBitmap.display32(mViewHolder.mIvBrandLogo, imagePath + mItem.getBrandLogo());
            if (mItem.getBrandName() != null) {
                mViewHolder.mTvBrandName.setText(mItem.getBrandName());
            } else {
                mViewHolder.mTvBrandName.setText("");
            }
            if (mItem.getModelName() != null) {
                // Names longer than 8 characters after trimming are cut to their first 5
                // characters plus "...". For example, a trimmed 10-character name ABCDEFGHIJ
                // becomes ABCDE.... A name of 8 or fewer characters is shown as stored, without
                // trimming.
                if (mItem.getModelName().trim().length() > 8) {
                    mViewHolder.mTvModelName.setText(mItem.getModelName().trim().subSequence(0, 5) + "...");
                } else {
                    mViewHolder.mTvModelName.setText(mItem.getModelName());
                }
            } else {
                mViewHolder.mTvModelName.setText("");
            }
            if (mItem.getCustCarNo() != null) {
                mViewHolder.mTvCarNo.setText("" + mItem.getCustCarNo());
            } else {
                mViewHolder.mTvCarNo.setText("");
            }
        }


        return convertView;
    }

    /**
     * Inner, non-static holder, so its listeners can reach the adapter's getItem, mContext and
     * onStatusListener.
     */
    class ViewHolder {
        public TextView mTvDateTiem;
        public TextView mTvOutType;
        public TextView mTvAddress;
        public ImageView mIvBrandLogo;
        public TextView mTvBrandName;
        public TextView mTvModelName;
        public TextView mTvCarNo;

        public TextView mButton1;
        public TextView mButton2;
        public TextView mButton3;
        /**
         * Looks up the ten views once per inflated row and attaches the holder's three listeners.
         * getView must set a button's tag before that button is clicked, because the listeners
         * cast the tag to int.
         */
        public void init(View view) {
            mTvDateTiem = (TextView) view.findViewById(R.id.tv_item_out_service_datetime);
            mTvOutType = (TextView) view.findViewById(R.id.tv_item_out_service_outtype);
            mTvAddress = (TextView) view.findViewById(R.id.tv_item_out_service_address);
            mIvBrandLogo = (ImageView) view.findViewById(R.id.iv_item_ourt_service_brandLogo);
            mTvBrandName = (TextView) view.findViewById(R.id.tv_item_out_service_brandName);
            mTvModelName = (TextView) view.findViewById(R.id.tv_item_out_service_modelName);
            mTvCarNo = (TextView) view.findViewById(R.id.tv_item_out_service_carNo);
            mButton1 = (TextView) view.findViewById(R.id.tv_item_out_service_button1);
            mButton2 = (TextView) view.findViewById(R.id.tv_item_out_service_button2);
            mButton3 = (TextView) view.findViewById(R.id.tv_item_out_service_button3);

            mButton1.setOnClickListener(mButton1Lis);
            mButton2.setOnClickListener(mButton2Lis);
            mButton3.setOnClickListener(mButton3Lis);
        }


        /**
         * Button 1 sends STARTOFF for status 202, opens ShowQrCodeActivity for 205 and opens
         * OutOrderInfoActivity for 206 and 207. Any other status does nothing.
         */
        View.OnClickListener mButton1Lis = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status is read from the item at click time, so the action follows the data
                // currently at that position.
                int position = (int) v.getTag();
                ServiceList outItem = getItem(position);
                switch (outItem.getStatus()) {
                    case "202" : // 待发车
                        Log.d("点击事件","立即发车");
                        onStatusListener.OnStatusClick(EnumConstant.OutServiceOnClickStatusEnum.STARTOFF, position);
                        break;
                    case "205" : // 待付款
                        Log.d("点击事件","查看二维码");
                        Intent mInCode = new Intent(mContext, ShowQrCodeActivity.class);
                        // ORDER_ID is passed here as a String, while the details branch below
                        // passes the value of getOrderId as it is.
                        mInCode.putExtra("ORDER_ID", getItem(position).getOrderId() + "");
                        mContext.startActivity(mInCode);
                        break;
                    case "206" : // 待评价
                    case "207" : // 交易完成
                        Log.d("点击事件","查看详情");
                        Intent mInOrder = new Intent(mContext, OutOrderInfoActivity.class);
                        mInOrder.putExtra("ORDER_ID", getItem(position).getOrderId());
                        mContext.startActivity(mInOrder);
                        break;
                }
            }
        };


        /**
         * Button 2 maps statuses 201 to 205 one-to-one onto RECEIVING, CONNECTION, ARRIVE, FINISH
         * and PROCEEDS. Statuses 206, 207 and unknown codes do nothing.
         */
        View.OnClickListener mButton2Lis = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                ServiceList outItem = getItem(position);
                switch (outItem.getStatus()) {
                    case "201" : // 待接单
                        Log.d("点击事件","立即接单");
                        onStatusListener.OnStatusClick(EnumConstant.OutServiceOnClickStatusEnum.RECEIVING, position);
                        break;
                    case "202" : // 待发车
                        Log.d("点击事件","联系用户");
                        onStatusListener.OnStatusClick(EnumConstant.OutServiceOnClickStatusEnum.CONNECTION, position);
                        break;
                    case "203" : // 已发车
                        Log.d("点击事件","车辆到达");
                        onStatusListener.OnStatusClick(EnumConstant.OutServiceOnClickStatusEnum.ARRIVE, position);
                        break;
                    case "204" : // 已到达
                        Log.d("点击事件","完成服务");
                        onStatusListener.OnStatusClick(EnumConstant.OutServiceOnClickStatusEnum.FINISH, position);
                        break;
                    case "205" : // 待付款
                        Log.d("点击事件","确认收款");
                        onStatusListener.OnStatusClick(EnumConstant.OutServiceOnClickStatusEnum.PROCEEDS, position);
                        break;

                }
            }
        };

        /**
         * Button 3 sends ABANDON for 201, CANCEL for 202 and ADJUNCT for 205. Other statuses do
         * nothing.
         */
        View.OnClickListener mButton3Lis = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                ServiceList outItem = getItem(position);
                switch (outItem.getStatus()) {
                    case "201" : // 待接单
                        Log.d("点击事件","放弃服务");
                        onStatusListener.OnStatusClick(EnumConstant.OutServiceOnClickStatusEnum.ABANDON, position);
                        break;
                    case "202" : // 待发车
                        Log.d("点击事件","取消订单");
                        onStatusListener.OnStatusClick(EnumConstant.OutServiceOnClickStatusEnum.CANCEL, position);
                        break;
                    case "205" : // 待付款
                        Log.d("点击事件","选择挂靠");
                        onStatusListener.OnStatusClick(EnumConstant.OutServiceOnClickStatusEnum.ADJUNCT, position);
                        break;

                }
            }
        };

    }
}
