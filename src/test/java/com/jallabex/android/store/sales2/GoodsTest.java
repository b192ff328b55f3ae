/*
 * Robolectric tests of the goods manager screen: paging and searching the tyre list, opening a
 * tyre's detail, and switching to and searching the service list. Both lists sit inside
 * pull-to-refresh views read through list(). Each search types text and fires the IME search
 * action, and the tests then wait for the expected row count or toast.
 */
package com.jallabex.android.store.sales2;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jallabex.android.store.R;
import com.jallabex.android.store.Screens;
import com.jallabex.android.store.activity.GoodsInfoShow;
import com.jallabex.android.store.salemanager.activity.GoodsManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Seed (stubs/server/seed/sales2.json, goods): 17 tyres, 4 of them 好运; 5 services. */
@RunWith(RobolectricTestRunner.class)
public class GoodsTest {

    private static Activity goods() {
        Activity goods = Sales2.fromHome(R.id.goodsManagerView);
        assertTrue(goods instanceof GoodsManagerActivity);
        Screens.waitUntil(() -> Sales2.count(list(goods, R.id.lv_pull_tire)) > 0);
        return goods;
    }

    private static ListView list(Activity goods, int id) {
        PullToRefreshListView pull = Sales2.view(goods, id);
        // When the pull view is not found, a fresh empty ListView is returned, so counts read 0
        // instead of throwing. This lets waits poll the service list before its tab has been
        // shown.
        return pull == null ? new ListView(goods) : pull.getRefreshableView();
    }

    private static void search(Activity goods, int field, String text) {
        EditText edit = Sales2.view(goods, field);
        edit.setText(text);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void theTyreCataloguePagesAndSearchesAndATyreShowsItsDetails() {
        Activity goods = goods();
        ListView tyres = list(goods, R.id.lv_pull_tire);
        // The first page holds 15 of the 17 seeded tyres, and loading more brings in the remaining
        // two.
        assertEquals(15, Sales2.count(tyres));
        Sales2.loadMore(Sales2.view(goods, R.id.lv_pull_tire), () -> Sales2.count(tyres) == 17);

        search(goods, R.id.et_share_tire, "好运");
        Screens.waitUntil(() -> Sales2.count(tyres) == 4);
        assertTrue(Sales2.text(Sales2.row(tyres, 0), R.id.tv_goods_tire_name).startsWith("好运"));
        // A term with no match is checked through its toast rather than through an empty list.
        search(goods, R.id.et_share_tire, "无此轮胎");
        Screens.waitUntil(() -> "未搜索到相关轮胎".equals(ShadowToast.getTextOfLatestToast()));

        // This search narrows the list to exactly one tyre, so row 0 is the one whose detail is
        // checked.
        search(goods, R.id.et_share_tire, "威狮ZR01");
        Screens.waitUntil(() -> Sales2.count(tyres) == 1);
        Sales2.click(tyres, 0);
        Activity info = Sales2.next(goods);
        assertTrue(info instanceof GoodsInfoShow);
        // The detail fills in after it loads, so the name is polled first; the brand, size and
        // speed fields are then read directly.
        Screens.waitUntil(() -> Sales2.text(info, R.id.tv_goods_info_name).equals("中策 225/45R17 94W 威狮ZR01"));
        assertEquals("威狮", Sales2.text(info, R.id.tv_goods_info_brand));
        assertEquals("225/45R17", Sales2.text(info, R.id.tv_goods_info_standard));
        assertEquals("W", Sales2.text(info, R.id.tv_goods_info_speed));
    }

    @Test
    public void theServiceCatalogueListsAndSearchesServices() {
        Activity goods = goods();
        // The right header radio button switches to the service tab, where all 5 seeded services
        // show before the search narrows them to 1.
        Sales2.view(goods, R.id.rb_head_right).performClick();
        Screens.waitUntil(() -> Sales2.count(list(goods, R.id.lv_pull_service)) == 5);
        search(goods, R.id.et_share_service, "补胎");
        Screens.waitUntil(() -> Sales2.count(list(goods, R.id.lv_pull_service)) == 1);
    }
}
