/*
 * Hosts two order fragments behind a two-segment header switch and keeps one of them visible in
 * the container fl_order_mag. onCreate runs initView, initData and initListener in that order.
 * initView finds or creates both fragments by their class-name tag and notes whichever one was
 * restored as visible. initData adds a first fragment only when none was restored, and
 * initListener then wires the segments so that later taps go through switchContent.
 * mContentFragment is the shared state naming the visible fragment: switchContent hides it and
 * then adds or shows the target, and the back label finishes the activity.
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
import com.jallabex.android.store.salemanager.fragment.ActualFragment;
import com.jallabex.android.store.salemanager.fragment.PlaceFragment;
import com.umeng.analytics.MobclickAgent;

import info.hoang8f.android.segmented.SegmentedGroup;

public class OrderManagerActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener , View.OnClickListener {

    private TextView mTVBack;
    private SegmentedGroup mSegmentedGroup;
    private RadioButton mRadioBtnLeft,mRadioBtnRight;
    private ActualFragment mOneFragment;
    private PlaceFragment mTwoFragment;
    private Fragment mContentFragment;
    private static final String TAG = "OrderManagerActivity";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_manager_layout);
        mContext = this;
        initView();
        initData();
        initListener();
    }

    @Override
    protected void initView() {
        mTVBack = (TextView) findViewById(R.id.tv_head_back);
        mSegmentedGroup = (SegmentedGroup) findViewById(R.id.sg_head);

        //设置分栏目是否可见
        mSegmentedGroup.setVisibility(View.VISIBLE);
        mSegmentedGroup.setTintColor(Color.WHITE,getResources().getColor(R.color.color_2459a5));

        mRadioBtnLeft = (RadioButton) findViewById(R.id.rb_head_left);
        mRadioBtnLeft.setText(getStringXml(R.string.txt_title_put));
        mRadioBtnRight = (RadioButton) findViewById(R.id.rb_head_right);
        mRadioBtnRight.setText(getStringXml(R.string.txt_title_purchase));

        // Looking up by the class-name tag reuses a fragment the fragment manager restored after
        // recreation, so a second copy is not added on top of it. Every add in this class uses the
        // same tag for the same reason.
        mOneFragment = (ActualFragment) mFragmentMan.findFragmentByTag(ActualFragment.class.getName());
        if (mOneFragment == null) {
            mOneFragment = new ActualFragment();
        }
        mTwoFragment = (PlaceFragment) mFragmentMan.findFragmentByTag(PlaceFragment.class.getName());
        if (mTwoFragment == null) {
            mTwoFragment = new PlaceFragment();
        }
        // Points to the fragment restored as shown, or stays null so that initData adds whichever fragment is shown first.
        mContentFragment = null;
        if (mTwoFragment.isAdded() && !mTwoFragment.isHidden()) {
            mContentFragment = mTwoFragment;
        } else if (mOneFragment.isAdded() && !mOneFragment.isHidden()) {
            mContentFragment = mOneFragment;
        }
    }

    @Override
    protected void initData() {
        // Fragments restored by the fragment manager are already in the container.
        if (mContentFragment != null) {
            return;
        }
        // An intent extra onNewOrder set to true opens on the right segment. Checking the button
        // here does not reach onCheckedChanged, because initListener has not registered the
        // listener yet, so the fragment is added directly below.
        if (getIntent().getBooleanExtra("onNewOrder",false)) {
            mRadioBtnRight.setChecked(true);
            if (mContentFragment == null) {
                mContentFragment = mTwoFragment;
            }
            FragmentTransaction transaction = mFragmentMan.beginTransaction();
            transaction.add(R.id.fl_order_mag, mContentFragment, mContentFragment.getClass().getName());
            transaction.commit();


            return;

        }
        if(mContentFragment == null){
            mContentFragment = mOneFragment;
        }
        FragmentTransaction transaction = mFragmentMan.beginTransaction();
        transaction.add(R.id.fl_order_mag, mContentFragment, mContentFragment.getClass().getName());
        transaction.commit();
    }

    @Override
    protected void initListener() {
        mTVBack.setOnClickListener(this);
        mSegmentedGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId){
            case R.id.rb_head_left:
                switchContent(mContentFragment,mOneFragment);
                // Each tab change also reports an analytics event through MobclickAgent.
                MobclickAgent.onEvent(this, "SALE_ORDER_SHIFA_TAB");
                break;
            case R.id.rb_head_right:
                switchContent(mContentFragment,mTwoFragment);
                MobclickAgent.onEvent(this, "SALE_ORDER_DENGHUO_TAB");
                break;
        }

    }

    protected void switchContent(Fragment from,Fragment to){
        // Tapping the segment already shown leaves mContentFragment equal to to, so nothing
        // happens. Example: starting on mOneFragment, the first tap on the right segment hides it
        // and adds mTwoFragment. Later taps only hide and show, so each fragment keeps its views
        // and state.
        if (mContentFragment != to) {
            mContentFragment = to;
            FragmentTransaction transaction = mFragmentMan.beginTransaction()
                    .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
            if (!to.isAdded()) { //先判断是否被add过
                transaction.hide(from).add(R.id.fl_order_mag, to, to.getClass().getName()).commit();//隐藏当前的fragment,add下一个到Activity中
            } else {
                transaction.hide(from).show(to).commit();//隐藏当前的fragment,显示下一个
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_head_back:
                finish();
                break;
        }
    }


}
