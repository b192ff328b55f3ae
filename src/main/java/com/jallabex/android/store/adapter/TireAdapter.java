/*
 * Binds tire ordering rows, each showing an image, the trimmed full name, a new-item badge and
 * either a single show button or a plus/minus stepper, chosen by whether the item's cart count is
 * above zero. getView tags each button with the row position, and the handlers made once per
 * inflated row in ViewHolder.init read that tag. Each handler changes the item's count, calls
 * UpdateView and reports the position and an action constant to the listener from setOnChangeToDb,
 * which must be set before any click.
 */
package com.jallabex.android.store.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.customview.MyFinalBitmap;
import com.jallabex.android.store.customview.myListener;
import com.jallabex.android.store.model.response.rsProductList;

import java.util.List;

/**
 * 订购普通轮胎适配器
 *
 */
public class TireAdapter extends BaseListAdapter<rsProductList> {

    /**
     * Called with the two-argument form of OnCountChangeTODb, position and action only, and
     * without a null check.
     */
    private myListener.OnCountChangeTODbListener mChangeTODbListener;

    //图片加载器及图片url前缀，需与图片名拼接
    private MyFinalBitmap mFinalBitmap;
    /**
     * Prefix joined directly before each item's image name, with no separator added.
     */
    private String imagePath;

    /**
     * 构造函数
     *
     * @param context  上下文
     * @param list     数据源
     */
    public TireAdapter(Context context, List<rsProductList> list, MyFinalBitmap finalBitmap, String imagePath ) {
        super(context, list, R.layout.item_tire);
        this.mFinalBitmap = finalBitmap;
        this.imagePath = imagePath;
    }

    public void setOnChangeToDb(myListener.OnCountChangeTODbListener changeToDb) {
        this.mChangeTODbListener = changeToDb;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        rsProductList mRsTire = getItem(position);
        ViewHolder mViewHolder;
        if (convertView == null) {
            convertView = inflateLayout();
            mViewHolder = new ViewHolder();
            mViewHolder.init(convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        // The badge shows only when getRecommend returns exactly "1"; a null value throws here.
        if(mRsTire.getRecommend().equals("1")){
            mViewHolder.mImgIsNew.setVisibility(View.VISIBLE);
        }else{
            mViewHolder.mImgIsNew.setVisibility(View.GONE);
        }
        // The URL is plain concatenation, e.g. prefix "p/" and image "a.png" give "p/a.png".
        mFinalBitmap.display(mViewHolder.mImgOrderTire, imagePath+mRsTire.getImage());
        mViewHolder.mTvName.setText(mRsTire.getFullName().trim());

        // A count of 0 or below shows only the show button; any positive count hides that button
        // and shows the stepper.
        if (mRsTire.getProductCartNum() > 0) {
            mViewHolder.mIbShowCount.setVisibility(View.GONE);
            mViewHolder.mLayoutCountShow.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.mIbShowCount.setVisibility(View.VISIBLE);
            mViewHolder.mLayoutCountShow.setVisibility(View.GONE);
        }
        mViewHolder.mTvCount.setText(mRsTire.getProductCartNum() + "");

        // Positions are re-tagged on every bind since a recycled view can move to another row.
        mViewHolder.mIbShowCount.setTag(Integer.valueOf(position));
        mViewHolder.mIbCountSub.setTag(Integer.valueOf(position));
        mViewHolder.mIbCountAdd.setTag(Integer.valueOf(position));
        return convertView;
    }

    class ViewHolder {
        //商品图
        public ImageView mImgOrderTire;
        //是否新品
        public ImageView mImgIsNew;
        //商品名字
        public TextView mTvName;

        //显示按钮
        public ImageButton mIbShowCount;

        //数量编辑布局
        public LinearLayout mLayoutCountShow;
        //数量减按钮
        public ImageButton mIbCountSub;
        //数量加按钮
        public ImageButton mIbCountAdd;
        //数量
        public TextView mTvCount;

        public void init(View viewIn) {
            //商品图
            this.mImgOrderTire = (ImageView) viewIn.findViewById(R.id.iv_order_tire);
            this.mImgIsNew = (ImageView) viewIn.findViewById(R.id.iv_order_tire_isnew);
            //品牌和规格
            this.mTvName = (TextView) viewIn.findViewById(R.id.tv_tire_name);
            //显示
            this.mIbShowCount = (ImageButton) viewIn.findViewById(R.id.ib_tire_show);
            //数量编辑布局
            this.mLayoutCountShow = (LinearLayout) viewIn.findViewById(R.id.ll_tire_count_show);
            this.mIbCountSub = (ImageButton) viewIn.findViewById(R.id.ib_count_sub);
            this.mIbCountAdd = (ImageButton) viewIn.findViewById(R.id.ib_count_add);
            this.mTvCount = (TextView) viewIn.findViewById(R.id.tv_count);


            this.mIbShowCount.setOnClickListener(new View.OnClickListener() {  //显示按钮
                @Override
                public void onClick(View view) {
                    int position = Integer.parseInt(String.valueOf(view.getTag()));
                    // The show button always starts the count at 1 and reports ACTION_SHOW, so the
                    // next bind of this row shows the stepper.
                    getItem(position).setProductCartNum(1);
                    UpdateView();
                    mChangeTODbListener.OnCountChangeTODb(position, myListener.ACTION_SHOW);
                }
            });
            //数量减按钮
            this.mIbCountSub.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    int position = Integer.parseInt(String.valueOf(view.getTag()));
                    // Decrement has no lower bound here: from 1 it reaches 0, after which getView
                    // shows the show button again.
                    long count = getItem(position).getProductCartNum();
                        getItem(position).setProductCartNum(count - 1);
                        UpdateView();
                        mChangeTODbListener.OnCountChangeTODb(position, myListener.ACTION_SUB);
                }
            });
            this.mIbCountAdd.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    int position = Integer.parseInt(String.valueOf(view.getTag()));
                    long count = getItem(position).getProductCartNum();
                    // Increment is unbounded, so the stepper stays visible once the count is
                    // positive.
                    getItem(position).setProductCartNum(count + 1);
                    UpdateView();
                    mChangeTODbListener.OnCountChangeTODb(position, myListener.ACTION_ADD);
                }
            });
        }
    }

}
