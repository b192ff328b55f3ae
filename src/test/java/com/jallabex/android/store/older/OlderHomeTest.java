/*
 * Robolectric tests of the main activity: each test logs in with the shared store account and
 * builds the home through openHome, so the tests do not depend on one another's order. Header
 * texts, daily and monthly figures and the unread badge are checked against values read straight
 * from the backend with Older.call, not against the app's own cache. Menu and drawer taps are
 * checked through the shadow's queue of started intents, so the target screens are never really
 * launched. The remaining tests follow the version dialog into UpdateAppService, log out and
 * confirm that the server rejects the old token, and save an edited store introduction.
 */
package com.jallabex.android.store.older;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jallabex.android.store.R;
import com.jallabex.android.store.Screens;
import com.jallabex.android.store.activity.MainActivity;
import com.jallabex.android.store.activity.OrderMagActivity;
import com.jallabex.android.store.activity.StoreUpActivity;
import com.jallabex.android.store.activity.StoreUpTextActivity;
import com.jallabex.android.store.activity.CustomerManageActivity;
import com.jallabex.android.store.my.activity.AddressMagActivity;
import com.jallabex.android.store.update.UpdateAppService;
import com.jallabex.android.store.utils.LoginUtil;
import com.jallabex.android.store.utils.StringUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older home: store header, figures and unread count, its menu pages and drawer. */
@RunWith(RobolectricTestRunner.class)
public class OlderHomeTest {

