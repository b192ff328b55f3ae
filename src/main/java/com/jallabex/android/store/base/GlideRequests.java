/*
 * A RequestManager subclass that returns GlideRequest instead of RequestBuilder from its builder
 * methods, so callers get the typed request class without casting. Each override delegates to
 * RequestManager and casts the result. The casts hold because RequestManager creates its builders
 * through as(), which here builds a GlideRequest. setRequestOptions wraps plain RequestOptions in
 * GlideOptions, so options stored through it are always of that type.
 */
package com.jallabex.android.store.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

public class GlideRequests extends RequestManager {

    public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * Merges the given options into the current defaults; the cast holds because RequestManager
     * returns this same instance.
     */
    @NonNull
    public GlideRequests applyDefaultRequestOptions(@NonNull RequestOptions requestOptions) {
        return (GlideRequests)super.applyDefaultRequestOptions(requestOptions);
    }

    /**
     * A GlideOptions instance is kept as given, and any other options are applied onto a new
     * GlideOptions. For example, a plain RequestOptions with a placeholder becomes a GlideOptions
     * carrying that placeholder.
     */
    @Override
    protected void setRequestOptions(@NonNull RequestOptions requestOptions) {
        if (requestOptions instanceof GlideOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            super.setRequestOptions((new GlideOptions()).apply(requestOptions));
        }

    }

    /**
     * Unlike applyDefaultRequestOptions, this replaces the defaults rather than merging into them.
     */
    @NonNull
    public GlideRequests setDefaultRequestOptions(@NonNull RequestOptions requestOptions) {
        return (GlideRequests)super.setDefaultRequestOptions(requestOptions);
    }

    @CheckResult
    @NonNull
    public GlideRequest<Bitmap> asBitmap() {
        return (GlideRequest)super.asBitmap();
    }

    @CheckResult
    @NonNull
    public GlideRequest<GifDrawable> asGif() {
        return (GlideRequest)super.asGif();
    }

    @CheckResult
    @NonNull
    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest)super.asDrawable();
    }

    /**
     * Each load overload starts from asDrawable, so the result is a GlideRequest<Drawable>
     * whatever the model type.
     */
    @CheckResult
    @NonNull
    public GlideRequest<Drawable> load(@Nullable Bitmap bitmap) {
        return (GlideRequest)super.load(bitmap);
    }

    @CheckResult
    @NonNull
    public GlideRequest<Drawable> load(@Nullable Drawable drawable) {
        return (GlideRequest)super.load(drawable);
    }

    @CheckResult
    @NonNull
    public GlideRequest<Drawable> load(@Nullable String string) {
        return (GlideRequest)super.load(string);
    }

    @CheckResult
    @NonNull
    public GlideRequest<Drawable> load(@Nullable Uri uri) {
        return (GlideRequest)super.load(uri);
    }

    @CheckResult
    @NonNull
    public GlideRequest<Drawable> load(@Nullable File file) {
        return (GlideRequest)super.load(file);
    }

    @CheckResult
    @NonNull
    public GlideRequest<Drawable> load(@DrawableRes @Nullable @RawRes Integer integer) {
        return (GlideRequest)super.load(integer);
    }

    /**
     * Deprecated like the RequestManager method it overrides.
     */
    @Deprecated
    @CheckResult
    public GlideRequest<Drawable> load(@Nullable URL url) {
        return (GlideRequest)super.load(url);
    }

    @CheckResult
    @NonNull
    public GlideRequest<Drawable> load(@Nullable byte[] bytes) {
        return (GlideRequest)super.load(bytes);
    }

    @CheckResult
    @NonNull
    public GlideRequest<Drawable> load(@Nullable Object object) {
        return (GlideRequest)super.load(object);
    }

    /**
     * downloadOnly and download fetch the resource into the cache and yield its File; download
     * also sets the model to load.
     */
    @CheckResult
    @NonNull
    public GlideRequest<File> downloadOnly() {
        return (GlideRequest)super.downloadOnly();
    }

    @CheckResult
    @NonNull
    public GlideRequest<File> download(@Nullable Object object) {
        return (GlideRequest)super.download(object);
    }

    @CheckResult
    @NonNull
    public GlideRequest<File> asFile() {
        return (GlideRequest)super.asFile();
    }

    /**
     * The typed requests above are created here, each built from this manager's Glide and Context.
     */
    @CheckResult
    @NonNull
    public <ResourceType> GlideRequest<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        return new GlideRequest<>(this.glide, this, resourceClass, this.context);
    }

}
