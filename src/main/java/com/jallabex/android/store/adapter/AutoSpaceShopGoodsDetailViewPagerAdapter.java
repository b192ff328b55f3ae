/*
 * Pages a fixed list of prepared views, each with a tab title. instantiateItem adds the view at a
 * position to the container and returns that same view as the page key. isViewFromObject matches
 * the key by identity, and destroyItem removes the view again.
 */
package com.jallabex.android.store.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages made of ready views (goods detail, shipping/payment), each with a tab title for the
 * SmartTabLayout above the pager.
 */
public class AutoSpaceShopGoodsDetailViewPagerAdapter extends PagerAdapter {

    private List<View> mViews;
    private String[] mTitles;

    public AutoSpaceShopGoodsDetailViewPagerAdapter(List<View> views, String[] titles) {
        this.mViews = views;
        this.mTitles = titles;
    }

    @Override
    public int getCount() {
        return mViews == null ? 0 : mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViews.get(position);
        // A view that still has a parent is not added again, because adding a view that already
        // has a parent throws.
        if (view.getParent() == null) {
            container.addView(view);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles != null && position < mTitles.length ? mTitles[position] : "";
    }
}