    /**
     * Logs in before the activity is built, so its first requests carry the account's token;
     * setup() runs create, start and resume. It returns only once the name view has text, which
     * shows that the first reply has been applied; without this wait the assertions that follow
     * would read empty views.
     */
    private static MainActivity openHome() {
        Screens.logIn(Screens.STORE_PHONE, Screens.STORE_PASSWORD);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        TextView name = home.findViewById(R.id.tv_main_name);
        Screens.waitUntil(() -> name.getText().length() > 0);
        return home;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsTheStoreAndOpensItsScreens() {
        MainActivity home = openHome();
        assertEquals("中策轮胎城东店", text(home, R.id.tv_main_name));
        assertEquals("营业时间：08:30--18:00", text(home, R.id.tv_menu_left_time));
        // The backend sends amounts as whole cents; dividing by 100.0 and formatting with
        // getMoneyTwo gives the string the home must show. For example, 12345 becomes 123.45,
        // formatted with two decimals.
        JsonObject figures = Older.call("auth/indexData", "").getAsJsonObject("data"); // sale orders paid today / this month
        assertEquals(StringUtil.getMoneyTwo(figures.get("storeDayMoneyCount").getAsLong() / 100.0), text(home, R.id.tv_main_income));
        assertEquals(figures.get("storeDayOrderCount").getAsString(), text(home, R.id.tv_main_order_size));
        assertEquals(StringUtil.getMoneyTwo(figures.get("storeMonthMoneyCount").getAsLong() / 100.0), text(home, R.id.tv_main_general_income));
        // The third argument is the float tolerance, so a rating that differs from 4.5 only by
        // rounding still passes.
        assertEquals(4.5f, ((RatingBar) home.findViewById(R.id.rb_menu_left_level)).getRating(), 0.01f); // the seed's 0.9
        // The unread count comes from its own request, separate from the header data, so the badge
        // is checked inside waitUntil rather than read at once.
        String unread = Older.call("auth/countMessage", "").get("data").getAsString();
        // There are two cases. A count of "0" needs the badge GONE; any other count, such as "3",
        // needs the badge VISIBLE and showing exactly the server's string.
        Screens.waitUntil(() -> unread.equals("0") ? home.findViewById(R.id.tv_main_meg_num).getVisibility() == View.GONE
                : home.findViewById(R.id.tv_main_meg_num).getVisibility() == View.VISIBLE && unread.equals(text(home, R.id.tv_main_meg_num)));

        // Each tap queues an intent on the shadow, and getNextStartedActivity takes them out in
        // order. Each assertion therefore checks the intent of the tap just before it, and a tap
        // that starts nothing makes the next assertion fail.
        home.findViewById(R.id.tv_main_mune_order_mag).performClick();
        assertEquals(OrderMagActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.tv_main_mune_customer).performClick();
        assertEquals(CustomerManageActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.ll_menu_left_store_up).performClick();
        assertEquals(StoreUpActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.ll_menu_left_address).performClick();
        Intent address = shadowOf(home).getNextStartedActivity();
        assertEquals(AddressMagActivity.class.getName(), address.getComponent().getClassName());
        // getIntExtra defaults to 0, so this fails if the drawer leaves out the extra rather than
        // passing by chance.
        assertEquals(3001, address.getIntExtra("AddressFrom", 0));
    }

    @Test
    public void versionCheckOffersTheNewerBuildAndStartsItsDownload() {
        MainActivity home = openHome();
        // The wait ends only when the showing dialog holds a confirm view, so a dialog without
        // that view cannot end it early.
        home.findViewById(R.id.rb_menu_left_version).performClick();
        Screens.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_alert_confirm) != null);
        // The service is created ahead of time and registered with the shadow application. When
        // the confirm tap binds to UpdateAppService, Robolectric then connects it to this
        // instance's binder; without this step the bind would never connect.
        UpdateAppService service = Robolectric.buildService(UpdateAppService.class).create().get();
        shadowOf(home.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(home, UpdateAppService.class), service.onBind(null));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_alert_confirm).performClick();
        assertEquals(UpdateAppService.class.getName(),
                shadowOf(home).getNextStartedService().getComponent().getClassName());
        // The bound service downloads the build and reports back; the stand-in's build is not a
        // signed package of this app, so it ends in the error branch, which stops the service.
        Screens.waitUntil(() -> shadowOf(home).getNextStoppedService() != null);
    }

    @Test
    public void exitLogsOutOnTheServerAndLocally() {
        MainActivity home = openHome();
        // The token is saved before the tap because exit clears it locally. The old value is still
        // needed to ask the server whether it was revoked.
        String token = LoginUtil.getToken();
        home.findViewById(R.id.tv_menu_left_exit).performClick();
        assertTrue(home.isFinishing());
        assertTrue(TextUtils.isEmpty(LoginUtil.getToken()));
        // The old token is sent straight to the server. Because the logout request is
        // asynchronous, the test polls until the reply carries UNAUTHORIZED.
        Screens.waitUntil(() -> Older.post("https://api.store.example/web/auth/countMessage", "{\"token\":\"" + token + "\"}").contains("UNAUTHORIZED"));
    }

    @Test
    public void storeIntroductionIsEditedAndSaved() throws Exception {
        MainActivity home = openHome();
        home.findViewById(R.id.ll_menu_left_store_up).performClick();
        Activity storeUp = Screens.current(home);
        storeUp.findViewById(R.id.ll_store_up_introduce).performClick();
        // The store-up screen starts its editor for a result. The editor is built from that very
        // intent, so its extras match what the store-up screen sent.
        Intent asked = shadowOf(storeUp).getNextStartedActivityForResult().intent;
        StoreUpTextActivity edit = Robolectric.buildActivity(StoreUpTextActivity.class, asked).setup().get();
        // The nanoTime suffix makes the text differ on every run, so the final server check cannot
        // pass on an introduction left by an earlier run.
        String intro = "老版门店介绍" + System.nanoTime();
        ((EditText) edit.findViewById(R.id.et_store_up_text)).setText(intro);
        edit.findViewById(R.id.tv_head_right).performClick();
        // The two activities were built apart, so Robolectric does not carry the editor's result
        // back by itself. receiveResult hands the editor's result code and data to storeUp,
        // matched to the request by the asked intent.
        shadowOf(storeUp).receiveResult(asked, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals(intro, text(storeUp, R.id.tv_store_up_introduce));

        // Tapping the header's right button saves and finishes the screen. Only after it finishes
        // does the test read desc from indexData, so the value read is the saved one.
        storeUp.findViewById(R.id.tv_head_right).performClick();
        Screens.waitUntil(storeUp::isFinishing);
        assertEquals(intro, Older.call("auth/indexData", "").getAsJsonObject("data").get("desc").getAsString());
    }
}
