/*
 * Fills banner pages on the main shop screen. createView makes an ImageView with the chosen scale
 * type, and UpdateUI loads the page URL into it through the ImageLoader taken from the host
 * activity at construction.
 */
package com.jallabex.android.store.model.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.bigkoo.convenientbanner.holder.Holder;
import com.jallabex.android.store.R;
import com.jallabex.android.store.activity.BaseActivityForToolbar;

import java.util.List;

public class ShopMainNetworkImageViewHolder implements Holder<String> {
    private static String TAG = "ShopMainNetworkImageViewHolder";
    private ImageView imageView;
    private ImageLoader.ImageListener listener;
    private ImageView.ScaleType ScaleType;
    private ImageLoader mImageLoader;


    public ShopMainNetworkImageViewHolder(BaseActivityForToolbar activity, List<String> data_Adtype, List<String> data_Adurl, ImageView.ScaleType ScaleType) {
        this.ScaleType = ScaleType;
        // The loader is read once here, so every page drawn by this holder shares it.
        mImageLoader = activity.getImageLoader();
    }

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ScaleType);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        // A transparent drawable stands in while loading and on error, so a page that has no image
        // yet shows nothing.
        listener = ImageLoader.getImageListener(imageView, R.drawable.ic_transparent_36dp, R.drawable.ic_transparent_36dp);
        mImageLoader.get(data,listener);
    }
}
