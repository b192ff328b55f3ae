/*
 * Binds message rows for MessageHelpFragment and reuses row views through a ViewHolder stored in
 * each view's tag. Read status picks the text color for the title, content and time. A title equal
 * to the dealer-shipment label shows a quick-scan button that opens the capture screen.
 */
package com.jallabex.android.store.salemanager.message.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.adapter.BaseListAdapter;
import com.jallabex.android.store.salemanager.activity.MipcaActivityCapture;
import com.jallabex.android.store.salemanager.message.entity.MessageInfo;

import java.util.List;

public class MessageHelpAdapter extends BaseListAdapter<MessageInfo>{
    public MessageHelpAdapter(Context c, List<MessageInfo> dataList) {
        super(c, dataList, R.layout.item_message_help);
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Looks up the item at this position in the base adapter's list.
        final MessageInfo item = getList().get(position);
        ViewHolder holder;
        // A new row is inflated and its child views are looked up once; recycled rows reuse the
        // holder kept in the view tag.
        if (convertView == null) {
            convertView = inflateLayout();
            holder = new ViewHolder();
            holder.init(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //未读为 0, 已读为 1
        if (item.getReadStatus() == 0) {
            holder.messageContentTv.setTextColor(mContext.getResources().getColor(R.color.color_585c61));
            holder.messageTimeTv.setTextColor(mContext.getResources().getColor(R.color.color_585c61));
            holder.messageTitleTv.setTextColor(mContext.getResources().getColor(R.color.color_585c61));
        } else {
            holder.messageContentTv.setTextColor(mContext.getResources().getColor(R.color.color_b9bec5));
            holder.messageTimeTv.setTextColor(mContext.getResources().getColor(R.color.color_b9bec5));
            holder.messageTitleTv.setTextColor(mContext.getResources().getColor(R.color.color_b9bec5));
        }
        //经销商发货
        if ("经销商发货".equals(item.getTitle())) {
            holder.quickScanBtn.setVisibility(View.VISIBLE);
        } else {
            holder.quickScanBtn.setVisibility(View.GONE);
        }

        holder.messageContentTv.setText(item.getContent());
        holder.messageTimeTv.setText(item.getCreateDate());
        holder.messageTitleTv.setText(item.getTitle());
        // The listener is replaced on every bind and does not depend on the item: it always
        // launches the capture screen with a barcodeNum extra of 20.
        holder.quickScanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MipcaActivityCapture.class);
                intent.putExtra("barcodeNum",20);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Holds the child view references so getView avoids repeated findViewById calls; init must run
     * on a row inflated from the layout given to the base adapter.
     */
    class ViewHolder {
        public TextView messageContentTv;
        public TextView messageTimeTv;
        public TextView messageTitleTv;
        public Button quickScanBtn;

        public void init(View view) {
            messageContentTv = (TextView) view.findViewById(R.id.messageContentTv);
            messageTimeTv = (TextView) view.findViewById(R.id.messageTimeTv);
            messageTitleTv = (TextView) view.findViewById(R.id.messageTitleTv);
            quickScanBtn = (Button) view.findViewById(R.id.quickScanBtn);
        }
    }


}
