/*
 * Each test opens one screen with an empty intent, exactly as the older home would, and then
 * checks the outcome on the server through Older.call. Every test starts logged in with the shared
 * store account through @Before; the sale-order test drops that token and logs in with a second
 * account. Customers are created fresh with unique phones and names, so list look-ups and
 * deletions act on rows no other test touches.
 */
package com.jallabex.android.store.older;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jallabex.android.store.R;
import com.jallabex.android.store.Screens;
import com.jallabex.android.store.activity.ConfirmRecyclerActivity;
import com.jallabex.android.store.activity.CustomerManageActivity;
import com.jallabex.android.store.activity.FinancialMagActivity;
import com.jallabex.android.store.activity.GoodsMessageActivity;
import com.jallabex.android.store.activity.OrderMagActivity;
import com.jallabex.android.store.activity.OrderSellActivity;
import com.jallabex.android.store.model.response.rsProductList;
import com.jallabex.android.store.model.view.CustomerInfo;
import com.jallabex.android.store.model.view.SaleOrderList;
import com.jallabex.android.store.utils.PreferencesUtil;
import com.jallabex.android.store.utils.StringUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;

/** The older home's order, customer, income and goods screens, opened as the older home opens them. */
@RunWith(RobolectricTestRunner.class)
public class OlderSalesTest {

    /**
     * Runs before every test, so the screens' requests carry a valid token from their first load.
     */
    @Before
    public void logIn() {
        Screens.logIn(Screens.STORE_PHONE, Screens.STORE_PASSWORD);
    }

