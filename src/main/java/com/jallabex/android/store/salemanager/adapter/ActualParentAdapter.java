/*
 * Renders one storage record per row: activity and promotion banners, the shipment and original
 * order numbers, a status label with a matching action button, the product count and total, and a
 * nested list of product rows built with ActualChildAdapter. Because the nested ListView sits
 * inside a list row, setHeight measures every child row and fixes the list's height so all
 * products show at once. The action button's clicks go through one shared listener, which reads
 * the type and position tags set during binding and passes them to the OnActualListener. Tapping
 * any product row opens OrderBuyInfoActivity for the whole record with FromType 2.
 */
package com.jallabex.android.store.salemanager.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.adapter.BaseListAdapter;
import com.jallabex.android.store.base.utils.StringUtils;
import com.jallabex.android.store.customview.myListener;
import com.jallabex.android.store.model.view.StorageList;
import com.jallabex.android.store.salemanager.activity.OrderBuyInfoActivity;
import com.jallabex.android.store.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class ActualParentAdapter extends BaseListAdapter<StorageList> {

    /**
     * Reassigned on every getView, so it only refers to the child adapter of the row bound last;
     * each nested ListView keeps its own adapter.
     */
    private ActualChildAdapter mAdapter;
    /**
     * Receives button clicks as a type and a position; the type is 2 for statuses 0 and 1 and 3
     * for status 3, as set in the status switch.
     */
    private myListener.OnActualListener mActualListener;

    public ActualParentAdapter(Context context, List<StorageList> list,
                               myListener.OnActualListener onActualListener) {
        super(context, list, R.layout.item_actual_parent);
        mActualListener = onActualListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final StorageList mList = getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflateLayout();
            holder = new ViewHolder();
            holder.init(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A record counts as an activity only when both its code and its name are non-blank; the
        // same test is repeated when the child adapter is built, so the child price prefix matches
        // this banner.
        boolean isActive = !StringUtils.isBlank(mList.getActivityCode()) && !StringUtils.isBlank(mList.getActivityName());

        if (isActive) {
            holder.activeInfoView.setVisibility(View.VISIBLE);
            holder.activeTv.setText(mList.getActivityName() + "(" + mList.getActivityCode() + ")");
        } else {
            holder.activeInfoView.setVisibility(View.GONE);
        }

        // Both promotion kinds can be present at once; each adds at most one phrase, and the
        // phrases are later joined with a full-width comma.
        boolean isPromotion = mList.getActivityPromotionHandsel() != null || mList.getActivityPromotionReduction() != null;
        if (isPromotion) {
            List<String> list = new ArrayList<>();
            if (mList.getActivityPromotionReduction() != null) {
                // Amounts are integers divided by 100, so a reachAmount of 10000 and a
                // reductionAmount of 1000 pass 100.0 and 10.0 to getMoneyTwo.
                list.add("满" + StringUtil.getMoneyTwo(mList.getActivityPromotionReduction().reachAmount / 100d)
                        + "减" + StringUtil.getMoneyTwo(mList.getActivityPromotionReduction().reductionAmount / 100d));
            }

            if (mList.getActivityPromotionHandsel() != null) {
                // Only one handsel phrase is built: amount and number together come first, then
                // amount alone, then number alone; if both are null, nothing is added.
                if (mList.getActivityPromotionHandsel().handselAmount != null && mList.getActivityPromotionHandsel().handselNumber != null) {
                    list.add("满" + StringUtil.getMoneyTwo(mList.getActivityPromotionHandsel().handselAmount / 100d) + "并且满" +
                            mList.getActivityPromotionHandsel().handselNumber + "件送" + mList.getActivityPromotionHandsel().handselValue);
                }else if (mList.getActivityPromotionHandsel().handselAmount != null) {
                    list.add("满" + StringUtil.getMoneyTwo(mList.getActivityPromotionHandsel().handselAmount / 100d) + "送" + mList.getActivityPromotionHandsel().handselValue);
                }else if (mList.getActivityPromotionHandsel().handselNumber != null) {
                    list.add("满" + mList.getActivityPromotionHandsel().handselNumber + "件送" + mList.getActivityPromotionHandsel().handselValue);
                }
            }

            // The list is empty when the only promotion is a handsel with neither an amount nor a
            // number, so the banner stays hidden even though isPromotion was true.
            if (CollectionUtils.isEmpty(list)) {
                holder.promotionInfoView.setVisibility(View.GONE);
            } else {
                holder.promotionInfoView.setVisibility(View.VISIBLE);
                holder.promotionTv.setText("参与" + StringUtils.splitString(list, "，") + "活动");
            }
        } else {
            holder.promotionInfoView.setVisibility(View.GONE);
        }

        holder.orderNumTv.setText(mList.getShipmentCode() + "(原订单" + mList.getPurchaseId() + ")");
        // Statuses 0 and 1 show the same scan-in button with type tag 2; status 3 shows a view
        // button with type tag 3; status 2 hides the button and the footer line without updating
        // the tags. Any other key changes none of these views, so a recycled row keeps the
        // previous record's state text and button.
        switch (mList.getStatusKey()) {
            case 0: //待入库
                holder.mTvState.setText("待收货");
                holder.mBtnConfirm.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.selector_map_search));
                holder.mBtnConfirm.setTextColor(mContext.getResources().getColor(R.color.color_ffffff));
                holder.mBtnConfirm.setText("扫码入库");
                holder.mBtnConfirm.setTag(R.id.tag_type, 2);
                holder.mBtnConfirm.setTag(R.id.tag_item, position);
                holder.mBtnConfirm.setVisibility(View.VISIBLE);
                holder.mFootLine.setVisibility(View.VISIBLE);
                break;
            case 1: //待入库
                holder.mTvState.setText(mContext.getResources().getText(R.string.btn_arrived_goods));
                holder.mBtnConfirm.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.selector_map_search));
                holder.mBtnConfirm.setTextColor(mContext.getResources().getColor(R.color.color_ffffff));
                holder.mBtnConfirm.setText("扫码入库");
                holder.mBtnConfirm.setTag(R.id.tag_type, 2);
                holder.mBtnConfirm.setTag(R.id.tag_item, position);
                holder.mBtnConfirm.setVisibility(View.VISIBLE);
                holder.mFootLine.setVisibility(View.VISIBLE);
                break;
            case 2: //已删除
                holder.mTvState.setText(mContext.getResources().getText(R.string.btn_delete_goods));
                holder.mBtnConfirm.setVisibility(View.GONE);
                holder.mFootLine.setVisibility(View.GONE);
                break;
            case 3://入库
                holder.mBtnConfirm.setTag(R.id.tag_type, 3);
                holder.mBtnConfirm.setTag(R.id.tag_item, position);
                holder.mTvState.setText("已扫码入库");
                holder.mBtnConfirm.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.order_list_button));
                holder.mBtnConfirm.setTextColor(mContext.getResources().getColor(R.color.color_e6b05f));
                holder.mBtnConfirm.setText(mContext.getString(R.string.txt_item_good_look));
                holder.mBtnConfirm.setVisibility(View.VISIBLE);
                holder.mFootLine.setVisibility(View.VISIBLE);
                break;
        }

        holder.orderTimeTv.setText(mList.getStorageCreateDate());
        // The count is the number of product rows in the record, not a sum of their quantities.
        holder.mTvCount.setText(String.format(mContext.getString(R.string.product_count1), mList.getList().size()));
        holder.mTvMoney.setText("￥" + StringUtil.getMoneyTwo(mList.getTotalAmount() / 100d));
        // A fresh child adapter is built on every bind, including rebinds of recycled rows; the
        // detail flag is false, so each child row sets the visibility of its zhifa marker.
        mAdapter = new ActualChildAdapter(mContext, mList.getList(), false,
                !StringUtils.isBlank(mList.getActivityCode()) && !StringUtils.isBlank(mList.getActivityName()));
        holder.mLvChild.setAdapter(mAdapter);
        // The listener ignores which product was tapped, so every row opens the same record;
        // rebinding a recycled view replaces this listener and the record it captured.
        holder.mLvChild.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position2, long id) {
                Intent intent = new Intent(mContext, OrderBuyInfoActivity.class);
                intent.putExtra("FromType", 2);
                intent.putExtra("orderID", mList.getStorageId());
                // Passes the difference of the two counts; for example, a totalCum of 10 and an
                // snCount of 4 give 6.
                intent.putExtra("barcodeNum", mList.getTotalCum() - mList.getSnCount());
                intent.putExtra("activeName", mList.getActivityName());
                intent.putExtra("activeId", mList.getActivityCode());
                // The keys are the simple names of StorageList's nested promotion classes, the
                // same keys PlaceParentAdapter uses for these extras.
                intent.putExtra(StorageList.PromotionReduction.class.getSimpleName(), mList.getActivityPromotionReduction());
                intent.putExtra(StorageList.PromotionHandsel.class.getSimpleName(), mList.getActivityPromotionHandsel());
                mContext.startActivity(intent);
            }
        });

        // This must run after setAdapter, because setHeight reads the adapter back from the
        // ListView and returns without changing the height when there is none.
        setHeight(holder.mLvChild);

        return convertView;
    }

    /**
     * Sums the measured height of every child row plus one divider for each gap between rows; for
     * example, three rows of 120 px with a 2 px divider give 360 + 2 * 2 = 364, and an empty
     * adapter gives a height of 0.
     */
    private void setHeight(ListView mListView) {
        ListAdapter listAdapter = mListView.getAdapter();
        int totalHeight = 0;
        if (listAdapter == null) {
            return;
        }
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // Passing null as convertView makes the child adapter inflate a new row for each
            // measurement, separate from the rows the ListView displays.
            View listItem = listAdapter.getView(i, null, mListView);
            // A 0 measure spec is UNSPECIFIED, so each row reports the height it wants regardless
            // of the ListView's width.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = mListView.getLayoutParams();
        params.height = totalHeight + mListView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1);
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        mListView.setLayoutParams(params);
    }

    class ViewHolder {
        private TextView orderTimeTv;
        private TextView orderNumTv;
        private TextView mTvState;
        private TextView mTvCount;
        private LinearLayout mLlMoney;
        private TextView mTvMoney;
        private ListView mLvChild;
        private Button mBtnConfirm;
        private View mFootLine;
        private View promotionInfoView;
        private TextView promotionTv;

        private View activeInfoView;
        private TextView activeTv;

        public void init(View convertView) {
            orderTimeTv = (TextView) convertView.findViewById(R.id.orderTimeTv);
            orderNumTv = (TextView) convertView.findViewById(R.id.orderNumTv);
            mTvState = (TextView) convertView.findViewById(R.id.tv_actual_parent_state);
            mTvCount = (TextView) convertView.findViewById(R.id.tv_foot_item_count);
            mLlMoney = (LinearLayout) convertView.findViewById(R.id.ll_foot_item_money);
            // The money container is made visible once, at inflation, and is never hidden again.
            mLlMoney.setVisibility(View.VISIBLE);
            mTvMoney = (TextView) convertView.findViewById(R.id.tv_foot_item_money);
            mLvChild = (ListView) convertView.findViewById(R.id.lv_actual_parent_child);
            mBtnConfirm = (Button) convertView.findViewById(R.id.btn_actual_parent_confirm);
            // All holders share one click listener; the record and the action come from the
            // button's tags, not from the holder.
            mBtnConfirm.setOnClickListener(onClickListener);
            mFootLine = convertView.findViewById(R.id.actual_foot_line);

            promotionInfoView = convertView.findViewById(R.id.promotion_info_view);
            promotionTv = (TextView) convertView.findViewById(R.id.promotion_tv);

            activeInfoView = convertView.findViewById(R.id.active_info_view);
            activeTv = (TextView) convertView.findViewById(R.id.active_tv);
        }
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both tags are cast to int, so this relies on the status switch having set them;
            // status 2 hides the button, so a freshly inflated status 2 row, which has no tags,
            // cannot be clicked.
            mActualListener.OnActualClick((int) v.getTag(R.id.tag_type), (int) v.getTag(R.id.tag_item));
        }
    };
}
