/*
 * Shows StorageSnList entries as rows of item_tire_num_add_1, colouring each barcode and showing
 * an error line and a reason link according to its barcode type. getView fills a ViewHolder kept
 * in the row's tag. The holder's click listeners are attached once, when the row is made. One
 * reads the row position from the delete view's tag and reports it to the OnCodeRemoveListener
 * given at construction; the other opens ReasonH5Activity from the stored Context.
 */
package com.jallabex.android.store.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.customview.myListener;
import com.jallabex.android.store.model.view.StorageSnList;
import com.jallabex.android.store.salemanager.activity.ReasonH5Activity;

import java.util.List;

public class TireNumOneAdapter extends BaseListAdapter<StorageSnList> {
    private myListener.OnCodeRemoveListener mListener;
    private Context context;

    public TireNumOneAdapter(Context context, List<StorageSnList> list, myListener.OnCodeRemoveListener mListener) {
        super(context, list, R.layout.item_tire_num_add_1);
        this.context = context;
        this.mListener = mListener;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StorageSnList data = getItem(position);
        ViewHolder item;
        if (convertView == null) {
            convertView = inflateLayout();
            item = new ViewHolder();
            item.init(convertView);
            convertView.setTag(item);
        } else {
            item = (ViewHolder) convertView.getTag();
        }

        // Type 0 is drawn in the normal colour with both extra views hidden. Type 1 is red, with
        // the message put into the barcode_error_tips format. Type 2 is red, with the raw message
        // and the underlined reason link shown. Any other type leaves colour and visibility as the
        // recycled row had them.
        if(data.getBarcodeType() == 0){
            item.mTireNum.setTextColor(context.getResources().getColor(R.color.color_585c61));
            item.mBarcodeMessage.setVisibility(View.GONE);
            item.findReasonTv.setVisibility(View.GONE);
        }else if(data.getBarcodeType() == 1){
            item.mTireNum.setTextColor(context.getResources().getColor(R.color.color_ff2a2a));
            item.mBarcodeMessage.setVisibility(View.VISIBLE);
            item.mBarcodeMessage.setText(String.format(context.getResources().getString(R.string.barcode_error_tips),data.getErrorMessage()));
            item.findReasonTv.setVisibility(View.GONE);
        }else if(data.getBarcodeType()==2){
            item.mTireNum.setTextColor(context.getResources().getColor(R.color.color_ff2a2a));
            item.mBarcodeMessage.setVisibility(View.VISIBLE);
            item.mBarcodeMessage.setText(data.getErrorMessage());
            // setFlags replaces all paint flags with the underline flag, which is why
            // anti-aliasing is turned back on on the next line.
            item.findReasonTv.getPaint().setFlags(Paint. UNDERLINE_TEXT_FLAG ); //下划线
            item.findReasonTv.getPaint().setAntiAlias(true);//抗锯齿
            item.findReasonTv.setVisibility(View.VISIBLE);
        }
        item.mTireNum.setText(data.getBarcode());
        // The position is stored on each bind so a recycled row reports its current item; for
        // example, a row rebound to position 3 calls OnRemoveClick(3).
        item.mTireDelete.setTag(position);
        return convertView;
    }

    class ViewHolder {
        private TextView mTireNum;
        private TextView mTireDelete;
        private TextView mBarcodeMessage;
        private TextView findReasonTv;

        public void init(View view) {
            mTireNum = (TextView) view.findViewById(R.id.tv_tire_num_one_name);
            mTireDelete = (TextView) view.findViewById(R.id.iv_tire_num_one_del);
            mBarcodeMessage = view.findViewById(R.id.barcodeMessageTv);
            findReasonTv = view.findViewById(R.id.findReasonTv);
            findReasonTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ReasonH5Activity.class);
                    context.startActivity(intent);
                }
            });
            mTireDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.OnRemoveClick((Integer) v.getTag());
                }
            });
        }
    }
}
