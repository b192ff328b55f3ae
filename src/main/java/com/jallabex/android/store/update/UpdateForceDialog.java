/*
 * Shows a forced-update dialog that the user cannot cancel, and on confirm downloads the new APK
 * on a background thread into the "download" folder of external storage. The worker thread shares
 * mProgress and apkDownFile with a Handler and reports through message codes: 1 for progress, 2
 * for a finished and verified file, -1 for failure. Before installing, the downloaded archive's
 * package name and signatures are compared with the installed app's, and a mismatching file is
 * deleted. Both final outcomes dismiss the dialog and end the process with System.exit(0), so the
 * app never goes on running the old version.
 */
package com.jallabex.android.store.update;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.utils.ApkInstallUtil;
import com.jallabex.android.store.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

/**
 * @description:更新Dialog
 */

public class UpdateForceDialog extends Dialog {

    private Context context;

    private TextView updateMessage;

    private TextView commonConfirm;

    private TextView updateProgressTv;
    private ProgressBar updateProgressBar;

    private String versionName;

    private String updateUrl;
    private String updateMessageStr;

    /**
     * Whole-number percent, written by the download thread after every read and shown by the
     * handler when it receives message 1.
     */
    private int mProgress;

    /**
     * Set by the download thread before the first byte is written; the handler reads it on message
     * 2 to pass the file to the installer.
     */
    private File apkDownFile;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the dialog, so the
     * view updates below run there and not on the download thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 1:
                    updateProgressTv.setText(mProgress + "%");
                    updateProgressBar.setProgress(mProgress);
                    break;
                case 2:
                    updateProgressTv.setText("100%");
                    updateProgressBar.setProgress(100);
                    // The install request is made first; only then is the dialog dismissed and the
                    // process ended.
                    ApkInstallUtil.installApk(context, apkDownFile);
                    dismiss();
                    System.exit(0);
                    break;
                // Used both for download exceptions and for a rejected signature check, so the
                // user sees the same toast in either case before the app exits.
                case -1:
                    dismiss();
                    ToastUtil.showShort("下载失败，请稍后重试");
                    System.exit(0);
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Uses the shared common_dialog_style theme.
     */
    public UpdateForceDialog(Context context, String version_name, String updateUrl, String updateMessageStr) {
        this(context, version_name, R.style.common_dialog_style, updateUrl, updateMessageStr);
    }


    public UpdateForceDialog(Context context, String version_name, int themeResId, String updateUrl,
                             String updateMessageStr) {
        super(context, themeResId);
        this.context = context;
        this.versionName = version_name;
        this.updateUrl = updateUrl;
        this.updateMessageStr = updateMessageStr;
        initView(context);
    }


    private void initView(Context context) {

        View v = LayoutInflater.from(context).inflate(
                R.layout.dialog_update_force_layout, null);

        // Outside touches and the back key are both disabled, so the confirm button is the only
        // way forward and the user cannot skip the update.
        setCanceledOnTouchOutside(false);

        setCancelable(false);

        setContentView(v);
        updateProgressTv = v.findViewById(R.id.updateProgressTv);
        updateProgressBar = v.findViewById(R.id.updateProgressBar);
        updateMessage = v.findViewById(R.id.updateMessage);
        commonConfirm = v.findViewById(R.id.common_confirm);
        updateMessage.setText(updateMessageStr);
        commonConfirm.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDownload();
                // Hiding the button stops a second click from starting another download thread on
                // the same file.
                commonConfirm.setVisibility(View.GONE);
            }
        });
    }

    private void startDownload() {
        new Thread(mDownApp).start();
    }

    /**
     * Returns true only if the archive can be parsed, carries at least one signature, declares
     * this app's package name, and has a signature array equal in length and order to the
     * installed one. Any lookup failure counts as false.
     */
    private boolean isSignedAsThisApp(File apk) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installedInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return context.getPackageName().equals(archiveInfo.packageName)
                    && Arrays.equals(archiveInfo.signatures, installedInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The connection and both streams are fields of the Runnable so the finally block can close
     * whichever of them was opened before a failure.
     */
    private Runnable mDownApp = new Runnable() {
        HttpURLConnection conn = null;
        InputStream inputStream = null;
        FileOutputStream outputStream = null;

        @Override
        public void run() {
            try {
                URL url = new URL(updateUrl);
                conn = (HttpURLConnection) url.openConnection();
                // Both the connect and the read timeout are 10 seconds. A timeout throws, which
                // leads to message -1.
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                conn.connect();
                // Server-reported size, used as the denominator of the progress percent.
                int length = conn.getContentLength();
                inputStream = conn.getInputStream();

                String downURL = Environment.getExternalStorageDirectory() +
                        "/download";
                File file = new File(downURL);
                if (!file.exists()) {
                    file.mkdir();
                }
                // The name includes versionName; for example, "2.1" gives
                // "jallaBexStore2.1.apk".
                String apkFile = "jallaBexStore" + versionName + ".apk";
                apkDownFile = new File(file, apkFile);
                if (apkDownFile.exists()) {
                    apkDownFile.delete();
                }
                // The old file was deleted just above, so append mode starts from an empty file.
                outputStream = new FileOutputStream(apkDownFile, true);

                int count = 0;
                byte buf[] = new byte[1024];
                int write = 0;
                do {
                    int numRead = inputStream.read(buf);
                    count += numRead;
                    // The float cast avoids integer division. For example, count 512000 of length
                    // 1024000 gives 0.5 × 100 = 50.
                    mProgress = (int) (((float) count / length) * 100);
                    // With a 1024-byte buffer, that is at most 512 KB between updates, fewer if
                    // reads return short.
                    if (write == 512) { //每读取512次才更新一次进度，减少UI线程刷新
                        mHandler.sendEmptyMessage(1);
                        write = 0;
                    }
                    // read returns -1 at end of stream; the file is flushed before it is verified,
                    // and a file that fails verification is deleted.
                    if (numRead <= 0) {
                        outputStream.flush();
                        if (isSignedAsThisApp(apkDownFile)) {
                            mHandler.sendEmptyMessage(2);
                        } else {
                            apkDownFile.delete();
                            mHandler.sendEmptyMessage(-1);
                        }
                        break;
                    } else {
                        write += 1;
                        outputStream.write(buf, 0, numRead);
                    }
                } while (true);

            } catch (Exception e) {
                // Any exception from connect, read or write ends with message -1, which closes the
                // app.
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
}
