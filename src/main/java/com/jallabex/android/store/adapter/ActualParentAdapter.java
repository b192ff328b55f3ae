/*
 * Renders each StorageList as a card with its creation time, a status label, the number of product
 * lines, the total amount and a nested ListView of its products, which ActualChildAdapter fills.
 * The status key decides the label and the action button: 0 shows a filled "确认收货" button, 1 shows
 * a hollow "扫码入库" button, and 2 and 3 hide the button. A single shared click listener reads an
 * action type (1 or 2) and the row position from keyed tags and passes them to OnActualListener.
 * Because the nested list sits inside another list, setHeight measures every child row and fixes
 * the nested list's height so all of its rows appear.
 */
package com.jallabex.android.store.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.customview.MyFinalBitmap;
import com.jallabex.android.store.customview.myListener;
import com.jallabex.android.store.model.view.StorageList;
import com.jallabex.android.store.utils.DateUtil;
import com.jallabex.android.store.utils.StringUtil;

import java.util.List;

/**
 * 已到货的Parent
 */
public class ActualParentAdapter extends BaseListAdapter<StorageList> {

    /**
     * This field is overwritten on every getView call, so it only holds the child adapter of the
     * row bound most recently.
     */
    private ActualChildAdapter mAdapter;

    /**
     * The parameter order differs from ActualChildAdapter: imagePath comes before finalBitmap
     * here.
     */
    public ActualParentAdapter(Context context, List<StorageList> list,
                               String imagePath, MyFinalBitmap finalBitmap, myListener.OnActualListener sAS) {
        super(context, list, R.layout.item_actual_parent);
        this.mFinalBitmap = finalBitmap;
        this.imagePath = imagePath;
        this.mActualListener = sAS;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The creation date is parsed with the pattern "yyyy-MM-dd HH:mm:ss" and then formatted
        // again as "MM-dd HH:mm", which drops the year and the seconds.
        StorageList mList = getItem(position);
        ViewHolder mViewHolder = null;
        if (convertView == null) {
            convertView = inflateLayout();
            mViewHolder = new ViewHolder();
            mViewHolder.init(convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        // 设置时间
        mViewHolder.mTvTime
                .setText(DateUtil.parse(DateUtil.parse(
                        mList.getStorageCreateDate(), "yyyy-MM-dd HH:mm:ss"),
                        "MM-dd HH:mm"));
        // 设置状态
        switch (mList.getStatusKey()) {
            // Status 0 sets tag_type to 1, so a click on this button reaches the listener as
            // action 1 with this row's position.
            case 0:
                mViewHolder.mTvState.setText(mContext.getResources().getText(
                        R.string.btn_wait_goods));
                mViewHolder.mBtnConfirm.setBackgroundDrawable(mContext
                        .getResources().getDrawable(
                                R.drawable.shape_orange_dot));
                mViewHolder.mBtnConfirm.setTextColor(mContext.getResources()
                        .getColor(R.color.white));
                mViewHolder.mBtnConfirm.setText("确认收货");
                mViewHolder.mBtnConfirm.setTag(R.id.tag_type, 1);
                mViewHolder.mBtnConfirm.setTag(R.id.tag_item, position);
                mViewHolder.mBtnConfirm.setVisibility(View.VISIBLE);
                mViewHolder.mFootLine.setVisibility(View.VISIBLE);
                break;
            // Status 1 sets the hollow background, orange text, label and tags again. Every case
            // that shows the button restyles it fully, because a recycled row may still carry
            // another status's look.
            case 1:
                mViewHolder.mTvState.setText(mContext.getResources().getText(
                        R.string.btn_arrived_goods));
                mViewHolder.mBtnConfirm.setVisibility(View.VISIBLE);
                mViewHolder.mFootLine.setVisibility(View.VISIBLE);
                mViewHolder.mBtnConfirm.setBackgroundDrawable(mContext
                        .getResources().getDrawable(
                                R.drawable.shape_orange_dot_hollow));
                mViewHolder.mBtnConfirm.setTextColor(mContext.getResources()
                        .getColor(R.color.dot_orange));
                mViewHolder.mBtnConfirm.setText("扫码入库");
                mViewHolder.mBtnConfirm.setTag(R.id.tag_type, 2);
                mViewHolder.mBtnConfirm.setTag(R.id.tag_item, position);
                break;
            // Statuses 2 and 3 hide the button and the footer line. Any tags left from an earlier
            // bind stay on the hidden button but cannot be clicked.
            case 2:
                mViewHolder.mTvState.setText(mContext.getResources().getText(
                        R.string.btn_delete_goods));
                mViewHolder.mBtnConfirm.setVisibility(View.GONE);
                mViewHolder.mFootLine.setVisibility(View.GONE);
                break;
            case 3:
                mViewHolder.mTvState.setText(mContext.getResources().getText(
                        R.string.btn_storage_goods));
                mViewHolder.mBtnConfirm.setVisibility(View.GONE);
                mViewHolder.mFootLine.setVisibility(View.GONE);
                break;
            // An unknown status changes none of these views, so a recycled row keeps whatever
            // state and button it showed before.
            default:
                break;
        }
        // 设置数字
        mViewHolder.mTvCount.setText("" + mList.getList().size());
        // The count is the size of the product list, meaning the number of product lines, not the
        // sum of quantities. The total is divided by 100.0, so 250000 is shown as "￥2500.00".
        mViewHolder.mTvMoney.setText("￥"
                + StringUtil.getMoneyTwo(mList.getTotalAmount() / 100.0));
        // 设置listview
        mAdapter = new ActualChildAdapter(mContext, mList.getList(),
                mFinalBitmap, imagePath);
        // A new child adapter is created on every bind, so a recycled row never shows the products
        // of its previous record.
        mViewHolder.mLvChild.setAdapter(mAdapter);
        // setHeight must run after setAdapter, because it reads the adapter back from the
        // ListView.
        setHeight(mViewHolder.mLvChild);
        return convertView;
    }

    /**
     * Builds each child row fresh, with a null convertView, and measures it with unspecified size
     * (0, 0). It adds up the heights and adds one divider between each pair of rows. For example,
     * three 120px rows with a 2px divider give 360 + 2×2 = 364px.
     */
    private void setHeight(ListView mLvChild) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = mLvChild.getAdapter();
        // Without an adapter the height is left unchanged.
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        // listAdapter.getCount()返回数据项的数目
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            // 计算子项view 的宽高
            View listItem = listAdapter.getView(i, null, mLvChild);
            // 统计所有子项的总高度
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = mLvChild.getLayoutParams();
        // Math.max keeps the divider term at zero for an empty list rather than negative.
        params.height = totalHeight
                + (mLvChild.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        mLvChild.setLayoutParams(params);

    }

    private MyFinalBitmap mFinalBitmap;
    private myListener.OnActualListener mActualListener;
    private String imagePath;

    /**
     * Holds the card's views. It is created once per inflated card and stored in the view's tag.
     */
    class ViewHolder {
        private TextView mTvTime; // 时间
        private TextView mTvState; // 状态
        private ListView mLvChild; // 子列表
        private Button mBtnConfirm; // 确认
        private TextView mTvCount; // 数量
        private TextView mTvMoney; // 钱
        private LinearLayout mLlMoney;
        private View mFootLine; // 底部

        public void init(View view) {
            mTvTime = (TextView) view.findViewById(R.id.tv_actual_parent_time);
            mTvState = (TextView) view.findViewById(R.id.tv_actual_parent_state);
            mTvCount = (TextView) view.findViewById(R.id.tv_foot_item_count);
            mLlMoney = (LinearLayout) view.findViewById(R.id.ll_foot_item_money);
            // The money container is made visible once, when the card is inflated.
            mLlMoney.setVisibility(View.VISIBLE);
            mTvMoney = (TextView) view.findViewById(R.id.tv_foot_item_money);
            mLvChild = (ListView) view.findViewById(R.id.lv_actual_parent_child);
            mBtnConfirm = (Button) view
                    .findViewById(R.id.btn_actual_parent_confirm);
            mBtnConfirm.setOnClickListener(onClickListener);
            mFootLine = view.findViewById(R.id.actual_foot_line);
        }

    }

    /**
     * One listener serves every row's button. The action and the row both come from keyed tags set
     * in getView, so there is no need for a listener per row.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The tags are cast to Integer and unboxed, which relies on getView having set both
            // keys for any button that can be clicked.
            mActualListener.OnActualClick((Integer) v.getTag(R.id.tag_type),
                    (Integer) v.getTag(R.id.tag_item));
        }
    };

}
