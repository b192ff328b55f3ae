/*
 * Follows each screen an order row opens, built as the system would build it. Flow.child checks
 * the intent the parent started, then builds and sets up that activity. The test fills the screen
 * in and waits for it to finish. Flow.returnResult then hands its result code and intent back to
 * the parent. Results go back innermost first, as in amount, then customers, then main, because
 * each parent acts on its child's result. Every test ends by reading the platform's copy of the
 * order through Flow.order or Flow.post.
 */
package com.jallabex.android.store.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.SurfaceView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jallabex.android.store.R;
import com.jallabex.android.store.Screens;
import com.jallabex.android.store.activity.AttachMoneyActivity;
import com.jallabex.android.store.activity.BNGuideActivity;
import com.jallabex.android.store.activity.BaseActivity;
import com.jallabex.android.store.activity.DriverDispatchActivity;
import com.jallabex.android.store.activity.MapShowActivity;
import com.jallabex.android.store.activity.OutOrderInfoActivity;
import com.jallabex.android.store.activity.PutOutServiceActivity;
import com.jallabex.android.store.activity.ServiceCustomListActivity;
import com.jallabex.android.store.activity.ShowQrCodeActivity;
import com.jallabex.android.store.activity.TireNumDetailsActivity;
import com.jallabex.android.store.fragment.ScanFragment;
import com.jallabex.android.store.fragment.ServiceFragment;
import com.jallabex.android.store.main.MainActivity;
import com.jallabex.android.store.model.response.rsStoreUserList;
import com.jallabex.android.store.model.view.CustomerInfo;
import com.jallabex.android.store.salemanager.activity.CreateOrderActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens the order rows open: dispatch, map, completion, putting on account, details, location upload. */
@RunWith(RobolectricTestRunner.class)
public class ServiceScreensTest {

    @After
    public void stopLocationUpload() {
        BaseActivity.stopMapService();
    }

    @Test
    public void dispatchSendsTheChosenTechnician() throws Exception {
        // An accepted order (202) shows the dispatch button on the store account's row.
        int order = Flow.book("202", null);
        MainActivity main = Flow.open(Screens.STORE_PHONE, Screens.STORE_PASSWORD);
        Flow.press(main, order, "立即发车");
        DriverDispatchActivity dispatch = Flow.child(main, DriverDispatchActivity.class);
        ListView technicians = dispatch.findViewById(R.id.lv_driver_dis);
        Screens.waitUntil(() -> technicians.getAdapter().getCount() > 0);

        // Pressing with no technician chosen must only toast and must not finish the screen.
        dispatch.findViewById(R.id.btn_driver_dis).performClick();
        assertEquals("请选择派遣技师！", ShadowToast.getTextOfLatestToast());
        // The loop picks the technician by login id rather than by row index, so it does not
        // depend on the list's order.
        for (int i = 0; i < technicians.getAdapter().getCount(); i++) {
            if (((rsStoreUserList) technicians.getAdapter().getItem(i)).getLoginId().equals(Flow.TECH_PHONE)) {
                technicians.performItemClick(technicians.getAdapter().getView(i, null, technicians), i, i);
            }
        }
        dispatch.findViewById(R.id.btn_driver_dis).performClick();
        Screens.waitUntil(dispatch::isFinishing);
        // Until this result reaches the home screen, its row keeps the old status. The wait below
        // depends on the parent acting on the result.
        Flow.returnResult(main, dispatch);

        Flow.waitForStatus(main, order, "已发车");
        assertEquals(Flow.TECH_PHONE, Flow.order(order).getString("technician"));
    }

