/*
 * Robolectric tests that drive the customer manager screen reached from home. They cover adding a
 * customer with field checks, opening a customer's detail and editing it, swiping a row to delete
 * it, and repaying part of a debt. Each test starts from customers(), which waits for the seeded
 * list, then steers through the add, detail, edit and repay activities that Sales2.next returns
 * after each click. A search types into the search field, fires the IME search action and waits
 * for an exact row count, so later reads see settled rows. Tests that add customers use a
 * time-based phone, so each run searches for its own new customer.
 */
package com.jallabex.android.store.sales2;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.Screens;
import com.jallabex.android.store.activity.AttachMoneyActivity;
import com.jallabex.android.store.activity.CustomerAddActivity;
import com.jallabex.android.store.activity.CustomerDetailsActivity;
import com.jallabex.android.store.salemanager.activity.CustomerManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Seed (stubs/server/seed/sales2.json, customers): 张三, 李四 (owes 500.00), 王五 13911110003 (owes 120.00). */
@RunWith(RobolectricTestRunner.class)
public class CustomersTest {

    /**
     * Waits for at least one row, so callers never search or read rows of a still-empty adapter.
     */
    private static Activity customers() {
        Activity manager = Sales2.fromHome(R.id.clientManagerView);
        assertTrue(manager instanceof CustomerManagerActivity);
        Screens.waitUntil(() -> list(manager).getAdapter().getCount() > 0);
        return manager;
    }

    private static ListView list(Activity manager) {
        return manager.findViewById(R.id.lv_customer_list);
    }

    /** Searches by name or phone; waits for the list to hold the given number of customers. */
    private static void search(Activity manager, String text, int expected) {
        // The list is filtered on the search action, and the wait for the exact count keeps
        // callers from reading rows of the previous result.
        EditText field = manager.findViewById(R.id.et_search_customer);
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.waitUntil(() -> list(manager).getAdapter().getCount() == expected);
    }

    private static String phone() {
        // Builds an 11-digit number from 137 plus the last eight digits of nanoTime, zero-padded.
        // For example, nanoTime ending in 00012345 gives 13700012345, and dropping the first
        // character, as the first test does, leaves ten digits.
        return String.format("137%08d", System.nanoTime() % 100000000);
    }

    /** Opens the add form from the list, fills it and saves it. */
    private static Activity add(Activity manager, String first, String name, String phone, String owes) {
        manager.findViewById(R.id.tv_add_customet).performClick();
        Activity add = Sales2.next(manager);
        assertTrue(add instanceof CustomerAddActivity);
        ((EditText) add.findViewById(R.id.et_customer_firstname)).setText(first);
        ((EditText) add.findViewById(R.id.et_customer_name)).setText(name);
        ((EditText) add.findViewById(R.id.et_customer_phone)).setText(phone);
        ((EditText) add.findViewById(R.id.et_customer_owemoney)).setText(owes);
        // The add activity is returned whether or not saving accepts the input, so callers can
        // check the toast and keep editing the same form.
        add.findViewById(R.id.btn_customer_add).performClick();
        return add;
    }

