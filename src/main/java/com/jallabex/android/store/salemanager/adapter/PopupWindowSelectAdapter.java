/*
 * Backs the single-choice list in a filter popup. Row 0 is always a fixed "全部" entry, and rows
 * 1..n map to the items passed to setData, which must be called before the list draws. setData
 * stores both the items and the name of the current choice. getView paints a row in the selected
 * colour when its text matches that name. getItem returns null for row 0, which callers treat as
 * clearing the filter.
 */
package com.jallabex.android.store.salemanager.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.base.utils.StringUtils;
import com.jallabex.android.store.salemanager.entity.SearchConditionEntity;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class PopupWindowSelectAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;

    private List<SearchConditionEntity.Item> selectItem;
    private String selectItemName;

    /**
     * Both colours are resolved once in the constructor, so getView does not look them up for
     * every row.
     */
    private int colorNormal;
    private int colorSelect;

    public PopupWindowSelectAdapter(Context context){
        if(context == null)return;
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(mContext);

        this.colorNormal = ContextCompat.getColor(context, R.color.color_4a4a4a);
        this.colorSelect = ContextCompat.getColor(context, R.color.color_245AA5);
    }

    public void setData(List<SearchConditionEntity.Item> selectItem,String selectItemName){
        // A null list becomes an empty one, so getCount and getItem never work on null.
        this.selectItem = selectItem == null ? new ArrayList<SearchConditionEntity.Item>() : selectItem;

        // Placeholder titles mean nothing is selected yet
        if (selectItemName.equals("品牌") || selectItemName.equals("规格") || selectItemName.equals("活动")){
            // Storing "全部" makes getView highlight row 0, the same row it highlights for a blank
            // name.
            this.selectItemName = "全部";
            notifyDataSetChanged();
        }else {
            this.selectItemName = selectItemName;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // The count is the list size plus one for the leading "全部" row. For example, three brands
        // give 4 rows, and an empty or null list still gives 1.
        if(CollectionUtils.isEmpty(selectItem))return 1;
        return selectItem.size()+1;
    }

    @Override
    public SearchConditionEntity.Item getItem(int position) {
        // Row 0 has no backing item, so row n reads list index n-1.
        if(position ==0)return null;
        return selectItem.get(position-1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // A recycled row reuses the holder kept in its tag, so findViewById runs only when a row
        // is first inflated.
        if(convertView == null){
            convertView = mLayoutInflater.inflate(R.layout.item_sale_manager_select_popup_window , parent, false);
            holder = new ViewHolder();
            holder.tv = (TextView) convertView.findViewById(R.id.tv);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        if(position == 0){
            holder.tv.setText("全部");
            // Row 0 is highlighted when the stored name is blank or already "全部".
            if(StringUtils.isBlank(selectItemName) || selectItemName.equals("全部")){
                holder.tv.setTextColor(colorSelect);
            }else {
                holder.tv.setTextColor(colorNormal);
            }
            return convertView;
        }

        holder.tv.setText(getItem(position).name);
        // Both sides go through nullStrToEmpty, so a null name compares as an empty string instead
        // of being dereferenced.
        holder.tv.setTextColor(StringUtils.nullStrToEmpty(selectItemName).equals(StringUtils.nullStrToEmpty(getItem(position).name)) ?colorSelect: colorNormal);

        return convertView;
    }

    class ViewHolder {
        TextView tv;
    }
}
