/*
 * Drives the shop home tab, a category's goods list, search and goods detail in Robolectric,
 * checking the screens against counts and ids of the test data and the account record from
 * Shop.account. Each test starts from Shop.home, follows started screens with Shop.next and waits
 * through Screens.waitUntil, because the lists fill asynchronously. Toasts are cleared before an
 * action whose toast is awaited, so an earlier toast cannot satisfy Shop.toast. The helpers read
 * cart units, the toolbar cart badge, goods items and the brand popup's list.
 */
package com.jallabex.android.store.shop;

import android.app.Activity;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.Screens;
import com.jallabex.android.store.integralshop.activity.PointSearchGoodsActivity;
import com.jallabex.android.store.integralshop.activity.ShopComfirmOrderActivity;
import com.jallabex.android.store.integralshop.activity.ShopGoodsDetailActivity;
import com.jallabex.android.store.integralshop.activity.ShopGoodsListActivity;
import com.jallabex.android.store.main.MainActivity;
import com.jallabex.android.store.model.bean.GsonShopGoodsListBean;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 1-4: the shop home, a category's goods list, search, goods detail. */
@RunWith(RobolectricTestRunner.class)
public class ShopHomeTest {

    @After
    public void tearDown() {
        Screens.reset();
    }

    @Test
    public void homeShowsCategoriesPointsAndBothGoodsListsPageByPage() throws Exception {
        MainActivity main = Shop.home();
        // The home label is the account's points prefixed by "积分", for example 1500 points shows
        // as "积分1500".
        assertEquals("积分" + Shop.account(Screens.STORE_PHONE).getInt("points"), Shop.text(main, R.id.tvPoint));
        GridView categories = Shop.view(main, R.id.gv_popular_category);
        // At least six category cells have to be bound before any of them is clicked.
        Shop.rows(main, categories, 6);
        // seed: 8 new goods (tag 6) and 7 hot goods (tag 5), 6 a page: both lists load their second page
        Shop.rows(main, Shop.view(main, R.id.lv_pull_actual), 8);
        Shop.rows(main, Shop.view(main, R.id.lv_pull_actual2), 7);
    }

    @Test
    public void categoryListPagesSortsFiltersByBrandAndSearches() {
        MainActivity main = Shop.home();
        GridView categories = Shop.view(main, R.id.gv_popular_category);
        Shop.rows(main, categories, 6);
        // Cleared so the last-page toast awaited below cannot be matched by a toast shown earlier.
        ShadowToast.reset();
        Shop.clickRow(categories, 0); // 轮胎: 8 goods, 6 a page
        ShopGoodsListActivity list = (ShopGoodsListActivity) Shop.next(main);
        ListView goods = Shop.view(list, R.id.goods_listview);
        Shop.rows(list, goods, 8);
        // Selecting row 7, the last of eight, and laying the list out again reaches its end, which
        // brings up the last-page prompt.
        goods.setSelection(7);
        Shop.view(list, R.id.goods_listview);
        Shop.toast(list.getString(R.string.last_page_prompt));

        // Each sort step waits for all eight goods and a known first id, since the list reloads
        // asynchronously after every click.
        list.findViewById(R.id.price_sort_btn).performClick(); // price descending
        Screens.waitUntil(() -> goods.getCount() == 8 && item(goods, 0).id == 103);
        list.findViewById(R.id.price_sort_btn).performClick(); // price ascending
        Screens.waitUntil(() -> goods.getCount() == 8 && item(goods, 0).id == 107);
        list.findViewById(R.id.sales_sort_btn).performClick(); // sales ascending
        Screens.waitUntil(() -> goods.getCount() == 8 && item(goods, 0).id == 106);

        Button brands = list.findViewById(R.id.goods_spinner);
        // The brand button is clicked only once it becomes clickable, which is not so from the
        // start.
        Screens.waitUntil(brands::isClickable);
        brands.performClick();
        // The popup's content is read through the screen's mPopupWindow field, after the helper
        // has asserted that the popup is showing.
        ListView popup = popupList(list);
        Shop.clickRow(popup, 2); // 好运: 2 goods
        Screens.waitUntil(() -> goods.getCount() == 2);
        assertTrue(item(goods, 0).name.startsWith("好运"));

        EditText box = list.findViewById(R.id.search_et);
        box.setText("朝阳 轻卡");
        list.findViewById(R.id.search_btn).performClick(); // the search covers the whole category again
        // With both words in the query, only product 107 is left in the list.
        Screens.waitUntil(() -> goods.getCount() == 1 && item(goods, 0).id == 107);
    }

