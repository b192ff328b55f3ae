/*
 * Checks the special price banner on the home screen. Clicking it shows a password dialog. A wrong
 * key keeps the dialog open with its error view and starts nothing; the right key starts
 * SpecialPriceActivity with a URL carrying the login token. The test then confirms that the page's
 * WebView loaded that URL with the token header. It also checks that the JavaScript object
 * registered as "android" opens the order list and, for a result, the address chooser.
 */
package com.jallabex.android.store.sales;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.jallabex.android.store.R;
import com.jallabex.android.store.Screens;
import com.jallabex.android.store.browser.callback.WebViewJavaScriptInterface;
import com.jallabex.android.store.main.MainActivity;
import com.jallabex.android.store.my.activity.ActivityAddressListForOrderChoose;
import com.jallabex.android.store.salemanager.activity.OrderManagerActivity;
import com.jallabex.android.store.special.price.SpecialPriceActivity;
import com.jallabex.android.store.utils.LoginUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SpecialPriceTest {

    @Test
    public void theBannerAsksForTheKeyThenOpensThePurchasePage() throws Exception {
        MainActivity main = Home.open();
        // The banner is clicked only after it is visible and its countdown text has loaded.
        Screens.waitUntil(() -> Home.view(main, R.id.special_price_banner_view).getVisibility() == View.VISIBLE
                && Home.text(main, R.id.special_price_banner_count_down_tv).startsWith("结束倒计时"));
        Home.view(main, R.id.special_price_banner_view).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText password = dialog.findViewById(R.id.password_et);
        View error = dialog.findViewById(R.id.password_error_view);

        password.setText("wrong1");
        dialog.findViewById(R.id.positiveBtn).performClick();
        Screens.waitUntil(() -> error.getVisibility() == View.VISIBLE);
        assertTrue(dialog.isShowing());
        // peekNextStartedActivity is null while nothing has been started, which shows that the
        // wrong key opened no screen.
        assertEquals(null, shadowOf(main).peekNextStartedActivity());

        password.setText("zc2026");
        // Typing a new key hides the error view again before the button is pressed, leaving it
        // INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, error.getVisibility());
        dialog.findViewById(R.id.positiveBtn).performClick();
        Screens.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent open = shadowOf(main).peekNextStartedActivity();
        assertEquals(SpecialPriceActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getStringExtra("urlPath").startsWith("https://shop.backend.example/saleList.html?token=" + LoginUtil.getToken()));

        Activity page = Screens.current(main);
        ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.webview));
        assertEquals(open.getStringExtra("urlPath"), web.getLastLoadedUrl());
        assertEquals(LoginUtil.getToken(), web.getLastAdditionalHttpHeaders().get("token"));

        WebViewJavaScriptInterface android = (WebViewJavaScriptInterface) web.getJavascriptInterface("android");
        android.jumpToOrderList(true);
        // getNextStartedActivity consumes the intent, so the next check reads the address
        // chooser's request through getNextStartedActivityForResult instead.
        Intent orders = shadowOf(page).getNextStartedActivity();
        assertEquals(OrderManagerActivity.class.getName(), orders.getComponent().getClassName());
        assertTrue(orders.getBooleanExtra("onNewOrder", false));
        android.selectAddress();
        Intent address = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(ActivityAddressListForOrderChoose.class.getName(), address.getComponent().getClassName());
        // A missing AddressFrom extra would read as the default 0, so 3002 shows the chooser was
        // started with it set.
        assertEquals(3002, address.getIntExtra("AddressFrom", 0));
    }
}
