/*
 * Turns brand data from either of two response beans into a flat list of Brand rows and shows each
 * row as one TextView built in code, reading "name (count)". The row whose id equals the id set
 * with setBrandId is drawn in the selected color. getItemId returns the brand id rather than the
 * position, so a click listener's id argument is the brand id.
 */
package com.jallabex.android.store.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jallabex.android.store.model.bean.GsonAutoSpaceShopGoodsListProductBrandListBean;
import com.jallabex.android.store.model.bean.GsonShopGoodsListProductBrandListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表页品牌筛选弹窗的列表
 * One row per brand, "name (count)"; the brand set with setBrandId is shown highlighted.
 * getItemId gives a row's brand id.
 */
public class AutoSpaceShopGoodsListPopUpWindowListAdapter extends BaseAdapter {

    private static final int COLOR_NORMAL = 0xFF666666;
    private static final int COLOR_SELECTED = 0xFF245AA5;

    private Context mContext;
    private List<Brand> mBrands = new ArrayList<>();
    /**
     * Starts at -1, so no row is highlighted before setBrandId is called unless a brand has id -1.
     */
    private long mBrandId = -1;

    public AutoSpaceShopGoodsListPopUpWindowListAdapter(Context context, GsonAutoSpaceShopGoodsListProductBrandListBean json) {
        this.mContext = context;
        // A null bean or a null data list leaves the adapter empty instead of failing.
        if (json != null && json.data != null) {
            for (GsonAutoSpaceShopGoodsListProductBrandListBean.Data d : json.data) {
                mBrands.add(new Brand(d.id, d.name, d.count));
            }
        }
    }

    public AutoSpaceShopGoodsListPopUpWindowListAdapter(Context context, GsonShopGoodsListProductBrandListBean model) {
        this.mContext = context;
        if (model != null && model.data != null) {
            for (GsonShopGoodsListProductBrandListBean.Data d : model.data) {
                mBrands.add(new Brand(d.id, d.name, d.count));
            }
        }
    }

    /**
     * 设置选中的品牌; -1 = none
     */
    public void setBrandId(long brandId) {
        // Only stores the id, so visible rows change color only when getView runs again, for
        // example after notifyDataSetChanged.
        this.mBrandId = brandId;
    }

    @Override
    public int getCount() {
        return mBrands.size();
    }

    @Override
    public Brand getItem(int position) {
        return mBrands.get(position);
    }

    @Override
    public long getItemId(int position) {
        return mBrands.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv;
        // A recycled TextView keeps the padding, gravity and size set when it was created, so only
        // the text and color are set for each row.
        if (convertView instanceof TextView) {
            tv = (TextView) convertView;
        } else {
            tv = new TextView(mContext);
            // 12 dp in pixels, truncated; at density 2.0 this is 24 px, and the left padding
            // doubles to 48 px.
            int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
            tv.setPadding(pad + pad, pad, pad, pad);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
        Brand brand = getItem(position);
        tv.setText(brand.name + " (" + brand.count + ")");
        tv.setTextColor(brand.id == mBrandId ? COLOR_SELECTED : COLOR_NORMAL);
        return tv;
    }

    /**
     * 品牌: id, name and the number of goods of that brand.
     */
    public static class Brand {
        public long id;
        public String name;
        public int count;

        Brand(long id, String name, int count) {
            this.id = id;
            this.name = name;
            this.count = count;
        }
    }
}
