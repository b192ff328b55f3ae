/*
 * Scans tire barcodes with the camera, or takes them from a text field, and checks each new code
 * against the device's current location on the server. Each checked result is collected in a list,
 * and the whole list is later submitted in one batch. Decoded text goes through codeValidation,
 * which rejects a code when the list is full or the code is already listed; otherwise
 * startLocation gets a location fix, and its listener calls requestCheckBarcode. The server reply
 * adds entries to the front of mSnLists, which backs the list adapter, and both the success and
 * error callbacks resume decoding through reStartScan. The camera opens only once a preview
 * surface exists, which hasSurface tracks across the surface callbacks and onResume/onPause. With
 * orderID 0, the list is restored from ScanBarcodeInManager and written back on leaving, and a
 * successful submit clears that store.
 */
package com.jallabex.android.store.salemanager.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.jallabex.android.store.R;
import com.jallabex.android.store.activity.BaseActivityForToolbar;
import com.jallabex.android.store.activity.TireNumAddActivity;
import com.jallabex.android.store.adapter.TireNumOneAdapter;
import com.jallabex.android.store.base.http.RequestManager;
import com.jallabex.android.store.base.http.RequestResultListener;
import com.jallabex.android.store.base.http.entity.BaseEntity;
import com.jallabex.android.store.constant.URLConstant;
import com.jallabex.android.store.customview.myListener;
import com.jallabex.android.store.http.BusinessTag;
import com.jallabex.android.store.manage.ScanBarcodeInManager;
import com.jallabex.android.store.model.view.StorageSnList;
import com.jallabex.android.store.salemanager.entity.InvalidBarcodeData;
import com.jallabex.android.store.salemanager.entity.ScanBarcodeData;
import com.jallabex.android.store.salemanager.entity.ScanBarcodeEntity;
import com.jallabex.android.store.utils.DialogUtil;
import com.jallabex.android.store.utils.LoginUtil;
import com.jallabex.android.store.utils.PreferencesUtil;
import com.jallabex.android.store.utils.StringUtil;
import com.jallabex.android.store.utils.ToastUtil;
import com.jallabex.android.store.utils.ViewUtil;
import com.google.app.zxing.camera.CameraManager;
import com.google.app.zxing.decoding.CaptureActivityHandler;
import com.google.app.zxing.decoding.InactivityTimer;
import com.google.app.zxing.view.ViewfinderView;
import com.google.zxing.BarcodeFormat;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description 扫码入库界面
 */
public class MipcaActivityCapture extends BaseActivityForToolbar implements SurfaceHolder.Callback, View.OnClickListener {

    /**
     * Passed as the request tag only by requestCheckBarcode; confirmBarcode's request call passes
     * no tag.
     */
    private static final String Tag = "MipcaActivityCapture";

    /**
     * Created in initCamera only while null, and set back to null in onPause after quitting. Null
     * therefore means no decoding is running, and reStartScan and MyDialog check for it before
     * use.
     */
    private CaptureActivityHandler handler;
    private ViewfinderView viewfinderView;
    /**
     * Set true in surfaceCreated and false in surfaceDestroyed. onResume reads it to decide
     * whether to open the camera at once or wait for the surface callback.
     */
    private boolean hasSurface;
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    /**
     * Recomputed by initBeepSound on every resume from the current ringer mode.
     */
    private boolean playBeep;
    private boolean vibrate;
    /**
     * Applied to both the left and right channels of the beep player.
     */
    private static final float BEEP_VOLUME = 0.10f;
    private static final long VIBRATE_DURATION = 200L;
    /**
     * Mirrors the persisted "switchOn" preference and decides whether the text field's editor
     * action submits a code.
     */
    private boolean isSwitchOn;
    private PreferencesUtil preferencesUtil;
    private boolean isFlashOpen = false;
    /**
     * Passed to CaptureActivityHandler when it is built; onResume sets both this and characterSet
     * to null, and nothing else here assigns them.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private TireNumOneAdapter mAdapter;
    /**
     * Holds both passed and failed entries in one list shared with the adapter; new entries go in
     * at index 0, so the newest appear first.
     */
    private List<StorageSnList> mSnLists;
    private ScanBarcodeInManager scanBarcodeInManager;
    /**
     * orderID 0 selects the locally stored list (loaded in initView, saved in onBack); barcodeNum
     * is the maximum number of entries codeValidation allows.
     */
    private int orderID, barcodeNum;
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;

