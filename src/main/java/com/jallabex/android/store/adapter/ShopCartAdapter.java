/*
 * Binds shopping cart rows from a list of rsProductList items. Each row switches between a plain
 * view with an "x" count and an edit view with a delete button and plus/minus buttons. getView
 * stores the row position as the tag of each button, and the click handlers, set up once per
 * inflated row in ViewHolder.init, read that tag back to find the item. Each click changes the
 * list or the item count, calls UpdateView, then reports the position, product id, type and an
 * action constant to the listener given via setOnChangeToDb, which must be set before any click.
 */
package com.jallabex.android.store.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.customview.myListener;
import com.jallabex.android.store.model.response.rsProductList;

import java.util.List;

/**
 * 购物车商品适配器
 *
 */
public class ShopCartAdapter extends BaseListAdapter<rsProductList> {

    /**
     * Receives every count change and deletion; the click handlers call it without a null check.
     */
    private myListener.OnCountChangeTODbListener mChangeTODbListener;

    //编辑标识，一般控制显示方式，点击行为等
    private static boolean isCompile = false;

    /**
     * 构造函数
     *
     * @param context  上下文
     * @param list     数据源
     * @param isCompile 点击编辑或完成
     */
    public ShopCartAdapter(Context context, List<rsProductList> list, boolean isCompile) {
        super(context, list, R.layout.item_shop_cart);
        ShopCartAdapter.isCompile = isCompile;
    }

    /**
     * Changes edit mode for every instance, then calls UpdateView, because getView is where the
     * flag is applied to each row.
     */
    public void IsCompile(boolean isCompile) {
        ShopCartAdapter.isCompile = isCompile;
        UpdateView();
    }

