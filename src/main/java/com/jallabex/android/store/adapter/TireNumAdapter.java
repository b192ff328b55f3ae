/*
 * Binds BarcodeInfo items into rows of the item_tire_num_details layout for a list view. getView
 * reuses a recycled row through the ViewHolder kept in its tag, writes the tire code and barcode
 * into one TextView, and writes or clears the error message in a second TextView.
 */
package com.jallabex.android.store.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.salemanager.entity.BarcodeInfo;

import java.util.List;

public class TireNumAdapter extends BaseListAdapter<BarcodeInfo> {

    public TireNumAdapter(Context context, List<BarcodeInfo> list) {
        super(context, list, R.layout.item_tire_num_details);
    }


    /**
     * Both TextViews are rewritten on every call because a recycled row still shows the texts of
     * the item it held before; a null item leaves them untouched.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BarcodeInfo data = getItem(position);
        ViewHolder item;
        if (convertView == null) {
            convertView = inflateLayout();
            item = new ViewHolder();
            item.init(convertView);
            convertView.setTag(item);
        } else {
            item = (ViewHolder) convertView.getTag();
        }
        if (data != null) {
            // The two labelled values go on separate lines of the same TextView.
            String tireCode = "胎号：" + data.getTyreCode() +"\n" + "条码：" + data.getBarCode();
            item.mTvTireNum.setText(tireCode);
            // The message is written only when it is non-empty. Otherwise errMsgTv is
            // cleared.
            if(!TextUtils.isEmpty(data.getErrMsg()))
                item.errMsgTv.setText(data.getErrMsg());
            else
                item.errMsgTv.setText("");
        }
        return convertView;
    }

    class ViewHolder {
        public TextView mTvTireNum;
        public TextView errMsgTv;

        public void init(View view) {
            mTvTireNum = view.findViewById(R.id.tireNumTv);
            errMsgTv = view.findViewById(R.id.errMsgTv);
        }
    }
}
