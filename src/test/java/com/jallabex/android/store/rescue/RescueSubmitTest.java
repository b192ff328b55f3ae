/*
 * Tests of RescueSubmitActivity. Each test dispatches a fresh order with its own plate and opens
 * it with openNewOrder, which first checks that the order is the first row of tab 1. photo() fills
 * one slot: it clicks the slot, supplies a camera picture and waits for that slot's loading view
 * to hide. submitExpecting resets toasts, clicks submit and compares the next toast, so one helper
 * checks both the missing-photo messages and the success message. SLOTS, LOADING and FAILURE map a
 * slot number to that slot's image, spinner and failure views.
 */
package com.jallabex.android.store.rescue;

import android.app.Dialog;
import android.widget.CompoundButton;
import android.widget.Gallery;

import com.handmark.pulltorefresh.library.view.PullToRefreshListViewNoDataView;
import com.jallabex.android.store.R;
import com.jallabex.android.store.Screens;
import com.jallabex.android.store.rescue.activity.RescueListActivity;
import com.jallabex.android.store.rescue.activity.RescueSubmitActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 4: submitting the work of a rescue order (RescueSubmitActivity), and the rules under it. */
@RunWith(RobolectricTestRunner.class)
public class RescueSubmitTest {

    /**
     * Slots are numbered 1 to 8, and index 0 is a filler so that slot n reads SLOTS[n]. The
     * missing-photo pairs below show slot 1 is the vehicle front, slot 2 the scene, and slots 3 to
     * 5 the first tyre.
     */
    private static final int[] SLOTS = {0, R.id.imageView1, R.id.imageView2, R.id.imageView3, R.id.imageView4,
            R.id.imageView5, R.id.imageView6, R.id.imageView7, R.id.imageView8};
    /**
     * Same indexing as SLOTS: the spinner shown while slot n uploads.
     */
    private static final int[] LOADING = {0, R.id.imageViewLoading1, R.id.imageViewLoading2, R.id.imageViewLoading3,
            R.id.imageViewLoading4, R.id.imageViewLoading5, R.id.imageViewLoading6, R.id.imageViewLoading7,
            R.id.imageViewLoading8};
    /**
     * Same indexing as SLOTS: the mark shown when slot n's upload has failed.
     */
    private static final int[] FAILURE = {0, R.id.imageViewFailure1, R.id.imageViewFailure2, R.id.imageViewFailure3,
            R.id.imageViewFailure4, R.id.imageViewFailure5, R.id.imageViewFailure6, R.id.imageViewFailure7,
            R.id.imageViewFailure8};

    /** A new order dispatched to the service point, opened from its row under "not serviced". */
    private static RescueSubmitActivity openNewOrder(RescueListActivity list, String sn) throws Exception {
        PullToRefreshListViewNoDataView waiting = Rescue.tab(list, 1);
        // The new order must be the first row of the not-serviced tab before it is tapped, so the
        // helper cannot open an older order.
        assertEquals("订单号：" + sn, Rescue.texts(waiting, R.id.orderIdTv).get(0));
        Rescue.tapRow(waiting, 0);
        RescueSubmitActivity submit = (RescueSubmitActivity) Screens.current(list);
        // The submit screen loads its order after opening. Waiting for the order number makes sure
        // photos are taken for the right order.
        Screens.waitUntil(() -> Rescue.text(submit, R.id.orderIdTv).equals("订单号：" + sn));
        return submit;
    }

    /** Fills a photo slot from the camera and waits until its upload has finished. */
    private static void photo(RescueSubmitActivity submit, int slot) throws Exception {
        Rescue.click(submit.findViewById(SLOTS[slot]));
        Rescue.takePicture(submit);
        // The spinner must show right after the picture is taken, which proves an upload started.
        // It hides when the upload ends, whether the upload succeeds or fails.
        assertTrue(Rescue.shown(submit.findViewById(LOADING[slot])));
        Screens.waitUntil(() -> !Rescue.shown(submit.findViewById(LOADING[slot])));
    }

