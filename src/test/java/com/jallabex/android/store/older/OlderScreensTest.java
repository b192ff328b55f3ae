/*
 * Starts screens that no other screen opens, each built with the intent a caller would send.
 * Find-password gets its SMS code from the server and then proves the new password by logging in
 * with it. The message list is checked to load, and the bank-account and purchase-order screens
 * are built without any log-in. The CKJ purchase seeds the cart through BuyCartManager with the
 * first product the server lists, places the order, and then reads the newest purchase back.
 */
package com.jallabex.android.store.older;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.Screens;
import com.google.gson.JsonObject;
import com.jallabex.android.store.activity.BankAccountActivity;
import com.jallabex.android.store.activity.MessageActivity;
import com.jallabex.android.store.activity.ConfirmOrderBuyCKJActivity;
import com.jallabex.android.store.activity.FindPassWordActivity;
import com.jallabex.android.store.activity.PurchaseOrdersActivity;
import com.jallabex.android.store.fragment.PurchaseOrdersFragment;
import com.jallabex.android.store.login.LoginActivity;
import com.jallabex.android.store.main.MainActivity;
import com.jallabex.android.store.manage.BuyCartManager;
import com.jallabex.android.store.model.response.rsProductList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older screens that nothing opens, started as a caller would start them. */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest {

    /**
     * A separate account whose password the find-password test changes, so the shared account's
     * credentials stay as they were.
     */
    private static final String PHONE = "13800000007";

    @Test
    public void findPasswordSetsTheNewPassword() {
        Screens.logIn(Screens.STORE_PHONE, Screens.STORE_PASSWORD); // the shared HTTP client then holds a live token
        // Asks the server to send a verification code to PHONE; the next call reads back the
        // message that was sent.
        Older.post("https://shop.example/web/auth/login/getCatpcha", "{\"loginId\":\"" + PHONE + "\"}");
        String sms = Older.post("https://shop.example/standin/sms", "{\"phone\":\"" + PHONE + "\"}");
        // Keeps the last quoted four-digit number just before the closing "]}" at the end of the
        // reply. If nothing matches, replaceAll leaves the whole reply as the code.
        String code = sms.replaceAll("(?s).*\"(\\d{4})\"\\]\\}$", "$1");
        Intent intent = new Intent().putExtra("Phone", PHONE).putExtra("VerifiCode", code);
        FindPassWordActivity find = Robolectric.buildActivity(FindPassWordActivity.class,
                intent.setClassName("com.jallabex.android.store", FindPassWordActivity.class.getName())).setup().get();
        ((EditText) find.findViewById(R.id.et_find_new_password)).setText("zhou5678");
        ((EditText) find.findViewById(R.id.et_find_re_password)).setText("zhou5678");
        find.findViewById(R.id.btn_find_complete).performClick();
        // peekNextStartedActivity does not consume the intent, so the next line can still take it
        // out with getNextStartedActivity.
        Screens.waitUntil(() -> shadowOf(find).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(find).getNextStartedActivity().getComponent().getClassName());

        // Screens.logIn returns the intent the log-in leads to; reaching MainActivity shows that
        // the new password was accepted.
        assertEquals(MainActivity.class.getName(), Screens.logIn(PHONE, "zhou5678").getComponent().getClassName());
    }

    @Test
    public void messagesListTheStoresMessages() {
        Screens.logIn(Screens.STORE_PHONE, Screens.STORE_PASSWORD);
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        ListView list = messages.findViewById(R.id.lv_message);
        Screens.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
    }

    @Test
    public void bankAccountsAndPurchaseOrdersShowAsTheyStand() {
        // There is no log-in and no wait here: the bank list must hold 10 rows as soon as setup
        // returns.
        BankAccountActivity bank = Robolectric.buildActivity(BankAccountActivity.class).setup().get();
        assertEquals(10, ((ListView) bank.findViewById(R.id.lv_bank_card)).getAdapter().getCount());
        PurchaseOrdersActivity orders = Robolectric.buildActivity(PurchaseOrdersActivity.class).setup().get();
        assertTrue(orders.getSupportFragmentManager().getFragments().get(0) instanceof PurchaseOrdersFragment);
    }

    @Test
    public void ckjPurchaseOfTheCartIsSaved() {
        Screens.logIn(Screens.STORE_PHONE, Screens.STORE_PASSWORD);
        // Takes the first product of type 1 from page 1 (15 per page); its id, name and price fill
        // the cart line below.
        JsonObject goods = Older.call("commonController/product/searchList", "\"type\":1,\"searchText\":\"\",\"currentPage\":1,\"pageSize\":15")
                .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
        rsProductList line = new rsProductList();
        line.setProductId(goods.get("productId").getAsInt());
        line.setFullName(goods.get("fullName").getAsString());
        line.setPrice(goods.get("price").getAsLong());
        line.setType(1);
        // Two units, which the purchase record's num must show afterwards.
        line.setProductCartNum(2);
        BuyCartManager.getInstance(RuntimeEnvironment.getApplication()).savePlace(line);

        // Carries the same value, 1, as the cart line's type; the final cart count is also read
        // for type 1.
        Intent intent = new Intent().putExtra("ZC_GOODS_SORT", 1);
        ConfirmOrderBuyCKJActivity buy = Robolectric.buildActivity(ConfirmOrderBuyCKJActivity.class, intent).setup().get();
        Screens.waitUntil(() -> buy.findViewById(R.id.tv_con_order_buy_address).getVisibility() == View.GONE); // the default address arrived
        buy.findViewById(R.id.btn_con_order_buy).performClick();
        // The order button opens a confirm dialog, and the purchase is sent only on the dialog's
        // confirm.
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_confirm).performClick();
        Screens.waitUntil(buy::isFinishing);
        // Takes the newest purchase as the first entry of page 1, and its first goods line from
        // the inner list.
        JsonObject newest = Older.call("storePurchase/search", "\"currentPage\":1,\"pageSize\":15")
                .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
        JsonObject bought = newest.getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals(line.getFullName(), bought.get("fullName").getAsString());
        assertEquals(2, bought.get("num").getAsInt());
        // A count of 0 for type 1 shows that placing the order emptied that part of the cart.
        assertEquals(0, BuyCartManager.getInstance(buy).getCountAll(1));
    }
}
