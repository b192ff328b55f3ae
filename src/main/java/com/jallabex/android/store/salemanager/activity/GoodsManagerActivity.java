/*
 * Shows a two-tab goods screen in which a segmented header switches one container between a tire
 * goods fragment and a service goods fragment. onCreate runs initView, initData and initListener
 * in that order. initView reuses any fragments the fragment manager already holds under their
 * class-name tags. initData adds the first visible fragment if it is not yet in the container, and
 * only after that are the click and tab listeners attached. mContentFragment records which
 * fragment is visible; switchContent reads and updates it, and hides the old fragment instead of
 * removing it, so each tab keeps its state across switches.
 */
package com.jallabex.android.store.salemanager.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.activity.BaseActivity;
import com.jallabex.android.store.fragment.GoodsServiceFragment;
import com.jallabex.android.store.fragment.GoodsTireFragment;
import com.umeng.analytics.MobclickAgent;

import info.hoang8f.android.segmented.SegmentedGroup;

public class GoodsManagerActivity extends BaseActivity implements View.OnClickListener,RadioGroup.OnCheckedChangeListener{
	
	private TextView mTVBack;
	private SegmentedGroup mSegmentedGroup;
	private RadioButton mRadioBtnLeft;
	private RadioButton mRadioBtnRight;
	
	private GoodsTireFragment mTireFragment;
	private GoodsServiceFragment mServiceFragment;
	/**
	 * The fragment currently shown in the container, either the tire fragment or a restored
	 * service fragment at start; only initData and switchContent assign it.
	 */
	private Fragment mContentFragment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_manager_layout);
		
		mContext = this;
		initView();
		initData();
		initListener();
	}
	
	@Override
	protected void initView(){
		mTVBack = (TextView)findViewById(R.id.tv_head_back);
		mSegmentedGroup = (SegmentedGroup)findViewById(R.id.sg_head);
		mSegmentedGroup.setVisibility(View.VISIBLE);
		mSegmentedGroup.setTintColor(Color.WHITE, getResources().getColor(R.color.color_2459a5));
		
		mRadioBtnLeft = (RadioButton)findViewById(R.id.rb_head_left);
		mRadioBtnLeft.setText("轮胎");
		mRadioBtnRight = (RadioButton)findViewById(R.id.rb_head_right);
		mRadioBtnRight.setText("服务");
		
		
		// The lookup uses the same class-name tag that initData and switchContent add under, so
		// after the activity is recreated the existing instances are reused instead of new copies
		// being stacked in the container.
		mTireFragment = (GoodsTireFragment) mFragmentMan.findFragmentByTag(GoodsTireFragment.class.getName());
		if (mTireFragment == null) {
			mTireFragment = new GoodsTireFragment();//轮胎商品fragment
		}
		mServiceFragment = (GoodsServiceFragment) mFragmentMan.findFragmentByTag(GoodsServiceFragment.class.getName());
		if (mServiceFragment == null) {
			mServiceFragment = new GoodsServiceFragment();//服务商品列表fragment
		}
		// Null unless a restored service fragment is showing, so initData picks the tire fragment
		// as the first content.
		mContentFragment = mServiceFragment.isAdded() && !mServiceFragment.isHidden() ? mServiceFragment : null;

	}
	
	@Override
	protected void initData(){

		if(mContentFragment == null){
			mContentFragment = mTireFragment;
		}
		// A fragment restored with the activity is already in the container.
		if (!mContentFragment.isAdded()) {
			FragmentTransaction transaction = mFragmentMan.beginTransaction();
			transaction.add(R.id.fl_goods_msg, mContentFragment, mContentFragment.getClass().getName());
			transaction.commit();
		}
	}
	
	@Override
	protected void initListener(){
		mTVBack.setOnClickListener(this);
		mSegmentedGroup.setOnCheckedChangeListener(this);
		
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Whatever mContentFragment holds is passed as the fragment to hide, so the visible tab is
		// always the one hidden, whichever tab it is.
		switch (checkedId) {
		case R.id.rb_head_left:
			switchContent(mContentFragment,mTireFragment);
			MobclickAgent.onEvent(this, "SALE_GOODS_LUNTAI_TAB");
			break;
		case R.id.rb_head_right:
			switchContent(mContentFragment,mServiceFragment);
			MobclickAgent.onEvent(this, "SALE_GOODS_SERVICES_TAB");
			break;
		default:
			break;
		}
		
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.tv_head_back){
			finish();
		}
	}
	
	/**
	 * Reselecting the current tab does nothing, so no empty transaction is committed. A fragment
	 * is added on its first visit and only shown afterwards. Starting on tires and tapping
	 * services hides tires and adds services; tapping tires again finds it added, so it hides
	 * services and shows tires.
	 */
	protected void switchContent(Fragment from,Fragment to){
		if(mContentFragment != to){
			// The field is updated before the commit, which runs asynchronously, so a tab change
			// arriving before the transaction executes already compares against the new target.
			mContentFragment = to;
			FragmentTransaction transaction = mFragmentMan.beginTransaction().setCustomAnimations(
					android.R.anim.fade_in,android.R.anim.fade_out);
			if(!to.isAdded()){
				transaction.hide(from).add(R.id.fl_goods_msg,to,to.getClass().getName()).commit();
			}else{
				transaction.hide(from).show(to).commit();
			}
		}
	}

}
