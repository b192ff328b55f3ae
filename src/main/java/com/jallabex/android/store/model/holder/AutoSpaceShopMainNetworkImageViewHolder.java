/*
 * Supplies one page of the main-screen banner carousel. createView builds an ImageView with the
 * scale type given at construction. UpdateUI then loads the page's image through the hosting
 * activity's Volley ImageLoader and attaches a click handler that looks up the page's link in
 * networkUrls by position. The view is kept in a field, so UpdateUI must follow createView on the
 * same instance.
 */
package com.jallabex.android.store.model.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.bigkoo.convenientbanner.CBPageAdapter;
import com.jallabex.android.store.R;
import com.jallabex.android.store.activity.BaseActivityForToolbar;
import com.jallabex.android.store.utils.StringUtil;

import java.util.List;

public class AutoSpaceShopMainNetworkImageViewHolder implements CBPageAdapter.Holder<String> {
    private static String TAG = AutoSpaceShopMainNetworkImageViewHolder.class.getSimpleName();
    private final LruCache<String, Bitmap> lruCache = new LruCache<>(20);
    private ImageView.ScaleType ScaleType;
    private ImageView imageView;
    private ImageLoader.ImageListener listener;
    private BaseActivityForToolbar activity;
    private List<String> networkImages;
    private List<String> networkUrls;
    private ImageLoader mImageLoader;
    private RequestQueue mRequestQueue;

    public AutoSpaceShopMainNetworkImageViewHolder(BaseActivityForToolbar activity, List<String> networkImages, List<String> networkUrls, ImageView.ScaleType ScaleType) {
        this.ScaleType = ScaleType;
        this.networkImages = networkImages;
        this.networkUrls = networkUrls;
        // The request queue and loader come from the activity, so every page loads through the
        // activity's loader rather than one of its own.
        mRequestQueue = activity.getRequestQueue();
        mImageLoader = activity.getImageLoader();
    }

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ScaleType);
        return imageView;
    }


    @Override
    public void UpdateUI(Context context, final int position, String url) {
        // A transparent drawable serves as both the loading and the error image, so an unloaded
        // page shows nothing rather than a placeholder graphic.
        listener = ImageLoader.getImageListener(imageView,
                R.drawable.ic_transparent_36dp, R.drawable.ic_transparent_36dp);
        mImageLoader.get(url, listener);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link is looked up with the same position as the image, so networkUrls must
                // be in the same order as the banner's image list.
                if (!StringUtil.isEmpty(networkUrls.get(position))) {
                    final String jumpurl = networkUrls.get(position);

                    if (!StringUtil.isEmpty(jumpurl)) {

                    }
                }

            }
        });

    }

}
