/*
 * Drives tab 2 end to end under Robolectric. Each test first books orders on the platform side
 * with Flow.book, so they exist before the list loads. It then logs in through Flow.open as either
 * the store account or the technician, and presses, taps or scrolls rows. It checks two things:
 * what the rows draw (status label and buttons) and what Flow.order reports the platform now
 * holds. Platform status codes 201 to 207 map to row labels in the order given by
 * eachStatusShowsTheButtonsOfTheRole.
 */
package com.jallabex.android.store.service;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.Screens;
import com.jallabex.android.store.activity.BaseActivity;
import com.jallabex.android.store.main.MainActivity;
import com.jallabex.android.store.model.view.ServiceList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tab 2's list (job 1), the row actions on the stand-in (job 2) and the buttons each role sees. */
@RunWith(RobolectricTestRunner.class)
public class ServiceListTest {

    @After
    public void stopLocationUpload() {
        BaseActivity.stopMapService();
    }

    @Test
    public void theTabListsTheStoresOrdersPageByPageUnderTheGiveUpLimit() throws Exception {
        // Booked before logging in, so the first page the tab loads already holds this order.
        int newest = Flow.book("201", null);
        MainActivity main = Flow.open(Screens.STORE_PHONE, Screens.STORE_PASSWORD);
        assertEquals("温馨提示：每月只限3次放弃服务，超过次数你将被限制接单。",
                ((TextView) main.findViewById(R.id.tv_limited_number)).getText().toString());
        // The first page is expected to hold 15 data rows. The newest order sits at list position
        // 1 because Flow.position adds the header count, which makes it the first data row.
        assertEquals(15, Flow.count(main));
        assertEquals(1, Flow.position(main, newest));
        assertEquals("待接单", Flow.status(main, newest));

        // Loading the next page depends on the list coming to rest at its end. The wait then
        // requires more than the first 15 rows.
        scrollToTheEnd(main);
        Screens.waitUntil(() -> Flow.count(main) > 15);
        ListView list = Flow.list(main);
        // i walks adapter positions from 1 to count-1 and compares each item with the one below
        // it. With one header row, this covers every adjacent pair of data rows, so order ids must
        // fall strictly from top to bottom.
        for (int i = 1; i < Flow.count(main); i++) {
            int above = ((ServiceList) list.getAdapter().getItem(i)).getOrderId();
            assertTrue(above > ((ServiceList) list.getAdapter().getItem(i + 1)).getOrderId());
        }
        assertEquals(-1, Flow.position(main, 6101));
    }

