/*
 * Exercises the storage scanner, which takes barcodes from CameraManager.supplyCode or from typed
 * entry, lists each code with any server message, and submits them to book tyres into stock. Tests
 * either open it from the home screen's quick scan button after the pending order count there has
 * loaded, or build it directly for one order id with a maximum code count. Setup grants the
 * camera, storage and location permissions and sets the ringer to vibrate. ready must run before
 * any code is supplied. New codes appear at row 0, ahead of earlier ones, which is why the helpers
 * and assertions read row 0 for the latest code.
 */
package com.jallabex.android.store.sales;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.app.zxing.camera.CameraManager;
import com.jallabex.android.store.R;
import com.jallabex.android.store.Screens;
import com.jallabex.android.store.activity.TireNumAddActivity;
import com.jallabex.android.store.main.MainActivity;
import com.jallabex.android.store.manage.ScanBarcodeInManager;
import com.jallabex.android.store.model.view.StorageSnList;
import com.jallabex.android.store.salemanager.activity.MipcaActivityCapture;
import com.jallabex.android.store.salemanager.activity.ReasonH5Activity;
import com.jallabex.android.store.utils.PreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    /**
     * The user has granted the scanner's permissions, and the phone is on vibrate: the beep's sound
     * file is not opened (Robolectric's MediaPlayer has no media for it).
     */
    @Before
    public void permittedAndOnVibrate() throws Exception {
        Screens.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION);
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
                .setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
    }

    /** The scanner with its preview surface up, so the camera stand-in can hand it codes. */
    private static MipcaActivityCapture ready(Activity scanner) {
        MipcaActivityCapture capture = (MipcaActivityCapture) scanner;
        capture.surfaceCreated(((SurfaceView) capture.findViewById(R.id.sv_preview)).getHolder());
        return capture;
    }

    /** The scanner as a document's detail screen opens it: for one storage order, with its count. */
    private static MipcaActivityCapture forOrder(int orderId, int barcodeNum) {
        // Logs in with the store's credentials first, because this path builds the activity
        // straight from an Intent instead of going through the home screen.
        Screens.logIn(Screens.STORE_PHONE, Screens.STORE_PASSWORD);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MipcaActivityCapture.class)
                .putExtra("orderID", orderId).putExtra("barcodeNum", barcodeNum);
        return ready(Robolectric.buildActivity(MipcaActivityCapture.class, intent).setup().get());
    }

    private static ListAdapter rows(Activity capture) {
        return ((ListView) capture.findViewById(R.id.lv_tire_add_one)).getAdapter();
    }

    /** The code and message that row i shows. */
    private static String row(Activity capture, int i) {
        // The message is appended after a space only when it is visible, so a row with no message
        // reads as the bare code, e.g. "ZC3010002".
        View view = rows(capture).getView(i, null, capture.findViewById(R.id.lv_tire_add_one));
        TextView message = view.findViewById(R.id.barcodeMessageTv);
        return ((TextView) view.findViewById(R.id.tv_tire_num_one_name)).getText()
                + (message.getVisibility() == View.VISIBLE ? " " + message.getText() : "");
    }

    private static void camera(Activity capture, String code) {
        // The count is recorded before supplying the code so the wait can detect exactly one new
        // row. supplyCode must also return true.
        int before = rows(capture).getCount();
        assertTrue(CameraManager.supplyCode(code));
        Screens.waitUntil(() -> rows(capture).getCount() == before + 1);
    }

    private static void type(Activity capture, String code) {
        ((EditText) capture.findViewById(R.id.lv_tire_add_content)).setText(code);
        Home.click(capture.findViewById(R.id.lv_tire_add_sure));
    }

    private static int number(String text) {
        // Strips every non-digit, so a label like "12单" yields 12. A label with no digits would
        // make parseInt throw, which is why callers wait for the label to fill first.
        return Integer.parseInt(text.replaceAll("\\D", ""));
    }

    @Test
    public void scannedCodesAreStoredAsReceived() throws Exception {
        MainActivity main = Home.open();
        Screens.waitUntil(() -> Home.text(main, R.id.scanOrdersTv).endsWith("单"));
        int pending = number(Home.text(main, R.id.scanOrdersTv));
        int today = number(Home.text(main, R.id.dayScanCountTv));
        Home.view(main, R.id.quickScanBtn).performClick();
        MipcaActivityCapture capture = ready(Screens.current(main));
        assertEquals(0, rows(capture).getCount());

        camera(capture, "ZC3030001");
        assertEquals("ZC3030001", row(capture, 0));
        Home.click(capture.findViewById(R.id.tv_tire_add_one_all));
        Screens.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.scanMessage) != null);
        Dialog rebate = ShadowDialog.getLatestDialog();
        assertEquals("入库成功，返利8.5元", ((TextView) rebate.findViewById(R.id.scanMessage)).getText().toString());

        MainActivity again = Home.open();
        Screens.waitUntil(() -> Home.text(again, R.id.scanOrdersTv).endsWith("单"));
        // Submitting one code must take one order off the pending count and add one to today's
        // count: 4 pending and 10 today become 3 and 11.
        assertEquals(pending - 1, number(Home.text(again, R.id.scanOrdersTv)));
        assertEquals(today + 1, number(Home.text(again, R.id.dayScanCountTv)));
    }

    @Test
    public void eachCodeIsCheckedAndCodesPastTheCountAreRefused() {
        MipcaActivityCapture capture = forOrder(7001, 3);
        camera(capture, "ZC3010002");
        assertEquals("ZC3010002", row(capture, 0));
        type(capture, "ZC9999999");
        // Typed codes go into the same list as camera codes. Each type is followed by a wait on
        // the row count because the check result arrives after the click returns.
        Screens.waitUntil(() -> rows(capture).getCount() == 2);
        assertTrue(row(capture, 0), row(capture, 0).startsWith("ZC9999999") && row(capture, 0).contains("条码不存在"));
        type(capture, "ZC3030002");
        Screens.waitUntil(() -> rows(capture).getCount() == 3);
        assertTrue(row(capture, 0), row(capture, 0).contains("不属于当前入库单"));

        // With barcodeNum 3 and three rows already listed, a fourth code is refused with a toast
        // and the count stays at 3. Rows with error messages count toward the limit too.
        type(capture, "ZC3010006");
        assertEquals("每次最多扫描3条轮胎条码", ShadowToast.getTextOfLatestToast());
        assertEquals(3, rows(capture).getCount());
    }

    @Test
    public void aDuplicateCodeIsRefused() {
        MipcaActivityCapture capture = forOrder(7001, 5);
        camera(capture, "ZC3010003");
        // The same code typed after the camera scanned it is refused before any row is added.
        type(capture, "ZC3010003");
        assertEquals("条码已存在，请勿重复扫描！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows(capture).getCount());
    }

    @Test
    public void aCodeScannedAwayFromTheStoreLinksToTheHelpPage() throws Exception {
        MainActivity main = Home.open();
        Screens.waitUntil(() -> Home.text(main, R.id.scanOrdersTv).endsWith("单")); // the pending count the scanner takes
        Home.view(main, R.id.quickScanBtn).performClick();
        MipcaActivityCapture capture = ready(Screens.current(main));
        // The standin.location property is set only around this one scan and cleared in finally,
        // so it cannot reach later tests even if the scan fails.
        System.setProperty("standin.location", "39.904200,116.407400");
        try {
            camera(capture, "ZC3030003");
        } finally {
            System.clearProperty("standin.location");
        }
        assertTrue(row(capture, 0), row(capture, 0).contains("不在门店附近"));
        View view = rows(capture).getView(0, null, capture.findViewById(R.id.lv_tire_add_one));
        // A row flagged as away from the store shows findReasonTv, and clicking it opens the help
        // page whose URL is stored under scanNoticeH5Url.
        assertEquals(View.VISIBLE, view.findViewById(R.id.findReasonTv).getVisibility());
        Home.click(view.findViewById(R.id.findReasonTv));
        Activity help = Screens.current(capture);
        assertTrue(help instanceof ReasonH5Activity);
        assertEquals(PreferencesUtil.getStorePreferences(help).getString("scanNoticeH5Url"),
                shadowOf((WebView) help.findViewById(R.id.wv_web)).getLastLoadedUrl());
    }

    @Test
    public void typedTyreNumbersComeBackToTheScanner() throws Exception {
        MipcaActivityCapture capture = forOrder(7001, 5);
        Home.click(capture.findViewById(R.id.tv_head_right));
        // The request intent is peeked before the typing screen is taken, so it can later be
        // handed to receiveResult together with that screen's result.
        Intent request = shadowOf(capture).peekNextStartedActivityForResult().intent;
        Activity typing = Screens.current(capture);
        assertTrue(typing instanceof TireNumAddActivity);
        ((EditText) typing.findViewById(R.id.et_add_tire_num)).setText("T3019999");
        Home.click(typing.findViewById(R.id.okBtn));
        Screens.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        ((EditText) typing.findViewById(R.id.et_add_tire_num)).setText("T3010004");
        Home.click(typing.findViewById(R.id.okBtn));
        ListView typed = typing.findViewById(R.id.smlv_tire_num_input);
        Screens.waitUntil(() -> typed.getAdapter().getCount() == 2);
        Home.click(typing.findViewById(R.id.tv_tire_num_add_btn_input));
        assertTrue(typing.isFinishing());
        shadowOf(capture).receiveResult(request, shadowOf(typing).getResultCode(), shadowOf(typing).getResultIntent());
        // Only one row comes back, and the typed T3010004 returns as ZC3010004, so the scanner
        // receives barcodes rather than the typed numbers.
        assertEquals(1, rows(capture).getCount());
        assertEquals("ZC3010004", row(capture, 0));
    }

    @Test
    public void leavingKeepsUnsubmittedCodesOnThePhone() throws Exception {
        MainActivity main = Home.open();
        Screens.waitUntil(() -> Home.text(main, R.id.scanOrdersTv).endsWith("单")); // the pending count the scanner takes
        Home.view(main, R.id.quickScanBtn).performClick();
        MipcaActivityCapture capture = ready(Screens.current(main));
        // The manager is fetched before the try so finally can delete every saved code even when
        // an assertion fails, leaving the next scanner empty.
        ScanBarcodeInManager saved = ScanBarcodeInManager.getInstance(capture);
        try {
            camera(capture, "ZC3010005");
            Home.click(capture.findViewById(R.id.tv_head_back));
            assertTrue(capture.isFinishing());
            StorageSnList kept = saved.getAllList().get(0);
            assertEquals("ZC3010005", kept.getBarcode());
            // The latitude is stored as text; requiring more than 1 checks that a real position
            // was saved with the code rather than 0.
            assertTrue(Double.parseDouble(kept.getLatitude()) > 1);

            Home.view(main, R.id.quickScanBtn).performClick();
            Activity back = Screens.current(main);
            assertEquals("ZC3010005", row(back, 0));
        } finally {
            saved.delAll();
        }
    }
}
