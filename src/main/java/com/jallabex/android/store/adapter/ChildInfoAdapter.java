/*
 * Shows child accounts from a ListBean list as rows with a head image, name and login id, each
 * bound through a cached ViewHolder. The image address is the login image base path joined with
 * the item's relative path, and loading is handed to ImageUtil.
 */
package com.jallabex.android.store.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.model.bean.RecBodyChildManage.DataBean.ListBean;
import com.jallabex.android.store.utils.ImageUtil;
import com.jallabex.android.store.utils.LoginUtil;

import java.util.List;

public class ChildInfoAdapter extends BaseListAdapter<ListBean> {
    private static final String TAG = "ChildManageActivity";

    public ChildInfoAdapter(Context context,
                            List<ListBean> list) {
        super(context, list, R.layout.item_child_info);
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ListBean item = getList().get(position);
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflateLayout();
            viewHolder = new ViewHolder();
            viewHolder.init(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Plain string concatenation: a base of "base/" and a path of "a.png" give "base/a.png",
        // and a null path is appended as the text "null".
        String image = LoginUtil.getImagePath() + item.getPath();
        ImageUtil.loadImage(viewHolder.mImageViewPath, image);
        viewHolder.mTextViewName.setText(item.getName());
        viewHolder.mTextViewPhone.setText(item.getLoginId());

        // Only a null status touches mTvType, and only its text and enabled state; the view was
        // set GONE in init and nothing in this method makes it visible.
        if (item.getStatus() == null) {
            viewHolder.mTvType.setText("空值");
            viewHolder.mTvType.setEnabled(false);
        }

        return convertView;
    }

    class ViewHolder {
        public ImageView mImageViewPath;
        public TextView mTextViewName;
        public TextView mTextViewPhone;
        public TextView mTvType;
        public TextView mTvDispatch;

        /**
         * The type and dispatch views start hidden when the row is first built.
         */
        public void init(View v) {
            mImageViewPath = (ImageView) v.findViewById(R.id.iv_child_head);
            mTextViewName = (TextView) v.findViewById(R.id.tv_child_name);
            mTextViewPhone = (TextView) v.findViewById(R.id.tv_child_phone);
            mTvType = (TextView) v.findViewById(R.id.tv_child_type);
            mTvDispatch = (TextView) v.findViewById(R.id.tv_child_dispatch);
            mTvType.setVisibility(View.GONE);
            mTvDispatch.setVisibility(View.GONE);
        }
    }

}
