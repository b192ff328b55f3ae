/*
 * Base list adapter for product search results, whose rows come from paged response beans that a
 * subclass supplies through getEntry. getItem turns a flat list position into an index inside the
 * page returned for that position, and getView binds that item into a recycled row through a
 * ViewHolder. The adapter reports whatever row count the subclass stores in count, which starts at
 * zero, so the list stays empty until a subclass sets it. Product ids sent to the cart are kept in
 * a set, and each addition triggers a redraw.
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
import com.jallabex.android.store.integralshop.controller.PointSearchGoodsController;
import com.jallabex.android.store.http.HttpClient;
import com.jallabex.android.store.model.bean.GsonShopGoodsListBean;
import com.jallabex.android.store.utils.ImageUtil;
import com.jallabex.android.store.utils.StringUtil;

import java.util.HashSet;
import java.util.Set;

public abstract class AutoSpaceShopSearchGoodsListAdapter extends BaseAdapter {

    private static final String TAG = AutoSpaceShopSearchGoodsListAdapter.class.getSimpleName();

	/**
	 * Caches the row's child views so recycled rows skip repeated findViewById lookups.
	 */
	class ViewHolder {
		ImageView goodsThumbImageView;
		TextView goodsNameTextView;
		TextView goodsPointTextView;
		TextView goodsStockTextView;
	}

    protected Context mContext;
    protected RequestQueue mRequestQueue;
    protected LayoutInflater mLayoutInflater;
    protected PointSearchGoodsController controller;

    /**
     * Value returned by getCount; subclasses must keep it matched to the positions getEntry can
     * resolve.
     */
    protected int count;

    protected String categoryId;
    protected String brandId;
    protected String promotionId;
    protected String searchKeyWord;
    protected String orderType;
    
    /**
     * Set of product ids added through addToCartProductIds; a duplicate id does not change its
     * contents.
     */
    protected Set<Long> cartProductIds = new HashSet<Long>();
    
    
    public AutoSpaceShopSearchGoodsListAdapter(Context context,PointSearchGoodsController controller) {
          this.controller=controller;
          mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mRequestQueue = HttpClient.getInstance().getRequestQueue();
        count = 0;

    }

    @Override
    public int getCount() {
        return count;
    }

    /**
     * Returns the page bean that holds the given position, or null when no page is available for
     * it.
     */
    public abstract GsonShopGoodsListBean getEntry(int position) ;

    @Override
    public GsonShopGoodsListBean.GsonGoodsListActivityGoodsListItem getItem(int position) {
        GsonShopGoodsListBean entry = getEntry(position);
        // The index is position modulo pageSize, so pageSize must be nonzero; for example, with
        // pageSize 20 and position 45, 45 - 20*(45/20) = 45 - 40 = 5 selects element 5 of that
        // page.
        return entry == null ? null : entry.data.productsList[position - entry.data.pageSize * (position / entry.data.pageSize)];
    }
    
    public void addToCartProductIds(long productId) {
        if(!cartProductIds.contains(productId)) {
            cartProductIds.add(productId);
        }
        // Runs even when the id was already present, so every call redraws the visible rows.
        this.notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // The id is the list position, not a product id, so it changes whenever items move.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final GsonShopGoodsListBean.GsonGoodsListActivityGoodsListItem item = getItem(position);
        ViewHolder viewHolder = null;
        
        // A new row is inflated only when there is no recycled view; otherwise the holder stored
        // in the view's tag is reused.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_autospace_shop_goods_list, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.goodsThumbImageView = (ImageView) convertView.findViewById(R.id.goods_thumb_iv);
            viewHolder.goodsNameTextView = (TextView) convertView.findViewById(R.id.goods_name_tv);
            viewHolder.goodsPointTextView = (TextView) convertView.findViewById(R.id.goods_point_tv);
            viewHolder.goodsStockTextView = (TextView) convertView.findViewById(R.id.tv_point);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Recycled rows still show the previous product, so every field is cleared before
        // returning the blank row.
        if (item == null) {
            viewHolder.goodsThumbImageView.setImageDrawable(null);
            viewHolder.goodsNameTextView.setText("");
            viewHolder.goodsPointTextView.setText("");
            viewHolder.goodsStockTextView.setText("");
            return convertView;
        }
       
        ImageUtil.loadImage(viewHolder.goodsThumbImageView, item.image);
        viewHolder.goodsNameTextView.setText(item.name);
        // The price label is shown only when needPoints is positive; INVISIBLE keeps its layout
        // space so rows stay aligned.
        if (item.needPoints > 0) {
            viewHolder.goodsPointTextView.setVisibility(View.VISIBLE);
            // The price is formatted with 2 digits and given a currency sign.
            viewHolder.goodsPointTextView.setText("¥" + StringUtil.getFormattedNumberValue(item.price, 2, false));
        } else {
            viewHolder.goodsPointTextView.setVisibility(View.INVISIBLE);
            viewHolder.goodsPointTextView.setText("");
        }
        // This view is filled on every non-null item, showing needPoints as plain text, zero
        // included.
        viewHolder.goodsStockTextView.setText(""+item.needPoints);

        return convertView;
    }

}
