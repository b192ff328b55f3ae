/*
 * Shows each hot search entry's name as a single-line, ellipsized tag in a TextView built in code,
 * with a light gray rounded background drawn by a GradientDrawable; item ids are the positions.
 */
package com.jallabex.android.store.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jallabex.android.store.model.bean.ShopHotGoodData;

/**
 * 热搜商品
 * One cell per hot search word, drawn as a rounded tag.
 */
public class AutoSpaceShopHotGoodGridviewAdapter extends BaseAdapter {

    private Context mContext;
    private ShopHotGoodData.Data[] mData;

    public AutoSpaceShopHotGoodGridviewAdapter(Context context, ShopHotGoodData shopHotGoodData) {
        this.mContext = context;
        // A null model or a null data array becomes an empty array, so getCount returns 0 instead
        // of failing.
        this.mData = shopHotGoodData == null || shopHotGoodData.data == null
                ? new ShopHotGoodData.Data[0] : shopHotGoodData.data;
    }

    @Override
    public int getCount() {
        return mData.length;
    }

    @Override
    public ShopHotGoodData.Data getItem(int position) {
        return mData[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv;
        // Recycled cells already carry the tag styling, so only the text is bound again.
        if (convertView instanceof TextView) {
            tv = (TextView) convertView;
        } else {
            float density = mContext.getResources().getDisplayMetrics().density;
            tv = new TextView(mContext);
            tv.setGravity(Gravity.CENTER);
            tv.setSingleLine(true);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tv.setTextColor(0xFF666666);
            int pad = (int) (8 * density);
            tv.setPadding(pad, pad, pad, pad);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(0xFFF5F5F5);
            // The border is at least 1 px: at density 1.5 the cast gives 1 and at density 3 it
            // gives 3 px, while the corner radius is 4 dp in pixels.
            bg.setStroke(Math.max(1, (int) density), 0xFFDDDDDD);
            bg.setCornerRadius(4 * density);
            tv.setBackgroundDrawable(bg);
        }
        tv.setText(getItem(position).name);
        return tv;
    }
}
