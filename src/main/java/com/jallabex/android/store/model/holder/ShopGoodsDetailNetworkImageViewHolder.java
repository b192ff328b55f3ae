/*
 * Fills each page of a ConvenientBanner on the goods-detail screen with a network image.
 * createView builds one ImageView with the scale type given at construction. UpdateUI then asks
 * the controller's Volley ImageLoader to load the page URL into that same view, so createView must
 * run first.
 */
package com.jallabex.android.store.model.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.bigkoo.convenientbanner.holder.Holder;
import com.jallabex.android.store.R;
import com.jallabex.android.store.controller.ShopGoodsDetailController;
import com.jallabex.android.store.model.bean.ShopMainBean;

public class ShopGoodsDetailNetworkImageViewHolder implements Holder<String> {

    private static String TAG = "ShopGoodsDetailNetworkImageViewHolder";
    private ImageView imageView;
    private final  LruCache<String, Bitmap> lruCache = new LruCache<String, Bitmap>(20);
    private ImageLoader.ImageListener listener;
    private ShopGoodsDetailController controller;
    private ImageView.ScaleType ScaleType;

    /**
     * The controller is kept because every UpdateUI call fetches its ImageLoader afresh from it.
     */
    public ShopGoodsDetailNetworkImageViewHolder(ShopGoodsDetailController controller, ShopMainBean.AdPosition adv, ImageView.ScaleType ScaleType) {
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
    public void UpdateUI(Context context, int position, String data) {
        // Volley's listener shows default_banner_background while the request is pending and again
        // if it fails.
        listener = ImageLoader.getImageListener(imageView, R.drawable.default_banner_background, R.drawable.default_banner_background);
        controller.getImageLoader().get(data,listener);
        imageView.setClickable(false);
    }

}
