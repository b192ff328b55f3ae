/*
 * Abstract base for a paged goods list whose subclasses hold the page responses and the row count.
 * getEntry(position) is supplied by a subclass and returns the page response containing a row, and
 * getItem() turns the position into an offset within that page. getView() reuses recycled rows
 * through a ViewHolder tag and blanks any row whose page is not available. cartProductIds records
 * product ids added to the cart and refreshes the list on each addition.
 */
package com.jallabex.android.store.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.jallabex.android.store.R;
import com.jallabex.android.store.activity.BaseShowShoppingCartCountMenuActivity;
import com.jallabex.android.store.http.HttpClient;
import com.jallabex.android.store.model.bean.GsonShopGoodsListBean;
import com.jallabex.android.store.utils.ImageUtil;
import com.jallabex.android.store.utils.StringUtil;

import java.util.HashSet;
import java.util.Set;

/**
 * 商品列表的抽象适配器类，activity指向父类BaseShowShoppingCartCountMenuActivity
 */
@SuppressWarnings("rawtypes")
public abstract class AutoSpaceShopGoodsListAdapter extends
        BaseAdapter {

    private static final String TAG = AutoSpaceShopGoodsListAdapter.class.getSimpleName();


    /**
     * Total rows shown; it starts at 0 and is maintained by subclasses, and getItem() returns null
     * for positions at or past it.
     */
    protected int count;

    protected LayoutInflater mLayoutInflater;
    protected RequestQueue mRequestQueue;

    /**
     * Product ids added through addToCartProductIds(); being a set, it holds each id once.
     */
    protected Set<Long> cartProductIds;

    protected BaseShowShoppingCartCountMenuActivity activity;

    protected String categoryId;
    protected String brandId;
    protected String promotionId;
    protected String orderType;
    protected String searchKeyWord;

    public AutoSpaceShopGoodsListAdapter(BaseShowShoppingCartCountMenuActivity activity) {
        cartProductIds = new HashSet<Long>();
        this.activity = activity;
        mLayoutInflater = LayoutInflater.from(activity);
        mRequestQueue = HttpClient.getInstance().getRequestQueue();
        count = 0;
    }

    @Override
    public int getCount() {
        return count;
    }



    @Override
    public GsonShopGoodsListBean.GsonGoodsListActivityGoodsListItem getItem(int position) {
    	// Positions at or beyond count yield null, which getView() draws as a blank row.
    	if(position >= count){
    		return null;
    	}
        GsonShopGoodsListBean entry = getEntry(position);
        if(entry == null){
        	return null;
        }
        // The offset within the page is position minus whole pages: with pageSize 20, position 45
        // gives 45 - 20 * 2 = 5, the sixth item of that page.
        return entry.data.productsList[position - entry.data.pageSize
                * (position / entry.data.pageSize)];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void addToCartProductIds(long productId) {
        // The set already ignores duplicates; notifyDataSetChanged() runs whether or not the id
        // was new.
        if (!cartProductIds.contains(productId)) {
            cartProductIds.add(productId);
        }
        notifyDataSetChanged();
    }

    /**
     * 创建每项listview的控件
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final GsonShopGoodsListBean.GsonGoodsListActivityGoodsListItem entry = getItem(position);// 每项listview的数据对象

        View view;

        // convertView是已被滑动过的View，可以重复使用
        ViewHolder holder;
        // A recycled row already has its ViewHolder as the tag, so the findViewById lookups happen
        // only when a row is first inflated.
        if (convertView == null) {
            view = mLayoutInflater.inflate(R.layout.item_autospace_shop_goods_list,
                    parent, false);
            // view描述每项listview对应的布局文件
            holder = new AutoSpaceShopGoodsListAdapter.ViewHolder();
            holder.goodsThumbImageView = (ImageView) view
                    .findViewById(R.id.goods_thumb_iv);
            holder.goodsNameTextView = (TextView) view.findViewById(R.id.goods_name_tv);
            holder.goodsPointTextView = (TextView) view.findViewById(R.id.goods_point_tv);
            holder.goodsStockTextView = (TextView) view.findViewById(R.id.tv_point);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (AutoSpaceShopGoodsListAdapter.ViewHolder) view.getTag();
        }

        // With a null entry, the row is shown blank until its page is loaded.
        if(entry != null )    {
            ImageUtil.loadImage(holder.goodsThumbImageView, entry.image);
            holder.goodsNameTextView.setText(entry.name);
            holder.goodsPointTextView.setVisibility(View.VISIBLE);
            holder.goodsPointTextView.setText(
                "¥ " + StringUtil.getFormattedNumberValue(entry.price, 2, false));
            // The price goes into goods_point_tv and the points text goes into the tv_point view
            // held as goodsStockTextView.
            holder.goodsStockTextView.setText(entry.needPoints + "积分");

        } else {
            holder.goodsThumbImageView.setImageDrawable(null);
            holder.goodsNameTextView.setText("");
            holder.goodsPointTextView.setText("");
            holder.goodsStockTextView.setText("");
        }

        return view;
    }

    /**
     * Must return the page response that contains the position, or null if there is none; that
     * response's pageSize is used as the divisor in getItem().
     */
    abstract public GsonShopGoodsListBean getEntry(int position);



    class ViewHolder {
        ImageView goodsThumbImageView;
        TextView goodsNameTextView;
        TextView goodsPointTextView;
        TextView goodsStockTextView;
    }
}
