/*
 * Drives the cart, order confirmation, payment and order detail screens in Robolectric, checking
 * totals, order states and the account's points against the server's records. Most tests create an
 * order through Shop.order, open its detail with detail(), go on to payment with pay() and follow
 * each next screen with Shop.next. Shop.call throws an AssertionError carrying the server's
 * message when the reply code is not 0, which lets refusal tests compare that message. The select
 * and line helpers find cart lines by product id rather than by position, since the cart's order
 * is not fixed.
 */
package com.jallabex.android.store.shop;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.Screens;
import com.jallabex.android.store.activity.AutoSpaceShopGotoPayActivity;
import com.jallabex.android.store.integralshop.activity.ShopComfirmOrderActivity;
import com.jallabex.android.store.integralshop.activity.ShopGotoPayActivity;
import com.jallabex.android.store.integralshop.activity.ShopOrderDetailActivity;
import com.jallabex.android.store.integralshop.activity.ShopShoppingCartActivity;
import com.jallabex.android.store.integralshop.activity.ShopGoodsDetailActivity;
import com.jallabex.android.store.main.MainActivity;
import com.jallabex.android.store.my.activity.ActivityAddressListForOrderChoose;
import com.jallabex.android.store.my.entity.AddressInfoData;
import com.jallabex.android.store.model.bean.GsonShoppingCartInfoBean;

import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 5-8: the cart, confirming an order, paying it, the order's detail. */
@RunWith(RobolectricTestRunner.class)
public class ShopOrderTest {

    @After
    public void tearDown() {
        Screens.reset();
    }

    @Test
    public void cartTotalsFollowTheSelectionThenDeleteAndCheckOutToPayment() throws Exception {
        MainActivity main = Shop.home();
        // Lines are added through the endpoint before the cart opens, so the cart's first load
        // already holds both.
        Shop.call("truck/cart/add.json", "id", "104", "quantity", "2"); // 2 x 600 points, ¥180
        Shop.call("truck/cart/add.json", "id", "502", "quantity", "1"); // 800 points, ¥99
        main.findViewById(R.id.integral_shop_cart).performClick();
        ShopShoppingCartActivity cart = (ShopShoppingCartActivity) Shop.next(main);
        ListView lines = Shop.view(cart, R.id.goods_listview);
        Shop.rows(cart, lines, 2);
        // Deselecting everything first makes the totals depend only on the two lines selected
        // next.
        cart.findViewById(R.id.select_all_btn).performClick(); // 取消全选
        assertEquals("合计积分：0", Shop.text(cart, R.id.shipping_cart_all_goods_price));
        select(lines, 502);
        select(lines, 104);
        // 2000 points reach the promotion's 2000: 200 points off
        assertEquals("合计积分：1,800", Shop.text(cart, R.id.shipping_cart_all_goods_price));
        // The money part is 2 × ¥180 + ¥99 = ¥459; the promotion lowers only the points.
        assertEquals("需补差价：¥459", Shop.text(cart, R.id.shipping_cart_all_goods_repairPrice));
        select(lines, 502);
        // Deselecting product 502 leaves 1200 points, below the 2000 threshold, so no discount
        // applies and the money is 2 × ¥180 = ¥360.
        assertEquals("合计积分：1,200", Shop.text(cart, R.id.shipping_cart_all_goods_price));
        assertEquals("需补差价：¥360", Shop.text(cart, R.id.shipping_cart_all_goods_repairPrice));

        // Counted before checkout, because the order is created only when the pay button on the
        // confirmation screen is pressed.
        int ordersBefore = Shop.account(Screens.STORE_PHONE).getJSONArray("orders").length();
        cart.findViewById(R.id.btn_goto_comfirm_order).performClick();
        ShopComfirmOrderActivity confirm = (ShopComfirmOrderActivity) Shop.next(cart);
        Screens.waitUntil(() -> Shop.text(confirm, R.id.bottom_total_money_tv).contains("积分，"));
        assertEquals("1200积分，¥360.0", Shop.text(confirm, R.id.bottom_total_money_tv));
        assertEquals("收货人：张店长", Shop.text(confirm, R.id.shipping_name_phone_tv));
        assertEquals("物流配送", Shop.text(confirm, R.id.express_way_btn));
        confirm.findViewById(R.id.go_to_pay_btn).performClick();
        ShopGotoPayActivity pay = (ShopGotoPayActivity) Shop.next(confirm);
        Screens.waitUntil(() -> Shop.text(pay, R.id.still_need_pay_price_tv).startsWith("￥"));
        // Exactly one new order exists once the payment screen has loaded its amount.
        assertEquals(ordersBefore + 1, Shop.account(Screens.STORE_PHONE).getJSONArray("orders").length());

        // back in the cart, the ordered line is gone; delete the selected (other) line
        cart.onResume();
        // Waits until the reload has dropped the ordered line, for which line returns -1.
        Screens.waitUntil(() -> lines.getCount() > 0 && line(lines, 104) < 0);
        int before = lines.getCount();
        cart.findViewById(R.id.select_all_btn).performClick(); // 取消全选
        select(lines, 502);
        cart.findViewById(R.id.delete_btn).performClick();
        Shop.toast("删除成功");
        // After a delete the adapter may be null, so the wait accepts either a null adapter or one
        // line fewer.
        Screens.waitUntil(() -> lines.getAdapter() == null || lines.getCount() == before - 1);
        assertEquals(-1, line(lines, 502));
    }

