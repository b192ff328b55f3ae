/*
 * Robolectric tests of the sale orders screen: confirming payment of an order awaiting it, and
 * attaching such an order's amount to a customer's debt. Both start from the first row whose
 * confirm button shows, then follow the effect to another screen. The payment goes into today's
 * receivable rows on the finance screen, and the attachment goes into the customer's owed money on
 * the customer manager screen. Money is compared in fen, whole cents obtained with Math.round, so
 * parsed decimals do not drift.
 */
package com.jallabex.android.store.sales2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jallabex.android.store.R;
import com.jallabex.android.store.Screens;
import com.jallabex.android.store.activity.AttachMoneyActivity;
import com.jallabex.android.store.activity.AttachSelectActivity;
import com.jallabex.android.store.activity.OrderInfoActivity;
import com.jallabex.android.store.model.view.Accounting;
import com.jallabex.android.store.salemanager.activity.SellManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.stream.IntStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SaleOrdersTest {

    /** The sale orders screen, opened from the home tab, once its first page is in. */
    static Activity saleOrders() {
        Activity sell = Sales2.fromHome(R.id.saleManagerView);
        assertTrue(sell instanceof SellManagerActivity);
        Screens.waitUntil(() -> Sales2.count(list(sell)) > 0);
        return sell;
    }

    static ListView list(Activity sell) {
        return ((PullToRefreshListView) Sales2.view(sell, R.id.lv_order_sell)).getRefreshableView();
    }

    /** The first order awaiting payment at the till (its confirm button showing). */
    private static int awaitingPayment(ListView list) {
        for (int i = 0; i < Sales2.count(list); i++) {
            // Only loaded rows are searched; if no row shows the button, the test fails.
            if (Sales2.row(list, i).findViewById(R.id.btn_order_sell_confirm).getVisibility() == View.VISIBLE) return i;
        }
        throw new AssertionError("no order awaiting payment");
    }

    private static String money(long fen) {
        // Formats fen as yuan with two decimals, for example 10046 → 100.46.
        return String.format("%.2f", fen / 100.0);
    }

    @Test
    public void confirmingPaymentSettlesTheOrderThatItsDetailThenShows() {
        Activity sell = saleOrders();
        ListView list = list(sell);
        int i = awaitingPayment(list);
        // Read in fen before the click, for example 128.50 → 12850; Math.round keeps a product
        // that lands just below the whole number from being cut short.
        long paid = Math.round(Double.parseDouble(Sales2.text(Sales2.row(list, i), R.id.tv_foot_item_money)) * 100);
        Sales2.row(list, i).findViewById(R.id.btn_order_sell_confirm).performClick();
        Sales2.confirm();
        Screens.waitUntil(() -> "收款成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The same row index is read again: the row updates in place to completed, with its
        // confirm button gone.
        assertEquals("交易完成", Sales2.text(Sales2.row(list, i), R.id.tv_order_sell_status));
        assertEquals(View.GONE, Sales2.row(list, i).findViewById(R.id.btn_order_sell_confirm).getVisibility());

        Sales2.click(list, i);
        Activity info = Sales2.next(sell);
        assertTrue(info instanceof OrderInfoActivity);
        // The detail status is polled because it loads after the screen opens.
        Screens.waitUntil(() -> Sales2.text(info, R.id.tv_order_info_status).equals("已评价"));

        Activity income = Sales2.fromHome(R.id.financialManagerView);
        ListView rows = income.findViewById(R.id.lv_financial_receivable);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date()); // the payment is today's income
        // A row matches only on all three: the amount in fen, today's date and the sale-order
        // type.
        Screens.waitUntil(() -> IntStream.range(0, rows.getCount()).mapToObj(r -> (Accounting) rows.getAdapter().getItem(r))
                .anyMatch(row -> row.getMoney() == paid && today.equals(row.getDate()) && "销售订单".equals(row.getOrderTypeCn())));
        Sales2.view(income, R.id.tv_head_back).performClick(); // leaving drops the month's stored rows
    }

    @Test
    public void attachingAnOrderToACustomerAddsTheAmountToTheirDebt() {
        Activity sell = saleOrders();
        ListView list = list(sell);
        int i = awaitingPayment(list);
        String total = Sales2.text(Sales2.row(list, i), R.id.tv_foot_item_money);
        // This button opens the customer chooser for attaching, and the request intent is peeked
        // so the result can be fed back later.
        Sales2.row(list, i).findViewById(R.id.btn_order_select_or_cancel).performClick();
        Intent selectRequest = shadowOf(sell).peekNextStartedActivityForResult().intent;
        Activity select = Sales2.next(sell);
        assertTrue(select instanceof AttachSelectActivity);
        ListView customers = select.findViewById(R.id.lv_customer_list);
        Screens.waitUntil(() -> customers.getAdapter().getCount() > 0);
        int li = 0;
        while (!Sales2.text(customers.getAdapter().getView(li, null, customers), R.id.tv_customer_name).startsWith("李四")) li++;
        double debt = Double.parseDouble(Sales2.text(customers.getAdapter().getView(li, null, customers), R.id.tv_owe_money).substring(1));
        customers.performItemClick(customers.getAdapter().getView(li, null, customers), li, li);
        Intent moneyRequest = shadowOf(select).peekNextStartedActivityForResult().intent;
        Activity money = Sales2.next(select);
        assertTrue(money instanceof AttachMoneyActivity);

        EditText amount = money.findViewById(R.id.et_return_money);
        // One fen above the order total, for example 200.00 → 20001 → 200.01, is refused with a
        // toast naming the total.
        amount.setText(money(Math.round(Double.parseDouble(total) * 100) + 1));
        money.findViewById(R.id.btn_recycler_confirm).performClick();
        assertEquals("挂靠金额不能大于 " + total, ShadowToast.getTextOfLatestToast());
        // The field keeps two decimals, so 100.456 becomes 100.45, the amount that is attached.
        amount.setText("100.456");
        assertEquals("100.45", amount.getText().toString());
        money.findViewById(R.id.btn_recycler_confirm).performClick();
        Sales2.confirm();
        Screens.waitUntil(money::isFinishing);
        assertEquals("挂靠成功！", ShadowToast.getTextOfLatestToast());
        // Results are fed back from inner to outer. The amount screen's result goes to the
        // chooser, which then finishes, and the chooser's goes to the sale orders screen, whose
        // row turns completed.
        Sales2.returnResult(select, moneyRequest, money);
        assertTrue(select.isFinishing());
        Sales2.returnResult(sell, selectRequest, select);
        assertEquals("交易完成", Sales2.text(Sales2.row(list, i), R.id.tv_order_sell_status));

        Activity manager = Sales2.fromHome(R.id.clientManagerView);
        ListView all = manager.findViewById(R.id.lv_customer_list);
        Screens.waitUntil(() -> all.getAdapter() != null && all.getAdapter().getCount() > 0);
        int mi = 0;
        while (!Sales2.text(all.getAdapter().getView(mi, null, all), R.id.tv_customer_name).startsWith("李四")) mi++;
        // The new debt is the old one plus 10045 fen, for example 500.00 → 50000 + 10045 = 60045 →
        // ￥600.45.
        assertEquals("￥" + money(Math.round(debt * 100) + 10045), Sales2.text(all.getAdapter().getView(mi, null, all), R.id.tv_owe_money));
    }
}
