/*
 * Covers making a sale order. The create-order screen gathers tyres from the scan tab's camera and
 * from typed tyre numbers into the cart kept under IntentConstant.INPUT_CREATE, then adds
 * services. It hands the cart to a confirm screen that takes the amount, customer and car and
 * submits the order. Each test reaches the create screen through the sale orders screen and brings
 * the scan tab's preview surface up by hand. Setup gives the media player a playable source for
 * the beep, and teardown empties the INPUT_CREATE cart so codes do not carry into the next test.
 * Results between screens are passed back through Sales2.returnResult.
 */
package com.jallabex.android.store.sales2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.app.zxing.camera.CameraManager;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jallabex.android.store.R;
import com.jallabex.android.store.Screens;
import com.jallabex.android.store.activity.CarSelectActivity;
import com.jallabex.android.store.activity.NewTireNumAddActivity;
import com.jallabex.android.store.activity.ShowQrCodeActivity;
import com.jallabex.android.store.activity.TireNumDetailsActivity;
import com.jallabex.android.store.constant.IntentConstant;
import com.jallabex.android.store.fragment.ScanFragment;
import com.jallabex.android.store.manage.ShopCartManager;
import com.jallabex.android.store.model.response.rsProductList;
import com.jallabex.android.store.salemanager.activity.ConfirmOrderActivity;
import com.jallabex.android.store.salemanager.activity.CreateOrderActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CreateOrderTest {

    @Before
    public void beepSoundPlays() {
        // Every data source gets a MediaInfo with 200 ms duration and 0 preparation delay, so
        // preparing and playing the beep can succeed.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
    }

    @After
    public void emptyTheCart() {
        ShopCartManager.getInstance(RuntimeEnvironment.getApplication()).delAll(IntentConstant.INPUT_CREATE);
    }

    /** The create-order screen as the sale orders screen opens it, with the scan tab's camera up. */
    private static Activity createOrder() {
        Activity sell = SaleOrdersTest.saleOrders();
        Sales2.view(sell, R.id.lv_order_create).performClick();
        Activity create = Sales2.next(sell);
        assertTrue(create instanceof CreateOrderActivity);
        // The scan tab is the fragment in fl_fg_order. Its surfaceCreated is called directly so
        // that supplyCode can deliver codes to it.
        ScanFragment scan = (ScanFragment) ((FragmentActivity) create).getSupportFragmentManager()
                .findFragmentById(R.id.fl_fg_order);
        scan.surfaceCreated(((SurfaceView) scan.getView().findViewById(R.id.sv_fm_preview)).getHolder());
        return create;
    }

    private static int cart(Activity create) {
        return ShopCartManager.getInstance(create).getCount(IntentConstant.INPUT_CREATE);
    }

    private static void camera(Activity create, String code) {
        // Progress is measured by the cart count rather than by a list on screen, so a code counts
        // as scanned only once it is saved to the INPUT_CREATE cart.
        int before = cart(create);
        assertTrue(CameraManager.supplyCode(code));
        Screens.waitUntil(() -> cart(create) == before + 1);
    }

    /** Confirms the tyres and services in the cart; returns the confirm screen (and its request). */
    private static Activity confirmScreen(Activity create, Intent[] request) {
        Sales2.view(create, R.id.btn_shop_cart_close_create).performClick();
        // The wait checks the component class, not just that some request exists, so only the
        // ConfirmOrderActivity request satisfies it. That intent is kept in request[0] for passing
        // the result back later.
        Screens.waitUntil(() -> shadowOf(create).peekNextStartedActivityForResult() != null && shadowOf(create)
                .peekNextStartedActivityForResult().intent.getComponent().getClassName().equals(ConfirmOrderActivity.class.getName()));
        request[0] = shadowOf(create).peekNextStartedActivityForResult().intent;
        Activity confirm = Sales2.next(create);
        assertTrue(confirm instanceof ConfirmOrderActivity);
        return confirm;
    }

    @Test
    public void scannedAndTypedTyresWithServicesBecomeAnOrderWithItsQrCode() {
        Activity create = createOrder();
        camera(create, "ZC72180001");
        Sales2.view(create, R.id.tv_head_right).performClick();
        Intent typeRequest = shadowOf(create).peekNextStartedActivityForResult().intent;
        Activity typing = Sales2.next(create);
        assertTrue(typing instanceof NewTireNumAddActivity);
        ((EditText) typing.findViewById(R.id.et_add_tire_num)).setText("T72180002");
        typing.findViewById(R.id.okBtn).performClick();
        ListView typed = typing.findViewById(R.id.smlv_tire_num_input);
        Screens.waitUntil(() -> typed.getAdapter().getCount() == 2);
        typing.findViewById(R.id.tv_tire_num_add_btn_input).performClick();
        Sales2.returnResult(create, typeRequest, typing);
        // The cart count reaching 2 shows the typed entry joined the scanned one once the typing
        // screen's result was delivered.
        Screens.waitUntil(() -> cart(create) == 2);

        Sales2.view(create, R.id.rb_head_right).performClick();
        Screens.waitUntil(() -> Sales2.view(create, R.id.lv_pull_service) != null);
        ListView services = ((PullToRefreshListView) Sales2.view(create, R.id.lv_pull_service)).getRefreshableView();
        Screens.waitUntil(() -> Sales2.count(services) > 0);
        assertEquals("四轮定位", Sales2.text(Sales2.row(services, 0), R.id.tv_service_name));
        // Clicking ib_service_show and then ib_count_add_s on the first service leaves its count
        // at 2. The confirm screen lists the tyres as row 0 and the service as row 1.
        Sales2.row(services, 0).findViewById(R.id.ib_service_show).performClick();
        Sales2.row(services, 0).findViewById(R.id.ib_count_add_s).performClick();

        Intent[] request = new Intent[1];
        Activity confirm = confirmScreen(create, request);
        ListView products = confirm.findViewById(R.id.lv_confirm_order);
        assertEquals(2, products.getAdapter().getCount());
        View service = products.getAdapter().getView(1, null, products);
        assertEquals("四轮定位", Sales2.text(service, R.id.tv_item_goods_name));
        assertTrue(Sales2.text(service, R.id.tv_item_goods_count), Sales2.text(service, R.id.tv_item_goods_count).contains("2"));

        ((EditText) confirm.findViewById(R.id.et_confirm_order_total)).setText("128.2");
        Sales2.view(confirm, R.id.tv_head_right).performClick();
        ((EditText) confirm.findViewById(R.id.et_order_add_mobile)).setText("13911110001");
        // After the mobile number is entered, the brand and plate fields fill in; the plate is
        // read only once the wait on the brand has passed.
        Screens.waitUntil(() -> Sales2.text(confirm, R.id.et_order_add_brand).equals("大众"));
        assertEquals("浙A12345", Sales2.text(confirm, R.id.et_order_add_car_license));
        Sales2.view(confirm, R.id.btn_confiem_order).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_alert_confirm).performClick();
        // The alert's confirm button sends the order, and the confirm screen finishing marks the
        // submission as done.
        Screens.waitUntil(confirm::isFinishing);
        Sales2.returnResult(create, request[0], confirm);
        Activity qr = Sales2.next(create);
        assertTrue(qr instanceof ShowQrCodeActivity);
        String orderId = qr.getIntent().getStringExtra("ORDER_ID");
        // Returning the confirm result makes the create screen start the QR screen with the new
        // ORDER_ID and finish itself.
        assertTrue(create.isFinishing());

        Activity sell = SaleOrdersTest.saleOrders();
        View top = Sales2.row(SaleOrdersTest.list(sell), 0);
        // The typed 128.2 is shown with two decimals as 128.20 on the order at row 0 of the sale
        // orders list.
        assertEquals("128.20", Sales2.text(top, R.id.tv_foot_item_money));
        assertEquals(sell.getString(R.string.product_count1, 2), Sales2.text(top, R.id.tv_foot_item_count));
        Sales2.click(SaleOrdersTest.list(sell), 0);
        Activity info = Sales2.next(sell);
        Screens.waitUntil(() -> Sales2.text(info, R.id.tv_order_info_status).length() > 0
                && orderId.equals(Sales2.text(info, R.id.tv_order_info_orderid)));
    }

    @Test
    public void soldOrUnknownCodesAreRefused() {
        Activity create = createOrder();
        assertTrue(CameraManager.supplyCode("ZC72010001"));
        Screens.waitUntil(() -> "条码ZC72010001已售出".equals(ShadowToast.getTextOfLatestToast()));
        // A sold code is refused with a toast and never reaches the cart.
        assertEquals(0, cart(create));

        rsProductList left = new rsProductList();
        left.setBarcode("ZC72010002");
        left.setProductId(301);
        left.setType(1);
        left.setProductCartNum(1L);
        // The sold code is saved into the cart directly, bypassing the scan check, so it is
        // refused only when the cart is closed. The dialog then names it, and confirming continues
        // with the one sellable tyre.
        ShopCartManager.getInstance(create).savePlace(left, IntentConstant.INPUT_CREATE);
        camera(create, "ZC72180003");
        Sales2.view(create, R.id.btn_shop_cart_close_create).performClick();
        Screens.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.scanMessage) != null);
        Dialog refused = ShadowDialog.getLatestDialog();
        String message = ((TextView) refused.findViewById(R.id.scanMessage)).getText().toString();
        assertTrue(message, message.contains("以下1条轮胎不能销售") && message.contains("ZC72010002已售出"));
        refused.findViewById(R.id.common_confirm).performClick();
        Activity confirm = Sales2.next(create);
        assertEquals(1, ((ListView) confirm.findViewById(R.id.lv_confirm_order)).getAdapter().getCount());
    }

    @Test
    public void theConfirmScreenLimitsTheAmountPicksACarAndListsTheBarcodes() {
        Activity create = createOrder();
        camera(create, "ZC72180004");
        camera(create, "ZC72180005");
        Activity confirm = confirmScreen(create, new Intent[1]);

        Sales2.view(confirm, R.id.btn_confiem_order).performClick();
        // Submitting with the amount empty is refused with the money-not-null toast.
        assertEquals(confirm.getString(R.string.str_money_not_null), ShadowToast.getTextOfLatestToast());
        EditText amount = confirm.findViewById(R.id.et_confirm_order_total);
        amount.setText("123456");
        // The amount field trims what is entered: 123456 keeps its first five digits, and 12.345
        // keeps two decimals.
        assertEquals("12345", amount.getText().toString());
        amount.setText("12.345");
        assertEquals("12.34", amount.getText().toString());

        Sales2.view(confirm, R.id.tv_head_right).performClick();
        Sales2.view(confirm, R.id.et_order_add_brand).performClick();
        Intent carRequest = shadowOf(confirm).peekNextStartedActivityForResult().intent;
        Activity cars = Sales2.next(confirm);
        assertTrue(cars instanceof CarSelectActivity);
        ListView brands = cars.findViewById(R.id.lv_select_car_left);
        ListView models = cars.findViewById(R.id.lv_select_car_right);
        Screens.waitUntil(() -> brands.getAdapter() != null && brands.getAdapter().getCount() == 3
                && models.getAdapter() != null && models.getAdapter().getCount() > 0);
        // performItemClick takes the row view, position 1 and id 1. Picking the second brand
        // reloads the models list to three entries before the second model is picked.
        brands.performItemClick(brands.getAdapter().getView(1, null, brands), 1, 1);
        Screens.waitUntil(() -> models.getAdapter().getCount() == 3);
        models.performItemClick(models.getAdapter().getView(1, null, models), 1, 1);
        assertTrue(cars.isFinishing());
        // The car screen finishes itself once a model is picked, and its result is returned by
        // hand to fill the brand and model fields.
        Sales2.returnResult(confirm, carRequest, cars);
        assertEquals("丰田", Sales2.text(confirm, R.id.et_order_add_brand));
        assertEquals("凯美瑞", Sales2.text(confirm, R.id.et_order_add_model));

        ListView products = confirm.findViewById(R.id.lv_confirm_order);
        View tyres = products.getAdapter().getView(0, null, products);
        tyres.findViewById(R.id.tv_item_goods_look_num).performClick();
        Activity barcodes = Sales2.next(confirm);
        assertTrue(barcodes instanceof TireNumDetailsActivity);
        // The barcode screen stays open and lists one row for each of the two scanned codes.
        assertFalse(barcodes.isFinishing());
        ListView codes = barcodes.findViewById(R.id.smlv_barcode_show);
        assertEquals(2, codes.getAdapter().getCount());
    }
}
