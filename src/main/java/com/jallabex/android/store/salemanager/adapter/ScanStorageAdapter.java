/*
 * Lists scanned-stock rows, each showing a product name and a scanned-versus-total count, plus an
 * empty-state row layout. A row whose getType() is negative inflates the empty layout, and any
 * other row inflates the normal one. Each layout keeps its own holder in the view's tag. Two
 * updateData overloads append one item or a batch to the held list and then refresh the view.
 * getItemViewType reads from that same held list.
 */
package com.jallabex.android.store.salemanager.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.adapter.BaseListAdapter;
import com.jallabex.android.store.salemanager.entity.ScanStorageData;

import java.util.ArrayList;
import java.util.List;

public class ScanStorageAdapter extends BaseListAdapter<ScanStorageData> {

    private Context context;
    /**
     * This is the same list reference handed to super, so items appended here are also what
     * getItemViewType reads.
     */
    private List<ScanStorageData> scanStorageDatas;

    public ScanStorageAdapter(Context context, List<ScanStorageData> listData) {
        super(context, listData, R.layout.item_scan_storage_info);
        this.context = context;
        this.scanStorageDatas = listData;
    }

    /**
     * Adds a single scan result to the end, creating the list first if there is none.
     */
    public void updateData(ScanStorageData item){
        if(scanStorageDatas ==null){
            scanStorageDatas = new ArrayList<>();
        }
        scanStorageDatas.add(item);
        notifyDataSetChanged();
    }
    @Override
    public void updateData(List<ScanStorageData> listData) {
        if(scanStorageDatas ==null){
            scanStorageDatas = new ArrayList<>();
        }
        // Appends rather than replaces, so passing the same batch twice shows it twice.
        scanStorageDatas.addAll(listData);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        EmptyViewHolder emptyHolder = null;

        // A negative type from the item selects the empty-state layout instead of the normal row.
        boolean isEmptyType = getItemViewType(position) < 0;
        if (isEmptyType) {
            if (convertView == null) {
                convertView = getInflate().inflate(R.layout.item_scan_storage_info_empty, null);
                emptyHolder = new EmptyViewHolder();
                emptyHolder.initView(convertView);
                convertView.setTag(emptyHolder);
            } else {
                emptyHolder = (EmptyViewHolder) convertView.getTag();
            }

            // The empty row's message text is set to an empty string on every bind.
            emptyHolder.message.setText("");
        } else {
            if (convertView == null) {
                convertView = inflateLayout();
                viewHolder = new ViewHolder();
                viewHolder.initView(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            ScanStorageData item = getItem(position);
            if (item != null) {
                viewHolder.nameTv.setText(item.getProductName());
                // The format string receives scanNum and then total in that order. For example, 3
                // and 10 fill its two placeholders.
                viewHolder.orderSumTv.setText(String.format(context.getResources().getString(R.string.home_wait_scan_sum),
                        item.getScanNum(), item.getTotal()));
            }
        }

        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        return scanStorageDatas.get(position).getType();
    }

    @Override
    public int getViewTypeCount() {
        // Two layouts are in use: the normal row and the empty-state row.
        return 2;
    }

    class ViewHolder {
        public TextView nameTv;
        public TextView orderSumTv;

        public void initView(View view) {
            this.nameTv = (TextView) view.findViewById(R.id.nameTv);
            this.orderSumTv = (TextView) view.findViewById(R.id.orderSumTv);
        }
    }

    class EmptyViewHolder {
        public TextView message;

        public void initView(View view) {
            this.message = (TextView) view.findViewById(R.id.messageTv);
        }
    }
}