    private static void submitExpecting(RescueSubmitActivity submit, String message) {
        // The reset comes first so that a toast left from an earlier step cannot satisfy the wait.
        ShadowToast.reset();
        Rescue.click(submit.findViewById(R.id.submitBtn));
        Screens.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void submittingThePhotosMovesTheOrderToNotAudited() throws Exception {
        String sn = Rescue.dispatch(Screens.RESCUE_PHONE, "浙A·S0001");
        RescueListActivity list = Rescue.openList(Screens.RESCUE_PHONE, Screens.RESCUE_PASSWORD);
        RescueSubmitActivity submit = openNewOrder(list, sn);
        assertEquals("浙A·S0001", Rescue.text(submit, R.id.plateNumTv));
        assertEquals("待服务", Rescue.text(submit, R.id.rescueTypeTv));
        // the rescue station (store type 8) shows its one service instead of patch / replace
        assertTrue(Rescue.shown(submit.findViewById(R.id.jiuyuanView)));
        assertFalse(Rescue.shown(submit.findViewById(R.id.butaiView)));

        String[] missing = {"请先上传事故车正面照片", "请先上传事故车轮胎1第一张照片", "请先上传事故车轮胎1第二张照片",
                "请先上传事故车轮胎1第三张照片", "请先上传事故现场照片"};
        // Messages and slots pair by index. Each submit names the first photo still missing, in
        // the order front, first tyre's first, second and third, then scene. The loop fills
        // exactly that slot before the next submit, so slot 2, the scene, comes last.
        int[] slots = {1, 3, 4, 5, 2};
        for (int i = 0; i < slots.length; i++) {
            submitExpecting(submit, missing[i]);
            photo(submit, slots[i]);
            // Each upload here succeeds, so no failure mark appears.
            assertFalse(Rescue.shown(submit.findViewById(FAILURE[slots[i]])));
        }
        submitExpecting(submit, "提交成功");
        // A successful submit finishes the screen.
        assertTrue(submit.isFinishing());

        // The submitted order moves from tab 1 into tab 2, the not-audited tab.
        PullToRefreshListViewNoDataView notAudited = Rescue.tab(list, 2);
        assertTrue(Rescue.texts(notAudited, R.id.orderIdTv).contains("订单号：" + sn));
        assertFalse(Rescue.texts(Rescue.tab(list, 1), R.id.orderIdTv).contains("订单号：" + sn));
    }

    @Test
    public void aTyreServicePointNeedsTheSecondTyrePhotosOnlyWhenPatchingTwo() throws Exception {
        String sn = Rescue.dispatch(Rescue.TYRE_PHONE, "浙A·T0002");
        RescueListActivity list = Rescue.openList(Rescue.TYRE_PHONE, Rescue.TYRE_PASSWORD);
        RescueSubmitActivity submit = openNewOrder(list, sn);
        assertTrue(Rescue.shown(submit.findViewById(R.id.butaiView)));
        assertFalse(Rescue.shown(submit.findViewById(R.id.jiuyuanView)));

        // Choosing two tyres shows the second tyre's photo row. With only slots 1, 3, 4 and 5
        // filled, submit then asks for tyre 2's first photo.
        Rescue.click(submit.findViewById(R.id.tireTwoRadioBtn));
        assertTrue(Rescue.shown(submit.findViewById(R.id.luntaiView)));
        for (int slot : new int[]{1, 3, 4, 5}) {
            photo(submit, slot);
        }
        submitExpecting(submit, "请先上传事故车轮胎2第一张照片");

        Rescue.click(submit.findViewById(R.id.huantaiCheckbox)); // replace: one tyre, no second row
        assertFalse(Rescue.shown(submit.findViewById(R.id.luntaiView)));
        // Choosing replace unchecks patch and disables the two-tyre option. That drops the tyre 2
        // requirement, so the next missing photo is the scene.
        assertFalse(((CompoundButton) submit.findViewById(R.id.butaiCheckbox)).isChecked());
        assertFalse(submit.findViewById(R.id.tireTwoRadioBtn).isEnabled());
        submitExpecting(submit, "请先上传事故现场照片");
        photo(submit, 2);
        submitExpecting(submit, "提交成功");

        PullToRefreshListViewNoDataView notAudited = Rescue.tab(list, 2);
        // The row is found by order number because the tab also holds other orders. The service
        // and pay columns at that index show the replace service and its amount.
        int row = Rescue.texts(notAudited, R.id.orderIdTv).indexOf("订单号：" + sn);
        assertEquals("换胎", Rescue.texts(notAudited, R.id.serviceContentTv).get(row));
        assertEquals("300.00", Rescue.texts(notAudited, R.id.servicePayTv).get(row));
    }

    @Test
    public void aFailedUploadIsUploadedAgainAndAnUploadedPhotoRetaken() throws Exception {
        String sn = Rescue.dispatch(Screens.RESCUE_PHONE, "浙A·S0003");
        RescueSubmitActivity submit = openNewOrder(Rescue.openList(Screens.RESCUE_PHONE, Screens.RESCUE_PASSWORD), sn);
        // failNextUpload makes this account's next upload fail. Slot 1 therefore ends with its
        // failure mark, no spinner and a toast, and submit still reports the front photo as
        // missing.
        Rescue.failNextUpload(Screens.RESCUE_PHONE);
        Rescue.click(submit.findViewById(R.id.imageView1));
        Rescue.takePicture(submit);
        Screens.waitUntil(() -> Rescue.shown(submit.findViewById(R.id.imageViewFailure1)));
        assertFalse(Rescue.shown(submit.findViewById(R.id.imageViewLoading1)));
        assertEquals("照片服务器繁忙，请稍后重试", ShadowToast.getTextOfLatestToast());
        submitExpecting(submit, "请先上传事故车正面照片");

        Rescue.click(submit.findViewById(R.id.imageView1));
        Dialog again = ShadowDialog.getLatestDialog();
        // Clicking a failed slot opens a dialog that offers re-upload but hides retake.
        // Re-uploading the same picture clears the failure mark.
        assertFalse(Rescue.shown(again.findViewById(R.id.reCameraBtn)));
        Rescue.click(again.findViewById(R.id.reUploadBtn));
        Screens.waitUntil(() -> !Rescue.shown(submit.findViewById(R.id.imageViewLoading1)));
        assertFalse(Rescue.shown(submit.findViewById(R.id.imageViewFailure1)));

        Rescue.click(submit.findViewById(R.id.imageView1));
        Dialog uploaded = ShadowDialog.getLatestDialog();
        // Clicking an uploaded slot hides the re-upload row and offers only retake. After the
        // retake uploads, submit asks for the first tyre photo, so slot 1 now counts as filled.
        assertFalse(Rescue.shown(uploaded.findViewById(R.id.reuploadLayout)));
        Rescue.click(uploaded.findViewById(R.id.reCameraBtn));
        Rescue.takePicture(submit);
        Screens.waitUntil(() -> !Rescue.shown(submit.findViewById(R.id.imageViewLoading1)));
        assertFalse(Rescue.shown(submit.findViewById(R.id.imageViewFailure1)));
        submitExpecting(submit, "请先上传事故车轮胎1第一张照片");
    }

    @Test
    public void leavingAsksFirstOnlyOnceAPhotoIsUploaded() throws Exception {
        String sn = Rescue.dispatch(Screens.RESCUE_PHONE, "浙A·S0004");
        RescueListActivity list = Rescue.openList(Screens.RESCUE_PHONE, Screens.RESCUE_PASSWORD);
        RescueSubmitActivity first = openNewOrder(list, sn);
        // With no photo uploaded, back leaves at once without asking.
        first.onBackPressed();
        assertTrue(first.isFinishing());

        // The same order opens again from tab 1, because it was never submitted.
        RescueSubmitActivity submit = openNewOrder(list, sn);
        photo(submit, 2);
        // Once a photo is uploaded, back asks first. Cancel keeps the screen open, and a second
        // back that is confirmed finishes it.
        submit.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(submit.getString(R.string.rescue_submit_quit_tips), Rescue.text(ask, R.id.messageTv));
        Rescue.click(ask.findViewById(R.id.cancelBtn));
        assertFalse(submit.isFinishing());
        submit.onBackPressed();
        Rescue.click(ShadowDialog.getLatestDialog().findViewById(R.id.confirmBtn));
        assertTrue(submit.isFinishing());
    }

    @Test
    public void theGuideShowsItsFivePages() throws Exception {
        String sn = Rescue.dispatch(Screens.RESCUE_PHONE, "浙A·S0005");
        RescueSubmitActivity submit = openNewOrder(Rescue.openList(Screens.RESCUE_PHONE, Screens.RESCUE_PASSWORD), sn);
        Rescue.click(submit.findViewById(R.id.guideBtn));
        Dialog guide = ShadowDialog.getLatestDialog();
        // The guide is a RescueLayerDialog whose gallery adapter holds five pages, and its cancel
        // button closes it.
        assertTrue(guide instanceof RescueLayerDialog && guide.isShowing());
        assertEquals(5, ((Gallery) guide.findViewById(R.id.gallery)).getAdapter().getCount());
        Rescue.click(guide.findViewById(R.id.cancelBtn));
        assertFalse(guide.isShowing());
    }
}