    @Test
    public void buyNowTakesTheReceiverChosenFromTheStoreAddresses() throws Exception {
        MainActivity main = Shop.home();
        ListView hot = Shop.view(main, R.id.lv_pull_actual2);
        Shop.rows(main, hot, 1);
        Shop.clickRow(hot, 0);
        ShopGoodsDetailActivity goods = (ShopGoodsDetailActivity) Shop.next(main);
        Screens.waitUntil(() -> Shop.text(goods, R.id.goods_point_tv).matches("\\d+积分")); // the goods arrived
        goods.findViewById(R.id.btn_goto_buy).performClick();
        ShopComfirmOrderActivity confirm = (ShopComfirmOrderActivity) Shop.next(goods);
        Screens.waitUntil(() -> Shop.text(confirm, R.id.shipping_name_phone_tv).startsWith("收货人："));
        assertEquals("收货人：张店长", Shop.text(confirm, R.id.shipping_name_phone_tv)); // the default address

        confirm.findViewById(R.id.rl_address).performClick();
        ShadowActivity.IntentForResult request = shadowOf(confirm).getNextStartedActivityForResult();
        assertEquals(request.intent, shadowOf(confirm).getNextStartedActivity()); // taken, so the next screen is the pay screen
        // The chooser is built by hand from the captured intent, since Robolectric does not launch
        // started activities itself.
        Activity choose = Robolectric.buildActivity(ActivityAddressListForOrderChoose.class, request.intent).setup().get();
        ListView addresses = Shop.view(choose, R.id.smlv_address_list);
        Shop.rows(choose, addresses, 2);
        int other = 0;
        while (((AddressInfoData) addresses.getAdapter().getItem(other)).getAddressId() != 802) other++;
        Shop.clickRow(addresses, other);
        choose.onBackPressed();
        // The chooser's result code and intent are handed to the confirmation screen, which runs
        // its onActivityResult.
        shadowOf(confirm).receiveResult(request.intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        assertEquals("收货人：王店员", Shop.text(confirm, R.id.shipping_name_phone_tv));

        confirm.findViewById(R.id.go_to_pay_btn).performClick();
        ShopGotoPayActivity pay = (ShopGotoPayActivity) Shop.next(confirm);
        // The payment screen keeps the new order's id in a private field, so it is read by
        // reflection.
        String id = ReflectionHelpers.getField(pay, "orderSn");
        assertEquals("王店员", Shop.storedOrder(id).getJSONObject("receiver").getString("addressContact"));
    }

    @Test
    public void withoutAnAddressThereIsNoShippingAndTheConfirmationCloses() {
        // Logs in as the store that has no delivery address.
        MainActivity main = Shop.home(Shop.NEW_STORE_PHONE, Shop.NEW_STORE_PASSWORD);
        ListView hot = Shop.view(main, R.id.lv_pull_actual2);
        Shop.rows(main, hot, 1);
        Shop.clickRow(hot, 0);
        ShopGoodsDetailActivity goods = (ShopGoodsDetailActivity) Shop.next(main);
        Screens.waitUntil(() -> Shop.text(goods, R.id.goods_point_tv).matches("\\d+积分")); // the goods arrived
        goods.findViewById(R.id.btn_goto_buy).performClick();
        ShopComfirmOrderActivity confirm = (ShopComfirmOrderActivity) Shop.next(goods);
        Shop.toast(confirm.getString(R.string.shop_ship_no_address_tips));
        // The confirmation screen finishes itself after telling the user there is no address to
        // ship to.
        assertTrue(confirm.isFinishing());
    }

    @Test
    public void goodsAreBoughtInTheirMinimumCountAndWithinStock() throws Exception {
        Shop.home();
        // 朝阳轻卡胎 6.50R16: at least 2, in steps of 2
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ShopGoodsDetailActivity.class)
                .putExtra(RuntimeEnvironment.getApplication().getString(R.string._intent_key_product_id), 107L);
        ShopGoodsDetailActivity goods = Robolectric.buildActivity(ShopGoodsDetailActivity.class, open).setup().get();
        Screens.waitUntil(() -> Shop.text(goods, R.id.goods_point_tv).matches("\\d+积分")); // the goods arrived
        // The amount starts at the goods' minimum of 2, not at 1.
        assertEquals("2", Shop.text(goods, R.id.buy_amount_tv));
        try {
            Shop.call("truck/cart/add.json", "id", "107", "quantity", "1");
            // If the call succeeds this IllegalStateException is thrown; it is not an
            // AssertionError, so the catch below lets it fail the test.
            throw new IllegalStateException("one tyre was let into the cart");
        } catch (AssertionError refused) {
            assertEquals("该商品至少购买2件", refused.getMessage());
        }
        try {
            Shop.order(107, 1);
            throw new IllegalStateException("one tyre was ordered");
        } catch (AssertionError refused) {
            // Only the end of the message is checked, so any leading part the order call adds does
            // not matter.
            assertTrue(refused.getMessage().endsWith("至少购买2件"));
        }
        try {
            Shop.order(402, 1); // 乐扣保鲜盒: out of stock
            throw new IllegalStateException("goods out of stock were ordered");
        } catch (AssertionError refused) {
            assertTrue(refused.getMessage().endsWith("库存不足"));
        }
    }

