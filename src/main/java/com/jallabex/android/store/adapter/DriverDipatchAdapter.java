/*
 * Lists store users as rows showing an avatar, a name, the login id, and a dispatch indicator
 * whose enabled state follows isDispatch. Rows are recycled through a ViewHolder kept in the view
 * tag.
 */
package com.jallabex.android.store.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.customview.MyFinalBitmap;
import com.jallabex.android.store.model.response.rsStoreUserList;

import java.util.List;

/**
 * 司机调度 Adapter
 */
public class DriverDipatchAdapter extends
        BaseListAdapter<rsStoreUserList> {
    private static final String TAG = "DriverDipatchAdapter";

	public DriverDipatchAdapter(Context context, List<rsStoreUserList> list,
                                MyFinalBitmap finalBitmap, String imagePath) {
		super(context, list, R.layout.item_child_info);
		this.mFinalBitmap = finalBitmap;
		this.imagePath = imagePath;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        // The item is read from getList() by position, with an explicit cast.
        rsStoreUserList mChildInfo = (rsStoreUserList) getList().get(position);
		ViewHolder mViewHolder = null;
		if (convertView == null) {
			convertView = inflateLayout();
			mViewHolder = new ViewHolder();
			mViewHolder.init(convertView);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		// The avatar URL is imagePath joined directly to the user's path. A bitmap decoded from
		// main_img_head is passed along with it as the last argument on every bind.
		mFinalBitmap
                .display(mViewHolder.mImageViewPath, imagePath + mChildInfo.getPath(), null,
                        BitmapFactory.decodeResource(mContext.getResources(),
                                R.drawable.main_img_head));
		mViewHolder.mTextViewName.setText(mChildInfo.getName());
		// The login id is shown in the view named for the phone number.
		mViewHolder.mTextViewPhone.setText(mChildInfo.getLoginId());
        // 状态标识
        mViewHolder.mTvDispatch.setEnabled(mChildInfo.isDispatch());
		return convertView;
	}

	private MyFinalBitmap mFinalBitmap;
	private String imagePath;

	class ViewHolder {
		public ImageView mImageViewPath; // 头像
		public TextView mTextViewName; // 姓名
		public TextView mTextViewPhone; // 电话
		public TextView mTvType;// 状态
		public TextView mTvDispatch; // 是否派送中

		public void init(View view) {

			mImageViewPath = (ImageView) view.findViewById(R.id.iv_child_head);
			mTextViewName = (TextView) view.findViewById(R.id.tv_child_name);
			mTextViewPhone = (TextView) view.findViewById(R.id.tv_child_phone);
			mTvType = (TextView) view.findViewById(R.id.tv_child_type);
			// The shared item_child_info layout has both a type view and a dispatch view. This
			// adapter hides the type view and shows the dispatch view once, when the row is
			// inflated.
			mTvType.setVisibility(View.GONE); // 隐藏状态
			mTvDispatch = (TextView) view.findViewById(R.id.tv_child_dispatch);
			mTvDispatch.setVisibility(View.VISIBLE);
		}
	};

}
