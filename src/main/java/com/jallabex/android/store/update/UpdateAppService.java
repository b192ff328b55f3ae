/*
 * Downloads an APK from a given URL on a background thread into the cache directory, shows
 * progress in a custom notification, and installs the file only when its package name and
 * signatures match the running app. Work starts either from onStartCommand, which reads the
 * "updateUrl" and "updateVersionName" extras, or from a bound caller through updateApp. Both paths
 * store the URL and version, build the notification, and then start the download thread. That
 * thread posts codes 1 (progress), 2 (finished) and -1 (failed) to a main-thread handler, which
 * updates the notification, tells the optional listener and stops the service.
 */
package com.jallabex.android.store.update;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import com.jallabex.android.store.R;
import com.jallabex.android.store.utils.ApkInstallUtil;
import com.jallabex.android.store.utils.ImageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

public class UpdateAppService extends Service {

    /**
     * The download thread reads these fields when it starts; versionName becomes part of the saved
     * file name.
     */
    private String updateUrl;
    private String versionName;

    /**
     * The download thread writes this percentage and the handler reads it; it only changes when
     * the server reports a content length.
     */
    private int mProgress;
    private NotificationManager mNotificationManager;
    private RemoteViews mRemoteViews;
    private Notification notification;
    private static String Tag = "UpdateAppService";

    /**
     * Set by the download thread once the stream opens; it stays null if the failure happens
     * earlier, and the finish handler treats null as a failure.
     */
    private File apkDownFile;

    // The older home binds to the service, hands it the URL through updateApp and hears the end.
    public interface OnUpdateAPPListener {
        void OnUpdateSuccess();
        void OnUpdateError();
    }

    /**
     * Returns the running service itself, so a bound caller can set the listener and call
     * updateApp directly.
     */
    public class LocalService extends Binder {
        public UpdateAppService getService() {
            return UpdateAppService.this;
        }
    }

    /**
     * Optional; the handler checks for null before each callback.
     */
    private OnUpdateAPPListener mListener;

    public void setOnUpdateFinishedListener(OnUpdateAPPListener listener) {
        mListener = listener;
    }