    @Test
    public void alipayAnswersUnpaidAndTheDetailShowsThePointsPaid() throws Exception {
        Shop.home();
        String id = Shop.order(104, 2); // 1200 points and ¥360
        // Points are read after ordering, because they are taken when paying, not when ordering.
        int points = Shop.account(Screens.STORE_PHONE).getInt("points");
        ShopOrderDetailActivity detail = detail(id);
        assertEquals("待付款", Shop.text(detail, R.id.order_state_tv));
        ShopGotoPayActivity pay = pay(detail);
        assertEquals("￥360.00", Shop.text(pay, R.id.still_need_pay_price_tv));
        assertEquals("积分1200", Shop.text(pay, R.id.select_use_point_main_tv));
        // The payment screen starts with the AliPay box checked, which is the method the start
        // button uses below.
        assertTrue(((CheckBox) pay.findViewById(R.id.selectUseAliPayBox)).isChecked());
        Shop.click(pay.findViewById(R.id.start_pay_btn));
        // The payment does not complete in the test, so the screen reports failure and then opens
        // the order's detail.
        Shop.toast("支付失败，请重试");
        ShopOrderDetailActivity after = (ShopOrderDetailActivity) Shop.next(pay);
        Screens.waitUntil(() -> !Shop.text(after, R.id.order_state_tv).equals("订单状态"));
        // The points part has been paid and the money has not, so the order shows partial payment.
        assertEquals("部分付款", Shop.text(after, R.id.order_state_tv));
        assertEquals("partialpayment", Shop.storedOrder(id).getString("paymentStatus"));
        assertEquals(points - 1200, Shop.account(Screens.STORE_PHONE).getInt("points"));
    }