    private static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen, new Intent()).setup().get();
    }

    /**
     * The pull-to-refresh widget wraps an inner ListView, and the adapter and rows live on that
     * inner list.
     */
    private static ListView pullList(Activity a, int id) {
        return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
    }

    /**
     * The phone is "139" followed by nanoTime mod 10^8, zero-padded to eight digits, giving an
     * 11-digit number. For example, a remainder of 1234 gives 13900001234. The phone is sent as a
     * bare JSON number, firstName is the name's first character, and the method returns the new
     * customer's id from data.
     */
    private static int newCustomer(String name, long debt) {
        String phone = String.format("139%08d", System.nanoTime() % 100000000);
        return Older.call("storeCustom/save", "\"firstName\":\"" + name.charAt(0) + "\",\"name\":\"" + name
                + "\",\"phone\":" + phone + ",\"sex\":\"0\",\"debtPeriod\":7,\"debt\":" + debt).get("data").getAsInt();
    }

    /**
     * Returns the first SaleOrderList whose status is "101", or null. The adapter check is needed
     * because the list gets its adapter only when the first reply arrives, and waitUntil polls
     * this method before then.
     */
    private static SaleOrderList unpaid(ListView list) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object o = list.getAdapter().getItem(i);
            if (o instanceof SaleOrderList && "101".equals(((SaleOrderList) o).getStatus())) return (SaleOrderList) o;
        }
        return null;
    }

    @Test
    public void saleOrderPaymentIsConfirmed() {
        // Store 2003's orders are touched by no other test, so its unpaid order is still unpaid.
        PreferencesUtil.getLoginPreferences(RuntimeEnvironment.getApplication()).removeKey("LOGIN_TOKEN");
        // The token saved by the @Before log-in is removed just above, so this log-in is made for
        // the second account.
        Screens.logIn("13800000005", "store456");
        OrderSellActivity sell = open(OrderSellActivity.class);
        ListView list = pullList(sell, R.id.lv_order_sell);
        Screens.waitUntil(() -> unpaid(list) != null);
        // The lambda's result is not kept, so the order is looked up again; it is final because
        // the row predicate and the detail poll below capture it.
        final SaleOrderList order = unpaid(list);
        // The day's figures are read before confirming so the increase can be measured afterwards.
        JsonObject home = Older.call("auth/indexData", "").getAsJsonObject("data");
        // The predicate compares by identity, so the row built is the one for this exact item; its
        // confirm button opens a dialog, and that dialog's confirm sends the payment.
        Older.row(list, o -> o == order).findViewById(R.id.btn_order_sell_confirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_confirm).performClick();
        Screens.waitUntil(() -> "103".equals(Older.call("saleOrder/detail", "\"orderId\":" + order.getOrderId())
                .getAsJsonObject("data").get("status").getAsString()));
        // the payment counts in the older home's figures of the day
        JsonObject after = Older.call("auth/indexData", "").getAsJsonObject("data");
        // Day money must grow by the order's total and the count by one. For example, 50000 plus a
        // total of 12000 gives 62000. The check assumes no other payment lands in between.
        assertEquals(home.get("storeDayMoneyCount").getAsLong() + order.getTotalAmount(), after.get("storeDayMoneyCount").getAsLong());
        assertEquals(home.get("storeDayOrderCount").getAsLong() + 1, after.get("storeDayOrderCount").getAsLong());
    }

    @Test
    public void customerIsDeletedFromTheList() {
        int id = newCustomer("老客户删除", 0);
        CustomerManageActivity manage = open(CustomerManageActivity.class);
        ListView list = manage.findViewById(R.id.lv_customer_list);
        // Every list item is cast to CustomerInfo. The row is looked up again after the wait
        // because the lambda's result is not kept.
        Screens.waitUntil(() -> Older.row(list, o -> ((CustomerInfo) o).getId() == id) != null);
        ViewGroup row = (ViewGroup) Older.row(list, o -> ((CustomerInfo) o).getId() == id);
        ((ViewGroup) row.getChildAt(1)).getChildAt(0).performClick();
        // The tap goes to the first child of the row's second child. The test then waits until the
        // search result no longer holds "id":<id>; the \b stops an id of 12 from matching
        // "id":123.
        Screens.waitUntil(() -> !Older.call("storeCustom/search", "\"name\":\"老客户删除\"").getAsJsonObject("data")
                .getAsJsonArray("list").toString().matches(".*\"id\":" + id + "\\b.*"));
    }

    @Test
    public void repaymentLowersTheDebt() {
        int id = newCustomer("老客户回款", 5000);
        // The id is passed as a String extra, unlike the int that newCustomer returns.
        Intent intent = new Intent().putExtra("name", "老客户回款").putExtra("phone", "13900000000").putExtra("id", "" + id);
        ConfirmRecyclerActivity repay = Robolectric.buildActivity(ConfirmRecyclerActivity.class, intent).setup().get();
        ((EditText) repay.findViewById(R.id.et_return_money)).setText("20");
        repay.findViewById(R.id.btn_recycler_confirm).performClick();
        Screens.waitUntil(repay::isFinishing);
        // The debt is kept in cents: 5000 minus the 20 typed in (2000 cents) leaves 3000.
        assertEquals(3000, Older.call("storeCustom/viewDetail", "\"id\":" + id).getAsJsonObject("data").get("debt").getAsLong());
    }

    @Test
    public void incomeShowsTheMonthTotals() {
        // The month key is a four-digit year, a dash and a two-digit month, taken from the current
        // date. countMoney is in cents and is formatted the same way the home figures are.
        JsonObject total = Older.call("income/totalData", "\"date\":\"" + new SimpleDateFormat("yyyy-MM").format(new Date()) + "\"");
        String expected = StringUtil.getMoneyTwo(total.getAsJsonObject("data").get("countMoney").getAsLong() / 100.0);
        FinancialMagActivity income = open(FinancialMagActivity.class);
        TextView receivable = income.findViewById(R.id.tv_financial_receivable);
        // The totals arrive asynchronously, so the test polls the view's text until it equals the
        // server's formatted amount.
        Screens.waitUntil(() -> expected.equals(receivable.getText().toString()));
        income.findViewById(R.id.tv_head_back).performClick(); // leaving drops the month's stored rows
    }

    @Test
    public void goodsAndOrderScreensListTheStoresData() {
        GoodsMessageActivity goods = open(GoodsMessageActivity.class);
        ListView tyres = pullList(goods, R.id.lv_pull_tire);
        // Rows are built from the tyre list's adapter, and only rsProductList items whose full
        // name starts with the given prefix count.
        Screens.waitUntil(() -> Older.row(tyres, o -> o instanceof rsProductList
                && ((rsProductList) o).getFullName().startsWith("中策 205/55R16")) != null);

        OrderMagActivity orders = open(OrderMagActivity.class);
        ListView storage = pullList(orders, R.id.lv_pull_actual);
        // For the order screen, it is enough that the storage list gets an adapter with at least
        // one row.
        Screens.waitUntil(() -> storage.getAdapter() != null && storage.getAdapter().getCount() > 0);
    }
}
