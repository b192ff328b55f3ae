/*
 * Tests of the first tab of the home screen, reached through Home.open, which logs in and returns
 * the home screen. The first test waits for the header figures, news and bell, checks the values
 * and the store preferences, then reloads with a pull-down. Which store logs in decides the state
 * shown: a store with pending scans gets the scan prompt and quick-scan button, and a store with
 * none gets the all-scanned text and rate. The QR test reads the dialog's bitmap back with ZXing
 * and checks the decoded payload.
 */
package com.jallabex.android.store.sales;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jallabex.android.store.R;
import com.jallabex.android.store.Screens;
import com.jallabex.android.store.main.MainActivity;
import com.jallabex.android.store.utils.PreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Base64;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void homeShowsTheStoresFiguresAndReloadsOnPullDown() {
        MainActivity main = Home.open();
        assertEquals("中策轮胎城东店", Home.text(main, R.id.storeNameTv));
        // The header pieces come from separate replies, so the wait polls until all of them are
        // in. Those are the scan count's suffix, the news block shown with a loaded title, and the
        // bell's background.
        Screens.waitUntil(() -> Home.text(main, R.id.scanOrdersTv).endsWith("单")
                && Home.view(main, R.id.hotNewsLinearLayout).getVisibility() == View.VISIBLE
                && Home.text(main, R.id.newsText1).length() > 0 && !Home.text(main, R.id.newsText1).startsWith("加载")
                && Home.view(main, R.id.notifymsgImg).getBackground() != null); // the unread count's reply
        assertEquals(View.VISIBLE, Home.view(main, R.id.linearLayout2).getVisibility());
        assertEquals("3260", Home.text(main, R.id.ingetralTv2));
        assertEquals("待扫码入库订单", Home.text(main, R.id.scanOrderTitle));
        assertEquals(View.VISIBLE, Home.view(main, R.id.quickScanBtn).getVisibility());
        assertEquals("冬季轮胎保养五要点", Home.text(main, R.id.newsText1));
        assertEquals("资讯", Home.text(main, R.id.newsTypeText1));
        // The bell's state is checked by the resource id its background drawable was created from.
        // For this account it is the ordinary news icon.
        assertEquals(R.drawable.home_nav_news_nor,
                shadowOf(((ImageView) Home.view(main, R.id.notifymsgImg)).getBackground()).getCreatedFromResId());
        // The store id, supplier name and scan notice link are read back from the store
        // preferences.
        PreferencesUtil store = PreferencesUtil.getStorePreferences(main);
        assertEquals("2001", store.getString("STORE_ID"));
        assertEquals("杭州中策轮胎经销部", store.getString("SUPPLIERNAME"));
        assertTrue(store.getString("scanNoticeH5Url").startsWith("https://"));

        ((TextView) Home.view(main, R.id.storeNameTv)).setText("");
        Home.pull((PullToRefreshListView) Home.view(main, R.id.refreshListView), true);
        Screens.waitUntil(() -> Home.text(main, R.id.storeNameTv).length() > 0);
        assertEquals("中策轮胎城东店", Home.text(main, R.id.storeNameTv));
    }

    @Test
    public void aStoreWithNothingPendingSeesTheAllScannedText() {
        MainActivity main = Home.open(Home.DONE_PHONE, Home.DONE_PASSWORD);
        Screens.waitUntil(() -> Home.text(main, R.id.scanOrderTitle).equals("你已完成全部轮胎扫码入库"));
        assertEquals(View.GONE, Home.view(main, R.id.quickScanBtn).getVisibility());
        // The rate is read from the login preferences, and only its range is pinned. The text must
        // quote the same number, so 97 must appear as 97% in the sentence.
        int rate = PreferencesUtil.getLoginPreferences(main).getInt("scanBarcodeRate");
        assertTrue(rate >= 96 && rate <= 98);
        assertEquals("今日入库扫码已全部完成，超过了" + rate + "%的门店", Home.text(main, R.id.scanEmptyTv));
        assertEquals(View.VISIBLE, Home.view(main, R.id.linearLayout1).getVisibility());
    }

    @Test
    public void theQrButtonShowsTheStoresCode() throws Exception {
        MainActivity main = Home.open();
        Home.view(main, R.id.codeScanImg).performClick();
        Screens.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.qrcode_image) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        Bitmap image = ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.qrcode_image)).getDrawable()).getBitmap();
        // getPixels fills ARGB ints row by row, using the width as the stride, which is the layout
        // RGBLuminanceSource expects.
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        String code = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)))).getText();
        // The QR text is URL-safe Base64. Decoded as UTF-8, it must begin with store id 2001 and a
        // colon, and the raw text is the failure message.
        assertTrue(code, new String(Base64.getUrlDecoder().decode(code), "UTF-8").startsWith("2001:"));
    }
}