    @Test
    public void wechatIsNotInstalledAndOfflineNeedsAPhoneNumber() throws Exception {
        Shop.home();
        String id = Shop.order(201, 1);
        ShopGotoPayActivity pay = pay(detail(id));
        // Tells the WX SDK factory that its app is absent, so the pay screen refuses that method.
        WXAPIFactory.setWXAppInstalled(false);
        ((CheckBox) pay.findViewById(R.id.selectUseWXPayBox)).setChecked(true);
        Shop.click(pay.findViewById(R.id.start_pay_btn));
        Shop.toast("请先安装最新版微信App");
        // The refused attempt leaves the order unpaid on the server.
        assertEquals("unpaid", Shop.storedOrder(id).getString("paymentStatus"));

        ((CheckBox) pay.findViewById(R.id.selectUseUnionBox)).setChecked(true);
        EditText phone = pay.findViewById(R.id.phone_number_et);
        // A seven-digit number is refused, while the store's full number is accepted below.
        phone.setText("1380000");
        Shop.click(pay.findViewById(R.id.start_pay_btn));
        Shop.toast("请输入合法的手机号");
        phone.setText(Screens.STORE_PHONE);
        Shop.click(pay.findViewById(R.id.start_pay_btn));
        Shop.toast("线下支付");
        ShopOrderDetailActivity after = (ShopOrderDetailActivity) Shop.next(pay);
        Screens.waitUntil(() -> !Shop.text(after, R.id.order_state_tv).equals("订单状态"));
        assertEquals("部分付款", Shop.text(after, R.id.order_state_tv));
        // The offline payment record keeps the phone number entered on the screen.
        assertEquals(Screens.STORE_PHONE, Shop.storedOrder(id).getJSONArray("payments").getJSONObject(0).getString("userMobile"));

        // the older pay screen offers the method the account paid with last
        Intent older = new Intent().putExtra(after.getString(R.string._intent_key_order_sn), id);
        // Only the order id is put into the intent, with no component, which is all the older
        // screen needs here.
        AutoSpaceShopGotoPayActivity again = Robolectric.buildActivity(AutoSpaceShopGotoPayActivity.class, older).setup().get();
        // The older screen preselects the last method used, which is shown in its balance label.
        Screens.waitUntil(() -> "线下支付".equals(Shop.text(again, R.id.select_use_balance_main_tv)));
    }

    @Test
    public void pointsOnlyOrderPaysAtOnceThenIsReceived() throws Exception {
        Shop.home();
        String id = Shop.order(401, 1); // 200 points, no money
        int points = Shop.account(Screens.STORE_PHONE).getInt("points");
        ShopGotoPayActivity pay = pay(detail(id));
        // With no money due the amount is ¥0.00, and the AliPay box is disabled.
        assertEquals("￥0.00", Shop.text(pay, R.id.still_need_pay_price_tv));
        assertTrue(!pay.findViewById(R.id.selectUseAliPayBox).isEnabled());
        Shop.click(pay.findViewById(R.id.start_pay_btn));
        Shop.toast("积分抵扣支付成功");
        ShopOrderDetailActivity after = (ShopOrderDetailActivity) Shop.next(pay);
        Screens.waitUntil(() -> !Shop.text(after, R.id.order_state_tv).equals("订单状态"));
        // Points cover the whole order, so it goes straight to waiting for shipment.
        assertEquals("待发货", Shop.text(after, R.id.order_state_tv));
        assertEquals(points - 200, Shop.account(Screens.STORE_PHONE).getInt("points"));

        Shop.ship(id);
        // A new detail screen is opened so it shows the shipped state.
        ShopOrderDetailActivity shipped = detail(id);
        assertEquals("待收货", Shop.text(shipped, R.id.order_state_tv));
        // On a shipped order, request_refund_btn leads to a confirmation, after which the order
        // completes.
        shipped.findViewById(R.id.request_refund_btn).performClick();
        confirmDialog();
        Screens.waitUntil(() -> "交易完成".equals(Shop.text(shipped, R.id.order_state_tv)));
        assertEquals("completed", Shop.storedOrder(id).getString("orderStatus"));
    }

