/*
 * Turns a list of rescue orders into list rows, one per order. Each row shows the sn, status,
 * driver, plate, time, item, amount and picture thumbnails. getView reuses the ViewHolder stored
 * as a row's tag, then sets visibility, colour and click action by orderStatus, so those parts are
 * reset on every bind. The adapter shares the list it was built with: updateData appends to that
 * list and clearData empties it, and each then calls notifyDataSetChanged so the rows redraw.
 */
package com.jallabex.android.store.rescue.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jallabex.android.store.R;
import com.jallabex.android.store.activity.BaseActivityForToolbar;
import com.jallabex.android.store.adapter.BaseListAdapter;
import com.jallabex.android.store.rescue.RescueUtil;
import com.jallabex.android.store.rescue.activity.RescueSubmitActivity;
import com.jallabex.android.store.rescue.entity.RescueOrderInfoData;
import com.jallabex.android.store.utils.ImageUtil;
import com.jallabex.android.store.utils.PreferencesUtil;
import com.jallabex.android.store.utils.StringUtil;
import com.jallabex.android.store.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：救援的adapter
 */

public class RescueListAdapter extends BaseListAdapter<RescueOrderInfoData> {

    /**
     * Used for resources, login preferences, building thumbnail views and starting
     * RescueSubmitActivity.
     */
    public BaseActivityForToolbar activity;

    /**
     * The same instance passed to the base adapter; updateData and clearData change it in place
     * rather than replacing it.
     */
    private List<RescueOrderInfoData> list;

    public RescueListAdapter(BaseActivityForToolbar activity, List<RescueOrderInfoData> list) {
        super(activity, list, R.layout.item_rescue_list);
        this.activity = activity;
        this.list = list;
    }