    @Test
    public void theMapShowsBothPlacesNavigatesAndMarksTheArrival() throws Exception {
        int order = Flow.book(new JSONObject().put("status", "203").put("technician", Flow.TECH_PHONE)
                .put("latitude", "30.2850").put("longitude", "120.1300"));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // navigation keeps its data there
        MainActivity main = Flow.open(Flow.TECH_PHONE, Flow.TECH_PASSWORD);
        Flow.tap(main, order);
        MapShowActivity map = Flow.child(main, MapShowActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        // Marker 0 is the customer, placed at the booked latitude and longitude. Marker 1 is the
        // store, and only its latitude is checked.
        MarkerOptions customer = ((MapView) map.findViewById(R.id.my_baidu_map)).getMap().getMarkers().get(0);
        MarkerOptions store = ((MapView) map.findViewById(R.id.my_baidu_map)).getMap().getMarkers().get(1);
        assertEquals(30.2850, customer.getPosition().latitude, 1e-6);
        assertEquals(120.1300, customer.getPosition().longitude, 1e-6);
        assertEquals(30.2802, store.getPosition().latitude, 1e-6);

        map.findViewById(R.id.tv_map_show_goto).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent guide = shadowOf(map).getNextStartedActivity();
        assertEquals(BNGuideActivity.class.getName(), guide.getComponent().getClassName());
        // instanceof alone is false for null. The preceding assertNotNull makes a missing extra
        // fail with a clearer message.
        assertNotNull(guide.getSerializableExtra(MapShowActivity.ROUTE_PLAN_NODE));
        assertTrue(guide.getSerializableExtra(MapShowActivity.ROUTE_PLAN_NODE) instanceof BNRoutePlanNode);

        TextView button = map.findViewById(R.id.tv_map_show_btn);
        assertEquals("车辆到达", button.getText().toString());
        button.performClick();
        // One button serves both steps. Its label changes only after the arrival request returns,
        // and the platform then holds 204.
        Screens.waitUntil(() -> "服务完成".equals(button.getText().toString()));
        assertEquals("204", Flow.order(order).getString("status"));
        button.performClick();
        assertEquals(PutOutServiceActivity.class.getName(),
                shadowOf(map).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void completingTheServiceSendsItemsCodesPhotosAndTheAmount() throws Exception {
        String code = "ZC72180006";
        // The phone is on vibrate: the scan beep's sound file is not opened.
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
                .setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        int order = Flow.book("204", Flow.TECH_PHONE);
        MainActivity main = Flow.open(Flow.TECH_PHONE, Flow.TECH_PASSWORD);
        Flow.press(main, order, "完成服务");
        PutOutServiceActivity put = Flow.child(main, PutOutServiceActivity.class);

        put.findViewById(R.id.tv_out_put_select).performClick();
        CreateOrderActivity items = Flow.child(put, CreateOrderActivity.class);
        // ScanFragment's surfaceCreated is called by hand with the preview's holder, as a real
        // surface would trigger it, before a code is entered manually.
        ScanFragment scanner = (ScanFragment) fragment(items, ScanFragment.class);
        View scan = scanner.getView();
        scanner.surfaceCreated(((SurfaceView) scan.findViewById(R.id.sv_fm_preview)).getHolder());
        ((EditText) scan.findViewById(R.id.lv_fm_tire_add_content)).setText(code);
        scan.findViewById(R.id.lv_fm_tire_add_sure).performClick();
        ListView scanned = scan.findViewById(R.id.lv_fm_tire_add_one);
        Screens.waitUntil(() -> scanned.getAdapter().getCount() == 1);
        // Switching to the service tab needs one looper pass for ServiceFragment's view to exist.
        // The wait requires more than two rows before row 1 is used.
        items.findViewById(R.id.rb_head_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView services = ((PullToRefreshListView) fragment(items, ServiceFragment.class).getView()
                .findViewById(R.id.lv_pull_service)).getRefreshableView();
        Screens.waitUntil(() -> services.getAdapter().getCount() > 2);
        services.getAdapter().getView(1, null, services).findViewById(R.id.ib_service_show).performClick();
        View done = items.findViewById(R.id.btn_shop_cart_close_create);
        Screens.waitUntil(done::isEnabled);
        assertEquals("选好了", ((TextView) done).getText().toString());
        // The done button ends the item picker immediately, so isFinishing is checked without
        // waiting.
        done.performClick();
        assertTrue(items.isFinishing());
        Flow.returnResult(put, items);
        // The platform later holds 2 items in detailList (the scanned tyre and the chosen
        // service), matching the 2 in this count.
        assertEquals(2 + 1, ((ListView) put.findViewById(R.id.lv_out_put_data)).getAdapter().getCount());

        put.findViewById(R.id.ib_out_put_p1).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(put).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // A small solid bitmap stands in the "data" extra, as an ACTION_IMAGE_CAPTURE result
        // without an output URI returns its thumbnail.
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFF3366AA);
        shadowOf(put).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        ((EditText) put.findViewById(R.id.et_confirm_service_total)).setText("128.15");
        put.findViewById(R.id.btn_confiem_service).performClick();
        assertEquals("是否确认创建订单！", Flow.answer(true));
        Screens.waitUntil(put::isFinishing);
        Flow.returnResult(main, put);

        Flow.waitForStatus(main, order, "待付款");
        JSONObject completed = Flow.order(order);
        assertEquals(12815, completed.getInt("totalAmount"));
        assertEquals(code, completed.getJSONArray("snList").getJSONObject(0).getString("barcode"));
        assertEquals(2, completed.getJSONArray("detailList").length());
        assertEquals(1, completed.getJSONArray("images").length());
    }

    /**
     * Returns the first fragment of the given type that the support fragment manager lists.
     * Fragments nested inside other fragments are not searched, and no match throws
     * AssertionError.
     */
    private static Fragment fragment(CreateOrderActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void puttingOnAccountChargesTheChosenCustomer() throws Exception {
        // totalAmount 30000 in hundredths caps the amount that can be put on account at 300.00,
        // the limit the toast names below.
        int order = Flow.book(new JSONObject().put("status", "205").put("technician", Flow.TECH_PHONE)
                .put("totalAmount", 30000));
        MainActivity main = Flow.open(Flow.TECH_PHONE, Flow.TECH_PASSWORD);
        Flow.press(main, order, "选择挂靠");
        ServiceCustomListActivity customers = Flow.child(main, ServiceCustomListActivity.class);
        ListView list = customers.findViewById(R.id.lv_customer_list);
        Screens.waitUntil(() -> list.getAdapter().getCount() > 1);
        EditText search = customers.findViewById(R.id.et_search_customer);
        // The search runs on the keyboard's search action, not on text change. The wait narrows
        // the list to the one matching customer.
        search.setText("李");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("李四", ((CustomerInfo) list.getAdapter().getItem(0)).getName());

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        AttachMoneyActivity amount = Flow.child(customers, AttachMoneyActivity.class);
        EditText money = amount.findViewById(R.id.et_return_money);
        money.setText("300.01");
        amount.findViewById(R.id.btn_recycler_confirm).performClick();
        // 300.01 exceeds the 300.00 cap and is refused with a toast. 100 is within it and goes on
        // to the confirm dialog.
        assertEquals("挂靠金额不能大于 300.00", ShadowToast.getTextOfLatestToast());
        money.setText("100");
        amount.findViewById(R.id.btn_recycler_confirm).performClick();
        assertEquals("是否确认挂靠", Flow.answer(true));
        Screens.waitUntil(amount::isFinishing);
        // The customer list finishes itself once the amount screen's result arrives. Only after
        // that is its own result passed to the home screen.
        Flow.returnResult(customers, amount);
        assertTrue(customers.isFinishing());
        Flow.returnResult(main, customers);

        Flow.waitForStatus(main, order, "待评价");
        assertTrue(Flow.order(order).getString("storeCustomInfo").startsWith("李四 13911110002 挂账100.00元"));
    }

    @Test
    public void theDetailsShowPhotosAndCodesAndTheQrCodeNamesTheOrder() throws Exception {
        JSONArray codes = new JSONArray().put(new JSONObject().put("barcode", "ZC60090001").put("barcodeId", 60090001)
                .put("tyreCode", "T60090001").put("productId", 301));
        JSONArray items = new JSONArray().put(new JSONObject().put("productId", 301).put("productType", "1")
                .put("fullName", "中策 205/55R16 91V 朝阳RP26").put("image", "goods/301.png").put("num", 1));
        // 86000 in hundredths is shown on the details screen as "860.00".
        int done = Flow.book(new JSONObject().put("status", "206").put("technician", Flow.TECH_PHONE)
                .put("totalAmount", 86000).put("snList", codes).put("detailList", items)
                .put("images", new JSONArray().put("service-6009-1.png")));
        int unpaid = Flow.book(new JSONObject().put("status", "205").put("technician", Flow.TECH_PHONE));
        MainActivity main = Flow.open(Flow.TECH_PHONE, Flow.TECH_PASSWORD);

        Flow.press(main, done, "订单详情");
        Intent open = shadowOf(main).getNextStartedActivity();
        OutOrderInfoActivity details = Robolectric.buildActivity(OutOrderInfoActivity.class, open).setup().get();
        TextView number = details.findViewById(R.id.tv_order_car_info_orderid);
        Screens.waitUntil(() -> number.getText().toString().equals(String.valueOf(done)));
        assertEquals("待评价", ((TextView) details.findViewById(R.id.tv_order_car_info_status)).getText().toString());
        assertEquals("860.00", ((TextView) details.findViewById(R.id.tv_foot_item_money)).getText().toString());
        ImageView photo = details.findViewById(R.id.ib_out_car_info_p1);
        // The photo loads asynchronously, so the test waits until the image view holds a bitmap
        // drawable.
        Screens.waitUntil(() -> photo.getDrawable() instanceof BitmapDrawable);
        details.findViewById(R.id.tv_head_right).performClick();
        TireNumDetailsActivity tyres = Robolectric.buildActivity(TireNumDetailsActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        assertFalse(tyres.isFinishing());
        ListView tyreList = tyres.findViewById(R.id.smlv_barcode_show);
        assertEquals(1, tyreList.getAdapter().getCount());

        Flow.press(main, unpaid, "查看二维码");
        ShowQrCodeActivity qr = Robolectric.buildActivity(ShowQrCodeActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        Bitmap image = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.iv_qr_code_show)).getDrawable()).getBitmap();
        // The QR image is read back pixel by pixel and decoded with ZXing, so the check is on the
        // encoded text itself rather than on the image.
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)))).getText();
        assertEquals("orderid:" + unpaid, text);
    }

    @Test
    public void theTechniciansPhoneReportsItsPositionWhileOnTheWay() throws Exception {
        int order = Flow.book("203", Flow.TECH_PHONE);
        // Reports already stored for this phone are counted first, so only the ones this test
        // causes are checked.
        int before = locations().length();
        MainActivity main = Flow.open(Flow.TECH_PHONE, Flow.TECH_PASSWORD);
        // The row is drawn only for its side effect. An on-the-way order in the technician's list
        // is what starts the reporting.
        Flow.row(main, order);
        shadowOf(Looper.getMainLooper()).idle();
        waitForLocations(before + 1);
        JSONObject reported = locations().getJSONObject(before);
        assertEquals(30.274085, reported.getDouble("latitude"), 1e-6);
        assertEquals(120.155070, reported.getDouble("longitude"), 1e-6);

        // Advancing the looper clock by 300 seconds must produce at least one more report, so
        // reporting repeats within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(300));
        waitForLocations(before + 2);
    }

    /**
     * Every position stored on the platform for the technician's phone, oldest first as indexed by
     * the test.
     */
    private static JSONArray locations() throws Exception {
        return Flow.post("locations", new JSONObject().put("phone", Flow.TECH_PHONE)).getJSONArray("data");
    }

    /**
     * BooleanSupplier cannot throw checked exceptions, so a failed request is rethrown as an
     * AssertionError instead of being taken for false.
     */
    private static void waitForLocations(int count) {
        Screens.waitUntil(() -> {
            try {
                return locations().length() >= count;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }
}
