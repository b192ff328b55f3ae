/*
 * Robolectric tests of the finance screen: the month's receivable, paid-in and expense lists with
 * their totals and daily chart, the switch to the previous month, and the red-packet screen opened
 * from the header. Each test opens the screen from home and waits for the seeded row counts before
 * asserting anything.
 */
package com.jallabex.android.store.sales2;

import android.app.Activity;
import android.widget.ListView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.Screens;
import com.jallabex.android.store.activity.RedPacketActivity;
import com.jallabex.android.store.model.view.Accounting;
import com.jallabex.android.store.salemanager.activity.FinancialManagerActivity;
import com.jallabex.android.store.utils.StringUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.stream.IntStream;

import lecho.lib.hellocharts.view.LineChartView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Seed (stubs/server/seed/sales2.json, incomes): this month 3 receivable, 2 paid-in, 1 expense, 2 red
 * packets, 35000 yuan receivable on day 5; last month 1 receivable, 1 paid-in, 1 red packet. */
@RunWith(RobolectricTestRunner.class)
public class IncomeTest {

    /**
     * Looks the list up on every call, so polling always counts the adapter that is current.
     */
    private static int rows(Activity screen, int id) {
        return ((ListView) screen.findViewById(id)).getAdapter().getCount();
    }

    @Test
    public void aMonthShowsItsTotalsListsAndChartAndTheSwitcherGoesBack() {
        Activity income = Sales2.fromHome(R.id.financialManagerView);
        assertTrue(income instanceof FinancialManagerActivity);
        // Receivables only need to reach at least 3 because sales paid in other tests can add
        // today's rows; the paid-in and expense counts are fixed by the seed.
        Screens.waitUntil(() -> rows(income, R.id.lv_financial_receivable) >= 3 && rows(income, R.id.lv_financial_official) == 2
                && rows(income, R.id.lv_financial_expend) == 1);
        // 36580.00 and 3.5 on day 5 in the seed, more once SaleOrdersTest has had a sale order paid (today)
        ListView receivable = income.findViewById(R.id.lv_financial_receivable);
        // Sums Accounting.getMoney over every receivable row in fen and divides by 100 to compare
        // with the header total; for example, 3658000 fen gives 36580.0 before getMoneyTwo formats
        // it.
        long fen = IntStream.range(0, receivable.getCount()).mapToLong(i -> ((Accounting) receivable.getAdapter().getItem(i)).getMoney()).sum();
        assertEquals(StringUtil.getMoneyTwo(fen / 100.0), Sales2.text(income, R.id.tv_financial_receivable));
        assertEquals("12380.00", Sales2.text(income, R.id.tv_financial_official));
        LineChartView chart = income.findViewById(R.id.lc_financial_chart);
        // Value index 4 is the fifth point of the first line, the day-5 point described in the
        // seed note. It is polled because the chart is filled after the lists.
        Screens.waitUntil(() -> chart.getLineChartData().getLines().get(0).getValues().get(4).getY() >= 3.5f);

        // date_left steps back one month, which the seed gives one receivable and no expenses.
        Sales2.view(income, R.id.date_left).performClick();
        Screens.waitUntil(() -> rows(income, R.id.lv_financial_receivable) == 1 && rows(income, R.id.lv_financial_expend) == 0);
        assertEquals("600.00", Sales2.text(income, R.id.tv_financial_receivable));
        Sales2.view(income, R.id.tv_head_back).performClick(); // leaving drops the month's stored rows, so the next visit loads them anew
    }

    @Test
    public void theRedPacketsOfTheMonthAreListed() {
        Activity income = Sales2.fromHome(R.id.financialManagerView);
        Screens.waitUntil(() -> rows(income, R.id.lv_financial_receivable) >= 3 && rows(income, R.id.lv_financial_official) == 2
                && rows(income, R.id.lv_financial_expend) == 1);
        // The right header item opens the red-packet screen for the month being shown.
        Sales2.view(income, R.id.tv_head_right).performClick();
        Activity red = Sales2.next(income);
        assertTrue(red instanceof RedPacketActivity);
        Screens.waitUntil(() -> rows(red, R.id.lv_red_packet) == 2);
        // The two packets of this month total ￥30.00.
        assertEquals("￥30.00", Sales2.text(red, R.id.tv_redpk_total_money));
        assertEquals("2", Sales2.text(red, R.id.tv_redpk_count));
        ListView packets = red.findViewById(R.id.lv_red_packet);
        Sales2.view(red, R.id.date_left).performClick();
        assertEquals(packets.getAdapter().getCount(), packets.getCount()); // the list is told at once that its rows went
        Screens.waitUntil(() -> packets.getCount() == 1);
        // Back is clicked on the finance screen, not on the red-packet one.
        Sales2.view(income, R.id.tv_head_back).performClick();
    }
}
