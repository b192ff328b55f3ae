/*
 * Shows the user's messages in rows, each with an icon chosen by message type, the content and the
 * creation time. Rows are recycled through a ViewHolder kept in the view tag.
 */
package com.jallabex.android.store.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.model.view.Message;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 我的消息列表
 *
 */
public class MessageListAdapter extends BaseListAdapter<Message> {

    private static final String TAG = "ChildManageActivity";

    public MessageListAdapter(Context context, List<Message> list) {
        super(context, list, R.layout.item_message);
    }

    /**
     * NewApi is suppressed because View.setBackground(Drawable) only exists from API 16.
     */
    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Message msg = getList().get(position);
        ViewHolder mViewHolder = null;
        if (convertView == null) {
            convertView = inflateLayout();
            mViewHolder = new ViewHolder();
            mViewHolder.init(convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        //设置背景图
        if(msg.getType().equals("1")){
            // Only a type equal to "1" gets the message1 background. Every other type value gets
            // message2.
            mViewHolder.mIvMessage.setBackground(mContext.getResources().getDrawable(R.drawable.message1));
        }else{
            mViewHolder.mIvMessage.setBackground(mContext.getResources().getDrawable(R.drawable.message2));
        }
        // 设置content
        mViewHolder.mTvContent.setText(msg.getContent());

        // 设置时间
        mViewHolder.mTvTime.setText(msg.getCreateDate());
        // Both the icon and the texts are set on every bind, so a recycled row shows nothing left
        // from an earlier message.
        return convertView;
    }

    private FinalBitmap finalBitmap;
    private String imagePath;

    class ViewHolder {
        //右上角图标
        public ImageView mIvMessage;
        //信息
        public TextView mTvContent;
        //时间
        public TextView mTvTime;

        /**
         * Views are looked up once per inflated row and cached in the holder.
         */
        public void init(View view) {
            mIvMessage = (ImageView) view.findViewById(R.id.img_message);
            mTvContent = (TextView) view.findViewById(R.id.tv_message_content);
            mTvTime = (TextView) view.findViewById(R.id.tv_message_time);
        }
    }
}
