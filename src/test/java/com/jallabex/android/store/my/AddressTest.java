/*
 * Drives the address-book screens under Robolectric against the test backend: it adds, edits and
 * deletes an address, toggles the default, checks the form's validation messages and checks
 * choosing an address for an order. The helpers read list rows from the adapter's items and locate
 * one by its detail text. tapRow lays the list out first so that a row's buttons exist as child
 * views. After each save, the list controller is paused and resumed so the screen reloads, and
 * each check re-reads rows through list.get(), because the data arrives asynchronously.
 */
package com.jallabex.android.store.my;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.Screens;
import com.jallabex.android.store.main.MainActivity;
import com.jallabex.android.store.my.activity.ActivityAddressListForOrderChoose;
import com.jallabex.android.store.my.activity.AddressAddOrUpActivity;
import com.jallabex.android.store.my.activity.AddressMagActivity;
import com.jallabex.android.store.my.entity.AddressInfoData;
import com.jallabex.android.store.view.wheelview.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddressTest extends MyTabTest {

    /**
     * Waits for at least two rows because the default-address test picks rows 0 and 1.
     */
    private static ActivityController<AddressMagActivity> openList() {
        MainActivity main = MyTab.open().get();
        MyTab.click(MyTab.tab(main).findViewById(R.id.mine_recaddr_manange));
        ActivityController<AddressMagActivity> list = MyTab.next(main, AddressMagActivity.class);
        Screens.waitUntil(() -> rows(list.get()).size() >= 2);
        return list;
    }

    /**
     * Reads the adapter's items rather than the row views, so it works before any layout has made
     * rows.
     */
    private static List<AddressInfoData> rows(Activity list) {
        ListAdapter adapter = ((ListView) list.findViewById(R.id.smlv_address_list)).getAdapter();
        List<AddressInfoData> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) rows.add((AddressInfoData) adapter.getItem(i));
        return rows;
    }

    /**
     * Returns the adapter position of the first row whose address equals detail, or -1. The
     * comparison is called on detail, so a row with a null address simply never matches.
     */
    private static int find(Activity list, String detail) {
        List<AddressInfoData> rows = rows(list);
        for (int i = 0; i < rows.size(); i++) if (detail.equals(rows.get(i).getAddress())) return i;
        return -1;
    }

    /** Taps a button of a row of the address list (select, edit or delete). */
    private static void tapRow(Activity list, int position, int button) {
        MyTab.layOut(list);
        ListView rows = list.findViewById(R.id.smlv_address_list);
        // getChildAt only holds rows that have been laid out, indexed from the first visible row.
        // If the first visible position is 0, position 3 is child 3.
        MyTab.click(rows.getChildAt(position - rows.getFirstVisiblePosition()).findViewById(button));
    }

    /** Turns the province, city and district wheels of the region picker and confirms. */
    private static void pickRegion(Activity form, int province, int city, int district) {
        // Clears earlier dialogs so the wait below cannot pick up one left over from a previous
        // step.
        ShadowDialog.reset();
        MyTab.click(form.findViewById(R.id.rec_product_address_parent));
        Screens.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.id_province) != null);
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.id_province)).setCurrentItem(province);
        ((WheelView) picker.findViewById(R.id.id_city)).setCurrentItem(city);
        ((WheelView) picker.findViewById(R.id.id_area)).setCurrentItem(district);
        MyTab.click(picker.findViewById(R.id.chooseaddr_sure));
        // Confirming must close the picker; the chosen region is then shown on the form.
        assertFalse(picker.isShowing());
    }

    private static void fill(Activity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    @Test
    public void addEditAndDeleteAnAddress() {
        ActivityController<AddressMagActivity> list = openList();
        // The 0–999 suffix from nanoTime keeps repeated runs against the same backend from
        // colliding. For example, a nanoTime ending in 1234567 gives suffix 567, so find can pick
        // out this run's row.
        String detail = "江南大道" + System.nanoTime() % 1000 + "号 三幢";
        MyTab.click(list.get().findViewById(R.id.tv_add_address));
        AddressAddOrUpActivity form = MyTab.next(list.get(), AddressAddOrUpActivity.class).get();
        assertEquals("新建收货地址", MyTab.text(form, R.id.tv_head_title));
        fill(form, R.id.rec_product_name, "赵师傅");
        fill(form, R.id.rec_product_phone, "13912345678");
        // These wheel indexes produce the region text asserted on the next line.
        pickRegion(form, 2, 0, 3);
        assertEquals("浙江省杭州市滨江区", MyTab.text(form, R.id.rec_product_address));
        fill(form, R.id.rec_product_address_detail, detail);
        MyTab.click(form.findViewById(R.id.tv_head_right));
        // The form finishes only once the save reply has arrived, so the toast below is the save
        // result.
        Screens.waitUntil(form::isFinishing);
        assertEquals("地址保存成功", ShadowToast.getTextOfLatestToast());

        // Pausing and resuming the list makes it reload from the backend, as it would on returning
        // from the form.
        MyTab.comeBack(list);
        Screens.waitUntil(() -> find(list.get(), detail) >= 0);
        AddressInfoData added = rows(list.get()).get(find(list.get(), detail));
        assertEquals("滨江区", added.getDistrict());
        // A newly added address is not the default: status "1", where "2" marks the default.
        assertEquals("1", added.getStatus());

        tapRow(list.get(), find(list.get(), detail), R.id.addr_edit_img);
        // Robolectric only records the start-for-result, so the test builds the edit form from the
        // recorded intent itself.
        ShadowActivity.IntentForResult edit = shadowOf(list.get()).getNextStartedActivityForResult();
        form = Robolectric.buildActivity(AddressAddOrUpActivity.class, edit.intent).setup().get();
        assertEquals("编辑收货地址", MyTab.text(form, R.id.tv_head_title));
        // The edit form is prefilled from the row that was tapped.
        assertEquals(detail, MyTab.text(form, R.id.rec_product_address_detail));
        fill(form, R.id.rec_product_address_detail, detail + " 二楼");
        MyTab.click(form.findViewById(R.id.tv_head_right));
        Screens.waitUntil(form::isFinishing);
        MyTab.comeBack(list);
        Screens.waitUntil(() -> find(list.get(), detail + " 二楼") >= 0);

        tapRow(list.get(), find(list.get(), detail + " 二楼"), R.id.addr_delete_img);
        // Deleting first asks for confirmation in a dialog.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定要删除这条收货地址吗？", MyTab.text(confirm.getWindow().getDecorView(), R.id.common_dialog_msg));
        MyTab.click(confirm.findViewById(R.id.common_dialog_confirm));
        // After confirming, the row leaves the list without a resume. The reload after that checks
        // that the deletion also holds on the backend.
        Screens.waitUntil(() -> find(list.get(), detail + " 二楼") < 0);
        MyTab.comeBack(list);
        // Waits for the reload to finish, so that the absence asserted below is not just a list
        // that has not loaded yet.
        Screens.waitUntil(() -> rows(list.get()).size() >= 2);
        assertEquals(-1, find(list.get(), detail + " 二楼"));
    }

    @Test
    public void settingADefaultUnsetsTheOldOneFirstAndTappingTheDefaultUnsetsItAndSavingItKeepsIt() {
        ActivityController<AddressMagActivity> list = openList();
        List<AddressInfoData> rows = rows(list.get());
        int old = -1;
        // Takes the last row with status "2" as the current default.
        for (int i = 0; i < rows.size(); i++) if ("2".equals(rows.get(i).getStatus())) old = i;
        // Picks row 0, or row 1 when the default is row 0. For example, old=0 gives other=1 and
        // old=3 gives other=0; openList guarantees two rows exist.
        int other = old == 0 ? 1 : 0;
        String oldDetail = rows.get(old).getAddress(), otherDetail = rows.get(other).getAddress();

        tapRow(list.get(), other, R.id.addr_select_img);
        Screens.waitUntil(() -> find(list.get(), otherDetail) >= 0
                && "2".equals(rows(list.get()).get(find(list.get(), otherDetail)).getStatus()));
        assertEquals("1", rows(list.get()).get(find(list.get(), oldDetail)).getStatus());

        // Tapping select on the current default unsets it, leaving no default.
        tapRow(list.get(), find(list.get(), otherDetail), R.id.addr_select_img);
        Screens.waitUntil(() -> find(list.get(), otherDetail) >= 0
                && "1".equals(rows(list.get()).get(find(list.get(), otherDetail)).getStatus()));

        // With no default left, the tapped address becomes the default at once.
        tapRow(list.get(), find(list.get(), oldDetail), R.id.addr_select_img);
        Screens.waitUntil(() -> find(list.get(), oldDetail) >= 0
                && "2".equals(rows(list.get()).get(find(list.get(), oldDetail)).getStatus()));

        // Saving the default address from its form keeps it the default.
        tapRow(list.get(), find(list.get(), oldDetail), R.id.addr_edit_img);
        // The edit form is built from the recorded intent and saved unchanged.
        AddressAddOrUpActivity form = Robolectric.buildActivity(AddressAddOrUpActivity.class,
                shadowOf(list.get()).getNextStartedActivityForResult().intent).setup().get();
        MyTab.click(form.findViewById(R.id.tv_head_right));
        Screens.waitUntil(form::isFinishing);
        // A fresh log-in and list read the status back from the backend rather than from the
        // screen already open.
        Activity again = openList().get();
        assertEquals("2", rows(again).get(find(again, oldDetail)).getStatus());
    }

    @Test
    public void theFormRefusesAnIncompleteAddressWithoutSending() {
        ActivityController<AddressMagActivity> list = openList();
        MyTab.click(list.get().findViewById(R.id.tv_add_address));
        AddressAddOrUpActivity form = MyTab.next(list.get(), AddressAddOrUpActivity.class).get();
        // Each case holds name, phone and the expected toast. The cases are ordered so that each
        // fixes the field that failed in the one before: an empty name, a one-character name, a
        // missing phone, a ten-digit phone, then a missing region.
        String[][] cases = {{"", "", "请先输入收货人姓名"}, {"赵", "", "收货人姓名最少两个汉字"},
                {"赵师傅", "", "请先输入联系电话"}, {"赵师傅", "1391234567", "请先输入十一位手机号码"},
                {"赵师傅", "13912345678", "请先选择所在省市县"}};
        for (String[] c : cases) {
            fill(form, R.id.rec_product_name, c[0]);
            fill(form, R.id.rec_product_phone, c[1]);
            MyTab.click(form.findViewById(R.id.tv_head_right));
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // With the region chosen, only the detail checks remain: first an empty detail, then one
        // that is too short.
        pickRegion(form, 0, 0, 0);
        assertEquals("北京市北京市东城区", MyTab.text(form, R.id.rec_product_address));
        MyTab.click(form.findViewById(R.id.tv_head_right));
        assertEquals("请先输入详细地址", ShadowToast.getTextOfLatestToast());
        fill(form, R.id.rec_product_address_detail, "长安街");
        MyTab.click(form.findViewById(R.id.tv_head_right));
        assertEquals("详细地址最少五个汉字", ShadowToast.getTextOfLatestToast());
        // No case may close the form; every refusal happens before anything is sent.
        assertFalse(form.isFinishing());
    }

    @Test
    public void choosingAnAddressForAnOrderReturnsItToTheCaller() {
        MyTab.open();
        // The chooser is started directly with the caller's extra, without going through the tab.
        Intent choose = new Intent(MyTab.app(), ActivityAddressListForOrderChoose.class).putExtra("AddressFrom", 3002);
        ActivityAddressListForOrderChoose chooser =
                Robolectric.buildActivity(ActivityAddressListForOrderChoose.class, choose).setup().get();
        assertEquals("收货地址", MyTab.text(chooser, R.id.tv_head_title));
        Screens.waitUntil(() -> rows(chooser).size() >= 2);
        AddressInfoData second = rows(chooser).get(1);

        MyTab.layOut(chooser);
        ListView rows = chooser.findViewById(R.id.smlv_address_list);
        // Selects the second row, at adapter position 1; the list is laid out first so that child
        // 1 exists.
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        // Leaving with back hands the selection to the caller as RESULT_OK.
        MyTab.click(chooser.findViewById(R.id.tv_head_back));
        assertTrue(chooser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        // The chosen address comes back as a serializable extra and is compared with the tapped
        // row by id and address.
        AddressInfoData chosen = (AddressInfoData) shadowOf(chooser).getResultIntent().getSerializableExtra("addressInfoData");
        assertEquals(second.getAddressId(), chosen.getAddressId());
        assertEquals(second.getAddress(), chosen.getAddress());
    }
}
