/*
 * Abstract base for the main goods list, which shows paged product responses supplied by
 * subclasses through getEntry(). getItem() finds a row's item inside its page by subtracting whole
 * pages from the position. getView() reuses recycled rows through a ViewHolder tag, blanks rows
 * whose page is missing, and shows the price only for products that need points. The row count and
 * the cart product ids live here, while subclasses keep count in line with the pages they hold.
 */
package com.jallabex.android.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.jallabex.android.store.R;
import com.jallabex.android.store.activity.BaseActivityForToolbar;
import com.jallabex.android.store.http.HttpClient;
import com.jallabex.android.store.model.bean.MainGoods;
import com.jallabex.android.store.utils.ImageUtil;
import com.jallabex.android.store.utils.StringUtil;

import java.util.HashSet;
import java.util.Set;

/**
 * 抽象适配器类<br>
 * 带getView和ViewHolder类<br>
 */
@SuppressWarnings("rawtypes")
public abstract class AutoSpaceShopMainGoodsListAdapter extends  BaseAdapter {

    private static final String TAG = AutoSpaceShopMainGoodsListAdapter.class.getSimpleName();


    /**
     * Number of rows the list shows; it starts at 0 and is changed only by subclasses.
     */
    protected int count;

    protected LayoutInflater mLayoutInflater;
    protected RequestQueue mRequestQueue;

    /**
     * Product ids recorded by addToCartProductIds(); duplicates are stored once.
     */
    protected Set<Long> cartProductIds;

    /**
     * The hosting toolbar activity, kept in a public field next to the separate context used for
     * inflating rows.
     */
    public BaseActivityForToolbar activity;
    
    protected Context mContext;

    protected String categoryId;
    protected String brandId;
    protected String promotionId;
    protected String orderType;
    protected String searchKeyWord;

    public AutoSpaceShopMainGoodsListAdapter(Context context,BaseActivityForToolbar activity) {
        cartProductIds = new HashSet<Long>();
        this.activity = activity;
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mRequestQueue = HttpClient.getInstance().getRequestQueue();
        count = 0;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public MainGoods.GsonGoodsListActivityGoodsListItem getItem(int position) {
        MainGoods entry = getEntry(position);
        if(entry == null){
        	return null;
        }
        // This is position modulo pageSize: with pageSize 10, position 27 gives 27 - 10 * 2 = 7
        // within the third page.
        return entry.data.productsList[position - entry.data.pageSize
                * (position / entry.data.pageSize)];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void addToCartProductIds(long productId) {
        // The contains check is redundant for a HashSet, and the list is redrawn even when the id
        // was already present.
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
        // entry is null when getEntry() returns null; the row is then shown empty.
        final MainGoods.GsonGoodsListActivityGoodsListItem entry = getItem(position);// 每项listview的数据对象

        View view;

        // convertView是已被滑动过的View，可以重复使用
        ViewHolder holder;
        // Only a freshly inflated row looks up its views; a recycled row gets them back from the
        // tag.
        if (convertView == null) {
            view = mLayoutInflater.inflate(R.layout.item_autospace_shop_goods_list,
                    parent, false);
            // view描述每项listview对应的布局文件
            holder = new AutoSpaceShopMainGoodsListAdapter.ViewHolder();
            holder.goodsThumbImageView = (ImageView) view
                    .findViewById(R.id.goods_thumb_iv);
            holder.goodsNameTextView = (TextView) view.findViewById(R.id.goods_name_tv);
            holder.goodsPriceTextView = (TextView) view.findViewById(R.id.goods_price_tv);
            holder.goodsPointTextView = (TextView) view.findViewById(R.id.goods_point_tv);
            holder.goodsStockTextView = (TextView) view.findViewById(R.id.tv_point);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (AutoSpaceShopMainGoodsListAdapter.ViewHolder) view.getTag();
        }


        // INVISIBLE keeps the price view's space in the layout so a blank row has the same shape;
        // returning early skips loading an image.
        if (entry == null) {
            holder.goodsThumbImageView.setImageDrawable(null);
            holder.goodsNameTextView.setText("");
            holder.goodsPointTextView.setVisibility(View.INVISIBLE);
            holder.goodsPointTextView.setText("");
            holder.goodsStockTextView.setText("");
            return view;
        }

        ImageUtil.loadImage(holder.goodsThumbImageView, entry.image);
        holder.goodsNameTextView.setText(entry.name);
        // The price appears only when the product needs points: with needPoints 0 the price view
        // is hidden, but "0积分" is still shown below.
        if(entry.needPoints > 0 ){
            holder.goodsPointTextView.setVisibility(View.VISIBLE);
            holder.goodsPointTextView.setText(
                    "¥ " + StringUtil.getFormattedNumberValue(entry.price, 2, false));
        }else{
            holder.goodsPointTextView.setVisibility(View.INVISIBLE);
            holder.goodsPointTextView.setText("");
        }
        // The points text is set on every non-null row, whatever the price branch chose.
        holder.goodsStockTextView.setText(entry.needPoints + "积分");

        return view;
    }

    /**
     * Returns the page response for the position. Returning null is handled in getItem() and getView().
     */
    abstract public MainGoods getEntry(int position);



    class ViewHolder {
        ImageView goodsThumbImageView;
        TextView goodsNameTextView;
        TextView goodsPriceTextView;
        TextView goodsPointTextView;
        TextView goodsStockTextView;
    }
}
