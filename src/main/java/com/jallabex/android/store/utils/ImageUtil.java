/*
 * Groups image helpers around Glide loading and a per-app image cache folder. getCacheDirectory
 * picks external or internal cache and makes sure its image_cache folder exists, and the camera
 * and upload helpers create their own subfolders under it. For a photo, getImageUrl names a
 * timestamped target file and returns a Uri a camera can write to. saveBitmap can then read such a
 * Uri back, downsample it by powers of two, and write an 80-quality JPEG whose absolute path it
 * returns. toRoundCorner is independent of the rest and masks a bitmap onto a new transparent ARGB
 * bitmap.
 */
package com.jallabex.android.store.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jallabex.android.store.StoreApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片工具：Glide 加载、缓存目录、拍照文件、圆角处理
 */
public class ImageUtil {

    /** 图片缓存子目录 */
    private static final String CACHE_DIR = "image_cache";
    /** 拍照保存的最长边（像素） */
    private static final int MAX_SIDE = 1280;

    private ImageUtil() {
    }

    /** FileProvider 的 authority（清单中需声明） */
    public static String getFileProviderAuthority(Context context) {
        // getImageUrl passes this authority to FileProvider.getUriForFile on API 24 and above.
        return context.getPackageName() + ".fileprovider";
    }

    /** 缓存目录：外部存储可用时用外部缓存，否则用内部缓存 */
    public static File getCacheDirectory(Context context) {
        File root = null;
        // External cache is tried only while storage is mounted. getExternalCacheDir can still
        // return null, so the next check falls back to the internal cache directory.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            root = context.getExternalCacheDir();
        }
        if (root == null) {
            root = context.getCacheDir();
        }
        File dir = new File(root, CACHE_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static void loadImage(ImageView imageView, String url) {
        loadImage(imageView.getContext(), imageView, url);
    }

    public static void loadImage(Context context, ImageView imageView, String url) {
        // Glide.with ties the request to the given context's lifecycle, so an Activity context
        // stops the load when that activity is destroyed.
        Glide.with(context).load(url).into(imageView);
    }

    /** 加载资源中的 gif（动图自动播放） */
    public static void loadGif(ImageView imageView, int resId) {
        Glide.with(imageView.getContext()).load(resId).into(imageView);
    }

    /** 清除图片内存缓存和磁盘缓存 */
    public static void clearCache() {
        // Glide requires clearMemory on the main thread and clearDiskCache off it, so only the
        // disk part runs on a new background thread.
        final Context context = StoreApplication.self;
        Glide.get(context).clearMemory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
            }
        }).start();
    }

    /** 新建一个拍照输出文件并返回它的 Uri（相机写入） */
    public static Uri getImageUrl() {
        Context context = StoreApplication.self;
        File dir = new File(getCacheDirectory(context), "camera");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Only the path is created here, named IMG_ plus the current milliseconds; the file itself
        // is written later by whoever receives the Uri.
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, getFileProviderAuthority(context), file);
        }
        return Uri.fromFile(file);
    }

    /**
     * 读取相机拍得的图片，缩小到最长边 1280 像素后以 JPEG 保存，返回保存文件的路径
     */
    public static String saveBitmap(Uri uri) throws IOException {
        Context context = StoreApplication.self;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the image bounds, filling outWidth and outHeight without
        // allocating pixels.
        options.inJustDecodeBounds = true;
        decode(context, uri, options);
        int sample = 1;
        // sample doubles until the longest side divided by it is at most 1280. For 4000x3000:
        // 4000/1 and 4000/2 are too big, 4000/4 = 1000, so sample is 4. If the bounds couldn't be
        // read, the loop doesn't run and the null check below reports the failure.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        // Fresh options turn inJustDecodeBounds off, so the second pass returns real pixels at the
        // chosen sample size.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = decode(context, uri, options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + uri);
        }
        File dir = new File(getCacheDirectory(context), "upload");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File out = new File(dir, "UP_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = new FileOutputStream(out);
        try {
            // The stream is closed and the decoded bitmap recycled in finally, whether compression
            // succeeds or throws.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.flush();
        } finally {
            fos.close();
            bitmap.recycle();
        }
        return out.getAbsolutePath();
    }

    /**
     * Opens the Uri through the ContentResolver, so content and file Uris both work. It throws
     * FileNotFoundException when the Uri can't be opened, and closes the stream on every exit,
     * ignoring close errors.
     */
    private static Bitmap decode(Context context, Uri uri, BitmapFactory.Options options) throws FileNotFoundException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** 圆角图片 */
    public static Bitmap toRoundCorner(Bitmap bitmap, int pixels) {
        // pixels is the corner radius on both axes. The output starts fully transparent, and a
        // black rounded rectangle is drawn first. The source is then drawn with SRC_IN, so only
        // pixels inside that shape keep its colours. The input bitmap is left untouched.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(Color.BLACK);
        canvas.drawRoundRect(rectF, pixels, pixels, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }
}
