/*
 * Robolectric tests of the receipts tab of order management. They store a receipt directly and
 * then view its barcodes, send a partly scanned receipt to the scanner, and narrow the list with
 * the brand and activity filters while paging. Receipts are located by shipment code with find()
 * and opened with detail(), which waits for the product lines. Filter entries are chosen through
 * pick() from the popup a filter opens. Filters combine, so each pick changes the count relative
 * to the filters already set.
 */
package com.jallabex.android.store.sales2;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jallabex.android.store.R;
import com.jallabex.android.store.Screens;
import com.jallabex.android.store.activity.TireNumDetailsActivity;
import com.jallabex.android.store.salemanager.activity.MipcaActivityCapture;
import com.jallabex.android.store.salemanager.activity.OrderBuyInfoActivity;
import com.jallabex.android.store.salemanager.activity.OrderManagerActivity;
import com.jallabex.android.store.utils.PreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReceiptsTest {

    /** The receipts tab of order management, opened from the home tab, once its first page is in. */
    static Activity receipts() {
        Activity orders = Sales2.fromHome(R.id.orderManagerView);
        assertTrue(orders instanceof OrderManagerActivity);
        Screens.waitUntil(() -> Sales2.count(list(orders)) > 0);
        return orders;
    }

    static ListView list(Activity orders) {
        return ((PullToRefreshListView) Sales2.view(orders, R.id.lv_pull_actual)).getRefreshableView();
    }

    /** Index of the row of the receipt with this shipment code. */
    static int find(ListView list, String code) {
        for (int i = 0; i < Sales2.count(list); i++) {
            // Matches the code followed by "(", so a code that is a prefix of another, such as
            // FH720 against FH7203(, does not match. Only rows already loaded are searched.
            if (Sales2.text(Sales2.row(list, i), R.id.orderNumTv).startsWith(code + "(")) return i;
        }
        // Fails the test, naming the code that was not found, instead of returning an index.
        throw new AssertionError("no receipt " + code);
    }

    static Activity detail(Activity orders, String code) {
        Sales2.click(list(orders), find(list(orders), code));
        Activity detail = Sales2.next(orders);
        assertTrue(detail instanceof OrderBuyInfoActivity);
        ListView products = detail.findViewById(R.id.lv_order_buy_info);
        // The adapter can be null before the detail loads, so it is checked before counting.
        Screens.waitUntil(() -> products.getAdapter() != null && products.getAdapter().getCount() > 0);
        return detail;
    }

    @Test
    public void aReceiptStoredDirectlyShowsAsStoredWithItsBarcodes() {
        Activity orders = receipts();
        Activity detail = detail(orders, "FH7203");
        assertEquals("待收货", Sales2.text(detail, R.id.tv_order_buy_info_type));
        assertEquals(2, ((ListView) detail.findViewById(R.id.lv_order_buy_info)).getCount());
        assertEquals("￥1944.00", Sales2.text(detail, R.id.tv_foot_item_money));
        assertEquals("冬季促销(HD2026)", Sales2.text(detail, R.id.active_tv));
        // The dealer name shown is the supplier name kept in the store preferences.
        assertEquals(PreferencesUtil.getStorePreferences(detail).getString("SUPPLIERNAME"),
                Sales2.text(detail, R.id.tv_order_buy_info_dealer_name));

        detail.findViewById(R.id.orderDetailMoreImg).performClick();
        // The more button opens a popup window, and Robolectric's latest popup gives access to its
        // storage button.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.barcodeStorageBtn).performClick();
        // Accepts the prompt; the detail closes once storing succeeds.
        Sales2.confirm();
        Screens.waitUntil(detail::isFinishing);
        assertEquals("直接入库成功", ShadowToast.getTextOfLatestToast());

        // Opened again from a fresh receipts screen, so the new status comes from reloaded data.
        // Once stored, the more menu is hidden and the barcode button leads to 5 barcodes.
        Activity stored = detail(receipts(), "FH7203");
        assertEquals("已扫码入库", Sales2.text(stored, R.id.tv_order_buy_info_type));
        assertEquals(View.GONE, stored.findViewById(R.id.orderDetailMoreImg).getVisibility());
        stored.findViewById(R.id.lookBarcodeBtn).performClick();
        Activity barcodes = Sales2.next(stored);
        assertTrue(barcodes instanceof TireNumDetailsActivity);
        ListView codes = barcodes.findViewById(R.id.smlv_barcode_show);
        Screens.waitUntil(() -> codes.getAdapter() != null);
        assertEquals(5, codes.getAdapter().getCount());
    }

    @Test
    public void aPartlyScannedReceiptOpensTheScannerForWhatIsLeft() {
        Activity detail = detail(receipts(), "FH7204");
        assertEquals(detail.getString(R.string.btn_arrived_goods), Sales2.text(detail, R.id.tv_order_buy_info_type));
        // The footer shows 2, and the scanner below is started with that same 2 as barcodeNum and
        // with the receipt id 7204 as orderID.
        assertEquals("2", Sales2.text(detail, R.id.tv_foot_order_buy_receipts));
        detail.findViewById(R.id.tv_order_buy_info_confirm).performClick();
        // The confirm click opens a dialog, and that dialog's confirm button starts the scanner.
        android.app.Dialog scan = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        scan.findViewById(R.id.tv_scan_confirm).performClick();
        android.content.Intent opened = shadowOf(detail).getNextStartedActivity();
        assertEquals(MipcaActivityCapture.class.getName(), opened.getComponent().getClassName());
        // With a default of 0, a missing extra fails both checks.
        assertEquals(7204, opened.getIntExtra("orderID", 0));
        assertEquals(2, opened.getIntExtra("barcodeNum", 0));
    }

    @Test
    public void theFiltersNarrowTheListAndPagesFollowAtTheEnd() {
        Activity orders = receipts();
        ListView list = list(orders);
        // The list shows 15 on the first page and 20 after loading more.
        assertEquals(15, Sales2.count(list));
        PullToRefreshListView pull = Sales2.view(orders, R.id.lv_pull_actual);
        Sales2.loadMore(pull, () -> Sales2.count(list) == 20);

        // The brand filter leaves 5 rows. Adding the activity filter on top gives 0, and resetting
        // the brand to all keeps only the activity filter, which leaves FH7203.
        pick(orders, R.id.brand_select_rl, "好运");
        Screens.waitUntil(() -> Sales2.count(list) == 5);
        pick(orders, R.id.active_select_rl, "冬季促销");
        Screens.waitUntil(() -> Sales2.count(list) == 0);
        pick(orders, R.id.brand_select_rl, "全部");
        Screens.waitUntil(() -> Sales2.count(list) == 1);
        assertTrue(Sales2.text(Sales2.row(list, 0), R.id.orderNumTv).startsWith("FH7203("));
    }

    /** Opens a filter's popup and picks the entry with this name. */
    private static void pick(Activity orders, int filter, String name) {
        Sales2.view(orders, filter).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView entries = popup.getContentView().findViewById(R.id.popwindow_listview);
        // Each entry view is built fresh with a null convertView and matched on its text; clicking
        // it with i as both position and id picks it.
        for (int i = 0; i < entries.getAdapter().getCount(); i++) {
            View row = entries.getAdapter().getView(i, null, entries);
            if (name.equals(Sales2.text(row, R.id.tv))) {
                entries.performItemClick(row, i, i);
                return;
            }
        }
        throw new AssertionError("no filter entry " + name);
    }
}
