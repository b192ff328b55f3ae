/*
 * Handles barcode entry on the order-creation screen from the camera decoder (handleDecode), the
 * text field's Done key, the confirm button, or a list returned by another activity. Every code
 * goes through getOrderInfo, which posts a lookup. An ACK there triggers codeValidation, which
 * posts a second check. An ACK from that check, for a barcode not yet listed, saves the product in
 * ShopCartManager, reloads mCatProductList from the manager and broadcasts
 * ACTION_ORDERSHOPCART_BC. oleCode holds the last submitted code so a repeated camera read is
 * skipped. The camera opens in onResume or surfaceCreated, whichever sees the surface first, and
 * closes in onPause.
 */
package com.jallabex.android.store.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.adapter.OrderScanAdapter;
import com.jallabex.android.store.customview.MyGson;
import com.jallabex.android.store.customview.myListener;
import com.jallabex.android.store.http.HttpCallBack;
import com.jallabex.android.store.httpaction.SaleOrderInfoAction;
import com.jallabex.android.store.httpaction.ScanBarcodeAction;
import com.jallabex.android.store.manage.ShopCartManager;
import com.jallabex.android.store.model.request.rqScanBarcode;
import com.jallabex.android.store.model.response.rsBaseModel;
import com.jallabex.android.store.model.response.rsProductList;
import com.jallabex.android.store.model.view.NewScanProduct;
import com.jallabex.android.store.model.view.NewScanProductList;
import com.jallabex.android.store.model.view.StorageSnList;
import com.jallabex.android.store.salemanager.activity.CreateOrderActivity;
import com.jallabex.android.store.salemanager.entity.InvalidBarcodeData;
import com.jallabex.android.store.utils.LoginUtil;
import com.jallabex.android.store.utils.NetUtil;
import com.jallabex.android.store.utils.ToastUtil;
import com.google.app.zxing.camera.CameraManager;
import com.google.app.zxing.fmdecoding.CaptureActivityHandler;
import com.google.app.zxing.fmdecoding.InactivityTimer;
import com.google.app.zxing.fmview.ViewfinderView;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * The SurfaceHolder.Callback methods let the camera open only once the preview surface exists; the
 * click listener serves the flash and confirm buttons.
 */
