/*
 * Exercises the store-information screen opened from the tab: editing the description with its
 * length counter, replacing the logo from the album and setting the address through the map
 * picker, then saving. It also checks that an empty address is refused. pickAddress plays the
 * whole round trip by hand: it reads the recorded start-for-result, builds the map screen from
 * that intent, types, optionally picks the first suggestion, saves, and feeds the map screen's
 * result back into the store screen.
 */
package com.jallabex.android.store.my;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.ListView;
import android.view.View;

import com.jallabex.android.store.R;
import com.jallabex.android.store.Screens;
import com.jallabex.android.store.activity.GetMapActivity;
import com.jallabex.android.store.main.MainActivity;
import com.jallabex.android.store.my.activity.ActivityStoreInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StoreInfoTest extends MyTabTest {

    @Before
    public void grantLocationAndCamera() {
        // Granted before each test; the map picker needs location, and the logo and photo sheet
        // can reach the camera.
        shadowOf(MyTab.app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
    }

    /** Opens the map picker from the store screen, lets the user type there, saves and hands the result back. */
    private static void pickAddress(ActivityStoreInfo info, String typed, boolean pickSuggestion) {
        MyTab.click(info.findViewById(R.id.storeinfo_addr_parent));
        // Robolectric records the start without launching it, so the map screen is built from the
        // recorded intent.
        ShadowActivity.IntentForResult started = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(GetMapActivity.class.getName(), started.intent.getComponent().getClassName());
        GetMapActivity map = Robolectric.buildActivity(GetMapActivity.class, started.intent).setup().get();
        ((EditText) map.findViewById(R.id.et_up_map_address)).setText(typed);
        if (pickSuggestion) {
            ListView suggestions = map.findViewById(R.id.et_up_map_suggestlist);
            // Suggestions arrive asynchronously, so the test waits for a visible, non-empty list.
            Screens.waitUntil(() -> suggestions.getVisibility() == View.VISIBLE && suggestions.getCount() > 0);
            // The layout makes row 0 exist as a child view, so it can be clicked.
            MyTab.layOut(map);
            suggestions.performItemClick(suggestions.getChildAt(0), 0, 0);
        }
        MyTab.click(map.findViewById(R.id.tv_head_right));
        assertTrue(map.isFinishing());
        // Delivers the map screen's result code and intent, as the system would on return.
        shadowOf(info).receiveResult(started.intent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
    }

    @Test
    public void savingDescriptionLogoAndAddressUpdatesTheStoreAndTheTab() throws Exception {
        ActivityController<MainActivity> home = MyTab.open();
        String oldLogo = MyTab.store().getString("STORE_LOGO");
        ActivityStoreInfo info = (ActivityStoreInfo) MyTab.tap(home.get(), R.id.relativeLayout);
        assertEquals("中策轮胎城东店", MyTab.text(info, R.id.storeinfo_name));

        // A suffix from 0 to 99999 makes each run's description differ from the value already
        // stored.
        String desc = "专业换胎补胎 " + System.nanoTime() % 100000;
        ((EditText) info.findViewById(R.id.storeinfo_introduce)).setText(desc);
        // The counter shows the length out of 500. A seven-character prefix plus the suffix 4321
        // gives length 11, so it reads "11/500".
        assertEquals(desc.length() + "/500", MyTab.text(info, R.id.storeinfo_textnum_show));

        MyTab.click(info.findViewById(R.id.storeinfo_logo_parent));
        MyTab.click(shadowOf(MyTab.app()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_take_album));
        ShadowActivity.IntentForResult album = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());
        // The album result carries the bitmap in the "data" extra.
        Intent picked = new Intent().putExtra("data", Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888));
        shadowOf(info).receiveResult(album.intent, Activity.RESULT_OK, picked);

        pickAddress(info, "文一西路588号", true);
        assertEquals("杭州市文一西路588号", MyTab.text(info, R.id.storeinfo_addr));

        MyTab.click(info.findViewById(R.id.tv_head_right));
        Screens.waitUntil(info::isFinishing);
        assertEquals("信息修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(desc, MyTab.store().getString("STORE_DESC"));
        // After the upload, the stored logo differs from the one saved before the test.
        assertNotEquals(oldLogo, MyTab.store().getString("STORE_LOGO"));

        // Pausing and resuming home refreshes the tab's address line from the updated preferences.
        home.pause().resume();
        assertEquals("杭州市文一西路588号" + MyTab.store().getString("STORE_ADDRESS_DETAIL"),
                MyTab.text(MyTab.tab(home.get()), R.id.mine_store_address));
    }

    @Test
    public void anEmptyAddressIsRefusedWithoutSaving() throws Exception {
        // The boss of store 2003, whose store has no address supplement.
        ActivityController<MainActivity> home = MyTab.open("13800000005", "store456");
        ActivityStoreInfo info = (ActivityStoreInfo) MyTab.tap(home.get(), R.id.relativeLayout);
        // Nothing typed and no suggestion chosen, so the picker hands back an empty address.
        pickAddress(info, "", false);
        assertEquals("", MyTab.text(info, R.id.storeinfo_addr));

        MyTab.click(info.findViewById(R.id.tv_head_right));
        assertEquals("地址不能为空", ShadowToast.getTextOfLatestToast());
        // The refusal keeps the screen open and nothing is saved.
        assertFalse(info.isFinishing());
    }
}
