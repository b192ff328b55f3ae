/*
 * Renders one purchase order per row: activity and promotion banners, the creation date, the
 * status text, the purchase id, the total and a nested list of product rows built with
 * PlaceChildAdapter. The promotion text is built the same way as in ActualParentAdapter. When
 * products are present, setHeight sizes the nested ListView to show every row, and tapping any
 * product opens OrderBuyInfoActivity for the whole order with FromType 1. Unlike the storage flow,
 * there is no status-driven button.
 */
package com.jallabex.android.store.salemanager.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.adapter.BaseListAdapter;
import com.jallabex.android.store.base.utils.StringUtils;
import com.jallabex.android.store.model.view.PurchaseList;
import com.jallabex.android.store.model.view.StorageList;
import com.jallabex.android.store.salemanager.activity.OrderBuyInfoActivity;
import com.jallabex.android.store.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class PlaceParentAdapter extends BaseListAdapter<PurchaseList> {
    /**
     * Holds only the child adapter of the row bound last; each nested ListView keeps its own
     * adapter.
     */
    private PlaceChildAdapter mAdapter;

    public PlaceParentAdapter(Context context, List<PurchaseList> list) {
        super(context, list, R.layout.item_place_parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final PurchaseList mList = getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflateLayout();
            holder = new ViewHolder();
            holder.init(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null item returns the view unchanged, so a recycled view still shows the previous
        // order's data.
        if (mList == null) {
            return convertView;
        }

        // An order counts as an activity only when both its code and its name are non-blank; the
        // child adapter repeats this test for its price prefix.
        boolean isActive = !StringUtils.isBlank(mList.getActivityCode()) && !StringUtils.isBlank(mList.getActivityName());
        if (isActive) {
            holder.activeInfoView.setVisibility(View.VISIBLE);
            holder.activeTv.setText(mList.getActivityName() + "(" + mList.getActivityCode() + ")");
        } else {
            holder.activeInfoView.setVisibility(View.GONE);
        }

        boolean isProm = mList.getActivityPromotionHandsel() != null || mList.getActivityPromotionReduction() != null;
        if (isProm) {
            List<String> list = new ArrayList<>();
            if (mList.getActivityPromotionReduction() != null) {
                // Amounts are integers divided by 100; for example, a reachAmount of 5000 and a
                // reductionAmount of 500 pass 50.0 and 5.0 to getMoneyTwo.
                list.add("满" + StringUtil.getMoneyTwo(mList.getActivityPromotionReduction().reachAmount / 100d)
                        + "减" + StringUtil.getMoneyTwo(mList.getActivityPromotionReduction().reductionAmount / 100d));
            }

            // Only one handsel phrase is added: amount and number together come first, then amount
            // alone, then number alone; with neither, nothing is added, and the banner can stay
            // hidden below.
            if (mList.getActivityPromotionHandsel() != null) {
                if (mList.getActivityPromotionHandsel().handselAmount != null && mList.getActivityPromotionHandsel().handselNumber != null) {
                    list.add("满" + StringUtil.getMoneyTwo(mList.getActivityPromotionHandsel().handselAmount / 100d) + "并且满" +
                            mList.getActivityPromotionHandsel().handselNumber + "件送" + mList.getActivityPromotionHandsel().handselValue);
                }else if (mList.getActivityPromotionHandsel().handselAmount != null) {
                    list.add("满" + StringUtil.getMoneyTwo(mList.getActivityPromotionHandsel().handselAmount / 100d) + "送" + mList.getActivityPromotionHandsel().handselValue);
                }else if (mList.getActivityPromotionHandsel().handselNumber != null) {
                    list.add("满" + mList.getActivityPromotionHandsel().handselNumber + "件送" + mList.getActivityPromotionHandsel().handselValue);
                }
            }

            if (CollectionUtils.isEmpty(list)) {
                holder.promotionInfoView.setVisibility(View.GONE);
            } else {
                holder.promotionInfoView.setVisibility(View.VISIBLE);
                holder.promotionTv.setText("参与" + StringUtils.splitString(list, "，") + "活动");
            }
        } else {
            holder.promotionInfoView.setVisibility(View.GONE);
        }

        holder.mTvTime.setText(mList.getCreateDate());
        // The status is shown as the text the order carries, with no mapping from a key.
        holder.mTvState.setText(mList.getStatus());
        holder.orderNumTv.setText(String.valueOf(mList.getPurchaseId()));

        // With no product list only the header fields above are bound. Money, count and the child
        // list are cleared.
        if (mList.getList() == null) {
            // Clearing the adapter and the listener keeps a recycled row from showing or opening
            // the previous order's products.
            holder.mTvMoney.setText("");
            holder.mTvCount.setText("");
            holder.mLvChild.setAdapter(null);
            holder.mLvChild.setOnItemClickListener(null);
            return convertView;
        }

        holder.mTvMoney.setText("￥" + StringUtil.getMoneyTwo(mList.getTotalAmount() / 100d));
        // The count is the number of product rows, not a sum of their quantities.
        holder.mTvCount.setText(String.format(mContext.getResources().getString(R.string.product_count1), mList.getList().size()));
        mAdapter = new PlaceChildAdapter(mContext, mList.getList(),
                !StringUtils.isBlank(mList.getActivityCode()) && !StringUtils.isBlank(mList.getActivityName()));
        holder.mLvChild.setAdapter(mAdapter);
        // The tapped position is ignored: every product row opens the same order by purchase id,
        // and no barcode count is passed, unlike the storage flow.
        holder.mLvChild.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position2, long id) {
                Intent intent = new Intent(mContext, OrderBuyInfoActivity.class);
                intent.putExtra("FromType", 1);
                intent.putExtra("orderID", mList.getPurchaseId());
                intent.putExtra("activeName", mList.getActivityName());
                intent.putExtra("activeId", mList.getActivityCode());
                // Uses the same keys as ActualParentAdapter, the simple names of StorageList's
                // nested promotion classes, even though the values come from a PurchaseList.
                intent.putExtra(StorageList.PromotionReduction.class.getSimpleName(), mList.getActivityPromotionReduction());
                intent.putExtra(StorageList.PromotionHandsel.class.getSimpleName(), mList.getActivityPromotionHandsel());
                mContext.startActivity(intent);
            }
        });
        // This must follow setAdapter, because setHeight reads the adapter back from the ListView.
        setHeight(holder.mLvChild);

        return convertView;
    }

    /**
     * Adds each child row's measured height plus one divider for each gap; for example, two rows
     * of 100 px with a 1 px divider give 201, while a null adapter leaves the height untouched.
     */
    private void setHeight(ListView mListView) {
        ListAdapter listAdapter = mListView.getAdapter();
        int totalHeight = 0;
        if (listAdapter == null) {
            return;
        }
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, mListView);
            // measure(0, 0) uses an UNSPECIFIED spec, so each freshly inflated row reports its
            // preferred height.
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
        private TextView mTvTime;
        private TextView orderNumTv;
        private TextView mTvState;
        private TextView mTvCount;
        private LinearLayout mLlMoney;
        private TextView mTvMoney;
        private ListView mLvChild;

        private View promotionInfoView;
        private TextView promotionTv;

        private View activeInfoView;
        private TextView activeTv;

        public void init(View convertView) {
            mTvTime = (TextView) convertView.findViewById(R.id.tv_place_parent_time);
            orderNumTv = (TextView) convertView.findViewById(R.id.orderNumTv);
            mTvState = (TextView) convertView.findViewById(R.id.tv_place_parent_state);
            mTvCount = (TextView) convertView.findViewById(R.id.tv_foot_item_count);
            mLlMoney = (LinearLayout) convertView.findViewById(R.id.ll_foot_item_money);
            // Made visible once, at inflation, and never hidden again.
            mLlMoney.setVisibility(View.VISIBLE);
            mTvMoney = (TextView) convertView.findViewById(R.id.tv_foot_item_money);
            mLvChild = (ListView) convertView.findViewById(R.id.lv_place_parent_child);

            promotionInfoView = convertView.findViewById(R.id.promotion_info_view);
            promotionTv = (TextView) convertView.findViewById(R.id.promotion_tv);

            activeInfoView = convertView.findViewById(R.id.active_info_view);
            activeTv = (TextView) convertView.findViewById(R.id.active_tv);
        }
    }
}
