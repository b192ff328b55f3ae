/*
 * Drives the points shop's order lists and my-points screens in Robolectric and checks each action
 * against the account record that Shop.account and Shop.storedOrder read back from the server.
 * Each test first creates the orders it needs through Shop.order and Shop.call. It then opens the
 * screens from the home activity, following every started activity with Shop.next. The helpers
 * tab, row and rowText reach the ListView inside a ViewPager page and build rows through the
 * adapter, so buttons inside a row can be clicked without scrolling. Screens.reset runs after each
 * test.
 */
package com.jallabex.android.store.shop;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.Screens;
import com.jallabex.android.store.activity.PointOrdersActivity;
import com.jallabex.android.store.activity.PointRuleActivity;
import com.jallabex.android.store.integralshop.activity.MyPointActivity;
import com.jallabex.android.store.integralshop.activity.MyPointDetailActivity;
import com.jallabex.android.store.integralshop.activity.PointExchangeActivity;
import com.jallabex.android.store.integralshop.activity.ShopGotoPayActivity;
import com.jallabex.android.store.integralshop.activity.ShopOrderDetailActivity;
import com.jallabex.android.store.main.MainActivity;
import com.jallabex.android.store.model.bean.ShopOrderListBean;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 9-10: my shop orders (four tabs) and my points. */
@RunWith(RobolectricTestRunner.class)
public class ShopAccountTest {

    @After
    public void tearDown() {
        // Runs after every test, failed ones included, so whatever Screens holds does not carry
        // into the next test.
        Screens.reset();
    }

    @Test
    public void orderTabsListTheirOrdersAndRowsCancelDeleteConfirmPayAndOpenTheDetail() throws Exception {
        MainActivity main = Shop.home();
        // Two unpaid orders are needed: the first is cancelled on the to-pay tab, and the second
        // stays unpaid so its pay button can be tried afterwards.
        String unpaid = Shop.order(201, 1);
        String other = Shop.order(201, 1);
        String shipped = Shop.order(401, 1);
        // Paying without balance and then shipping moves this order into the state shown by the
        // to-receive tab.
        Shop.call("truck/payment/toPay.json", "orderId", shipped, "useBalance", "false");
        Shop.ship(shipped);
        main.findViewById(R.id.ll_mypointorder).performClick();
        PointOrdersActivity orders = (PointOrdersActivity) Shop.next(main);

        // Tab 1 is the to-pay list, and the unpaid order's row there shows the text checked below.
        ListView toPay = tab(orders, 1);
        int row = row(toPay, unpaid);
        assertEquals("待付款", rowText(toPay, row, R.id.order_state_tv));
        // getView with a null convertView builds a fresh row bound to that position, so the cancel
        // button's listener acts on this order.
        toPay.getAdapter().getView(row, null, toPay).findViewById(R.id.cancel_order_button).performClick();
        // Cancelling asks for confirmation first; confirmDialog presses the positive button of the
        // latest AlertDialog.
        ShopOrderTest.confirmDialog();
        Shop.toast("取消订单完成");
        assertEquals("cancelled", Shop.storedOrder(unpaid).getString("orderStatus"));
        int payRow = row(toPay, other);
        toPay.getAdapter().getView(payRow, null, toPay).findViewById(R.id.check_in_button).performClick();
        // The check-in button on an unpaid row opens the payment screen for it.
        assertEquals(ShopGotoPayActivity.class, Shop.next(orders).getClass());

        ListView toReceive = tab(orders, 3);
        int received = row(toReceive, shipped);
        assertEquals("待收货", rowText(toReceive, received, R.id.order_state_tv));
        toReceive.getAdapter().getView(received, null, toReceive).findViewById(R.id.comfirm_receiving_button).performClick();
        Shop.toast("确认收货成功");
        assertEquals("completed", Shop.storedOrder(shipped).getString("orderStatus"));

        // A second order list is opened, so its all tab loads only after the cancel and the
        // receipt have reached the server.
        main.findViewById(R.id.ll_mypointorder).performClick();
        PointOrdersActivity again = (PointOrdersActivity) Shop.next(main);
        ListView all = tab(again, 0);
        int cancelled = row(all, unpaid);
        assertEquals("已取消", rowText(all, cancelled, R.id.order_state_tv));
        all.getAdapter().getView(cancelled, null, all).findViewById(R.id.notice_deleteorder_button).performClick();
        ShopOrderTest.confirmDialog();
        Shop.toast("删除订单完成");
        // After a delete the server still keeps the order, flagged as deleted, so storedOrder can
        // still find it.
        assertTrue(Shop.storedOrder(unpaid).getBoolean("deleted"));
        Shop.clickRow(all, row(all, shipped));
        ShopOrderDetailActivity detail = (ShopOrderDetailActivity) Shop.next(again);
        Screens.waitUntil(() -> "交易完成".equals(Shop.text(detail, R.id.order_state_tv)));
    }

