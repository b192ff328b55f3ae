/*
 * Robolectric tests that drive RescueListActivity through the Rescue helper. Each test logs in
 * with Rescue.openList and picks one tab's PullToRefreshListViewNoDataView with Rescue.page or
 * Rescue.tab. It then reads the rows' texts by view id. The counts asserted here, such as five
 * rows on a first page and six in the completed tab, come from the backend's replies for these
 * accounts. Tests that create an order with Rescue.dispatch expect it to show as the first row of
 * tab 1 once that tab reloads.
 */
package com.jallabex.android.store.rescue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.handmark.pulltorefresh.library.view.PullToRefreshListViewNoDataView;
import com.jallabex.android.store.R;
import com.jallabex.android.store.Screens;
import com.jallabex.android.store.constant.URLConstant;
import com.jallabex.android.store.login.LoginActivity;
import com.jallabex.android.store.rescue.activity.RescueDetailActivity;
import com.jallabex.android.store.rescue.activity.RescueListActivity;
import com.jallabex.android.store.rescue.activity.RescueSubmitActivity;
import com.jallabex.android.store.utils.LoginUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: the service point's rescue orders under five status tabs (RescueListActivity), and the rules under it. */
@RunWith(RobolectricTestRunner.class)
public class RescueListTest {

    @Test
    public void eachStatusTabListsItsOrdersAndARowOpensItsScreen() throws Exception {
        RescueListActivity list = Rescue.openList(Screens.RESCUE_PHONE, Screens.RESCUE_PASSWORD);
        // Tab 0 lists orders of every status. The test waits for its reply before counting,
        // because the rows fill in only after the request returns.
        PullToRefreshListViewNoDataView all = Rescue.page(list, 0);
        Rescue.waitForReply(all);
        assertEquals("https://rescue.backend.example/api/orders", URLConstant.getRescueOrderListUrl()); // the stand-in routes no "//"
        // The first page of the all-status tab has five rows, and at least one of them is a
        // completed order.
        assertEquals(5, Rescue.orderCount(all));
        assertTrue(Rescue.texts(all, R.id.rescueTypeTv).contains("已完成"));

        // The tab labels come from the rescueList string array. Index 0 is the all-status tab, so
        // the loop starts at 1. For every other tab, each row's status text must equal that tab's
        // label.
        String[] labels = list.getResources().getStringArray(R.array.rescueList);
        for (int tab = 1; tab < labels.length; tab++) {
            List<String> statuses = Rescue.texts(Rescue.tab(list, tab), R.id.rescueTypeTv);
            assertFalse(statuses.isEmpty());
            // nCopies builds the list that every row must match; for example, three rows expect
            // [label, label, label]. The label is passed as the failure message, so a mismatch
            // names its tab.
            assertEquals(labels[tab], Collections.nCopies(statuses.size(), labels[tab]), statuses);
        }
        // Tab 4 holds denied orders, and its first row carries the denial reason in
        // serviceErrorTv.
        PullToRefreshListViewNoDataView denied = Rescue.page(list, 4);
        assertEquals("拒绝原因：现场照片不清晰", Rescue.texts(denied, R.id.serviceErrorTv).get(0));

        // Tapping a denied row starts the detail screen and passes the order's numeric id as
        // rescueOrderId. The 0 default makes a missing extra fail the check against 1004.
        Rescue.tapRow(denied, 0);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(RescueDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1004, detail.getIntExtra("rescueOrderId", 0));

        // A row under tab 1 opens the submit screen instead, so the screen a row opens depends on
        // its tab's status.
        Rescue.tapRow(Rescue.tab(list, 1), 0);
        assertEquals(RescueSubmitActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void quittingAsksThenLogsOut() throws Exception {
        RescueListActivity list = Rescue.openList(Screens.RESCUE_PHONE, Screens.RESCUE_PASSWORD);
        // The first quit is answered with cancel, so the screen stays open and the token is kept.
        // The second quit is confirmed, which clears the token, finishes the screen, shows the
        // logout toast and starts LoginActivity.
        list.findViewById(R.id.quitBtn).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("你确定要退出当前账号？", Rescue.text(ask, R.id.common_dialog_msg));
        ask.findViewById(R.id.common_dialog_cancle).performClick();
        assertFalse(list.isFinishing());
        assertFalse(LoginUtil.getToken().isEmpty());

        list.findViewById(R.id.quitBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_confirm).performClick();
        assertTrue(LoginUtil.getToken().isEmpty());
        assertTrue(list.isFinishing());
        assertEquals(list.getString(R.string.str_logout_ok), ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pullingDownReloadsTheTab() throws Exception {
        RescueListActivity list = Rescue.openList(Screens.RESCUE_PHONE, Screens.RESCUE_PASSWORD);
        PullToRefreshListViewNoDataView waiting = Rescue.tab(list, 1);
        // The tab is taken before the order is dispatched, so the new order number is absent until
        // the pull-down reload. waitUntil then polls until that number is the first row.
        String sn = Rescue.dispatch(Screens.RESCUE_PHONE, "浙A·L0001");
        assertFalse(Rescue.texts(waiting, R.id.orderIdTv).contains("订单号：" + sn));
        Rescue.pull(waiting, true);
        Screens.waitUntil(() -> Rescue.orderCount(waiting) > 0
                && Rescue.texts(waiting, R.id.orderIdTv).get(0).equals("订单号：" + sn));
    }

    @Test
    public void pullingUpLoadsTheNextPageUntilTheLast() throws Exception {
        RescueListActivity list = Rescue.openList(Screens.RESCUE_PHONE, Screens.RESCUE_PASSWORD);
        PullToRefreshListViewNoDataView complete = Rescue.tab(list, 3);
        // The completed tab opens with five rows. One pull-up adds a sixth, and the distinct count
        // shows the first page was not appended a second time.
        assertEquals(5, Rescue.orderCount(complete));
        Rescue.pull(complete, false);
        Screens.waitUntil(() -> Rescue.orderCount(complete) == 6);
        assertEquals(6, Rescue.texts(complete, R.id.orderIdTv).stream().distinct().count());

        // The toast is reset so the wait sees only this second pull's toast. That pull finds no
        // further page and leaves the count at six.
        ShadowToast.reset();
        Rescue.pull(complete, false);
        Screens.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("已经加载完了", ShadowToast.getTextOfLatestToast());
        assertEquals(6, Rescue.orderCount(complete));
    }

    @Test
    public void aTabWithoutOrdersShowsTheEmptyView() throws Exception {
        // The tyre account has no denied orders, so tab 4 shows its no-data view and holds zero
        // rows.
        RescueListActivity list = Rescue.openList(Rescue.TYRE_PHONE, Rescue.TYRE_PASSWORD);
        PullToRefreshListViewNoDataView denied = Rescue.tab(list, 4);
        assertEquals(View.VISIBLE, denied.getNoDataView().getVisibility());
        assertEquals(0, Rescue.orderCount(denied));
    }
}