    @Test
    public void cancellingFromTheDetailGivesThePointsBack() throws Exception {
        Shop.home();
        String id = Shop.order(201, 2);
        ShopGotoPayActivity pay = pay(detail(id));
        // Points are read before paying, so the checks below measure the take and the return from
        // this value.
        int points = Shop.account(Screens.STORE_PHONE).getInt("points");
        Shop.click(pay.findViewById(R.id.start_pay_btn)); // Alipay: unpaid, the points stay put in
        Shop.toast("支付失败，请重试");
        ShopOrderDetailActivity detail = (ShopOrderDetailActivity) Shop.next(pay);
        Screens.waitUntil(() -> "部分付款".equals(Shop.text(detail, R.id.order_state_tv)));
        // Two units at 400 points each take 800 points, even though the money part failed.
        assertEquals(points - 800, Shop.account(Screens.STORE_PHONE).getInt("points"));
        detail.findViewById(R.id.cancel_order_btn).performClick();
        confirmDialog();
        Screens.waitUntil(() -> "已取消".equals(Shop.text(detail, R.id.order_state_tv)));
        // Cancelling returns all 800 points, so the balance equals the value read before paying.
        assertEquals(points, Shop.account(Screens.STORE_PHONE).getInt("points"));
        // A cancelled order shows no action buttons.
        assertEquals(View.GONE, detail.findViewById(R.id.bottom_buton_layout).getVisibility());
    }

    /** The order's detail, opened as an order row opens it. */
    static ShopOrderDetailActivity detail(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopOrderDetailActivity.class)
                .putExtra(RuntimeEnvironment.getApplication().getString(R.string._intent_key_order_sn), id);
        ShopOrderDetailActivity detail = Robolectric.buildActivity(ShopOrderDetailActivity.class, intent).setup().get();
        // "订单状态" is the placeholder until the detail loads, so waiting for any other text waits
        // for the data.
        Screens.waitUntil(() -> !Shop.text(detail, R.id.order_state_tv).equals("订单状态"));
        return detail;
    }

    /** The payment screen, from the detail's pay button. */
    static ShopGotoPayActivity pay(ShopOrderDetailActivity detail) {
        // The detail's paying button starts the payment screen, which is then ready once its
        // amount begins with "￥".
        detail.findViewById(R.id.notice_paying_btn).performClick();
        ShopGotoPayActivity pay = (ShopGotoPayActivity) Shop.next(detail);
        Screens.waitUntil(() -> Shop.text(pay, R.id.still_need_pay_price_tv).startsWith("￥"));
        return pay;
    }

    static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Clicks the select mark of the cart line holding the product. */
    static void select(ListView lines, long productId) {
        int position = line(lines, productId);
        // The position comes from line, so a product not in the cart gives -1 and getView fails.
        lines.getAdapter().getView(position, null, lines).findViewById(R.id.select_item_iv).performClick();
    }

    static int line(ListView lines, long productId) {
        // The adapter check lets an emptied cart, whose adapter may be null, return -1 instead of
        // throwing.
        for (int i = 0; lines.getAdapter() != null && i < lines.getCount(); i++) {
            if (((GsonShoppingCartInfoBean.ShoppingCartItem) lines.getAdapter().getItem(i)).productId == productId) return i;
        }
        return -1;
    }
}
