/*
 * Stand-in for com.bigkoo.convenientbanner.CBPageAdapter (ConvenientBanner, not served by Maven
 * Central): the banner's page adapter, with the 1.x nested Holder the app implements.
 */
package com.bigkoo.convenientbanner;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** One page per data item, each made by a new holder from the creator. */
public class CBPageAdapter<T> extends PagerAdapter {

    /** The 1.x name of holder.Holder. */
    public interface Holder<T> extends com.bigkoo.convenientbanner.holder.Holder<T> {
    }

    private final CBViewHolderCreator creator;
    private final List<T> data;

    public CBPageAdapter(CBViewHolderCreator creator, List<T> data) {
        this.creator = creator;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object instantiateItem(ViewGroup container, int position) {
        com.bigkoo.convenientbanner.holder.Holder<T> holder =
                (com.bigkoo.convenientbanner.holder.Holder<T>) creator.createHolder();
        View page = holder.createView(container.getContext());
        holder.UpdateUI(container.getContext(), position, data.get(position));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