@SuppressWarnings("ALL")
public class ScanFragment extends BaseFragment implements SurfaceHolder.Callback,
        View.OnClickListener {

    private static final String TAG = "ScanFragment";
    private View mView;

    private CreateOrderActivity mCreateActivity;
    private ShopCartManager mCartManager;
    private ListView mLvTire;
    private OrderScanAdapter mAdapter;
    private List<rsProductList> mCatProductList;
    private ImageButton mIvBtbFlash;
    private Button mConfirm;
    private List<NewScanProduct> mNewProductList;
    private List<StorageSnList> mSnListAll;
    /**
     * Last code sent for lookup; handleDecode skips a camera read equal to it, and removing that
     * row clears it so the same code can be scanned again.
     */
    private String oleCode = "";
    private EditText mInputEdit;
    /**
     * Removes the same position from mNewProductList and mCatProductList, so the row only matches
     * if both lists keep the same order and length.
     */
    myListener.OnCodeRemoveListener mCodeRemoveListener = new myListener.OnCodeRemoveListener() {
        @Override
        public void OnRemoveClick(int position) {
            // The cart entry is deleted first, while the row at this position still holds the
            // barcode.
            mCartManager.deleteByBarcode(mCatProductList.get(position).getBarcode());
            if (oleCode.equals(mCatProductList.get(position).getBarcode())) {
                Log.i(TAG, "OnRemoveClick: mCatProductList.get(position).getBarcode()" + mCatProductList.get(position).getBarcode());
                oleCode = "";
            }
            mNewProductList.remove(position);
            mCatProductList.remove(position);
            mAdapter.notifyDataSetChanged();
            // Tells other receivers of ACTION_ORDERSHOPCART_BC that the cart changed.
            Intent intAction = new Intent();
            intAction.setAction("ACTION_ORDERSHOPCART_BC");
            mActivity.sendBroadcast(intAction);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // 初始化扫码库
        mView = inflater.inflate(R.layout.fragment_buy_tire, null);
        // The camera library is initialised here, before onResume or surfaceCreated call
        // CameraManager.get(). initView must run before initData because it creates the list that
        // initData binds to the adapter.
        CameraManager.init(getActivity().getApplication());
        initView();
        initData();
        initListener();
        return mView;
    }

    /**
     * True while at least one scanned row is listed.
     */
    public boolean dataNotSave() {
        return mCatProductList.size() > 0;
    }

    /**
     * Marks the listed rows whose barcode the order check refused, with the reason.
     */
    public void updateAdapter(List<InvalidBarcodeData> invalidBarcodes) {
        // Every listed row is checked against every invalid entry. If two entries share a barcode,
        // the later one's type and message win.
        for (rsProductList product : mCatProductList) {
            for (InvalidBarcodeData invalid : invalidBarcodes) {
                if (invalid.getBarcode() != null && invalid.getBarcode().equals(product.getBarcode())) {
                    product.setBarcodeType(invalid.getIsLocationErr());
                    product.setErrorMessage(invalid.getErrorMsg());
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    private CaptureActivityHandler handler;

    private boolean hasSurface;

    private Vector<BarcodeFormat> decodeFormats;

    private String characterSet;

    private InactivityTimer inactivityTimer;

    private MediaPlayer mediaPlayer;

    private boolean playBeep;

    private boolean vibrate;

    private ViewfinderView viewfinderView;

    private SurfaceView surfaceView;

    private SurfaceHolder surfaceHolder;

    @Override
    public void onResume() {
        super.onResume();
        // hasSurface is set in surfaceCreated and cleared in surfaceDestroyed. When a surface
        // already exists the camera opens now; otherwise this fragment registers for the callback
        // and surfaceCreated opens it.
        surfaceView = (SurfaceView) mView.findViewById(R.id.sv_fm_preview);
        surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null;
        characterSet = null;

        playBeep = true;
        AudioManager audioService = (AudioManager) getActivity().getSystemService(
                getActivity().AUDIO_SERVICE);
        // The beep plays only in normal ringer mode (silent or vibrate mode turns it off), while
        // vibration stays on in every mode.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        vibrate = true;
    }


    @Override
    public void onPause() {
        super.onPause();
        // Decoding is stopped before the camera driver is closed. The handler is nulled so the
        // next initCamera builds a new one.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        CameraManager.get().closeDriver();
    }

    @Override
    public void onDestroy() {
        // Created in initView, so the timer exists for every created view.
        inactivityTimer.shutdown();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initView() {
        mCreateActivity = (CreateOrderActivity) mActivity;
        mCartManager = ShopCartManager.getInstance(mActivity);
        viewfinderView = (ViewfinderView) mView.findViewById(R.id.zxing_fm_view);
        mIvBtbFlash = (ImageButton) mView.findViewById(R.id.iv_fm_flash);
        mInputEdit = (EditText) mView.findViewById(R.id.lv_fm_tire_add_content);
        mConfirm = (Button) mView.findViewById(R.id.lv_fm_tire_add_sure);
        hasSurface = false;
        inactivityTimer = new InactivityTimer(getActivity());
        mLvTire = (ListView) mView.findViewById(R.id.lv_fm_tire_add_one);
        // Existing list instances are emptied rather than replaced, so each new view starts with
        // no rows.
        if (mSnListAll == null) {
            mSnListAll = new ArrayList<>();
        } else {
            mSnListAll.clear();
        }
        if (mNewProductList == null) {
            mNewProductList = new ArrayList<>();
        } else {
            mNewProductList.clear();
        }
        if (mCatProductList == null) {
            mCatProductList = new ArrayList<>();
        } else {
            mCatProductList.clear();
        }
        mInputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the Done action is handled. After a one-second pause the text is read,
                // submitted if non-empty, and cleared in every case; returning true consumes the
                // action.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    try {
                        // 延迟时间，设置为1秒
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    String barcode = mInputEdit.getText().toString();
                    if (!barcode.isEmpty()) {
                        // Recording the code before the request makes a camera read of the same
                        // code get skipped.
                        oleCode = "" + barcode;
                        NewScanProduct mProduct = new NewScanProduct();
                        mProduct.setBarcode(barcode);
                        getOrderInfo(mProduct);
                    }
                    mInputEdit.setText("");
                    handled = true;
                }
                return handled;
            }
        });
    }

    @Override
    protected void initData() {
        mAdapter = new OrderScanAdapter(mActivity, mCatProductList, mCodeRemoveListener);
        mLvTire.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {
        mIvBtbFlash.setOnClickListener(this);
        mConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lv_fm_tire_add_sure: {
                // Unlike the Done key, the confirm button leaves the typed text in the field.
                String resultString = mInputEdit.getText().toString();
                if (!resultString.isEmpty()) {
                    oleCode = "" + resultString;
                    NewScanProduct mProduct = new NewScanProduct();
                    mProduct.setBarcode(resultString);
                    getOrderInfo(mProduct);
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * A decoded result is processed here. Each read beeps and vibrates first. An empty result
     * shows a toast and restarts decoding. Otherwise, if the code differs from oleCode, it is sent
     * for lookup: for example, scanning "A" twice sends "A" once, and decoding restarts for the
     * second read.
     */
    public void handleDecode(String resultString, Bitmap barcode) {
        Log.i(TAG, "handleDecode: resultString=" + resultString);
        inactivityTimer.onActivity();

        playBeepSoundAndVibrate();
        if (resultString.equals("")) {
            showToast("扫码失败！");
            if (handler != null) {
                handler.restartPreviewAndDecode();
            }
        } else {

            if (!oleCode.equals(resultString)) {
                if (!resultString.isEmpty()) {
                    oleCode = "" + resultString;
                    NewScanProduct mProduct = new NewScanProduct();
                    mProduct.setBarcode(resultString);
                    getOrderInfo(mProduct);
                }
            }else{
                handler.restartPreviewAndDecode();
            }


        }
    }

    /**
     * Posts the barcode, login token and product id for the second check. A progress dialog shows
     * while it runs. After the response is handled the dialog is dismissed and decoding restarts.
     */
    private void codeValidation(String barcode, int RelationId, final NewScanProduct product) {
        rqScanBarcode mRqBarcode = new rqScanBarcode();
        mRqBarcode.setBarcode(barcode);
        mRqBarcode.setToken(LoginUtil.getToken());
        String url = "http://shop.example//web/commonController/product/scanOrderBarcode";
        mRqBarcode.setProductId(RelationId);
        ScanBarcodeAction mBarcodeAction = new ScanBarcodeAction(getActivity(), mRqBarcode, url);
        mBarcodeAction.setHttpCallBack(new HttpCallBack() {
            @Override
            public void httpStateListener(int state, Object object) {
                switch (state) {
                    case 1:
                        showProgressdialog("正在验证条码有效性...");
                        break;
                    case 4:
                        dismissProgressDialog();
                        // "401" is passed to handleRsCode; any other failure shows a message based
                        // on network state.
                        if (object.toString().equals("401")) {
                            handleRsCode(object.toString(), "");
                        } else {
                            cluesHttpFail();
                        }
                        break;
                    case 3:
                        if (object != null) {
                            rsBaseModel<StorageSnList> obj = MyGson.fromJson(
                                    new TypeToken<rsBaseModel<StorageSnList>>() {
                                    }.getType(), object.toString(), getActivity());
                            if (obj != null) {
                                if (obj.getCode().equals("ACK")) {
                                    boolean isNotSave = true;
                                    for (NewScanProduct mNewScanProduct : mNewProductList) {
                                        // The duplicate test uses the barcode in this response,
                                        // not the argument, against every product already
                                        // accepted.
                                        if (obj.getData().getBarcode().equals(mNewScanProduct.getBarcode())) {
                                            isNotSave = false;
                                        }
                                    }
                                    Log.i(TAG, "httpStateListener: isNotSave=" + isNotSave);
                                    if (isNotSave) {
                                        // The product stored is the one getOrderInfo returned, not
                                        // this response's data. A duplicate is dropped with no
                                        // message.
                                        mNewProductList.add(0, product);
                                        saveCarDb(product);
                                        // upDataList already broadcasts, so upDataCatList sends
                                        // the same broadcast a second time for each added product.
                                        upDataList();
                                        upDataCatList();
                                    }
                                } else if (obj.getCode().equals("NACK")) {
                                    // NACK shows the server's message as a toast; any other code
                                    // goes to handleRsCode.
                                    ToastUtil.showShort(obj.getMessage().toString());
                                } else {
                                    handleRsCode(obj.getCode(), obj.getMessage());
                                }
                            }
                        }
                        dismissProgressDialog();
                        if (handler != null) {
                            handler.restartPreviewAndDecode();
                        }
                        break;
                    case 2:
                        break;
                    default:
                        dismissProgressDialog();
                        break;
                }
            }
        });
        mBarcodeAction.sendJsonPost();
    }

    public void cluesHttpFail() {
        // Chooses between the offline message and the general request-error message.
        if (!NetUtil.isNetworkAvailable(getActivity())) {
            ToastUtil.showShort(getString(R.string.request_err_net));
        } else {
            ToastUtil.showShort(getString(R.string.request_err));
        }
    }

    /**
     * If the driver fails to open, no handler is created and nothing is decoded until the next
     * attempt. An existing handler is kept, so at most one is built between pauses.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        if (handler == null) {
            handler = new CaptureActivityHandler(this, decodeFormats, null, characterSet,
                    CameraManager.get());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Guards against opening the camera twice for the same surface.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so the next onResume waits for a fresh surfaceCreated instead of using a
        // destroyed surface.
        hasSurface = false;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public Handler getHandler() {
        return handler;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();

    }

    /**
     * Applied to both the left and right channels of the beep.
     */
    private static final float BEEP_VOLUME = 0.10f;

    private static final long VIBRATE_DURATION = 200L;

    /**
     * The player is built once and prepared synchronously. The asset descriptor is closed after
     * setDataSource. On an IOException the player is set to null, so playBeepSoundAndVibrate then
     * skips the sound but still vibrates.
     */
    private void initBeepSound() {
        if (playBeep && mediaPlayer == null) {
            // Play the beep on the music stream.
            getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);
            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            } catch (IOException e) {
                mediaPlayer = null;
            }
        }
    }

    /**
     * Called on each decode; the sound needs both the ringer check and a prepared player.
     */
    private void playBeepSoundAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getActivity().getSystemService(
                    getActivity().VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    /**
     * Rewinding after each play lets the next start() play the beep from the beginning.
     */
    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.seekTo(0);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 5003: {
                if (resultCode == Activity.RESULT_OK) {
                    // NewTireNumAddActivity returns the typed codes as "storageSnLists"; each is
                    // looked up and checked like a scanned code.
                    List<StorageSnList> mLists = (List<StorageSnList>) data.getSerializableExtra("storageSnLists");
                    // Each returned code gets its own lookup request. oleCode is not updated by
                    // this path.
                    if (mLists != null) {
                        for (StorageSnList mSn : mLists) {
                            NewScanProduct mProduct = new NewScanProduct();
                            mProduct.setBarcode(mSn.getBarcode());
                            getOrderInfo(mProduct);
                        }
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Only broadcasts the cart change; the list is not reloaded here.
     */
    private void upDataCatList() {
        Intent intAction = new Intent();
        intAction.setAction("ACTION_ORDERSHOPCART_BC");
        mActivity.sendBroadcast(intAction);
    }

    /**
     * First request for every entered code. The restart after the switch runs on every callback
     * state, including state 1 when the request starts, so decoding resumes while the lookup is
     * still pending.
     */
    private void getOrderInfo(NewScanProduct mProduct) {
        SaleOrderInfoAction mInfoAction = new SaleOrderInfoAction(mActivity, mProduct);
        mInfoAction.setHttpCallBack(new HttpCallBack() {
            @Override
            public void httpStateListener(int state, Object object) {
                switch (state) {
                    case 1:
                        showProgressdialog();
                        break;
                    case 4:
                        dismissProgressDialog();
                        if (object.toString().equals("401")) {
                            handleRsCode(object.toString(), "");
                        } else {
                            // Uses the host activity's failure message, whereas codeValidation
                            // uses this fragment's own cluesHttpFail.
                            mBasseActivity.cluesHttpFail();
                        }
                        break;
                    case 3:
                        if (object != null) {
                            rsBaseModel<NewScanProduct> obj = MyGson.fromJson(
                                    new TypeToken<rsBaseModel<NewScanProduct>>() {
                                    }.getType(), object.toString(), mActivity);
                            Log.i(TAG, "httpStateListener: obj=" + obj);
                            if (obj != null) {
                                if (obj.getCode().equals("ACK")) {
                                    // The id string is parsed with Integer.valueOf, so it must be
                                    // numeric text such as "42". The returned product travels on
                                    // so codeValidation can store it.
                                    codeValidation(obj.getData().getBarcode(), Integer.valueOf(obj.getData().getProductId()), obj.getData());
                                } else {
                                    handleRsCode(obj.getCode(), obj.getMessage());
                                }
                            }
                        }
                        dismissProgressDialog();
                        break;
                    case 2:
                        break;
                    default:
                        dismissProgressDialog();

                        break;
                }
                if (handler != null) {
                    handler.restartPreviewAndDecode();
                }
            }
        });
        mInfoAction.sendJsonPost();
    }

    /**
     * Builds the cart record with a count of 1 and type 1, filed under the activity's input type.
     * If the id is not numeric, the error is logged and the record is saved without a product id.
     */
    private void saveCarDb(NewScanProduct mNewScanProduct) {
        rsProductList mProduct = new rsProductList();
        mProduct.setFullName(mNewScanProduct.getFullName());
        mProduct.setName(mNewScanProduct.getName());
        mProduct.setProductCartNum(1L);
        mProduct.setBarcodeId(mNewScanProduct.getBarcodeId());
        mProduct.setBarcode(mNewScanProduct.getBarcode());
        mProduct.setTyreCode(mNewScanProduct.getTyreCode());
        mProduct.setState(mNewScanProduct.getState());
        try {
            mProduct.setProductId(Integer.parseInt(mNewScanProduct.getProductId()));
        } catch (NumberFormatException e) {
            Log.e(TAG, "", e);
        }
        // Type 1 matches the 1 that upDataList passes to getAllPlaceList, so saved rows appear on
        // the next reload.
        mProduct.setType(1);
        mProduct.setImage(mNewScanProduct.getImage());
        mCartManager.savePlace(mProduct, mCreateActivity.getInPut_Type());
    }

    private void upDataList() {
        // The list is rebuilt from the manager instead of appended to, so it shows every stored
        // type-1 entry for the current input type, in the manager's order.
        mCatProductList.clear();
        mCatProductList.addAll(mCartManager.getAllPlaceList(1, mCreateActivity.getInPut_Type()));
        mAdapter.notifyDataSetChanged();
        Intent intAction = new Intent();
        intAction.setAction("ACTION_ORDERSHOPCART_BC");
        mActivity.sendBroadcast(intAction);
    }
}
