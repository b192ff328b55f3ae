/*
 * Shows a message center with three swipeable tabs. Each tab holds a MessageHelpFragment built
 * with a different number and is labelled by the entry of strArray at the same position. The
 * intent extra "currentTab" picks the page shown first, and when the extra is missing the middle
 * tab at index 1 opens. Tapping the back text view finishes the activity.
 */
package com.jallabex.android.store.salemanager.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.activity.BaseActivityForToolbar;
import com.jallabex.android.store.adapter.BaseViewPagerAdapter;
import com.jallabex.android.store.salemanager.message.MessageHelpFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

public class MessageListActivity extends BaseActivityForToolbar implements View.OnClickListener {
	private static final String TAG = "MessageListActivity";
	private TextView mTVBack;
	private TextView mTVTitle;
	private ViewPager mPage;
	private BaseViewPagerAdapter adapter;

	/**
	 * Zero-based page index: 0 is the first title, 2 the last.
	 */
	private int currentTab = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_list);
		currentTab = getIntent().getIntExtra("currentTab", 1);
		initView();
	}

	@Override
	protected void initView() {
		SmartTabLayout smartTabLayout = (SmartTabLayout) findViewById(R.id.smarttab);
		mTVBack = (TextView) findViewById(R.id.tv_head_back);
		mTVBack.setOnClickListener(this);
		mTVTitle = (TextView) findViewById(R.id.tv_head_title);
		mTVTitle.setVisibility(View.VISIBLE);
		mTVTitle.setText("消息中心");
		mPage = (ViewPager) findViewById(R.id.pager);
		// Each of the three pages has at most two neighbours, so a limit of 3 keeps every fragment
		// alive while the user swipes.
		mPage.setOffscreenPageLimit(3);

		List<Fragment> mPageFgLst = new ArrayList<Fragment>();
		// The list order must match strArray: the fragment built with 3 takes the first title, 2
		// the second and 1 the third.
		mPageFgLst.add(new MessageHelpFragment(this,3));
		mPageFgLst.add(new MessageHelpFragment(this,2));
		mPageFgLst.add(new MessageHelpFragment(this,1));

		String strArray[] = new String[] { "救援", "订单","系统"};

		adapter = new BaseViewPagerAdapter(getSupportFragmentManager(), mPageFgLst, strArray);
		mPage.setAdapter(adapter);
		// The pager must already have its adapter, because the tab layout builds its tabs from the
		// adapter's pages and titles.
		smartTabLayout.setViewPager(mPage);
		// ViewPager clamps an out-of-range index, so a "currentTab" of 5 opens the last page and a
		// negative value opens the first.
		mPage.setCurrentItem(currentTab);

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_head_back) {
			finish();
		}
	}
}