    @Test
    public void searchShowsHotWordsResultsAndTheEmptyView() {
        MainActivity main = Shop.home();
        main.findViewById(R.id.et_search_customer).performClick();
        PointSearchGoodsActivity search = (PointSearchGoodsActivity) Shop.next(main);
        GridView hot = Shop.view(search, R.id.gv_hot_goods);
        // At least six hot words have to be bound before searching.
        Shop.rows(search, hot, 6);
        EditText box = search.findViewById(R.id.et_search_customer);
        box.setText("美孚");
        // Calling onEditorAction with IME_ACTION_SEARCH runs the box's editor-action listener, as
        // the keyboard's search key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView goods = Shop.view(search, R.id.goods_listview);
        Screens.waitUntil(() -> goods.getCount() == 1);
        box.setText("没有这种商品");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.waitUntil(() -> search.findViewById(R.id.ll_noorder).getVisibility() == View.VISIBLE);
        // On an empty result the screen shows the no-goods layout and hides the list rather than
        // showing an empty one.
        assertEquals(View.GONE, goods.getVisibility());
    }

    @Test
    public void detailAddsToCartAndBuysNow() throws Exception {
        MainActivity main = Shop.home();
        ListView hot = Shop.view(main, R.id.lv_pull_actual2);
        Shop.rows(main, hot, 1);
        Shop.clickRow(hot, 0); // the best seller: 乐扣保温杯, points only
        ShopGoodsDetailActivity detail = (ShopGoodsDetailActivity) Shop.next(main);
        Screens.waitUntil(() -> Shop.text(detail, R.id.goods_point_tv).matches("\\d+积分")); // the goods arrived
        assertEquals("乐扣 不锈钢保温杯 500ml", Shop.text(detail, R.id.goods_name_tv));
        assertEquals("200积分", Shop.text(detail, R.id.goods_point_tv));
        assertEquals("1", Shop.text(detail, R.id.buy_amount_tv));
        // The cart is counted in units from the account record, not in lines, so adding one more
        // of an item already in the cart still counts.
        int before = units(Shop.account(Screens.STORE_PHONE).getJSONArray("cart"));
        // Cleared so Shop.toast can only match the toast shown by this add.
        ShadowToast.reset();
        detail.findViewById(R.id.btn_add_to_cart).performClick();
        Shop.toast("添加到购物车成功，请到购物车查看");
        assertEquals(before + 1, units(Shop.account(Screens.STORE_PHONE).getJSONArray("cart")));
        // The badge keeps its count in its tag as an Integer; before + 1 is boxed to compare, so
        // with 3 units beforehand the tag must be 4.
        assertEquals(before + 1, badge(detail).getTag());

        detail.findViewById(R.id.btn_goto_buy).performClick();
        ShopComfirmOrderActivity confirm = (ShopComfirmOrderActivity) Shop.next(detail);
        Screens.waitUntil(() -> Shop.text(confirm, R.id.bottom_total_money_tv).contains("积分，"));
        assertEquals("200积分，¥0.0", Shop.text(confirm, R.id.bottom_total_money_tv));
    }

    /**
     * Adds up quantities of cart lines not flagged direct; for lines of 2 and 1 plus a direct line
     * of 1, the result is 3.
     */
    static int units(JSONArray cart) throws Exception {
        int units = 0;
        for (int i = 0; i < cart.length(); i++) {
            if (!cart.getJSONObject(i).optBoolean("direct")) units += cart.getJSONObject(i).getInt("quantity");
        }
        return units;
    }

    static TextView badge(Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar_actionbar);
        View action = MenuItemCompat.getActionView(toolbar.getMenu().findItem(R.id.action_purchase_shopping_cart));
        // Child 1 of the cart menu item's action view is the count text; the cast fails if that
        // layout changes.
        return (TextView) ((ViewGroup) action).getChildAt(1);
    }

    static GsonShopGoodsListBean.GsonGoodsListActivityGoodsListItem item(ListView list, int position) {
        return (GsonShopGoodsListBean.GsonGoodsListActivityGoodsListItem) list.getAdapter().getItem(position);
    }

    /** The brand list of the popup the screen shows (a popup window is not part of the screen's views). */
    static ListView popupList(ShopGoodsListActivity list) {
        // The popup is held in a private field, so it is read by reflection.
        android.widget.PopupWindow window = org.robolectric.util.ReflectionHelpers.getField(list, "mPopupWindow");
        assertTrue(window.isShowing());
        return window.getContentView().findViewById(R.id.popwindow_listview);
    }
}
