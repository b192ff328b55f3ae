/*
 * Supplies one page of the goods-detail banner carousel. The banner adapter calls createView to
 * build a bare ImageView with the scale type given at construction, then calls UpdateUI to fill it
 * from a URL through the controller's Volley ImageLoader. The view is kept in a field, so UpdateUI
 * must follow createView on the same instance.
 */
package com.jallabex.android.store.model.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.bigkoo.convenientbanner.CBPageAdapter;
import com.jallabex.android.store.R;
import com.jallabex.android.store.controller.AutospaceShopGoodsDetailController;
import com.jallabex.android.store.model.bean.GsonAutoSpaceShopMainBean;

public class AutoSpaceShopGoodsDetailNetworkImageViewHolder implements CBPageAdapter.Holder<String> {
    private static String TAG = AutoSpaceShopGoodsDetailNetworkImageViewHolder.class.getSimpleName();
    private final LruCache<String, Bitmap> lruCache = new LruCache<>(20);
    private ImageView.ScaleType ScaleType;
    private AutospaceShopGoodsDetailController controller;
    private ImageView imageView;
    private GsonAutoSpaceShopMainBean.AdPosition json;
    private ImageLoader.ImageListener listener;

    public AutoSpaceShopGoodsDetailNetworkImageViewHolder(AutospaceShopGoodsDetailController controller, GsonAutoSpaceShopMainBean.AdPosition json, ImageView.ScaleType ScaleType) {
        this.json = json;
        this.controller = controller;
        this.ScaleType = ScaleType;
    }


    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ScaleType);
        return imageView;
    }


    @Override
    public void UpdateUI(Context context, int position, String url) {
        // The listener shows the default banner drawable both while loading and on error, and then
        // puts the fetched bitmap on the same ImageView.
        listener = ImageLoader.getImageListener(imageView,
                R.drawable.default_banner_background, R.drawable
                        .default_banner_background);
        controller.getImageLoader().get(url, listener);
        // Clicks are switched off, so these detail banners ignore taps.
        imageView.setClickable(false);

    }

}
