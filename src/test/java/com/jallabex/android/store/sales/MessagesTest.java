/*
 * Test of the message centre opened from the home bell. tab() gets each pager page's fragment from
 * the pager adapter and returns the pull-to-refresh list inside it. rows() unwraps the
 * HeaderViewListAdapter the ListView puts around the data adapter, so counts and positions cover
 * messages only. title() builds a row view straight from that adapter rather than waiting for the
 * list to lay out.
 */
package com.jallabex.android.store.sales;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.view.PullToRefreshListViewNoDataView;
import com.jallabex.android.store.R;
import com.jallabex.android.store.Screens;
import com.jallabex.android.store.main.MainActivity;
import com.jallabex.android.store.salemanager.activity.MessageDetailActivity;
import com.jallabex.android.store.salemanager.activity.MessageListActivity;
import com.jallabex.android.store.salemanager.activity.MipcaActivityCapture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    /** The list of the tab at pager position i. */
    private static PullToRefreshListView tab(Activity centre, int i) {
        ViewPager pager = centre.findViewById(R.id.pager);
        // instantiateItem returns the fragment for position i, and its view holds the no-data
        // wrapper whose inner list is returned.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, i);
        return ((PullToRefreshListViewNoDataView) page.getView().findViewById(R.id.pulltolistView)).getPullToRefreshListView();
    }

    private static ListAdapter rows(PullToRefreshListView list) {
        // getWrappedAdapter strips the header and footer wrapper, so row 0 is the first message
        // rather than a header.
        return ((HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter();
    }

    private static String title(PullToRefreshListView list, int row) {
        // The row is built with no recycled view, which gives a fresh view carrying that row's
        // bound texts.
        View view = rows(list).getView(row, null, list.getRefreshableView());
        return ((TextView) view.findViewById(R.id.messageTitleTv)).getText().toString();
    }

    @Test
    public void theBellOpensTheMessageCentreOneTypeATabWithPagingAndDetail() throws Exception {
        MainActivity main = Home.open();
        Home.view(main, R.id.notifymsgImg).performClick();
        Activity centre = Screens.current(main);
        assertTrue(centre instanceof MessageListActivity);
        ViewPager pager = centre.findViewById(R.id.pager);
        // The centre opens on the orders page, which is pager position 1.
        assertEquals("订单", pager.getAdapter().getPageTitle(pager.getCurrentItem()));
        PullToRefreshListView rescue = tab(centre, 0), orders = tab(centre, 1), system = tab(centre, 2);
        // The first pages hold one, fifteen and one rows, and the wait covers all three replies.
        Screens.waitUntil(() -> rows(rescue).getCount() == 1 && rows(orders).getCount() == 15 && rows(system).getCount() == 1);
        assertEquals("救援工单", title(rescue, 0));
        assertEquals("系统维护通知", title(system, 0));

        // Pulling up at the end of the orders list loads three more rows, giving 18.
        Home.pull(orders, false);
        Screens.waitUntil(() -> rows(orders).getCount() == 18);

        View shipped = rows(orders).getView(2, null, orders.getRefreshableView());
        assertEquals("经销商发货", ((TextView) shipped.findViewById(R.id.messageTitleTv)).getText().toString());
        // Only the shipped message shows a quick-scan button, and row 0 hides it.
        assertEquals(View.VISIBLE, shipped.findViewById(R.id.quickScanBtn).getVisibility());
        assertEquals(View.GONE, rows(orders).getView(0, null, orders.getRefreshableView())
                .findViewById(R.id.quickScanBtn).getVisibility());

        // List position 3 pairs with adapter row 2, the one-row offset of the header around the
        // data rows.
        orders.getRefreshableView().performItemClick(shipped, 3, 0);
        Activity detail = Screens.current(centre);
        assertTrue(detail instanceof MessageDetailActivity);
        Screens.waitUntil(() -> ((TextView) detail.findViewById(R.id.messageContentTv)).getText().length() > 0);
        assertEquals("经销商发货", ((TextView) detail.findViewById(R.id.messageTitleTv)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.messageContentTv)).getText().toString().startsWith("经销商已发货"));
        Screens.reset();
        // Home.click idles the main looper after the click. The scan screen must start with
        // barcodeNum 20, and the 0 default makes a missing extra fail.
        Home.click(detail.findViewById(R.id.quickScanBtn));
        Intent scan = shadowOf(detail).getNextStartedActivity();
        assertEquals(MipcaActivityCapture.class.getName(), scan.getComponent().getClassName());
        assertEquals(20, scan.getIntExtra("barcodeNum", 0));
    }
}