    @Test
    public void myPointsShowTotalsAndRecordsThatOpenTheirDetailExchangesAndRule() throws Exception {
        MainActivity main = Shop.home();
        main.findViewById(R.id.ll_mypoint).performClick();
        MyPointActivity mine = (MyPointActivity) Shop.next(main);
        int points = Shop.account(Screens.STORE_PHONE).getInt("points");
        // The available-points label must equal the account's points exactly, with no prefix as on
        // the home tab.
        Screens.waitUntil(() -> Shop.text(mine, R.id.tvPoint).equals(String.valueOf(points))); // 可用积分
        JSONArray records = Shop.account(Screens.STORE_PHONE).getJSONArray("pointRecords");
        int earned = 0; // 累计积分: every point the account was given
        // Only positive records add to the earned total, so spendings are left out: records of
        // +500, -200 and +100 give 600.
        for (int i = 0; i < records.length(); i++) earned += Math.max(0, records.getJSONObject(i).getInt("points"));
        assertEquals(String.valueOf(earned), Shop.text(mine, R.id.tvAllPoint));
        ListView list = Shop.view(mine, R.id.lv_mypoint_detal);
        // all the records, 10 a page, below the header
        Screens.waitUntil(() -> Shop.view(mine, R.id.lv_mypoint_detal) != null
                && list.getCount() - list.getHeaderViewsCount() == records.length());
        // Position 0 is the list's header, so position 1 is the first record, and it is compared
        // with records[0].
        Shop.clickRow(list, 1);
        MyPointDetailActivity record = (MyPointDetailActivity) Shop.next(mine);
        assertEquals(records.getJSONObject(0).getString("memo"), Shop.text(record, R.id.tv_memo));

        mine.findViewById(R.id.ll_pointexchange).performClick();
        PointExchangeActivity exchanges = (PointExchangeActivity) Shop.next(mine);
        ListView rows = Shop.view(exchanges, R.id.lv_point_exchange);
        Shop.rows(exchanges, rows, 3); // the seed's three orders paid with points
        // The rule icon is on the my-points screen, which is still the activity clicked here.
        mine.findViewById(R.id.ivPointRule).performClick();
        assertEquals(PointRuleActivity.class, Shop.next(mine).getClass());
    }

    /** The order list of one tab, once loaded. */
    static ListView tab(PointOrdersActivity orders, int index) {
        ViewPager pager = orders.findViewById(R.id.pager);
        pager.setCurrentItem(index);
        shadowOf(Looper.getMainLooper()).idle();
        // The page is the root view of the fragment the adapter gives for the index; idling the
        // main looper first lets the pager build that fragment's view.
        View page = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
        ListView list = page.findViewById(R.id.order_listview);
        // Returns only once the list has an adapter and at least one row, so a tab with no orders
        // makes this wait fail.
        Screens.waitUntil(() -> Shop.view(orders, R.id.pager) != null && list.getAdapter() != null && list.getCount() > 0);
        return list;
    }

    /** The row of an order (loading further pages as the list is scrolled). */
    static int row(ListView list, String id) {
        // The loop ends only on a match; an id that never appears makes the wait on the next index
        // fail instead.
        for (int i = 0; ; i++) {
            final int at = i;
            Screens.waitUntil(() -> at < list.getCount());
            // Building row i stands in for scrolling it into view, and the wait on the next pass
            // gives any further page time to arrive.
            list.getAdapter().getView(i, null, list);
            // Shop.order returns ids as strings, so the row's numeric id is turned into a string
            // before comparing.
            if (String.valueOf(((ShopOrderListBean.GsonPurchaseOrderActivityOrderInfo) list.getAdapter().getItem(i)).id).equals(id)) {
                return i;
            }
        }
    }

    static String rowText(ListView list, int row, int id) {
        // Builds a new row view on each call, so the text always reflects the adapter's current
        // item at that row.
        return ((android.widget.TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }
}
