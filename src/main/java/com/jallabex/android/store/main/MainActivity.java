package com.jallabex.android.store.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.activity.BaseActivityForToolbar;

/**
 * 主页：底部四个标签（TabsValue），每个标签一个 Fragment。
 * The four tab fragments are created once, all in one container, and shown one at a time;
 * tab 0 is shown first.
 */
public class MainActivity extends BaseActivityForToolbar implements BottomPanelCallback {

    private static final String TAG_TAB = "main_tab_";

    private String[] mTabsText;
    private int[] mTabsNormalImg;
    private int[] mTabsPressImg;

    private View[] mTabViews;
    private Fragment[] mFragments;
    private int mCurrentPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_tabs);
    }

    @Override
    protected void initView() {
        mTabsText = TabsValue.getTabsText();
        mTabsNormalImg = TabsValue.getTabsNormalImg();
        mTabsPressImg = TabsValue.getTabsPressImg();
        initBottomPanel();
        initFragments();
        onBottomPanelClick(0);
    }

    /**
     * 底部栏：每个标签一个图标加文字
     */
    private void initBottomPanel() {
        LinearLayout bottomPanel = (LinearLayout) findViewById(R.id.main_bottom_panel);
        mTabViews = new View[mTabsText.length];
        for (int i = 0; i < mTabsText.length; i++) {
            View tab = getLayoutInflater().inflate(R.layout.item_main_tab, bottomPanel, false);
            ((TextView) tab.findViewById(R.id.main_tab_text)).setText(mTabsText[i]);
            ((ImageView) tab.findViewById(R.id.main_tab_icon)).setImageResource(mTabsNormalImg[i]);
            final int position = i;
            tab.setOnClickListener(v -> onBottomPanelClick(position));
            bottomPanel.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            mTabViews[i] = tab;
        }
    }

    /**
     * Adds every tab fragment once, hidden. Fragments the system kept from an earlier instance of
     * this screen are found again by their tag instead of being added a second time.
     */
    private void initFragments() {
        Class[] classes = TabsValue.getFragments();
        mFragments = new Fragment[classes.length];
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < classes.length; i++) {
            Fragment fragment = fm.findFragmentByTag(TAG_TAB + i);
            if (fragment == null) {
                fragment = Fragment.instantiate(this, classes[i].getName());
                ft.add(R.id.main_content, fragment, TAG_TAB + i);
            }
            ft.hide(fragment);
            mFragments[i] = fragment;
        }
        ft.commit();
    }

    @Override
    public void onBottomPanelClick(int position) {
        if (position == mCurrentPosition) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (mCurrentPosition >= 0) {
            ft.hide(mFragments[mCurrentPosition]);
            setTabSelected(mCurrentPosition, false);
        }
        ft.show(mFragments[position]);
        ft.commit();
        setTabSelected(position, true);
        mCurrentPosition = position;
    }

    private void setTabSelected(int position, boolean selected) {
        View tab = mTabViews[position];
        tab.setSelected(selected);
        ((ImageView) tab.findViewById(R.id.main_tab_icon))
                .setImageResource(selected ? mTabsPressImg[position] : mTabsNormalImg[position]);
        ((TextView) tab.findViewById(R.id.main_tab_text)).setTextColor(getResources().getColor(
                selected ? R.color.main_tab_text_select : R.color.main_tab_text_normal));
    }
}