    @Test
    public void aNewCustomerIsCheckedThenSavedAndFound() {
        Activity manager = customers();
        String phone = phone();
        // Dropping the leading 1 leaves a ten-digit number, which the form refuses with the
        // mobile-number error toast.
        Activity refused = add(manager, "周", "小平", phone.substring(1), "12.5");
        assertEquals(refused.getString(R.string.str_mobile_error), ShadowToast.getTextOfLatestToast());
        EditText owes = refused.findViewById(R.id.et_customer_owemoney);
        // The owed-money field's input limit keeps 10000 of the six typed digits.
        owes.setText("100000");
        assertEquals("10000", owes.getText().toString());

        // A second form gets the full number; 128.14 is saved and shown back in the list with the
        // yuan sign and two decimals.
        Activity saved = add(manager, "周", "小平", phone, "128.14");
        // The form finishes on a successful save, and only then is the success toast read.
        Screens.waitUntil(saved::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        search(manager, phone, 1);
        View row = Sales2.row(list(manager), 0);
        // The name cell joins surname and given name in that order, so it starts with the two
        // joined.
        assertTrue(Sales2.text(row, R.id.tv_customer_name).startsWith("周小平"));
        assertEquals("￥128.14", Sales2.text(row, R.id.tv_owe_money));
    }

    @Test
    public void aCustomersDetailListsTheirRecordsAndAnEditIsSaved() {
        Activity manager = customers();
        search(manager, "13911110003", 1);
        Sales2.click(list(manager), 0);
        Activity detail = Sales2.next(manager);
        assertTrue(detail instanceof CustomerDetailsActivity);
        ListView records = detail.findViewById(R.id.lv_consumption_details);
        // The consumption records load separately, so the test waits for a row before reading the
        // header phone.
        Screens.waitUntil(() -> records.getAdapter().getCount() > 0);
        assertEquals("13911110003", Sales2.text(detail, R.id.tv_customer_phone));

        // The edit form uses the add form's field and button ids, prefilled with the customer's
        // data, as the phone check below shows.
        detail.findViewById(R.id.rl_cus_detail_to_update).performClick();
        Activity edit = Sales2.next(detail);
        assertEquals("13911110003", ((EditText) edit.findViewById(R.id.et_customer_phone)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_customer_name)).setText("五哥");
        edit.findViewById(R.id.btn_customer_add).performClick();
        Screens.waitUntil(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        search(manager, "13911110003", 1);
        // The name is polled because the list may refresh after the search count already matches;
        // the expected text is the unchanged surname followed by the new given name.
        Screens.waitUntil(() -> Sales2.text(Sales2.row(list(manager), 0), R.id.tv_customer_name).startsWith("王五哥"));
    }

    @Test
    public void swipingDeletesACustomerAndOneWhoOwesIsAskedAboutFirst() {
        Activity manager = customers();
        String phone = phone();
        // An owed amount of 88 makes deletion ask first, and Sales2.confirm answers that prompt
        // below.
        Activity saved = add(manager, "吴", "欠款", phone, "88");
        Screens.waitUntil(saved::isFinishing);
        search(manager, phone, 1);
        ListView rows = list(manager);
        Sales2.view(manager, R.id.lv_customer_list);
        // Child 0 is the row of the single search hit; the button clicked after the swipe is the
        // first child of its second child.
        ViewGroup row = (ViewGroup) rows.getChildAt(0);
        long t = SystemClock.uptimeMillis();
        float y = row.getTop() + row.getHeight() / 2f;
        // The gesture is a down at x=1000, seven moves from 900 to 300 in steps of 100, then an up
        // at 300. That is a 700-pixel leftward drag across the row's vertical middle, with every
        // event sharing downTime t.
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1000, y, 0));
        for (int x = 900; x >= 300; x -= 100) {
            rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 300, y, 0));
        ((ViewGroup) row.getChildAt(1)).getChildAt(0).performClick();
        // Accepts the prompt raised because the customer owes money.
        Sales2.confirm();
        Screens.waitUntil(() -> rows.getAdapter().getCount() == 0);
        // A fresh manager screen searched for the same phone finds 0 rows, so the deletion reached
        // the served data, not just the old list.
        search(customers(), phone, 0);
    }

    @Test
    public void repayingLowersTheDebtUpToWhatIsOwed() {
        Activity manager = customers();
        search(manager, "13911110003", 1);
        View row = Sales2.row(list(manager), 0);
        // Strips the leading yuan sign, for example turning ￥120.00 into 120.00.
        String owed = Sales2.text(row, R.id.tv_owe_money).substring(1);
        row.findViewById(R.id.btn_return_money).performClick();
        Activity repay = Sales2.next(manager);
        assertTrue(repay instanceof AttachMoneyActivity);
        EditText amount = repay.findViewById(R.id.et_return_money);
        // One fen more than owed, for example 120.00 becoming 120.01, must be refused with a toast
        // that names the owed amount.
        amount.setText(String.format("%.2f", Double.parseDouble(owed) + 0.01));
        repay.findViewById(R.id.btn_recycler_confirm).performClick();
        assertEquals("回款金额不能大于" + owed, ShadowToast.getTextOfLatestToast());
        // Twenty is within the debt, so this confirm click goes on to a dialog that Sales2.confirm
        // accepts.
        amount.setText("20");
        repay.findViewById(R.id.btn_recycler_confirm).performClick();
        Sales2.confirm();
        Screens.waitUntil(repay::isFinishing);
        assertEquals("回款成功！", ShadowToast.getTextOfLatestToast());
        search(manager, "13911110003", 1);
        // The expected remaining debt, for example 120.00 − 20 → ￥100.00, is polled until the
        // refreshed list shows it.
        String left = String.format("￥%.2f", Double.parseDouble(owed) - 20);
        Screens.waitUntil(() -> left.equals(Sales2.text(Sales2.row(list(manager), 0), R.id.tv_owe_money)));
    }
}
