/*
 * Tests of the rescue search screen and the order detail screen. Search tests reach
 * RescueSearchActivity through the list's search button, run a query with the field's search
 * editor action and read the results list once its reply has arrived. The detail tests open
 * RescueDetailActivity from a list row. Because the detail fills after opening, they poll until
 * the order number text appears and only then check the other fields.
 */
package com.jallabex.android.store.rescue;

import android.app.Dialog;
import android.widget.ImageView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.handmark.pulltorefresh.library.view.PullToRefreshListViewNoDataView;
import com.jallabex.android.store.R;
import com.jallabex.android.store.Screens;
import com.jallabex.android.store.rescue.activity.RescueDetailActivity;
import com.jallabex.android.store.rescue.activity.RescueListActivity;
import com.jallabex.android.store.rescue.activity.RescueSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 2 and 3: searching the rescue orders (RescueSearchActivity) and an order's detail (RescueDetailActivity). */
@RunWith(RobolectricTestRunner.class)
public class RescueOrderTest {

    /**
     * Logs in, opens the list and clicks its search button. Screens.current then returns the
     * activity that click started, cast to the search screen.
     */
    private static RescueSearchActivity openSearch() throws Exception {
        RescueListActivity list = Rescue.openList(Screens.RESCUE_PHONE, Screens.RESCUE_PASSWORD);
        list.findViewById(R.id.searchBtn).performClick();
        return (RescueSearchActivity) Screens.current(list);
    }

    /**
     * Runs a search the way the keyboard's search key does: it sets the text, then sends
     * IME_ACTION_SEARCH to the field.
     */
    private static void search(RescueSearchActivity search, String keyword) {
        EditText field = search.findViewById(R.id.searchWordEt);
        field.setText(keyword);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void searchingByKeywordListsTheMatchingOrdersAndOpensTheDetail() throws Exception {
        RescueSearchActivity search = openSearch();
        PullToRefreshListViewNoDataView results = search.findViewById(R.id.pulltolistView);
        // The keyword is a phone number that matches exactly one order, so the name column holds a
        // single entry.
        search(search, "13900000007");
        Rescue.waitForReply(results);
        assertEquals(Arrays.asList("黄志明"), Rescue.texts(results, R.id.nameTv));

        Rescue.tapRow(results, 0);
        RescueDetailActivity detail = (RescueDetailActivity) Screens.current(search);
        // The detail screen fills after it opens, so the order number is polled rather than read
        // at once.
        Screens.waitUntil(() -> Rescue.text(detail, R.id.orderIdTv).equals("订单号：JY20261201007"));
    }

    @Test
    public void anEmptyKeywordIsRefusedAndNoMatchShowsTheEmptyView() throws Exception {
        RescueSearchActivity search = openSearch();
        PullToRefreshListViewNoDataView results = search.findViewById(R.id.pulltolistView);
        // An empty keyword gets a toast instead of results, and the no-data view stays hidden.
        search(search, "");
        assertEquals("请先输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertFalse(Rescue.shown(results.getNoDataView()));

        // A plate that matches nothing shows the no-data view and leaves zero rows.
        search(search, "浙Z·00000");
        Rescue.waitForReply(results);
        assertTrue(Rescue.shown(results.getNoDataView()));
        assertEquals(0, Rescue.orderCount(results));
    }

    @Test
    public void theDetailShowsTheOrderAndAPictureOpensTheViewer() throws Exception {
        RescueListActivity list = Rescue.openList(Screens.RESCUE_PHONE, Screens.RESCUE_PASSWORD);
        // The first row of tab 4 is order 1004, the same denied order the list test opens, and its
        // fields are checked below.
        Rescue.tapRow(Rescue.tab(list, 4), 0);
        RescueDetailActivity detail = (RescueDetailActivity) Screens.current(list);
        Screens.waitUntil(() -> Rescue.text(detail, R.id.orderIdTv).equals("订单号：JY20261201004"));
        assertEquals("审核不通过", Rescue.text(detail, R.id.rescueTypeTv));
        assertEquals("吴晓东", Rescue.text(detail, R.id.nameTv));
        assertEquals("13900000004", Rescue.text(detail, R.id.telePhoneTv));
        assertEquals("沪C·77901", Rescue.text(detail, R.id.plateNumTv));
        assertEquals("2026-12-12 21:30:00", Rescue.text(detail, R.id.timeTv));
        assertEquals("高速救援", Rescue.text(detail, R.id.serviceContentTv));
        assertEquals("400-800-1234", Rescue.text(detail, R.id.serviceTelTv));
        assertFalse(Rescue.shown(detail.findViewById(R.id.serviceTipsTv)));
        assertFalse(Rescue.shown(detail.findViewById(R.id.luntaiView))); // three tyre pictures: one row

        // The scene picture is clicked only once it has a drawable, which it gets after the image
        // has loaded.
        ImageView scene = detail.findViewById(R.id.imageView2);
        Screens.waitUntil(() -> scene.getDrawable() != null); // the picture the stand-in serves

        // Clicking the picture opens a viewer dialog titled for the scene photo, and its cancel
        // button dismisses it.
        Rescue.click(scene);
        Dialog viewer = ShadowDialog.getLatestDialog();
        assertTrue(viewer.isShowing());
        assertEquals("事故现场照片", Rescue.text(viewer, R.id.titleTv));
        Rescue.click(viewer.findViewById(R.id.cancelBtn));
        assertFalse(viewer.isShowing());
    }
}
