/*
 * Hosts two segments in the header, purchase documents and purchase receiving documents, over one
 * fragment container. onCreate reuses a purchase fragment restored under its class-name tag, or
 * creates one, and initView adds it as the first content and checks the left button only when
 * nothing is showing yet. switchContent swaps the container between fragments by hiding the
 * current one and adding or showing the target, so each fragment keeps its state.
 */
package com.jallabex.android.store.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jallabex.android.store.R;
import com.jallabex.android.store.fragment.GodownEntryFragment;
import com.jallabex.android.store.fragment.PurchaseOrdersFragment;

import info.hoang8f.android.segmented.SegmentedGroup;

public class PurchaseOrdersActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener{


	private SegmentedGroup mSegmentedGroup;
	private RadioButton mRadioBtnLeft;
	private RadioButton mRadioBtnRight;
	
	private PurchaseOrdersFragment mPuechaseFagement;
	private GodownEntryFragment mGodownFagement;
	
	protected Fragment mContentFragment;
	
	private static final String TAG = "PurchaseOrdersActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_purchase_orders);
		mSegmentedGroup = (SegmentedGroup) findViewById(R.id.sg_head);
		mSegmentedGroup.setVisibility(View.VISIBLE);
		// White and the back_blue colour are passed as the group's two tint colours.
		mSegmentedGroup.setTintColor(0xffffffff, getResources().getColor(R.color.back_blue));
		mRadioBtnLeft = (RadioButton) findViewById(R.id.rb_head_left);
		mRadioBtnLeft.setText("采购单据");
		mRadioBtnRight = (RadioButton) findViewById(R.id.rb_head_right);
		mRadioBtnRight.setText("采购入库单据");
		mSegmentedGroup.setOnCheckedChangeListener(this);
		
		// The lookup tag is the class name, the same tag initView adds the fragment under, so
		// after recreation the existing instance is reused instead of being added twice.
		mPuechaseFagement = (PurchaseOrdersFragment) mFragmentMan.findFragmentByTag(PurchaseOrdersFragment.class.getName());
		if (mPuechaseFagement == null) {
			mPuechaseFagement = new PurchaseOrdersFragment();
		}
		mGodownFagement = new GodownEntryFragment();
		// Null unless the purchase fragment was restored with the activity, so initView adds it as
		// the first content.
		mContentFragment = mPuechaseFagement.isAdded() ? mPuechaseFagement : null;
		initView();
	}

	@Override
	protected void initView() {
		if (mContentFragment == null) {
			mContentFragment = mPuechaseFagement;
			FragmentTransaction mTransaction = mFragmentMan.beginTransaction();
			mTransaction.add(R.id.fg_purchase_content, mContentFragment, mContentFragment.getClass().getName());
			mTransaction.commit();
			mRadioBtnLeft.setChecked(true);
		}
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initListener() {
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
	}

	/**
	 * 此方法主要是使进入的界面切换到新界面
	 * 而不是覆盖上去
	 */
	protected void switchContent(Fragment from, Fragment to) {
		// Does nothing when the target is already the current content; a newly added target gets
		// no tag, unlike the first fragment.
		if (mContentFragment != to) {
			mContentFragment = to;
			FragmentTransaction transaction = mFragmentMan.beginTransaction().setCustomAnimations(android.R.anim.fade_in,
					android.R.anim.fade_out);
			if (!to.isAdded()) { // 先判断是否被add过
				transaction.hide(from).add(R.id.fg_purchase_content, to).commit(); // 隐藏当前的fragment，add下一个到Activity中
			} else {
				transaction.hide(from).show(to).commit(); // 隐藏当前的fragment，显示下一个
			}
		}
	}

}