    public void setOnChangeToDb(myListener.OnCountChangeTODbListener changeTODbListener) {
        this.mChangeTODbListener = changeTODbListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        rsProductList mRsCart = getItem(position);
        ViewHolder mViewHolder;
        // Recycled rows take their ViewHolder back from the tag, so the click listeners attached
        // in init are created only once per inflated view.
        if (convertView == null) {
            convertView = inflateLayout();
            mViewHolder = new ViewHolder();
            mViewHolder.init(convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        // Edit mode hides the left padding and the "x" count and shows the delete button and the
        // count stepper; normal mode does the opposite.
        if (isCompile) {
            mViewHolder.mViewLeft.setVisibility(View.GONE);
            mViewHolder.mIbDelete.setVisibility(View.VISIBLE);
            mViewHolder.mLayoutCountShow.setVisibility(View.VISIBLE);
            mViewHolder.mTvSize.setVisibility(View.GONE);
        } else {
            mViewHolder.mViewLeft.setVisibility(View.VISIBLE);
            mViewHolder.mIbDelete.setVisibility(View.GONE);
            mViewHolder.mLayoutCountShow.setVisibility(View.GONE);
            mViewHolder.mTvSize.setVisibility(View.VISIBLE);
        }
        // For type 1, a name of exactly three space-separated parts is split so that the third
        // part is the name and the first two joined are the type, e.g. "AA BB CC" gives name "CC"
        // and type "AABB". Any other part count shows the whole name with spaces removed in both
        // fields. split(" ") keeps empty tokens, so "AA  CC" also has three parts and gives name
        // "CC" and type "AA".
        if (mRsCart.getType() == 1) {
            String[] strName = mRsCart.getFullName().trim().split(" ");
            if (strName.length == 3) {
                mViewHolder.mTvName.setText(strName[2]);
                mViewHolder.mTvType.setText(strName[0] + strName[1]);
            } else {
                mViewHolder.mTvName.setText(mRsCart.getFullName().trim().replaceAll(" ", ""));
                mViewHolder.mTvType.setText(mRsCart.getFullName().trim().replaceAll(" ", ""));
            }
        } else {
            // For other types the first word is the name and the rest, with spaces removed, is the
            // type, e.g. "AA BB CC" gives name "AA" and type "BBCC"; a single word fills both
            // fields.
            String[] strName = mRsCart.getFullName().trim().split(" ");
            if (strName.length >= 2) {
                mViewHolder.mTvName.setText(strName[0]);
                mViewHolder.mTvType.setText(mRsCart.getFullName().trim().substring(strName[0].length()).replaceAll(" ", ""));
            } else {
                mViewHolder.mTvName.setText(mRsCart.getFullName().trim().replaceAll(" ", ""));
                mViewHolder.mTvType.setText(mRsCart.getFullName().trim().replaceAll(" ", ""));
            }
        }
        mViewHolder.mTvCount.setText(mRsCart.getProductCartNum() + "");
        mViewHolder.mTvSize.setText("x" + mRsCart.getProductCartNum());

        // Tags are reset on every bind because a recycled view can move to a new position, and the
        // handlers read the position only from these tags.
        mViewHolder.mIbDelete.setTag(Integer.valueOf(position));
        mViewHolder.mIbCountSub.setTag(Integer.valueOf(position));
        mViewHolder.mIbCountAdd.setTag(Integer.valueOf(position));
        return convertView;
    }

    class ViewHolder {
        //padding view
        public View mViewLeft;

        //删除按钮
        public ImageButton mIbDelete;
        //品牌
        public TextView mTvName;
        //规格
        public TextView mTvType;

        //数量编辑布局
        public LinearLayout mLayoutCountShow;
        //数量减按钮
        public ImageButton mIbCountSub;
        //数量加按钮
        public ImageButton mIbCountAdd;
        //数量
        public TextView mTvCount;
        //非编辑状态显示的数量
        public TextView mTvSize;

        public void init(View viewIn) {
            this.mViewLeft = viewIn.findViewById(R.id.shop_left_pad);
            //删除图
            this.mIbDelete = (ImageButton) viewIn.findViewById(R.id.ib_shop_cart_delete);
            //品牌和规格
            this.mTvName = (TextView) viewIn.findViewById(R.id.tv_shop_cart_name);
            this.mTvType = (TextView) viewIn.findViewById(R.id.tv_shop_cart_type);

            //数量编辑布局
            this.mLayoutCountShow = (LinearLayout) viewIn.findViewById(R.id.ll_shop_cart_compile);
            this.mIbCountSub = (ImageButton) viewIn.findViewById(R.id.ib_shop_cart_sub);
            this.mIbCountAdd = (ImageButton) viewIn.findViewById(R.id.ib_shop_cart_add);
            this.mTvCount = (TextView) viewIn.findViewById(R.id.ib_shop_cart_count);
            //非编辑状态数量
            this.mTvSize = (TextView) viewIn.findViewById(R.id.ib_shop_cart_size);

            this.mIbDelete.setOnClickListener(new View.OnClickListener() {  //删除按钮
                @Override
                public void onClick(View view) {
                    // Id and type are read before removal, since after remove the same index
                    // points at the following item.
                    int position = Integer.parseInt(String.valueOf(view.getTag()));
                    int goodsId = getItem(position).getProductId();
                    int goodsStor = getItem(position).getType();
                    getList().remove(position);
                    UpdateView();
                    mChangeTODbListener.OnCountChangeTODb(position,goodsId,goodsStor,myListener.ACTION_DELTE);
                }
            });
            //数量减按钮
            this.mIbCountSub.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    int position = Integer.parseInt(String.valueOf(view.getTag()));
                    int goodsId = getItem(position).getProductId();
                    int goodsStor = getItem(position).getType();
                    long count = getItem(position).getProductCartNum();
                    // Only counts above 1 are decremented; at count 1 the result 0 fails this
                    // test, so the item is removed and reported as a deletion instead.
                    if (count - 1 > 0) {
                        getItem(position).setProductCartNum(count - 1);
                        UpdateView();
                        mChangeTODbListener.OnCountChangeTODb(position,goodsId,goodsStor,myListener.ACTION_SUB);
                    } else {
                        getList().remove(position);
                        UpdateView();
                        mChangeTODbListener.OnCountChangeTODb(position,goodsId,goodsStor,myListener.ACTION_DELTE);
                    }
                }
            });
            //数量加按钮
            this.mIbCountAdd.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    int position = Integer.parseInt(String.valueOf(view.getTag()));
                    int goodsId = getItem(position).getProductId();
                    int goodsStor = getItem(position).getType();
                    long count = getItem(position).getProductCartNum();
                    // Increment has no upper bound; the count is held as a long.
                    getItem(position).setProductCartNum(count + 1);
                    UpdateView();
                    mChangeTODbListener.OnCountChangeTODb(position, goodsId, goodsStor,myListener.ACTION_ADD);
                }
            });

        }
    }

}
