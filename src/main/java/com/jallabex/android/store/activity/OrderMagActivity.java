/*
 * Hosts two fragments in one container and switches between them with the two segmented header
 * buttons, hiding the old one and then showing or adding the new one. initView reuses any
 * fragments the fragment manager restored by tag, creates the rest, and works out which one was
 * visible. initData then adds the current fragment only if it is not already attached. The tags
 * are what let a recreated activity find its fragments again instead of stacking duplicates in the
 * container.
 */
package com.jallabex.android.store.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.salemanager.fragment.ActualFragment;
import com.jallabex.android.store.salemanager.fragment.PlaceFragment;

import info.hoang8f.android.segmented.SegmentedGroup;

public class OrderMagActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    
    /**
     * log标志
     */
    private static final String TAG = "CreateCrderActivity";
    /**
     * Tags under which each fragment is added and later found again with findFragmentByTag.
     */
    private static final String TAG_ONE_FRAGMENT = "order_mag_one";
    private static final String TAG_TWO_FRAGMENT = "order_mag_two";
    /**
     * 返回
     */
    private TextView mTVBack;
    /**
     * 上下选择按钮
     */
    private SegmentedGroup mSegmentedGroup;
    /**
     * 确认上架
     */
    private RadioButton mRadioBtnLeft;
    /**
     * 拍照上架
     */
    private RadioButton mRadioBtnRight;
    /**
     * 确认上架Fragment
     */
    private ActualFragment mOneFragment;
    /**
     * 拍照上架Fragment
     */
    private PlaceFragment mTwoFragment;
    /**
     * 当前Fragment
     */
    private Fragment mContentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orde_mag);
        // mContext comes from BaseActivity and is set before initView so later steps can use it.
        mContext = this;
        initView();
        initData();
        initListener();
    }

    @Override
    protected void initView() {
        mTVBack = (TextView) findViewById(R.id.tv_head_back);
        mSegmentedGroup = (SegmentedGroup) findViewById(R.id.sg_head);
        mSegmentedGroup.setVisibility(View.VISIBLE);
        mSegmentedGroup.setTintColor(-1, getResources().getColor(R.color.back_red));
        mRadioBtnLeft = (RadioButton) findViewById(R.id.rb_head_left);
        mRadioBtnLeft.setText(getStringXml(R.string.txt_title_put));
        mRadioBtnRight = (RadioButton) findViewById(R.id.rb_head_right);
        mRadioBtnRight.setText(getStringXml(R.string.txt_title_purchase));

        // After recreation the manager already holds the fragments restored from saved state;
        // looking them up by tag avoids adding a second instance of each.
        Fragment restoredOne = mFragmentMan.findFragmentByTag(TAG_ONE_FRAGMENT);
        Fragment restoredTwo = mFragmentMan.findFragmentByTag(TAG_TWO_FRAGMENT);
        mOneFragment = restoredOne != null ? (ActualFragment) restoredOne : new ActualFragment();
        mTwoFragment = restoredTwo != null ? (PlaceFragment) restoredTwo : new PlaceFragment();
        // Null unless a restored second fragment is showing, so initData falls back to the first tab.
        mContentFragment = (restoredTwo != null && !restoredTwo.isHidden()) ? mTwoFragment : null;
    }

    /**
     * Adds only the first fragment, unless already restored. The second is added on its first selection in switchContent.
     */
    @Override
    protected void initData() {
        if (mContentFragment == null) {
            mContentFragment = mOneFragment;
        }
        // Skipped when the fragment came back from saved state, since it is then already attached
        // to the container.
        if (!mContentFragment.isAdded()) {
            FragmentTransaction ft = mFragmentMan.beginTransaction();
            ft.add(R.id.fl_order_mag, mContentFragment,
                    mContentFragment == mOneFragment ? TAG_ONE_FRAGMENT : TAG_TWO_FRAGMENT);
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
        // Each check passes the fragment now shown as from; switchContent ignores a check of the
        // tab already shown.
        switch (checkedId) {
            case R.id.rb_head_left:
                switchContent(mContentFragment, mOneFragment);
                break;

            case R.id.rb_head_right:
                switchContent(mContentFragment, mTwoFragment);
                break;
        }
    }

    /**
     * 切换Fragment
     */
    protected void switchContent(Fragment from, Fragment to) {
        // Example: the first tab is showing and the right button is checked, so mContentFragment
        // becomes mTwoFragment, the first fragment is hidden and the second, not yet added, is
        // added with its tag; later switches only hide and show.
        if (mContentFragment != to) {
            mContentFragment = to;
            // 获取到Fragment管理器
            // 判断是否添加
            FragmentTransaction ft = mFragmentMan.beginTransaction()
                    .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
            if (!to.isAdded()) {
                ft.hide(from).add(R.id.fl_order_mag, to,
                        to == mOneFragment ? TAG_ONE_FRAGMENT : TAG_TWO_FRAGMENT).commit();
            } else {
                ft.hide(from).show(to).commit();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back text has a case; clicks on any other id do nothing.
        switch (v.getId()) {
            case R.id.tv_head_back:
                finish();
                break;
        }
    }

}