    /**
     * Scrolls the list to its last row by a finger's drag and lets it come to rest in the looper's own
     * time: resting at its end, the list asks for the next page.
     */
    private static void scrollToTheEnd(MainActivity main) {
        View root = main.getWindow().getDecorView();
        ListView list = Flow.list(main);
        // getCount includes header and footer. count - 2 therefore selects the row just above the
        // last position, so the drag starts near the end.
        list.setSelection(list.getCount() - 2);
        // Measuring and laying out at a fixed 1080x1920 gives the list real child positions, so
        // the selection and the drag have something to act on.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Screens.drag(list, false);
        // Advancing the main looper by 10 seconds lets the drag's scroll settle and its callbacks
        // run before the caller starts waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }

    @Test
    public void theBossAcceptsGivesUpCallsAndCancels() throws Exception {
        // Two waiting orders (201) and one already accepted (202), so each action below runs on
        // its own row.
        int accept = Flow.book("201", null), giveUp = Flow.book("201", null), cancel = Flow.book("202", null);
        MainActivity main = Flow.open(Screens.STORE_PHONE, Screens.STORE_PASSWORD);

        Flow.press(main, accept, "立即接单");
        Flow.waitForStatus(main, accept, "待发车");
        assertEquals("202", Flow.order(accept).getString("status"));

        Flow.press(main, giveUp, "放弃服务");
        assertEquals("您确认要放弃服务吗？", Flow.answer(true));
        Flow.waitForStatus(main, giveUp, null);
        assertEquals("gone", Flow.order(giveUp).getString("status"));

        Flow.press(main, cancel, "联系用户");
        assertEquals("CALL:13911119999", Flow.answer(true));
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13911119999", call.getDataString());

        // The first give-up is cancelled in the dialog, and the row keeps its label. Only the
        // second, confirmed one removes the row.
        Flow.press(main, cancel, "放弃服务");
        assertEquals("您确认要放弃服务吗？", Flow.answer(false));
        assertEquals("待发车", Flow.status(main, cancel));
        Flow.press(main, cancel, "放弃服务");
        Flow.answer(true);
        Flow.waitForStatus(main, cancel, null);
        assertEquals("cancel", Flow.order(cancel).getJSONArray("history").getJSONObject(1).getString("status"));
    }

    @Test
    public void theTechnicianMarksTheArrivalAndConfirmsThePayment() throws Exception {
        // Both orders are assigned to the technician, so their rows appear in that account's list
        // with the technician's buttons.
        int arrive = Flow.book("203", Flow.TECH_PHONE), pay = Flow.book("205", Flow.TECH_PHONE);
        MainActivity main = Flow.open(Flow.TECH_PHONE, Flow.TECH_PASSWORD);

        Flow.press(main, arrive, "车辆到达");
        Flow.waitForStatus(main, arrive, "已到达");
        assertEquals("204", Flow.order(arrive).getString("status"));

        Flow.press(main, pay, "确认收款");
        assertEquals("是否确认收款", Flow.answer(true));
        Flow.waitForStatus(main, pay, "待评价");
        assertEquals("206", Flow.order(pay).getString("status"));
    }

    @Test
    public void eachStatusShowsTheButtonsOfTheRole() throws Exception {
        // The four tables line up by index. For example, i = 4 pairs status "205" with its label,
        // no store-account buttons and three technician buttons. Lists are compared in order of
        // Flow's button ids.
        String[] statuses = {"201", "202", "203", "204", "205", "206", "207"};
        String[] labels = {"待接单", "待发车", "已发车", "已到达", "待付款", "待评价", "交易完成"};
        List<List<String>> boss = Arrays.asList(Arrays.asList("立即接单", "放弃服务"),
                Arrays.asList("立即发车", "联系用户", "放弃服务"), Collections.emptyList(), Collections.emptyList(),
                Collections.emptyList(), Collections.singletonList("订单详情"), Collections.singletonList("订单详情"));
        List<List<String>> staff = Arrays.asList(Collections.emptyList(), Collections.emptyList(),
                Collections.singletonList("车辆到达"), Collections.singletonList("完成服务"),
                Arrays.asList("查看二维码", "确认收款", "选择挂靠"), Collections.singletonList("订单详情"),
                Collections.singletonList("订单详情"));
        int[] orders = new int[statuses.length];
        for (int i = 0; i < statuses.length; i++) {
            orders[i] = Flow.book(statuses[i], Flow.TECH_PHONE);
        }
        MainActivity asBoss = Flow.open(Screens.STORE_PHONE, Screens.STORE_PASSWORD);
        // Flow.open logs in again, and the store's home screen stays built with the list it
        // already loaded. Each assertion uses the label as its message, so a failure names the
        // status.
        MainActivity asStaff = Flow.open(Flow.TECH_PHONE, Flow.TECH_PASSWORD);
        for (int i = 0; i < statuses.length; i++) {
            assertEquals(labels[i], Flow.status(asBoss, orders[i]));
            assertEquals(labels[i], boss.get(i), Flow.buttons(Flow.row(asBoss, orders[i])));
            assertEquals(labels[i], staff.get(i), Flow.buttons(Flow.row(asStaff, orders[i])));
        }
    }

    @Test
    public void onlyTheTechnicianOpensTheMapFromAnOrderOnTheWay() throws Exception {
        int onTheWay = Flow.book("203", Flow.TECH_PHONE);
        MainActivity boss = Flow.open(Screens.STORE_PHONE, Screens.STORE_PASSWORD);
        // The store account tapping an on-the-way row starts no screen. The technician's tap
        // starts the map for a result.
        Flow.tap(boss, onTheWay);
        assertNull(shadowOf(boss).getNextStartedActivity());

        MainActivity staff = Flow.open(Flow.TECH_PHONE, Flow.TECH_PASSWORD);
        Flow.tap(staff, onTheWay);
        assertEquals("com.jallabex.android.store.activity.MapShowActivity",
                shadowOf(staff).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
