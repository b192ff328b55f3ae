/*
 * Walks the tyre rebate screens from the home screen: the rebate total and entry list, the detail
 * screen's month and cumulative tabs, and the policy web page. The private helpers read text from
 * any root view. rows unwraps the pull-to-refresh list's HeaderViewListAdapter so that row indexes
 * count only data rows, not header or footer views. Each step waits for its list or label to fill
 * before asserting, and the later steps click buttons on the rebate activity opened first.
 */
package com.jallabex.android.store.sales;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.view.PullToRefreshListViewNoDataView;
import com.jallabex.android.store.R;
import com.jallabex.android.store.Screens;
import com.jallabex.android.store.main.MainActivity;
import com.jallabex.android.store.salemanager.tireRebate.activity.RebateAccountH5Activity;
import com.jallabex.android.store.salemanager.tireRebate.activity.TireRebateActivity;
import com.jallabex.android.store.salemanager.tireRebate.activity.TireRebateDetailActivity;
import com.jallabex.android.store.utils.PreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RebateTest {

    private static ListAdapter rows(View screen) {
        PullToRefreshListViewNoDataView list = screen.findViewById(R.id.pulltolistView);
        return ((HeaderViewListAdapter) list.getPullToRefreshListView().getRefreshableView().getAdapter()).getWrappedAdapter();
    }

    private static String cell(View screen, int row, int id) {
        // Builds a fresh row view with no convertView and no parent, so the cell reflects the
        // adapter's data at index row even when that row is not on screen.
        View view = rows(screen).getView(row, null, null);
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theRebateEntryShowsTheAccountTheDetailTabsAndThePolicy() throws Exception {
        MainActivity main = Home.open();
        Home.view(main, R.id.linearLayout3).performClick();
        Activity rebate = Screens.current(main);
        assertTrue(rebate instanceof TireRebateActivity);
        View screen = rebate.getWindow().getDecorView();
        // The label must match the float stored under REBATE as Java concatenation prints it, so a
        // stored 300f is expected to read "300.0".
        assertEquals("" + PreferencesUtil.getStorePreferences(rebate).getFloat("REBATE"), text(screen, R.id.rebateTv));
        Screens.waitUntil(() -> rows(screen).getCount() >= 3);
        // The checked entries are counted from the end, so the assertions hold however many rows
        // come before them. With five rows, last is 4 and the entry before it is index 3.
        int last = rows(screen).getCount() - 1;
        assertEquals("十月返利", cell(screen, last, R.id.titleTv));
        assertEquals("返利提现", cell(screen, last - 1, R.id.titleTv));
        assertEquals("-300.0", cell(screen, last - 1, R.id.rebateTv));

        Screens.reset();
        Home.click(rebate.findViewById(R.id.tv_head_right));
        Activity detail = Screens.current(rebate);
        assertTrue(detail instanceof TireRebateDetailActivity);
        ViewPager pager = detail.findViewById(R.id.pager);
        Fragment month = (Fragment) pager.getAdapter().instantiateItem(pager, 0);
        Fragment all = (Fragment) pager.getAdapter().instantiateItem(pager, 1);
        // Both tab fragments are instantiated up front, and one wait covers all three conditions
        // because the cumulative tab's label, its rows and the month tab's label fill separately.
        Screens.waitUntil(() -> text(all.getView(), R.id.timeRebateTv).equals("累计") && rows(all.getView()).getCount() >= 2
                && text(month.getView(), R.id.timeRebateTv).length() > 0);
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH is zero based, hence the +1: a run in March expects the year followed by
        // 年3月.
        assertEquals(now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月", text(month.getView(), R.id.timeRebateTv));
        assertEquals("本月预计返利 (元)", pager.getAdapter().getPageTitle(0));
        int n = rows(all.getView()).getCount();
        assertEquals("中策 205/55R16 91V 朝阳RP26", cell(all.getView(), n - 1, R.id.productNameTv));
        assertTrue(Double.parseDouble(text(all.getView(), R.id.rebateTv)) >= 13.5);

        Home.click(rebate.findViewById(R.id.lookH5Btn));
        Activity policy = Screens.current(rebate);
        assertTrue(policy instanceof RebateAccountH5Activity);
        assertEquals(PreferencesUtil.getStorePreferences(rebate).getString("rebatePolicyH5Url"),
                shadowOf((WebView) policy.findViewById(R.id.wv_web)).getLastLoadedUrl());
    }
}