    /**
     * Appends rather than replaces, so successive pages add up. Call clearData first to show a
     * fresh list.
     */
    @Override
    public void updateData(List<RescueOrderInfoData> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void clearData() {
        list.clear();
        notifyDataSetChanged();
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final RescueOrderInfoData rescueOrderData = (RescueOrderInfoData) getList().get(position);
        ViewHolder holder;
        // A new row is inflated once and its ViewHolder is stored as the tag. Reused rows read the
        // holder back instead of looking the views up again.
        if (convertView == null) {
            convertView = inflateLayout();
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each case sets the tip, amount, error and button visibility plus the status colour,
        // because a reused row may still carry another status's settings. Any other string leaves
        // those views as the reused row had them.
        switch (rescueOrderData.getOrderStatus()) {
            case "NOT_SERVICE":
                //待服务
                holder.serviceTipTv.setVisibility(View.VISIBLE);
                holder.moneyView.setVisibility(View.GONE);
                holder.serviceErrorTv.setVisibility(View.GONE);
                holder.actionBtn.setVisibility(View.VISIBLE);
                holder.rescueTypeTv.setTextColor(activity.getResources()
                        .getColor(R.color.color_ff2a2a));
                // The listener is set on every bind so it captures this row's order rather than a
                // previous one. It opens RescueSubmitActivity with the order id.
                holder.actionBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, RescueSubmitActivity.class);
                        intent.putExtra("rescueOrderId", rescueOrderData.getOrderId());
                        activity.startActivity(intent);
                    }
                });
                break;
            case "NOT_AUDIT":
                //待确认
                holder.serviceTipTv.setVisibility(View.GONE);
                holder.moneyView.setVisibility(View.VISIBLE);
                holder.servicePayTv.setText(rescueOrderData.getTotalCost() + "");
                holder.serviceErrorTv.setVisibility(View.GONE);
                holder.actionBtn.setVisibility(View.GONE);
                holder.rescueTypeTv.setTextColor(activity.getResources()
                        .getColor(R.color.color_fb7624));
                break;
            case "DENY":
                //已拒绝
                holder.serviceTipTv.setVisibility(View.GONE);
                holder.moneyView.setVisibility(View.VISIBLE);
                holder.serviceErrorTv.setVisibility(View.VISIBLE);
                holder.serviceErrorTv.setText(String.format(activity.getResources()
                        .getString(R.string.rescue_deny_reason), rescueOrderData.getDenyReason()));
                holder.actionBtn.setVisibility(View.GONE);
                holder.rescueTypeTv.setTextColor(activity.getResources()
                        .getColor(R.color.color_ff2a2a));
                break;
            case "COMPLETE":
                //已完成
                holder.serviceTipTv.setVisibility(View.GONE);
                holder.moneyView.setVisibility(View.VISIBLE);
                holder.servicePayTv.setText(rescueOrderData.getTotalCost() + "");
                holder.serviceErrorTv.setVisibility(View.GONE);
                holder.actionBtn.setVisibility(View.GONE);
                holder.rescueTypeTv.setTextColor(activity.getResources()
                        .getColor(R.color.color_999999));
                break;
        }
        // A storeType of "8" selects rescue_service_tips2. Any other value, including null,
        // selects rescue_service_tips1, because "8".equals(null) is false.
        String storeType = PreferencesUtil.getLoginPreferences(activity)
                .getString("storeType");
        if ("8".equals(storeType)) {
            holder.serviceTipTv.setText(activity.getResources()
                    .getString(R.string.rescue_service_tips2));
        } else {
            holder.serviceTipTv.setText(activity.getResources()
                    .getString(R.string.rescue_service_tips1));
        }
        // From here the row is filled the same way for every status. This includes servicePayTv,
        // which is set again from StringUtil.getStringMoney and so replaces the raw total written
        // in the switch.
        holder.orderIdTv.setText(String.format(activity.getResources().
                getString(R.string.rescue_orderSn), rescueOrderData.getSn()));
        holder.rescueTypeTv.setText(RescueUtil.getRescueType(rescueOrderData.getOrderStatus()));
        //车主的姓名和电话
        holder.nameTv.setText(rescueOrderData.getDriverName());
        holder.telePhoneTv.setText(rescueOrderData.getDriverPhone());

        //救援金额
        holder.servicePayTv.setText(StringUtil.getStringMoney(rescueOrderData.getTotalCost()));
        //车牌
        holder.plateNumTv.setText(rescueOrderData.getPlateNum());
        //订单时间
        holder.timeTv.setText(rescueOrderData.getCreateTime());
        //救援项目
        RescueOrderInfoData.ItemEntity rescueData = rescueOrderData.getItem();
        // With no item, the item name is cleared so a recycled view shows nothing stale.
        if (rescueData != null) {
            holder.serviceContentTv.setText(rescueData.getItemName());
        } else {
            holder.serviceContentTv.setText("");
        }
        // Removes thumbnails left from an earlier bind of this reused row before adding the new
        // ones.
        holder.imagelayout.removeAllViews();
        // Order of thumbnails: every front picture, then the first tyre picture only when tyrePics
        // has two or more entries, then every scene picture. For example, one tyre picture adds
        // none, and three add index 0.
        List<String> pics = new ArrayList<>();
        pics.addAll(rescueOrderData.getFrontPics());
        List<String> tyrePics = rescueOrderData.getTyrePics();
        if (tyrePics != null && tyrePics.size() > 1) {
            pics.add(tyrePics.get(0));
        }
        pics.addAll(rescueOrderData.getScenePics());
        // The strip is hidden when nothing remains, for example with empty front and scene lists
        // and a single tyre picture.
        if (pics.size() > 0) {
            holder.imagelayout.setVisibility(View.VISIBLE);
        } else {
            holder.imagelayout.setVisibility(View.GONE);
        }
        for (String url : pics) {
            holder.imagelayout.addView(getImageView(url));
        }
        return convertView;
    }

    /**
     * Builds one thumbnail: an 80dp square box that centres a 70dp center-cropped ImageView,
     * leaving 5dp on each side. ImageUtil loads the image from url into it.
     */
    private View getImageView(String url) {
        LinearLayout parentView = new LinearLayout(activity);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewUtil.dip2px(activity, 80.0), ViewUtil.dip2px(activity, 80.0));
        parentView.setLayoutParams(params);
        parentView.setGravity(Gravity.CENTER);
        ImageView mImageView = new ImageView(activity);
        ViewGroup.LayoutParams params1 = new ViewGroup.LayoutParams(
                ViewUtil.dip2px(activity, 70.0), ViewUtil.dip2px(activity, 70.0));
        mImageView.setLayoutParams(params1);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        parentView.addView(mImageView);
        ImageUtil.loadImage(mImageView, url);
        return parentView;
    }

    /**
     * Holds the row's views, which ButterKnife.bind fills in the constructor. It is kept as the
     * row's tag, so it is built once for each inflated row.
     */
    static class ViewHolder {

        @BindView(R.id.orderIdTv)
        TextView orderIdTv;
        @BindView(R.id.rescueTypeTv)
        TextView rescueTypeTv;
        @BindView(R.id.nameTv)
        TextView nameTv;
        @BindView(R.id.telePhoneTv)
        TextView telePhoneTv;
        @BindView(R.id.plateNumTv)
        TextView plateNumTv;
        @BindView(R.id.timeTv)
        TextView timeTv;
        @BindView(R.id.serviceContentTv)
        TextView serviceContentTv;
        @BindView(R.id.servicePayTv)
        TextView servicePayTv;
        @BindView(R.id.moneyView)
        RelativeLayout moneyView;
        @BindView(R.id.serviceTipTv)
        TextView serviceTipTv;
        @BindView(R.id.imagelayout)
        LinearLayout imagelayout;
        @BindView(R.id.serviceErrorTv)
        TextView serviceErrorTv;
        @BindView(R.id.actionBtn)
        Button actionBtn;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
