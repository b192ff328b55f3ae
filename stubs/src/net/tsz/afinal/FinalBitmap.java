/*
 * Stand-in for net.tsz.afinal.FinalBitmap (afinal, not served by Maven Central): only the members
 * this app calls, loading over HttpURLConnection with a memory and a disk cache.
 */
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Shows images from URLs in views: an ImageView gets the bitmap as its image, any other view as
 * its background. Bitmaps are kept in memory and their files in a size-limited disk cache. When a
 * view is given a new URL before the old one has loaded, the old image is not shown.
 */
public class FinalBitmap {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** The URL each view is waiting for; main thread only. */
    private final Map<View, String> pending = new WeakHashMap<>();
    private final LruCache<String, Bitmap> memoryCache;
    private ExecutorService executor;
    private int threadSize = 3;
    private boolean recycleImmediately = true;
    private File diskCacheDir;
    private long diskCacheSize = 50 * 1024 * 1024;
    private Bitmap loadingImage;

    private FinalBitmap(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        diskCacheDir = new File(this.context.getCacheDir(), "afinal");
        int memory = (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8);
        memoryCache = new LruCache<String, Bitmap>(memory) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }

            @Override
            protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
                if (evicted && recycleImmediately) {
                    oldValue.recycle();
                }
            }
        };
    }

    /**
     * Each call builds a new instance with its own memory cache, settings and loader threads in
     * this stub, unlike afinal, whose create hands back one shared instance, so config calls made
     * on one instance do not reach the others here.
     */
    public static FinalBitmap create(Context context) {
        return new FinalBitmap(context);
    }

    /** Number of threads that load images; takes effect before the first display. */
    public FinalBitmap configBitmapLoadThreadSize(int size) {
        threadSize = Math.max(1, size);
        return this;
    }

    /** Whether bitmaps dropped from the memory cache are recycled at once. */
    public FinalBitmap configRecycleImmediately(boolean recycleImmediately) {
        this.recycleImmediately = recycleImmediately;
        return this;
    }

    public FinalBitmap configDiskCachePath(String path) {
        diskCacheDir = new File(path);
        return this;
    }

    /** Upper limit of the disk cache, in bytes; the oldest files go first. */
    public FinalBitmap configDiskCacheSize(int size) {
        diskCacheSize = size;
        return this;
    }

    /** The image shown while loading; null shows nothing. */
    public FinalBitmap configLoadingImage(Bitmap bitmap) {
        loadingImage = bitmap;
        return this;
    }

    public void display(View view, String uri) {
        display(view, uri, loadingImage, null);
    }

    /** Shows loadingBitmap while loading and failBitmap (if not null) when loading fails. */
    public void display(final View view, final String uri, Bitmap loadingBitmap, final Bitmap failBitmap) {
        if (view == null) {
            return;
        }
        if (uri == null || uri.isEmpty()) {
            pending.remove(view);
            if (failBitmap != null) {
                show(view, failBitmap);
            }
            return;
        }
        Bitmap cached = memoryCache.get(uri);
        if (cached != null && !cached.isRecycled()) {
            pending.remove(view);
            show(view, cached);
            return;
        }
        if (loadingBitmap != null || view instanceof ImageView) {
            show(view, loadingBitmap);
        }
        pending.put(view, uri);
        executor().execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = load(uri);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null) {
                            memoryCache.put(uri, bitmap);
                        }
                        if (!uri.equals(pending.get(view))) {
                            return;
                        }
                        pending.remove(view);
                        if (bitmap != null) {
                            show(view, bitmap);
                        } else if (failBitmap != null) {
                            show(view, failBitmap);
                        }
                    }
                });
            }
        });
    }

    /** Empties the memory and the disk cache. */
    public void clearCache() {
        memoryCache.evictAll();
        File[] files = diskCacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private synchronized ExecutorService executor() {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(threadSize, new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r, "FinalBitmap");
                    thread.setDaemon(true);
                    return thread;
                }
            });
        }
        return executor;
    }

    private void show(View view, Bitmap bitmap) {
        if (view instanceof ImageView) {
            if (bitmap == null) {
                ((ImageView) view).setImageDrawable(null);
            } else {
                ((ImageView) view).setImageBitmap(bitmap);
            }
        } else {
            view.setBackground(bitmap == null ? null : new BitmapDrawable(view.getResources(), bitmap));
        }
    }

    /** From the disk cache, else over HTTP into the disk cache; null when it cannot be had. */
    private Bitmap load(String uri) {
        File file = new File(diskCacheDir, key(uri));
        if (!file.exists()) {
            try {
                download(uri, file);
            } catch (IOException e) {
                file.delete();
                return null;
            }
            trimDiskCache();
        } else {
            file.setLastModified(System.currentTimeMillis());
        }
        return decode(file);
    }

    private void download(String uri, File file) throws IOException {
        diskCacheDir.mkdirs();
        HttpURLConnection connection = (HttpURLConnection) new URL(uri).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + uri);
            }
            File part = new File(file.getPath() + ".part");
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(part);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            if (!part.renameTo(file)) {
                part.delete();
                throw new IOException("cannot store " + file);
            }
        } finally {
            connection.disconnect();
        }
    }

    /** Decodes at most about the screen's size, so large images do not fill the memory. */
    private Bitmap decode(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        int maxSide = Math.max(context.getResources().getDisplayMetrics().widthPixels,
                context.getResources().getDisplayMetrics().heightPixels);
        int sample = 1;
        while (maxSide > 0 && Math.max(options.outWidth, options.outHeight) / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }

    private synchronized void trimDiskCache() {
        File[] files = diskCacheDir.listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (int i = 0; i < files.length && total > diskCacheSize; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }

    private static String key(String uri) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(uri.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | IOException e) {
            return String.valueOf(uri.hashCode());
        }
    }
}
