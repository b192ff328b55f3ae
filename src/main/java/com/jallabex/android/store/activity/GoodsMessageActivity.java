/*
 * Shows two fragments in one container and switches between them from a two-button segmented
 * header. initView looks up fragments the fragment manager restored under their class-name tags
 * and creates any that are missing. initData adds the first content fragment, and onCheckedChanged
 * passes the chosen fragment to switchContent, which hides the current one and then adds or shows
 * the target. mContentFragment is the state all three share, so initView must run before initData.
 */
package com.jallabex.android.store.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.fragment.GoodsServiceFragment;
import com.jallabex.android.store.fragment.GoodsTireFragment;

import info.hoang8f.android.segmented.SegmentedGroup;

public class GoodsMessageActivity extends BaseActivity implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener {

	
	private SegmentedGroup mSegmentedGroup;
	private RadioButton mRadioBtnLeft;
	private RadioButton mRadioBtnRight;
	/**
	 * The fragment currently visible in the container; switchContent compares against it to skip
	 * redundant transactions and to know what to hide.
	 */
	private Fragment mContentFragment;
	private TextView mTVBack;
	private GoodsServiceFragment mServiceFragment;
	private GoodsTireFragment mTireFragment;

	private static final String TAG = "GoodsMessageActivity";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_msg);
		mContext = this;
		initView();
		initData();
		initListener()	;
	}

	@Override
	protected void initView() {
		mTVBack = (TextView) findViewById(R.id.tv_head_back);
		mSegmentedGroup = (SegmentedGroup) findViewById(R.id.sg_head);
		mSegmentedGroup.setVisibility(View.VISIBLE);
		mSegmentedGroup.setTintColor(Color.WHITE,getResources().getColor(R.color.back_red));
		mRadioBtnLeft = (RadioButton) findViewById(R.id.rb_head_left);
		mRadioBtnLeft.setText("轮胎");
		mRadioBtnRight = (RadioButton) findViewById(R.id.rb_head_right);
		mRadioBtnRight.setText("服务");
		// Fragments are added under their class name as tag, so after recreation the restored
		// instance is reused here instead of a second copy being added to the container.
		mTireFragment = (GoodsTireFragment) mFragmentMan.findFragmentByTag(GoodsTireFragment.class.getName());
		if (mTireFragment == null) {
			mTireFragment = new GoodsTireFragment();
		}
		mServiceFragment = (GoodsServiceFragment) mFragmentMan.findFragmentByTag(GoodsServiceFragment.class.getName());
		if (mServiceFragment == null) {
			mServiceFragment = new GoodsServiceFragment();
		}
		// Null unless a restored service fragment is showing, so that initData picks the tire
		// fragment as the first content.
		mContentFragment = mServiceFragment.isAdded() && !mServiceFragment.isHidden() ? mServiceFragment : null;
	}

	@Override
	protected void initData() {
		if (mContentFragment == null) {
			mContentFragment = mTireFragment;
		}
		// A fragment restored with the activity is already in the container.
		if (!mContentFragment.isAdded()) {
			FragmentTransaction ft = mFragmentMan.beginTransaction();
			ft.add(R.id.fl_goods_msg, mContentFragment, mContentFragment.getClass().getName());
			ft.commit();
		}
	}

	@Override
	protected void initListener() {
		mTVBack.setOnClickListener(this);
		mSegmentedGroup.setOnCheckedChangeListener(this);
		
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each button maps to one fragment, and the currently shown fragment is passed along as
		// the one to hide.
		switch (checkedId) {
		case R.id.rb_head_left:
			switchContent(mContentFragment, mTireFragment);
			break;

		case R.id.rb_head_right:
			switchContent(mContentFragment, mServiceFragment);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Only the back label is handled, and it closes the activity.
		switch (v.getId()) {
		case R.id.tv_head_back:
			finish();
			break;
		}
	}

	/**
	 * Does nothing when the target is already current. mContentFragment is updated before the
	 * commit. The target is added under its class-name tag on first use, which is what initView's
	 * lookup relies on, and is afterwards only shown, so a hidden fragment stays added rather than
	 * being recreated.
	 */
	protected void switchContent(Fragment from, Fragment to) {
		if (mContentFragment != to) {
			mContentFragment = to;
			FragmentTransaction ft = mFragmentMan.beginTransaction()
					.setCustomAnimations(android.R.anim.fade_in,
							android.R.anim.fade_out);
			if (!to.isAdded()) { // 先判断是否被add过
				ft.hide(from).add(R.id.fl_goods_msg, to, to.getClass().getName()).commit(); // 隐藏当前的fragment，add下一个到Activity中
			} else {
				ft.hide(from).show(to).commit(); // 隐藏当前的fragment，显示下一个
			}
		}
	}
	

}
