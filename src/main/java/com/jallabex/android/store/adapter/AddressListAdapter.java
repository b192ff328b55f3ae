/*
 * Drives the address-management list. Each row shows an AddressInfoData's contact, phone and
 * joined address, a default marker picked by status "2", and select, edit and delete controls.
 * Taps on those controls go through ButtonClick, which turns the tapped view's id into an action
 * code and passes it with the row position to the listener set by setOnChildItemClickListner. With
 * no listener set, taps do nothing.
 */
package com.jallabex.android.store.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.my.entity.AddressInfoData;

import java.util.List;

public class AddressListAdapter extends BaseListAdapter<AddressInfoData> {
	
	/**
	 * Listener for the row controls; it may stay null, and every dispatch in ButtonClick checks
	 * for that.
	 */
	private ChildItemClickListner mChildItemClick;

	public AddressListAdapter(Context context, List<AddressInfoData> data) {
		super(context, data, R.layout.item_address_manager);
	}
	
	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AddressInfoData p = (AddressInfoData) getList().get(position);
		ViewHolder viewHolder = null;

		if (convertView == null) {
			convertView = inflateLayout();
			viewHolder = new ViewHolder();
			viewHolder.init(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// The marker's background is set in both branches so a recycled row never keeps the
		// previous row's default state.
		if (p.getStatus().equals("2")) {
			viewHolder.mSelectImg.setBackgroundResource(R.drawable.address_default_but_sel);
		} else {
			viewHolder.mSelectImg.setBackgroundResource(R.drawable.address_default_nor);	
		}
		
		if(p != null) {
			viewHolder.mTvName.setText(p.getAddressContact());
			viewHolder.mTvPhone.setText(p.getAddressPhone());
			String adr = (p.getProvince() + p.getCity() + p.getDistrict() + p.getAddress());
			viewHolder.mTvAddress.setText(adr);
			
			// A new ButtonClick is attached on every bind so a recycled row reports its current
			// position, not the one it had when first inflated.
			viewHolder.mSelectBtn.setOnClickListener(new ButtonClick(position));
			viewHolder.mEditBtn.setOnClickListener(new ButtonClick(position));
			viewHolder.mDeleteBtn.setOnClickListener(new ButtonClick(position));
		}
		
		
		return convertView;
	}
	
		/**
		 * One listener class serves all three controls by switching on the clicked view's id. The
		 * position is captured when the row is bound.
		 */
		public class ButtonClick implements View.OnClickListener{
			private int position = 0;
			
			public ButtonClick(int position) {
				super();
				this.position = position;
			}



			public void onClick(View v) {
				// Action codes are 0 for select, 1 for delete and 2 for edit. The cases must use
				// the same ids that init looks up, and any other id falls through to default and
				// is ignored.
				switch (v.getId()) {
				case R.id.addr_delete_img:
					if (mChildItemClick != null) {
						mChildItemClick.onItemClick(1, position, v);
					}
					break;
					
				case R.id.addr_edit_img:
					if (mChildItemClick != null) {
						mChildItemClick.onItemClick(2, position,v);
					}
					break;
					
				case R.id.addr_select_img:
					if (mChildItemClick != null) {
						mChildItemClick.onItemClick(0,position, v);
					}
					break;

				default:
					break;
				}
			}
		}
	
	class ViewHolder {
		public LinearLayout mLlAddress;
		public View mSelectBtn;
		public TextView mTvName;
		public TextView mTvPhone;
		public TextView mTvAddress;
		public TextView mSelectImg;
		public View mDeleteBtn;
		public View mEditBtn;
		
		public void init(View parent) {
			mLlAddress = (LinearLayout) parent.findViewById(R.id.ll_item_address);
			mTvName = (TextView) parent.findViewById(R.id.address_name);
			mTvPhone = (TextView) parent.findViewById(R.id.address_phone);
			mTvAddress = (TextView) parent.findViewById(R.id.address_addr);
			mSelectBtn = parent.findViewById(R.id.addr_select_img);
			mDeleteBtn = parent.findViewById(R.id.addr_delete_img);
			mEditBtn = parent.findViewById(R.id.addr_edit_img);
			mSelectImg = (TextView) parent.findViewById(R.id.select_img);
		}
		
	}
	
	/**
	 * The listener is read at click time, so one set after rows were bound still receives their
	 * taps; passing null turns taps off.
	 */
	public void setOnChildItemClickListner(ChildItemClickListner listner) {
		this.mChildItemClick = listner;
	}

	
	 /**
	  * id is the action code (0 select, 1 delete, 2 edit), pos the row position and v the tapped
	  * view.
	  */
	 public interface ChildItemClickListner { 
		 public void onItemClick(int id,int pos, View v ); 
	 }
}
