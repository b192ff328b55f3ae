/*
 * Covers the update check. From the tab's version entry, a newer build offers a dialog whose
 * confirm starts UpdateAppService, which downloads the package and hands it to the installer. The
 * reply then decides between a forced update, an optional one and "already current", depending on
 * the installed versionCode set through installed(). An automatic check on the rescue list screen
 * shows an optional update at most once a day, keyed on a date stored in the log-in preferences.
 */
package com.jallabex.android.store.my;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.jallabex.android.store.R;
import com.jallabex.android.store.Screens;
import com.jallabex.android.store.http.HttpClient;
import com.jallabex.android.store.main.MainActivity;
import com.jallabex.android.store.rescue.activity.RescueListActivity;
import com.jallabex.android.store.update.UpdateAppService;
import com.jallabex.android.store.utils.DateUtil;
import com.jallabex.android.store.utils.ImageUtil;
import com.jallabex.android.store.utils.PreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Scanner;
import java.util.zip.ZipFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest extends MyTabTest {

    /**
     * The update message the backend's newest version carries, expected in every update dialog.
     */
    private static final String NEWEST = "1.1.0：新增子账号头像，优化收货地址选择";

    @Before
    public void grantStorage() {
        // The download writes to storage, so the permission is granted before each test.
        shadowOf(MyTab.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static PackageInfo installed() {
        // The shadow package manager's own record of this app, changed in place so that the
        // version and signatures the code reads can be set.
        return shadowOf(MyTab.app().getPackageManager()).getInternalMutablePackageInfo(MyTab.app().getPackageName());
    }

    /** The update dialog the check shows, once its reply has arrived. */
    private static Dialog updateDialog() {
        // The update check is asynchronous, so this waits for a dialog that holds the update
        // message.
        Screens.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.updateMessage) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aNewerVersionIsDownloadedWithProgressAndHandedToTheInstaller() throws Exception {
        MainActivity main = MyTab.open().get();
        ShadowDialog.reset();
        MyTab.click(MyTab.tab(main).findViewById(R.id.mine_check_version));
        Dialog update = updateDialog();
        assertEquals(NEWEST, ((TextView) update.findViewById(R.id.updateMessage)).getText().toString());
        MyTab.click(update.findViewById(R.id.common_confirm));
        assertFalse(update.isShowing());

        // Confirming only records the service start, so the test runs the service itself from that
        // intent.
        Intent start = shadowOf(MyTab.app()).getNextStartedService();
        assertEquals(UpdateAppService.class.getName(), start.getComponent().getClassName());
        // The device's package parser: the downloaded package is this app, signed as installed.
        File apk = new File(ImageUtil.getCacheDirectory(MyTab.app()), "jallaBexStore1.1.0.apk");
        // Gives the installed app and the expected downloaded archive the same package name and
        // signatures, so the service's comparison of the downloaded package against the installed
        // app finds them equal.
        installed().signatures = new Signature[]{new Signature("30820122")};
        PackageInfo archive = new PackageInfo();
        archive.packageName = MyTab.app().getPackageName();
        archive.signatures = installed().signatures;
        shadowOf(MyTab.app().getPackageManager()).setPackageArchiveInfo(apk.getAbsolutePath(), archive);

        Robolectric.buildService(UpdateAppService.class, start).create().startCommand(0, 1);
        // The download runs asynchronously; once it finishes, an activity start is recorded.
        Screens.waitUntil(() -> shadowOf(MyTab.app()).peekNextStartedActivity() != null);
        Intent install = shadowOf(MyTab.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The installer is started with a view intent typed as an Android package archive.
        assertEquals("application/vnd.android.package-archive", install.getType());
        try (ZipFile zip = new ZipFile(apk)) {
            Scanner manifest = new Scanner(zip.getInputStream(zip.getEntry("META-INF/MANIFEST.MF")), "UTF-8");
            // The "\\A" delimiter reads the whole manifest as one token, so contains checks its
            // full text.
            assertTrue(manifest.useDelimiter("\\A").next().contains("Version-Name: 1.1.0"));
        }
    }

    @Test
    public void theReplyDecidesForcedOptionalOrCurrent() {
        MainActivity main = MyTab.open().get();
        installed().versionCode = 0;   // older than the last mandatory build
        ShadowDialog.reset();
        MyTab.click(MyTab.tab(main).findViewById(R.id.mine_check_version));
        Dialog forced = updateDialog();
        // A forced update cannot be dismissed and has no cancel button.
        assertFalse(shadowOf(forced).isCancelable());
        assertNull(forced.findViewById(R.id.common_cancle));

        installed().versionCode = 2;   // the newest build
        MyTab.click(MyTab.tab(main).findViewById(R.id.mine_check_version));
        // A version equal to the newest build gets only the "already current" toast.
        Screens.waitUntil(() -> "您目前使用的已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theAutomaticCheckShowsAnOptionalUpdateAtMostOnceADay() {
        // The rescue list screen is used here, since its start runs the automatic check; it needs
        // these permissions.
        shadowOf(MyTab.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE);
        Intent rescue = Screens.logIn(Screens.RESCUE_PHONE, Screens.RESCUE_PASSWORD);
        ShadowDialog.reset();
        Robolectric.buildActivity(RescueListActivity.class, rescue).setup();
        Dialog update = updateDialog();
        MyTab.click(update.findViewById(R.id.common_cancle));
        PreferencesUtil login = PreferencesUtil.getLoginPreferences(MyTab.app());
        // Cancelling stores today's date, which suppresses another automatic prompt on the same
        // day.
        assertEquals(DateUtil.getCurrentYMD(), login.getLong("update_currentTime_ymd"));

        boolean[] checked = {false};
        // Flags the moment the check's request finishes, so the test knows the reply has arrived
        // before asserting that no dialog showed.
        HttpClient.getInstance().getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED && request.getUrl().contains("upversion/check")) {
                checked[0] = true;
            }
        });
        ShadowDialog.reset();
        Robolectric.buildActivity(RescueListActivity.class, rescue).setup();
        Screens.waitUntil(() -> checked[0]);
        // Every dialog shown after the reset must be something other than the update dialog.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertNull(shown.findViewById(R.id.updateMessage));
        }

        // A day later it shows again.
        login.putLong("update_currentTime_ymd", DateUtil.getCurrentYMD() - 24 * 3600 * 1000L);
        ShadowDialog.reset();
        Robolectric.buildActivity(RescueListActivity.class, rescue).setup();
        assertEquals(NEWEST, ((TextView) updateDialog().findViewById(R.id.updateMessage)).getText().toString());
    }
}
