/*
 * Checks the store tab's header and entries after MyTab.open logs in as the store boss: the
 * store's name, hours and address taken from the stored preferences, the hours hint, the
 * cache-clearing confirmation, the QR-code dialog, the service-platform web page with its call
 * button and the about page. Each test starts from a fresh log-in, and the dialog checks reset
 * ShadowDialog or read its latest dialog right after the tap.
 */
package com.jallabex.android.store.my;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.constant.URLConstant;
import com.jallabex.android.store.main.MainActivity;
import com.jallabex.android.store.my.activity.AboutActivity;
import com.jallabex.android.store.my.activity.ServicePlatformActivity;
import com.jallabex.android.store.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyStoreTest extends MyTabTest {

    @Test
    public void tabShowsTheStoreItsHoursHintAndClearsTheImageCache() {
        MainActivity main = MyTab.open().get();
        View tab = MyTab.tab(main);
        assertEquals("中策轮胎城东店", MyTab.text(tab, R.id.mine_store_name));
        assertEquals("08:30-18:00", MyTab.text(tab, R.id.mine_store_opentime));
        // The address comes from the store preferences saved at log-in. The tab shows it followed
        // by the address detail.
        String address = MyTab.store().getString("STORE_ADDRESS");
        assertTrue(address.startsWith("浙江省杭州市"));
        assertEquals(address + MyTab.store().getString("STORE_ADDRESS_DETAIL"), MyTab.text(tab, R.id.mine_store_address));
        ImageView logo = tab.findViewById(R.id.mine_store_logo);
        // The logo loads asynchronously, so the test waits for a bitmap drawable rather than
        // checking at once.
        Screens.waitUntil(() -> logo.getDrawable() instanceof BitmapDrawable);

        // The opening hours are not editable here; tapping them only shows a hint toast.
        MyTab.click(tab.findViewById(R.id.mine_store_opentime));
        assertEquals("如需修改营业时间，请联系您的上级经销商或中策业务员", ShadowToast.getTextOfLatestToast());

        MyTab.click(tab.findViewById(R.id.mine_clear_cache));
        // Clearing the cache asks first; confirming must close the dialog.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定清除缓存！", ((TextView) confirm.findViewById(R.id.common_dialog_msg)).getText().toString());
        confirm.findViewById(R.id.common_dialog_confirm).performClick();
        assertFalse(confirm.isShowing());
    }

    @Test
    public void qrCodeShowsTheStoresCode() {
        MainActivity main = MyTab.open().get();
        // Reset so the wait below sees only the QR dialog opened by this tap.
        ShadowDialog.reset();
        MyTab.click(MyTab.tab(main).findViewById(R.id.mine_qrcode));
        Screens.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.qrcode_image) != null);
        Dialog qr = ShadowDialog.getLatestDialog();
        assertEquals("我的店铺二维码", ((TextView) qr.findViewById(R.id.qrcode_text)).getText().toString());
        assertTrue(((ImageView) qr.findViewById(R.id.qrcode_image)).getDrawable() instanceof BitmapDrawable);
        ((View) qr.findViewById(R.id.qrcode_image).getParent()).performClick();
        assertFalse(qr.isShowing());
    }

    @Test
    public void servicePlatformShowsTheStoresPageAndCallsThePlatform() throws Exception {
        MainActivity main = MyTab.open().get();
        // MyTab.tap returns whichever screen the tap started, so the class is asserted next.
        Activity page = MyTab.tap(main, R.id.mine_service_platform);
        assertTrue(page instanceof ServicePlatformActivity);
        WebView web = page.findViewById(R.id.wv_web);
        assertEquals("https://shop.backend.example/web/platform/index?storeId=2001", shadowOf(web).getLastLoadedUrl());

        // The permission is granted before the tap, since the test expects the button to start the
        // call intent directly.
        shadowOf(MyTab.app()).grantPermissions(Manifest.permission.CALL_PHONE);
        page.findViewById(R.id.btn_service_pla_call).performClick();
        Intent call = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-800-1234", call.getDataString());
    }

    @Test
    public void aboutShowsTheAboutPageAndBackCloses() throws Exception {
        MainActivity main = MyTab.open().get();
        Activity about = MyTab.tap(main, R.id.mine_about_us);
        assertTrue(about instanceof AboutActivity);
        assertEquals("关于我们", MyTab.text(about, R.id.tv_head_title));
        WebView web = about.findViewById(R.id.aboutus_web);
        // The about page loads the page whose address is held in URLConstant.
        assertEquals(URLConstant.ABOUT_US_H5, shadowOf(web).getLastLoadedUrl());
        MyTab.click(about.findViewById(R.id.tv_head_back));
        assertTrue(about.isFinishing());
    }
}
