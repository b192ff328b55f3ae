/*
 * Robolectric tests of purchase ordering from the purchase-orders tab of order management. They
 * build a tyre cart on the order screen, confirm the order (in one test with another delivery
 * address) and find it at the top of the refreshed order list. The cart lives in the
 * BuyCartManager singleton, which the order and confirm screens share and which persists across
 * tests, so it is emptied after each one. Results between screens are passed back by hand with
 * Sales2.returnResult, using the request intent peeked right after the click that started the
 * child screen.
 */
package com.jallabex.android.store.sales2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jallabex.android.store.R;
import com.jallabex.android.store.Screens;
import com.jallabex.android.store.activity.ConfirmOrderBuyActivity;
import com.jallabex.android.store.manage.BuyCartManager;
import com.jallabex.android.store.my.activity.ActivityAddressListForOrderChoose;
import com.jallabex.android.store.salemanager.activity.OrderBuyActivity;
import com.jallabex.android.store.salemanager.activity.OrderBuyInfoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    @After
    public void emptyTheCart() {
        // Without this, cart entries left by one test would show up in the next test's badge and
        // cart-size checks.
        BuyCartManager.getInstance(RuntimeEnvironment.getApplication()).delAll();
    }

    /** The purchase orders tab of order management, opened from the home tab, once its list is in. */
    private static Activity purchases() {
        Activity orders = Sales2.fromHome(R.id.orderManagerView);
        // rb_head_right switches to the purchase tab before the test waits on its list.
        Sales2.view(orders, R.id.rb_head_right).performClick();
        Screens.waitUntil(() -> Sales2.count(list(orders)) > 0);
        return orders;
    }

    private static ListView list(Activity orders) {
        PullToRefreshListView pull = Sales2.view(orders, R.id.lv_pull_place);
        // When the pull view is not found, an empty ListView is returned, so count polls read 0
        // rather than throwing.
        return pull == null ? new ListView(orders) : pull.getRefreshableView();
    }

    /** The order screen of the purchase tab, once its tyre list is in. */
    private static Activity ordering(Activity orders) {
        Sales2.view(orders, R.id.tv_place_booking).performClick();
        Activity buy = Sales2.next(orders);
        assertTrue(buy instanceof OrderBuyActivity);
        Screens.waitUntil(() -> Sales2.count(tyres(buy)) > 0);
        return buy;
    }

    private static ListView tyres(Activity buy) {
        return ((PullToRefreshListView) Sales2.view(buy, R.id.lv_pull_zcgoods)).getRefreshableView();
    }

    /** Taps a button of tyre row i. */
    private static void tap(Activity buy, int i, int button) {
        // i counts rows from the top of the loaded list, and the click goes to that row's own
        // button.
        Sales2.row(tyres(buy), i).findViewById(button).performClick();
    }

    @Test
    public void orderingTyresPlacesAPurchaseOrderThatTheListShows() {
        Activity orders = purchases();
        int before = Sales2.count(list(orders));
        Activity buy = ordering(orders);
        // Show adds row 0 once and plus raises it to 2; row 1 then adds 1, so the badge reaches 3.
        tap(buy, 0, R.id.ib_tire_show);
        tap(buy, 0, R.id.ib_count_add);
        tap(buy, 1, R.id.ib_tire_show);
        Screens.waitUntil(() -> "3".equals(Sales2.text(buy, R.id.tv_shop_cart_close_count_buy)));

        Sales2.view(buy, R.id.btn_shop_cart_close_create_buy).performClick();
        // Peeked before Sales2.next, so the request intent can go to returnResult once the confirm
        // screen finishes.
        Intent request = shadowOf(buy).peekNextStartedActivityForResult().intent;
        Activity confirm = Sales2.next(buy);
        assertTrue(confirm instanceof ConfirmOrderBuyActivity);
        // Waits until tv_con_order_buy_address is hidden. There are then two order lines, one per
        // tyre row added, not one per item.
        Screens.waitUntil(() -> confirm.findViewById(R.id.tv_con_order_buy_address).getVisibility() == View.GONE);
        assertEquals(2, ((ListView) confirm.findViewById(R.id.lv_con_order_buy)).getCount());
        Sales2.view(confirm, R.id.btn_con_order_buy).performClick();
        Sales2.confirm();
        Screens.waitUntil(confirm::isFinishing);
        // Placing the order empties the cart's type-1 entries.
        assertEquals(0, BuyCartManager.getInstance(confirm).getCountAll(1));
        // Feeds the confirm screen's result back to the order screen, which finishes in response.
        Sales2.returnResult(buy, request, confirm);
        assertTrue(buy.isFinishing());

        // Pulls the order list down to refresh it; the new order should be one extra row at the
        // top, pending review, totalling ￥1080.00.
        Sales2.pull((PullToRefreshListView) Sales2.view(orders, R.id.lv_pull_place), true);
        Screens.waitUntil(() -> Sales2.count(list(orders)) == before + 1);
        View top = Sales2.row(list(orders), 0);
        assertEquals("待审核", Sales2.text(top, R.id.tv_place_parent_state));
        assertEquals("￥1080.00", Sales2.text(top, R.id.tv_foot_item_money));
    }

    @Test
    public void theCartCountsFollowPlusAndMinusAndZeroLeavesTheCart() {
        Activity buy = ordering(purchases());
        // For row 2, show adds 1 and two pluses raise it to 3; row 3 adds 1. That gives a badge of
        // 4 over two kinds.
        tap(buy, 2, R.id.ib_tire_show);
        tap(buy, 2, R.id.ib_count_add);
        tap(buy, 2, R.id.ib_count_add);
        tap(buy, 3, R.id.ib_tire_show);
        Screens.waitUntil(() -> "4".equals(Sales2.text(buy, R.id.tv_shop_cart_close_count_buy)));
        assertEquals(buy.getString(R.string.product_count1, 2), Sales2.text(buy, R.id.tv_shop_cart_close_stat_buy));
        // One minus each takes row 2 to 2 and row 3 to 0, which drops row 3 from the cart and
        // leaves one kind and a badge of 2.
        tap(buy, 2, R.id.ib_count_sub);
        tap(buy, 3, R.id.ib_count_sub);
        Screens.waitUntil(() -> "2".equals(Sales2.text(buy, R.id.tv_shop_cart_close_count_buy)));
        assertEquals(buy.getString(R.string.product_count1, 1), Sales2.text(buy, R.id.tv_shop_cart_close_stat_buy));
        assertEquals(1, BuyCartManager.getInstance(buy).getCountAll(1));
        // Two more minuses take row 2 to 0 and empty the cart; the badge then hides and the create
        // button is disabled.
        tap(buy, 2, R.id.ib_count_sub);
        tap(buy, 2, R.id.ib_count_sub);
        assertEquals(0, BuyCartManager.getInstance(buy).getCountAll(1));
        Screens.waitUntil(() -> buy.findViewById(R.id.tv_shop_cart_close_count_buy).getVisibility() == View.GONE);
        assertTrue(!buy.findViewById(R.id.btn_shop_cart_close_create_buy).isEnabled());

        // A closed order screen leaves no cart receiver behind.
        int receivers = shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size();
        // Creates and destroys a new OrderBuyActivity with the same intent; an unchanged receiver
        // count shows that destroy unregisters what setup registered.
        Robolectric.buildActivity(OrderBuyActivity.class, buy.getIntent()).setup().destroy();
        assertEquals(receivers, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size());
    }

    @Test
    public void anotherAddressPickedOnTheConfirmScreenReceivesTheOrder() {
        Activity orders = purchases();
        int before = Sales2.count(list(orders));
        Activity buy = ordering(orders);
        tap(buy, 4, R.id.ib_tire_show);
        Sales2.view(buy, R.id.btn_shop_cart_close_create_buy).performClick();
        Activity confirm = Sales2.next(buy);
        Screens.waitUntil(() -> confirm.findViewById(R.id.tv_con_order_buy_address).getVisibility() == View.GONE);

        Sales2.view(confirm, R.id.ll_item_address).performClick();
        // Peeked before Sales2.next, so the chooser's result can later be handed to the confirm
        // screen.
        Intent request = shadowOf(confirm).peekNextStartedActivityForResult().intent;
        Activity choose = Sales2.next(confirm);
        assertTrue(choose instanceof ActivityAddressListForOrderChoose);
        ListView addresses = choose.findViewById(R.id.smlv_address_list);
        // More than one address must load, so that an address other than the shown one exists.
        Screens.waitUntil(() -> addresses.getAdapter() != null && addresses.getAdapter().getCount() > 1);
        String shown = Sales2.text(confirm, R.id.address_name);
        int other = 0;
        while (Sales2.text(addresses.getAdapter().getView(other, null, addresses), R.id.address_name).equals(shown)) other++;
        String picked = Sales2.text(addresses.getAdapter().getView(other, null, addresses), R.id.address_name);
        // Clicking the item picks the address, back closes the chooser, and returnResult hands its
        // result to the confirm screen.
        addresses.performItemClick(addresses.getAdapter().getView(other, null, addresses), other, other);
        choose.findViewById(R.id.tv_head_back).performClick();
        Sales2.returnResult(confirm, request, choose);
        assertEquals(picked, Sales2.text(confirm, R.id.address_name));

        Sales2.view(confirm, R.id.btn_con_order_buy).performClick();
        Sales2.confirm();
        Screens.waitUntil(confirm::isFinishing);
        Sales2.pull((PullToRefreshListView) Sales2.view(orders, R.id.lv_pull_place), true);
        Screens.waitUntil(() -> Sales2.count(list(orders)) == before + 1);
        Sales2.click(list(orders), 0);
        Activity detail = Sales2.next(orders);
        assertTrue(detail instanceof OrderBuyInfoActivity);
        // The detail of the new top order is polled until it shows the picked address name.
        Screens.waitUntil(() -> Sales2.text(detail, R.id.tv_order_buy_info_name).equals(picked));
    }
}
