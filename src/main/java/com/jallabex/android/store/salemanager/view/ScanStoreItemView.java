/*
 * Shows one ScanStorageData record's creation date and total as a list row. The one-argument
 * constructor inflates item_scan_storage_info into this layout and binds the two TextViews with
 * ButterKnife, after which updateUI fills them.
 */
package com.jallabex.android.store.salemanager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jallabex.android.store.R;
import com.jallabex.android.store.salemanager.entity.ScanStorageData;
import com.jallabex.android.store.utils.LogUtils;

public class ScanStoreItemView extends RelativeLayout {

    @BindView(R.id.timeTv)
    TextView timeTv;
    @BindView(R.id.orderSumTv)
    TextView orderSumTv;

    public ScanStoreItemView(Context context) {
        super(context);
        View v = LayoutInflater.from(context).inflate(R.layout.item_scan_storage_info,this);
        ButterKnife.bind(this,v);
    }

    /**
     * This constructor and the next one neither inflate nor bind, so calling updateUI on a view
     * built through them finds null fields.
     */
    public ScanStoreItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScanStoreItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void updateUI(ScanStorageData data){
        LogUtils.d("哈哈","打印"+data.toString());
        timeTv.setText(data.getStorageCreateDate());
        // Appending an empty string turns the total into text, so setText takes the CharSequence
        // overload and not the int resource-ID one.
        orderSumTv.setText(data.getTotalCum()+"");
    }
}