    @BindView(R.id.tv_head_title)
    TextView tvHeadTitle;

    @BindView(R.id.tv_head_right)
    TextView tvHeadRight;

    @BindView(R.id.switchBtn)
    TextView switchBtn;

    @BindView(R.id.openFlashBtn)
    Button openFlashBtn;

    @BindView(R.id.zxing_view)
    ViewfinderView zxingView;

    @BindView(R.id.lv_tire_add_one)
    ListView lvTireAddOne;

    @BindView(R.id.lv_tire_add_content)
    EditText lvTireAddContent;

    @BindView(R.id.sv_preview)
    SurfaceView svPreview;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sweep_tire);
        // Binding must come before initView, which uses the bound views, and CameraManager.init
        // must come before any CameraManager.get in initCamera.
        ButterKnife.bind(this);
        CameraManager.init(getApplication()); // 初始化相机
        viewfinderView = findViewById(R.id.zxing_view);
        // Must be fetched before initView, which reads the stored list from it when orderID is 0.
        scanBarcodeInManager = ScanBarcodeInManager.getInstance(this);
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        initView();
        checkPermissions();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, after onCreate on first start, so the camera is reopened here
        // after onPause has closed it.
        surfaceView = findViewById(R.id.sv_preview);
        surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            // surface已存在，直接打开相机
            initCamera(surfaceHolder);
        } else {
            // 等待surface创建后再打开相机
            surfaceHolder.addCallback(this);
            // This buffer type is ignored on API 11 and later, where it is set automatically.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        // These are cleared after initCamera may already have built the handler. That handler was
        // built with the values held before this line.
        decodeFormats = null;
        characterSet = null;
        // The beep player is built only once; later resumes only re-check the ringer mode.
        initBeepSound();
        vibrate = true;
        // Rebuilds the switch label and a new adapter over the same mSnLists on each resume.
        initData();
    }

    private void checkPermissions(){
        // Request code 2 asks for camera, storage and coarse location together. A grant needs no
        // further action, because the camera is opened separately by onResume and the surface
        // callback.
        AndPermission.with(this).requestCode( 2).permission(Manifest.permission.CAMERA
                ,Manifest.permission.WRITE_EXTERNAL_STORAGE
                ,Manifest.permission.ACCESS_COARSE_LOCATION)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {

                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                        // A refusal and a needed rationale both lead to the same
                        // ViewUtil.setPermission prompt.
                        if (requestCode == 2) {
                            ViewUtil.setPermission(MipcaActivityCapture.this, "相机，定位", "扫码，定位");
                        }
                    }
                }).rationale(new RationaleListener() {
            @Override
            public void showRequestPermissionRationale(int i, final Rationale rationale) {
                ViewUtil.setPermission(MipcaActivityCapture.this, "相机，定位", "扫码，定位");
            }
        }).start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Decoding is stopped before the camera driver is closed, so the handler does not use a
        // released camera. Nulling it lets initCamera build a fresh one on the next resume.
        if (handler != null) {
            //停止界面渲染和识别
            handler.quitSynchronously();
            handler = null;
        }
        //关闭摄像机
        CameraManager.get().closeDriver();
    }

    @Override
    public void onDestroy() {
        // Stopping the location client ends any pending location request, and releasing the player
        // frees the beep's media resources.
        inactivityTimer.shutdown();
        if (locationClient != null) {
            locationClient.stop();
            locationClient = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * 处理解码后的结果
     *
     * @param result
     */
    public void handleDecode(String result) {
        // The timer is reset and feedback is given before the empty check. A non-empty code goes
        // to codeValidation, whose paths end in reStartScan once a result is known.
        inactivityTimer.onActivity();
        playBeepSoundAndVibrate();//播放声音
        if (!result.equals("")) {
            ToastUtil.showShort(R.string.scan_success_tips);
            codeValidation(result);
        }
    }

    /**
     * 重启识别，且刷新界面
     */
    private void reStartScan() {
        // Does nothing after onPause has cleared the handler, so decoding resumes only while the
        // camera is active.
        if (handler != null) {
            handler.restartPreviewAndDecode();
        }
    }

    /**
     * 初始化摄像头
     *
     * @param surfaceHolder
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        // An IOException or RuntimeException, for example when the camera permission was refused,
        // shows a toast and returns early. The handler then stays null and no decoding starts
        // until a later resume or surface creation succeeds.
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            ToastUtil.showShort("相机打开失败，请检查相机权限");
            return;
        } catch (RuntimeException e) {
            ToastUtil.showShort("相机打开失败，请检查相机权限");
            return;
        }
        // An existing handler is reused, so repeated calls don't start a second decoding loop.
        if (handler == null) {
            handler = new CaptureActivityHandler(this, decodeFormats, null, characterSet, CameraManager.get());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Guards against opening the camera twice for the same surface lifetime.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag is reset here; the camera itself is closed in onPause.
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
     * 初始化扫码时声音
     */
    private void initBeepSound() {
        // The beep plays only in normal ringer mode, so silent and vibrate modes turn it off,
        // while vibration is still controlled separately by vibrate.
        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        if (playBeep && mediaPlayer == null) {
            // 扫描的时候以来媒体声音
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);
            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
            try {
                // A raw resource lives inside the package file, so the player needs its offset and
                // length as well as the descriptor. The descriptor is closed once the player has
                // it.
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            } catch (IOException e) {
                // With the player null, playBeepSoundAndVibrate skips the sound but still
                // vibrates.
                mediaPlayer = null;
            }
        }
    }

    /**
     * When the beep has finished playing, rewind to queue up another one.
     */
    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mediaPlayer) {
            // Rewinds so the next start() plays the beep from the beginning.
            mediaPlayer.seekTo(0);
        }
    };

    /**
     * 播放扫码声音
     */
    private void playBeepSoundAndVibrate() {
        // The only assignment to vibrate sets it true, in onResume, so every scan vibrates for
        // VIBRATE_DURATION.
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    protected void initView() {
        // Runs once, from onCreate before the first onResume, so mSnLists exists before initData
        // hands it to the adapter.
        preferencesUtil = PreferencesUtil.getLoginPreferences(this);
        // 初始化控件
        switchBtn.setOnClickListener(this);
        openFlashBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flash state is tracked only in isFlashOpen, and the button image is swapped to
                // match each toggle.
                if (isFlashOpen) {
                    isFlashOpen = false;
                    openFlashBtn.setBackgroundResource(R.drawable.btn_scanning_lights_off);
                    CameraManager.get().turnOff();
                } else {
                    isFlashOpen = true;
                    openFlashBtn.setBackgroundResource(R.drawable.btn_scanning_lights_on);
                    CameraManager.get().turnOn();
                }
            }
        });
        // With no extras, orderID is 0 and barcodeNum is 20, so the saved list is restored and at
        // most 20 entries are accepted.
        orderID = getIntent().getIntExtra("orderID", 0);
        barcodeNum = getIntent().getIntExtra("barcodeNum", 20);
        if (orderID == 0)
            mSnLists = scanBarcodeInManager.getAllList();
        else
            mSnLists = new ArrayList<>();
        // 处理手动输入后的操作
        lvTireAddContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The field's editor action submits a code only while the switch is on. Blank text
                // is just cleared, and returning true consumes the action in every case.
                if (isSwitchOn) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    String code = lvTireAddContent.getText().toString();
                    if (TextUtils.isEmpty(code)) {
                        lvTireAddContent.setText("");
                    } else {
                        playBeepSoundAndVibrate();//播放声音
                        codeValidation(code);
                    }
                }
                return true;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 5002 matches the startActivityForResult call for TireNumAddActivity in
        // onClick.
        if (requestCode == 5002 && resultCode == RESULT_OK) {
            List<StorageSnList> lists = (List<StorageSnList>) data.getSerializableExtra("storageSnLists");
            if (lists != null && lists.size() > 0) {
                // Each returned entry is added at the front unless its barcode is already listed,
                // which also drops repeats within the returned list. For example, [A, B] plus a
                // returned [B, C] gives [C, A, B].
                for (StorageSnList snList : lists) {
                    boolean canAdd = true;
                    for (StorageSnList oldData : mSnLists) {
                        if (oldData.getBarcode().equals(snList.getBarcode())) {
                            canAdd = false;
                            break;
                        }
                    }
                    if (canAdd) {
                        mSnLists.add(0, snList);
                    }
                }
                // The adapter may still be null if this result is delivered before the first
                // onResume.
                if (mAdapter != null) mAdapter.notifyDataSetChanged();
            }
        }
    }

    protected void initData() {
        // 判断扫码输入的开关否打开
        isSwitchOn = preferencesUtil.getBoolean("switchOn");
        if (isSwitchOn) {
            switchBtn.setText(R.string.switch_btn_on_tx);
            switchBtn.setTextColor(getResources().getColor(R.color.color_ff2a2a));
        } else {
            switchBtn.setText(R.string.switch_btn_off_tx);
            switchBtn.setTextColor(getResources().getColor(R.color.color_ffffff));
        }
        tvHeadTitle.setVisibility(View.VISIBLE);
        tvHeadTitle.setText("扫码入库");
        tvHeadRight.setVisibility(View.VISIBLE);
        tvHeadRight.setText("输入胎号");

        // A new adapter is built over the same list object each time, and mCodeRemoveListener is
        // already set by field initialization at this point.
        mAdapter = new TireNumOneAdapter(this, mSnLists, mCodeRemoveListener);
        lvTireAddOne.setAdapter(mAdapter);
    }

    private void codeValidation(String code) {
        // The input field is cleared before any check, so a rejected code must be typed again.
        lvTireAddContent.setText("");
        // Passed and failed entries both count toward the cap. With barcodeNum 20 and 20 entries
        // listed, the code is refused and decoding resumes.
        if (mSnLists.size() >= barcodeNum) {
            ToastUtil.showShort(String.format(getResources().getString(R.string.scan_barcode_num_tips), barcodeNum));
            reStartScan();
            return;
        }
        boolean isValid = false;
        // A code is a duplicate when it exactly equals any listed barcode, whether that entry
        // passed or failed.
        for (StorageSnList storageSnList : mSnLists) {
            if (code.equals(storageSnList.getBarcode())) {
                isValid = true;
                break;
            }
        }
        if (isValid) {
            reStartScan();
            ToastUtil.showShort("条码已存在，请勿重复扫描！");
        } else
            startLocation(code);
    }

    /**
     * Only one client is kept at a time; startLocation replaces it for each new barcode.
     */
    private LocationClient locationClient;

    private void startLocation(String barcode) {
        // The progress dialog shown here is dismissed by the listener's error paths or by the
        // barcode-check callbacks.
        DialogUtil.showProgressdialog(this);
        // Stopping the previous client keeps an older listener, bound to an earlier barcode, from
        // reporting further.
        if (locationClient != null)
            locationClient.stop();
        locationClient = new LocationClient(this);
        //注册监听函数
        locationClient.registerLocationListener(new MyLocationListener(barcode));
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式为高精度

        option.setCoorType("bd09ll");//返回百度经纬度坐标

        option.setIsNeedAddress(false);//不需要地址信息

        option.setOpenGps(true);//使用gps

        option.setIgnoreKillProcess(false);

        option.SetIgnoreCacheException(false);

        option.setEnableSimulateGps(false);
        locationClient.setLocOption(option);
        locationClient.start();
    }

    /**
     * @Description 定位监听
     */
    class MyLocationListener extends BDAbstractLocationListener {

        /**
         * Fixed at construction, this is the barcode sent to requestCheckBarcode once a usable fix
         * arrives.
         */
        private String barcode;

        public MyLocationListener(String barcode) {
            this.barcode = barcode;
        }

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // These three location error types are all treated as a failed fix: the client is
            // stopped, the dialog is dismissed, a toast is shown and decoding resumes.
            if (bdLocation.getLocType() == BDLocation.TypeServerError || bdLocation.getLocType() == BDLocation.TypeNetWorkException || bdLocation.getLocType() == BDLocation.TypeCriteriaException) {
                if (locationClient != null)
                    locationClient.stop();
                DialogUtil.dismissProgressDialog();
                ToastUtil.showShort("定位位置有误，请重新定位");
                reStartScan();
            } else {
                // A longitude or latitude of 1 or less is rejected the same way. For example, a
                // fix of 0.0, 0.0 is refused, while 116.4, 39.9 passes.
                if (bdLocation.getLongitude() <= 1 || bdLocation.getLatitude() <= 1) {
                    if (locationClient != null)
                        locationClient.stop();
                    DialogUtil.dismissProgressDialog();
                    ToastUtil.showShort("定位位置有误，请重新定位");
                    reStartScan();
                } else {
                    // The client is stopped before the request, so later callbacks do not
                    // send the same barcode again.
                    if (locationClient != null)
                        locationClient.stop();
                    if (bdLocation != null)
                        requestCheckBarcode(barcode, bdLocation);
                }
            }
        }
    }

    /**
     * @param barcode
     * @param bdLocation
     * @Description 检测条码是否有效
     */
    private void requestCheckBarcode(String barcode, final BDLocation bdLocation) {
        // Sends one barcode with its position. locations maps the barcode to [longitude, latitude]
        // as strings, so barcode X1 at 116.4, 39.9 gives barOrders ["X1"] and locations {"X1":
        // ["116.4", "39.9"]}.
        String url = URLConstant.getCheckBarcodeInUrl();
        Map<String, Object> params = new HashMap<>();
        JSONArray barOrders = new JSONArray();
        barOrders.put(barcode); // 构建条码
        JSONArray jsonArray = new JSONArray(); // 构建经纬度
        jsonArray.put(bdLocation.getLongitude() + "");
        jsonArray.put(bdLocation.getLatitude() + "");
        HashMap<String, JSONArray> mapLocation = new HashMap<>();
        mapLocation.put(barcode, jsonArray);
        JSONObject locations = new JSONObject(mapLocation);
        params.put(BusinessTag.barOrders, barOrders);
        params.put(BusinessTag.locations, locations);
        params.put(BusinessTag.token, LoginUtil.getToken());
        params.put(BusinessTag.orderId, orderID);
        // The progress dialog is dismissed in both callbacks, and decoding resumes in both.
        RequestManager.newInstance().request(this, url, Tag, ScanBarcodeEntity.class, params,
                new RequestResultListener() {
                    @Override
                    public void onRequestSuccess(BaseEntity dataEntity) {
                        DialogUtil.dismissProgressDialog();
                        if (dataEntity != null) {
                            ScanBarcodeEntity scanBarcodeEntity = (ScanBarcodeEntity) dataEntity;
                            ScanBarcodeData scanBarcodeData = scanBarcodeEntity.data;
                            if (scanBarcodeData != null) {
                                List<InvalidBarcodeData> invalidBarcodeData = scanBarcodeData.getInvalidBarcode();
                                List<String> vailateBarcode = scanBarcodeData.getValidBarcode();
                                // 保存未通过
                                if (invalidBarcodeData != null && invalidBarcodeData.size() > 0) {
                                    StorageSnList storageSnList = new StorageSnList();
                                    storageSnList.setToken(LoginUtil.getToken());
                                    for (InvalidBarcodeData item : invalidBarcodeData) {
                                        storageSnList.setErrorId(item.getErrorId());
                                        storageSnList.setBarcode(item.getBarcode());
                                        storageSnList.setBarcodeType(item.getIsLocationErr());
                                        storageSnList.setErrorMessage(item.getErrorMsg());
                                    }
                                    mSnLists.add(0, storageSnList);
                                }
                                // 保存通过
                                if (vailateBarcode != null && vailateBarcode.size() > 0) {
                                    StorageSnList storageSnList = new StorageSnList();
                                    storageSnList.setToken(LoginUtil.getToken());
                                    for (String item : vailateBarcode) {
                                        storageSnList.setLatitude(bdLocation.getLatitude() + "");
                                        storageSnList.setLongitude(bdLocation.getLongitude() + "");
                                        storageSnList.setBarcode(item);
                                        storageSnList.setBarcodeType(0);
                                    }
                                    mSnLists.add(0, storageSnList);
                                }
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                        // Decoding resumes even when the response or its data is null.
                        reStartScan();
                    }

                    @Override
                    public void onRequestError(String code, String msg) {
                        reStartScan();
                        DialogUtil.dismissProgressDialog();
                    }
                }
        );
    }

    @Override
    @OnClick({R.id.tv_head_back, R.id.tv_head_right, R.id.lv_tire_add_sure, R.id.tv_tire_add_one_all})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lv_tire_add_sure:
                // The sure button validates typed text whether or not the switch is on.
                String code = lvTireAddContent.getText().toString();
                if (!code.equals("")) {
                    codeValidation(code);
                }
                break;
            case R.id.switchBtn:
                if (isSwitchOn) {
                    isSwitchOn = false;
                    // Persisting the new state lets initData restore it on the next resume.
                    preferencesUtil.putBoolean("switchOn", false);
                    switchBtn.setText(R.string.switch_btn_off_tx);
                    switchBtn.setTextColor(getResources().getColor(R.color.color_ffffff));
                } else {
                    isSwitchOn = true;
                    preferencesUtil.putBoolean("switchOn", true);
                    switchBtn.setText(R.string.switch_btn_on_tx);
                    switchBtn.setTextColor(getResources().getColor(R.color.color_ff2a2a));
                }
                break;
            case R.id.tv_tire_add_one_all:
                // Submitting needs at least one entry, whether it passed or failed.
                if (mSnLists != null && mSnLists.size() > 0)
                    confirmBarcode();
                else
                    ToastUtil.showShort("请最少输入一个已验证通过的条码再提交");
                break;
            case R.id.tv_head_back:
                onBack();
                break;
            case R.id.tv_head_right:
                // The returned list is merged in onActivityResult under request code 5002.
                Intent intent = new Intent(this, TireNumAddActivity.class);
                startActivityForResult(intent, 5002);
                break;
            default:
                break;
        }
    }

    /**
     * @Description 删除条码监听
     */
    myListener.OnCodeRemoveListener mCodeRemoveListener = new myListener.OnCodeRemoveListener() {
        @Override
        public void OnRemoveClick(int position) {
            // The position comes from the adapter, which shows mSnLists, so it indexes the same
            // list.
            mSnLists.remove(position);
            mAdapter.notifyDataSetChanged();
        }
    };

    /**
     * @Description 输入成功弹出对话框
     */
    class MyDialog extends Dialog {

        public MyDialog(Context context, String amount) {
            this(context, R.style.common_dialog_style, amount);
        }

        public MyDialog(Context context, int themeResId, String amount) {
            super(context, themeResId);
            initView(context, amount);
        }

        private void initView(Context context, String amount) {
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_scan_success_layout, null);
            setCanceledOnTouchOutside(false);
            setCancelable(false);
            setContentView(view);
            TextView scanMessage = view.findViewById(R.id.scanMessage);
            // The amount is put into the string resource with String.format and then colored by
            // StringUtil.getSpanColor.
            String scanMessageString = String.format(getResources().getString(R.string.scan_barcode_in_success_tips), amount);
            scanMessage.setText(StringUtil.getSpanColor(MipcaActivityCapture.this, 7, R.color.color_4a4a4a, R.color.color_fd8a19, scanMessageString, amount));
            TextView confirm = view.findViewById(R.id.common_confirm);
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (handler != null)
                        handler.removeMessages(0);
                    dismiss();
                    finish();
                }
            });
            // 5秒后自动关闭
            if (handler != null)
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                        finish();
                    }
                }, 5000);
        }
    }

    /**
     * @Description 确认条码
     */
    private void confirmBarcode() {
        // Splits the list by barcode type. A passed entry A with its coordinates plus a failed
        // entry with error id 7 gives barOrders ["A"], locations {"A": [longitude, latitude]} and
        // errorIds [7].
        DialogUtil.showProgressdialog(this);
        String url = URLConstant.getBatchBarcodeUrl();
        Map<String, Object> map = new HashMap<>();
        JSONObject locations;
        HashMap<String, JSONArray> mapLocation = new HashMap<>();
        JSONArray barocdes = new JSONArray(); // 正确的条码
        JSONArray errorIds = new JSONArray(); // 错误的条码
        for (StorageSnList item : mSnLists) {
            if (item.getBarcodeType() == 0) {
                JSONArray jsonArray = new JSONArray(); // 构建经纬度
                jsonArray.put(item.getLongitude());
                jsonArray.put(item.getLatitude());
                barocdes.put(item.getBarcode());
                mapLocation.put(item.getBarcode(), jsonArray);
            } else {
                errorIds.put(item.getErrorId());
            }
        }
        map.put(BusinessTag.errorIds, errorIds);
        map.put(BusinessTag.barOrders, barocdes);
        locations = new JSONObject(mapLocation);
        map.put(BusinessTag.locations, locations);
        map.put(BusinessTag.token, LoginUtil.getToken());
        map.put(BusinessTag.orderId, orderID);
        RequestManager.newInstance().request(this, url, ScanBarcodeEntity.class, map,
                new RequestResultListener() {
                    @Override
                    public void onRequestSuccess(BaseEntity dataEntity) {
                        DialogUtil.dismissProgressDialog();
                        if (dataEntity != null) {
                            // The local store is cleared on any non-null response, before the
                            // rebate is read.
                            scanBarcodeInManager.delAll();
                            ScanBarcodeEntity storageEntity = (ScanBarcodeEntity) dataEntity;
                            ScanBarcodeData mScanBarcodeData = storageEntity.data;
                            if (mScanBarcodeData != null) {
                                // A positive rebate shows MyDialog, which finishes the activity
                                // itself; every other success path finishes at once.
                                if (mScanBarcodeData.getRebate() > 0) {
                                    MyDialog myDialog = new MyDialog(MipcaActivityCapture.this, mScanBarcodeData.getRebate() + "");
                                    myDialog.show();
                                } else
                                    finish();
                            } else {
                                finish();
                            }
                        } else {
                            finish();
                        }
                    }

                    @Override
                    public void onRequestError(String code, String msg) {
                        // On error the screen stays open with the list unchanged, so the user can
                        // submit again.
                        DialogUtil.dismissProgressDialog();
                    }
                }
        );
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of back goes through onBack; repeats of a held key get the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void onBack() {
        // Without an order, the stored list is replaced by the current one, so the next visit
        // without an order restores it through getAllList. With an order, the list is dropped.
        if (orderID == 0) {
            scanBarcodeInManager.delAll();
            scanBarcodeInManager.saveAllPlace(mSnLists);
        }
        finish();
    }
}