    /**
     * Bound-caller path: it stores the values before startDownload because the thread reads
     * updateUrl when it runs. A null url makes the URL constructor throw, and that ends in the
     * failure message.
     */
    public void updateApp(String url, String name) {
        updateUrl = url;
        versionName = name;
        createNotification();
        startDownload();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // An intent without a URL (a null one, or the older home's start before it binds) downloads
        // nothing here.
        if(intent == null || intent.getStringExtra("updateUrl") == null){
            // Nothing was started, so the service stops at once instead of staying alive idle.
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }
        updateUrl = intent.getStringExtra("updateUrl");
        versionName = intent.getStringExtra("updateVersionName");
        createNotification();
        startDownload();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalService();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    // 开始下载app
    private void startDownload() {
        // Each call starts a new thread on the same Runnable instance, so every run shares that
        // runnable's connection and stream fields.
        Thread downLoadThread = new Thread(mDownApp);
        downLoadThread.start();
    }

    // 更新UI
    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 下载中
                case 1:
                    // The maximum is 100, so mProgress is read directly as a percentage.
                    mRemoteViews.setProgressBar(R.id.pb_app_update, 100, mProgress, false);
                    mRemoteViews.setTextViewText(R.id.tv_app_update_progress, mProgress + "%");
                    mRemoteViews.setTextViewText(R.id.tv_app_update_name, "正在下载中");
                    mNotificationManager.notify(R.layout.notification_update_layout, notification);
                    break;

                // 下载完成
                case 2:
                    // A completed download that is missing or not signed like this app is deleted
                    // and turned into message -1, so the failure branch shows the error and stops
                    // the service.
                    if (apkDownFile == null || !hasSameSignature(apkDownFile)) {
                        if (apkDownFile != null) {
                            apkDownFile.delete();
                        }
                        sendEmptyMessage(-1);
                        break;
                    }
                    mRemoteViews.setProgressBar(R.id.pb_app_update, 100, 100, false);
                    mRemoteViews.setTextViewText(R.id.tv_app_update_progress, "100%");
                    mRemoteViews.setTextViewText(R.id.tv_app_update_name, "下载完成，点击安装");
                    // installApk cancels the progress notification and then hands the file to the
                    // installer.
                    installApk();
                    if (mListener != null) {
                        mListener.OnUpdateSuccess();
                    }
                    stopSelf();
                    break;

                // 下载失败
                case -1:
                    // The auto-cancel flag replaces the ongoing flag, so the failure notice goes
                    // away when tapped.
                    notification.flags = Notification.FLAG_AUTO_CANCEL;
                    mRemoteViews.setTextViewText(R.id.tv_app_update_name, "下载失败，请重试");
                    mNotificationManager.notify(R.layout.notification_update_layout, notification);
                    if (mListener != null) {
                        mListener.OnUpdateError();
                    }
                    stopSelf();
                    break;
            }
        }
    };

    // 下载app任务
    private Runnable mDownApp = new Runnable() {

        // These are kept outside run so the finally block can close whatever was opened before an
        // exception.
        HttpURLConnection conn = null;
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        public void run() {
            try {
                URL url = new URL(updateUrl);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                conn = connection;
                connection.setConnectTimeout(10 * 1000);
                connection.setReadTimeout(10 * 1000);
                connection.connect();

                // Returns -1 when the server sends no length; the length > 0 guard below then
                // leaves mProgress unchanged.
                int length = connection.getContentLength();
                inputStream = connection.getInputStream();

                File cacheDirectory = ImageUtil.getCacheDirectory(UpdateAppService.this);
                if(!cacheDirectory.exists()){
                    cacheDirectory.mkdir();
                }
                // For example, versionName "2.1" gives jallaBexStore2.1.apk in the cache
                // directory.
                apkDownFile = new File(cacheDirectory, "jallaBexStore"+versionName+".apk");
                // 覆盖之前未完成的同名文件
                outputStream = new FileOutputStream(apkDownFile, false);
                byte[] buffer = new byte[1024];
                int count = 0;
                int progress_index = 0;
                while (true) {
                    int len = inputStream.read(buffer);
                    count += len;
                    if (length > 0) {
                        // For example, 51200 bytes read of 102400 gives (51200/102400)*100 = 50.
                        mProgress = (int) (((float) count / length) * 100);
                    }

                    // 更新进度，每读取512次更新一次
                    if(progress_index == 512){
                        mHandler.sendEmptyMessage(1);
                        progress_index = 0;
                    }

                    // 下载完成
                    if (len <= 0) {
                        mHandler.sendEmptyMessage(2);
                        break;
                    }
                    progress_index++;
                    outputStream.write(buffer, 0, len);
                }
            } catch (Exception e) {
                // Any failure, including a bad URL, a timeout or an I/O error, reports code -1 to
                // the handler.
                mHandler.sendEmptyMessage(-1);
                e.printStackTrace();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    @SuppressLint("NewApi")
    private void createNotification() {
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(this)
                .setPriority(Notification.PRIORITY_HIGH)
                .setWhen(System.currentTimeMillis());
        // On API 21 and above, a separate small logo is used for the status-bar icon.
        if(Build.VERSION.SDK_INT >= 21) {
            builder.setSmallIcon(R.drawable.ic_launcher_small_logo);
        }  else {
            builder.setSmallIcon(R.drawable.ic_launcher_logo);
        }
        notification = builder.build();
        // The ongoing flag keeps the notification from being swiped away while the download runs.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        mRemoteViews = new RemoteViews(getPackageName(), R.layout.notification_update_layout);
        mRemoteViews.setProgressBar(R.id.pb_app_update, 100, 0, false);
        mRemoteViews.setTextViewText(R.id.tv_app_update_progress, "0%");
        notification.contentView = mRemoteViews;
        // The layout resource id doubles as the notification id; every later notify and the cancel
        // in installApk use the same id.
        mNotificationManager.notify(R.layout.notification_update_layout, notification);
    }

    // 校验下载的安装包与当前应用的包名和签名是否一致
    private boolean hasSameSignature(File apk) {
        try {
            PackageManager pm = getPackageManager();
            // The result is null when the file cannot be parsed as a package, and the check below
            // then returns false.
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed == null || installed.signatures == null) {
                return false;
            }
            // Arrays.equals compares the two signature arrays element by element in order, so they
            // must match in both count and order.
            return getPackageName().equals(archive.packageName)
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void installApk() {
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        mNotificationManager.cancel(R.layout.notification_update_layout);
        // getBaseContext is the service's own base context, not an activity.
        ApkInstallUtil.installApk(getBaseContext(), apkDownFile);
    }
}
