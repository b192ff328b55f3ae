/*
 * Tests the sub-account list reached from the tab. One test adds an account with a camera photo,
 * then deletes it by swiping its row left to reveal its action. The other checks the phone number
 * before saving: its format, an existing store account, and an account of another system, where
 * the user is asked to confirm. openList waits for a known seeded row before returning, and row
 * looks a row up by name, returning null when absent. Every check after a save or a delete resumes
 * the list and waits, because the rows reload asynchronously.
 */
package com.jallabex.android.store.my;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.Screens;
import com.jallabex.android.store.main.MainActivity;
import com.jallabex.android.store.model.bean.RecBodyChildManage.DataBean.ListBean;
import com.jallabex.android.store.my.activity.ChildAddActivity;
import com.jallabex.android.store.my.activity.ChildManageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SubAccountTest extends MyTabTest {

    private static ActivityController<ChildManageActivity> openList() {
        MainActivity main = MyTab.open().get();
        MyTab.click(MyTab.tab(main).findViewById(R.id.mine_child_account_manange));
        ActivityController<ChildManageActivity> list = MyTab.next(main, ChildManageActivity.class);
        Screens.waitUntil(() -> row(list.get(), "王店员") != null);
        return list;
    }

    private static ListBean row(ChildManageActivity list, String name) {
        ListAdapter rows = ((ListView) list.findViewById(R.id.smlv_child_list)).getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            ListBean row = (ListBean) rows.getItem(i);
            if (name.equals(row.getName())) return row;
        }
        return null;
    }

    private static ChildAddActivity openAdd(ChildManageActivity list, String phone, String name) {
        MyTab.click(list.findViewById(R.id.tv_add_child));
        ChildAddActivity add = MyTab.next(list, ChildAddActivity.class).get();
        ((EditText) add.findViewById(R.id.et_child_add_name)).setText(name);
        ((EditText) add.findViewById(R.id.et_child_add_phone)).setText(phone);
        return add;
    }

    /**
     * Simulates a leftward drag at the row's vertical middle: down at x=1000, seven moves from 900
     * to 300 in steps of 100, then up at 300. That makes a 700-pixel swipe, with event times t,
     * t+10 and t+20.
     */
    private static void swipeLeft(ListView rows, View row) {
        long t = SystemClock.uptimeMillis();
        float y = row.getTop() + row.getHeight() / 2f;
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1000, y, 0));
        for (int x = 900; x >= 300; x -= 100) {
            rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 300, y, 0));
    }

    @Test
    public void addASubAccountWithAPhotoThenSwipeToDeleteIt() {
        ActivityController<ChildManageActivity> list = openList();
        // The 0–999 suffix keeps this run's name distinct from earlier runs on the same backend.
        String name = "陈学徒" + System.nanoTime() % 1000;
        // "137" plus eight zero-padded digits always makes 11 digits; a remainder of 42 gives
        // 13700000042.
        ChildAddActivity add = openAdd(list.get(), String.format("137%08d", System.nanoTime() % 100000000), name);

        // The head image opens a popup sheet; "take picture" then starts the camera for a result.
        MyTab.click(add.findViewById(R.id.iv_child_add_head));
        MyTab.click(shadowOf(MyTab.app()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_take_picture));
        ShadowActivity.IntentForResult camera = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera result returns its bitmap in the "data" extra, as the capture intent does.
        shadowOf(add).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888)));

        MyTab.click(add.findViewById(R.id.btn_child_add));
        Screens.waitUntil(add::isFinishing);
        assertEquals("子账号添加成功", ShadowToast.getTextOfLatestToast());

        MyTab.comeBack(list);
        Screens.waitUntil(() -> row(list.get(), name) != null);
        // A non-empty path shows that the photo was uploaded with the account.
        assertFalse(row(list.get(), name).getPath().isEmpty());

        ListView rows = list.get().findViewById(R.id.smlv_child_list);
        MyTab.layOut(list.get());
        int position = 0;
        while (!name.equals(((ListBean) rows.getItemAtPosition(position)).getName())) position++;
        // The child index is relative to the first visible row, and it exists only after the
        // layout above.
        ViewGroup row = (ViewGroup) rows.getChildAt(position - rows.getFirstVisiblePosition());
        swipeLeft(rows, row);
        // A positive scrollX shows that the swipe opened the row's hidden menu.
        assertTrue(row.getScrollX() > 0);
        // The test takes the first child of the row's second child as the delete action.
        MyTab.click(((ViewGroup) row.getChildAt(1)).getChildAt(0));
        Screens.waitUntil(() -> row(list.get(), name) == null);

        MyTab.comeBack(list);
        // Resuming reloads the list from the backend. The seeded row appearing shows the reload
        // finished, so the deleted account's absence is real.
        Screens.waitUntil(() -> row(list.get(), "王店员") != null);
        assertNull(row(list.get(), name));
    }

    @Test
    public void thePhoneIsCheckedBeforeSavingAndAPlatformAccountAsksFirst() {
        ActivityController<ChildManageActivity> list = openList();
        // With only ten digits, the add button stays disabled.
        ChildAddActivity add = openAdd(list.get(), "1380000000", "小周");
        assertFalse(add.findViewById(R.id.btn_child_add).isEnabled());

        ((EditText) add.findViewById(R.id.et_child_add_phone)).setText("12345678901");
        MyTab.click(add.findViewById(R.id.btn_child_add));
        assertEquals(add.getString(R.string.str_mobile_error), ShadowToast.getTextOfLatestToast());

        // Already an account of a store.
        ((EditText) add.findViewById(R.id.et_child_add_phone)).setText("13800000004");
        MyTab.click(add.findViewById(R.id.btn_child_add));
        // Checked against the backend, so the toast arrives asynchronously.
        Screens.waitUntil(() -> "该手机号已是门店账号".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isFinishing());

        // An account of another system of the platform: the user is asked, and may decline.
        ((EditText) add.findViewById(R.id.et_child_add_phone)).setText("13900000021");
        // Reset so the wait sees only the question dialog from this tap.
        ShadowDialog.reset();
        MyTab.click(add.findViewById(R.id.btn_child_add));
        Screens.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_msg) != null);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) ask.findViewById(R.id.common_dialog_msg)).getText().toString().contains("其他系统的账号"));
        // Declining shows a toast and keeps the form open without adding the account.
        MyTab.click(ask.findViewById(R.id.common_dialog_cancle));
        assertEquals("该手机号已有示例平台账号", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        // The reload shows that no account was created for this name.
        MyTab.comeBack(list);
        Screens.waitUntil(() -> row(list.get(), "王店员") != null);
        assertNull(row(list.get(), "小周"));
    }
}
