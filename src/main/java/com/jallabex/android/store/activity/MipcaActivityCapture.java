/*
 * Reads barcodes from the camera preview or the text field, has the server validate each one, and
 * keeps the accepted entries in a list shown newest first. The camera opens in initCamera, from
 * onResume when the surface already exists or from surfaceCreated otherwise, and onPause stops the
 * decode handler and closes the driver. Each validation response calls restartPreviewAndDecode so
 * scanning resumes for the next code. FromType from the intent picks the validation endpoint and
 * what batch save does: with 5001 it posts the list to the server, and with 5002 or 5003 it merges
 * the list into mSnListAll and returns it as the activity result.
 */
package com.jallabex.android.store.activity;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jallabex.android.store.R;
import com.jallabex.android.store.adapter.TireNumOneAdapter;
import com.jallabex.android.store.customview.MyGson;
import com.jallabex.android.store.customview.myListener;
import com.jallabex.android.store.http.HttpCallBack;
import com.jallabex.android.store.httpaction.ConfiemBarcodeAction;
import com.jallabex.android.store.httpaction.ScanBarcodeAction;
import com.jallabex.android.store.model.request.rqConfirmBarcode;
import com.jallabex.android.store.model.request.rqScanBarcode;
import com.jallabex.android.store.model.response.rsBaseModel;
import com.jallabex.android.store.model.view.SnLists;
import com.jallabex.android.store.model.view.StorageSnList;
import com.jallabex.android.store.utils.DialogUtil;
import com.jallabex.android.store.utils.LoginUtil;
import com.jallabex.android.store.utils.ToastUtil;
import com.google.app.zxing.camera.CameraManager;
import com.google.app.zxing.decoding.CaptureActivityHandler;
import com.google.app.zxing.decoding.InactivityTimer;
import com.google.app.zxing.view.ViewfinderView;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * 扫码或手动输入条码并校验
 */
public class MipcaActivityCapture extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener {

    /**
     * ButterKnife fills these fields through MipcaActivityCapture_ViewBinding when bind runs in
     * onCreate.
     */
    @BindView(R.id.sv_preview)
    SurfaceView svPreview;
    @BindView(R.id.zxing_view)
    ViewfinderView zxingView;
    @BindView(R.id.tv_head_right)
    TextView tvHeadRight;// 输入胎号按钮
    @BindView(R.id.tv_head_title)
    TextView tvHeadTitle;
    @BindView(R.id.lv_tire_add_one)
    ListView lvTireAddOne;
    @BindView(R.id.lv_tire_add_content)
    EditText lvTireAddContent;

    /**
     * Created in initCamera once the camera opens and set to null in onPause. Null means no
     * decoding is running, so every restartPreviewAndDecode call checks it first.
     */
    private CaptureActivityHandler handler;
    private ViewfinderView viewfinderView;
    /**
     * Set in surfaceCreated and cleared in surfaceDestroyed. onResume uses it to choose between
     * opening the camera now and waiting for the surface callback.
     */
    private boolean hasSurface;
    /**
     * Both are reset to null on each resume and passed unchanged to CaptureActivityHandler.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    /**
     * Set to false in onResume when the ringer is not in normal mode, so no beep plays in silent
     * or vibrate mode.
     */
    private boolean playBeep;
    private static final float BEEP_VOLUME = 0.10f;
    private boolean vibrate;
    /**
     * 5001 is storage scanning, and 5002 or 5003 mean the caller expects a list back. A missing
     * extra gives 0, which takes the default branches.
     */
    private int FromType;// 进入页面类型
    private int RelationId;// 对应的详情id
    /**
     * Upper bound on how many entries batch save may return for 5002 or 5003. It is refreshed from
     * TireNumAddActivity results.
     */
    private int ResidueNum;// 剩余轮胎个数
    private SurfaceHolder surfaceHolder;
    private SurfaceView surfaceView;
    private TireNumOneAdapter mAdapter;
    /**
     * Built up from entries returned by TireNumAddActivity plus mSnLists at batch save. It is the
     * list that returnSnList hands back.
     */
    private List<StorageSnList> mSnListAll;// 所有条码集合
    /**
     * The only list the adapter displays: validated barcodes from this screen, inserted at index
     * 0.
     */
    private List<StorageSnList> mSnLists;// 本次扫描的胎号集合
    private static final long VIBRATE_DURATION = 200L;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sweep_tire);
        // Has to run before initView, which attaches a listener to lvTireAddContent.
        ButterKnife.bind(this);
        // 初始化 CameraManager
        CameraManager.init(getApplication());
        viewfinderView = (ViewfinderView) findViewById(R.id.zxing_view);
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        // Reads the intent extras and resets both lists. The adapter is built later, in initData
        // from onResume.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        surfaceView = (SurfaceView) findViewById(R.id.sv_preview);
        surfaceHolder = surfaceView.getHolder();
        // When the surface survived a pause, no surfaceCreated callback will arrive, so the camera
        // is reopened here directly.
        if (hasSurface) {
            // surface已经创建，所以在这调用
            initCamera(surfaceHolder);
        } else {
            // 安装SurfaceHolder.Callback
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null;
        characterSet = null;

        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        // initBeepSound builds the player only while mediaPlayer is null, so repeated resumes
        // reuse one player.
        initBeepSound();
        vibrate = true;
        // Runs on every resume. initData builds a new adapter over the same mSnLists object, so
        // scanned entries are still shown after a pause.
        initData();
        initListener();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops decoding before the driver closes. Clearing the field lets initCamera create a
        // fresh handler on the next resume.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        CameraManager.get().closeDriver();
    }

    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * 处理解码结果，非空时校验条码
     */
    public void handleDecode(String resultString, Bitmap barcode) {
        // Reports activity to the inactivity timer and beeps or vibrates on every decode,
        // including an empty result.
        inactivityTimer.onActivity();
        playBeepSoundAndVibrate();
        // An empty result sends no request.
        if (!resultString.equals("")) {
            codeValidation(resultString);
        }
    }

    /**
     * Initialize the camera相机初始化
     *
     * @param surfaceHolder the SurfaceHolder itself
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        // Both failure types show the same toast and return before a handler is created, so
        // nothing is decoded until the next resume retries.
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            ToastUtil.showShort("相机打开失败，请检查相机权限");
            return;
        } catch (RuntimeException e) {
            ToastUtil.showShort("相机打开失败，请检查相机权限");
            return;
        }
        // The guard stops a second handler from being created while one already runs.
        if (handler == null) {
            handler = new CaptureActivityHandler(this, decodeFormats, null, characterSet, CameraManager.get());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Opens the camera once for each surface lifetime.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * Returns null while the camera is closed.
     */
    public Handler getHandler() {
        return handler;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    private void initBeepSound() {
        if (playBeep && mediaPlayer == null) {
            // STREAM_SYSTEM 的音量不可调节，这里使用 STREAM_MUSIC
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);
            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
            try {
                // openRawResourceFd gives an offset and a length inside the package, so passing
                // all three reads only the beep data. The descriptor can be closed once
                // setDataSource has returned.
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());// 设置数据源
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            } catch (IOException e) {
                // With no player, playBeepSoundAndVibrate skips the sound but still vibrates.
                mediaPlayer = null;
            }
        }
    }

    /**
     * When the beep has finished playing, rewind to queue up another one.
     */
    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // Rewinding lets the next start() replay the beep from the beginning.
            mediaPlayer.seekTo(0);
        }
    };

    private void playBeepSoundAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    @Override
    protected void initView() {
        FromType = getIntent().getIntExtra("FromType", 0);// 页面类型
        RelationId = getIntent().getIntExtra("Relation_Id", 0);// 对应的详情id
        ResidueNum = getIntent().getIntExtra("Residue_Num", 0);// 剩余个数
        // Reuses the existing lists if they are present, so no stale entries remain from an
        // earlier initView call.
        if (mSnLists == null) {
            mSnLists = new ArrayList<>();
        } else {
            mSnLists.clear();
        }
        if (mSnListAll == null) {
            mSnListAll = new ArrayList<>();
        } else {
            mSnListAll.clear();
        }
        // 输入胎号
        lvTireAddContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action is handled here. Other actions return false, so the default
                // editor handling still happens.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    String barcode = lvTireAddContent.getText().toString();
                    if (!barcode.equals("")) {
                        codeValidation(barcode);
                    }
                    // The field is cleared after every Done, even when it was empty. The submit
                    // button path does not clear it.
                    lvTireAddContent.setText("");
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void initData() {
        tvHeadTitle.setVisibility(View.VISIBLE);
        tvHeadTitle.setText("扫码入库");
        tvHeadRight.setVisibility(View.VISIBLE);
        tvHeadRight.setText("输入胎号");
        // The adapter holds mSnLists itself, so adding or removing entries and then calling
        // notifyDataSetChanged updates the rows. Row deletes arrive through mCodeRemoveListener.
        mAdapter = new TireNumOneAdapter(mContext, mSnLists, mCodeRemoveListener);
        lvTireAddOne.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {
    }

    /**
     * 判断条码是否有效
     *
     * @param barcode 条码
     */
    private void codeValidation(String barcode) {
        rqScanBarcode mRqBarcode = new rqScanBarcode();
        mRqBarcode.setBarcode(barcode);
        mRqBarcode.setToken(LoginUtil.getToken());
        String url;
        // 5001 uses the scan endpoint with RelationId as the storage id. Any other value, such as
        // 5002, 5003 or 0, uses the order endpoint with RelationId as the product id.
        switch (FromType) {
            case 5001:// 扫码入库
                url = "http://shop.example//web/commonController/product/scanBarcode";
                mRqBarcode.setStorageId(RelationId);
                break;
            default:
                url = "http://shop.example//web/commonController/product/scanOrderBarcode";
                mRqBarcode.setProductId(RelationId);
                break;
        }
        final ScanBarcodeAction mBarcodeAction = new ScanBarcodeAction(mContext, mRqBarcode, url);
        mBarcodeAction.setHttpCallBack(new HttpCallBack() {
            @Override
            public void httpStateListener(int httpstate, Object backdata) {
                // The callback states are 1 for start, 3 for a finished response and 4 for an
                // error. Other values only close the dialog.
                switch (httpstate) {
                    case 1: // 请求开始
                        showProgressdialog("正在验证条码有效性...");
                        break;
                    case 2: // 请求进行中
                        break;
                    case 3: // 请求结束
                        if (backdata != null) {
                            String backData = backdata.toString();
                            // The anonymous TypeToken subclass keeps the generic type, so Gson
                            // parses the data field into a StorageSnList.
                            rsBaseModel<StorageSnList> obj = MyGson.fromJson(new TypeToken<rsBaseModel<StorageSnList>>() {
                            }.getType(), backData, mContext);
                            if (obj != null) {
                                // ACK means the barcode is valid, and NACK shows the server
                                // message. Any other code goes to handleRsCode.
                                if (obj.getCode().equals("ACK")) {
                                    boolean isExist = false;
                                    // Duplicates are found by barcode id across the whole list.
                                    // For example, scanning the same label twice gives a second
                                    // ACK that matches the first entry, so a toast appears and the
                                    // list stays the same.
                                    for (StorageSnList mSn : mSnLists) {
                                        if (mSn.getBarcodeId() == obj.getData().getBarcodeId()) {
                                            isExist = true;
                                        }
                                    }
                                    if (isExist) {// 存在,不添加
                                        ToastUtil.showShort("条码已存在，请勿重复扫描！");
                                    } else {// 不存在
                                        mSnLists.add(0, obj.getData());
                                    }
                                    mAdapter.notifyDataSetChanged();
                                } else if (obj.getCode().equals("NACK")) {
                                    ToastUtil.showShort(obj.getMessage().toString());
                                } else {
                                    handleRsCode(obj.getCode(), obj.getMessage());
                                }
                            }
                        }
                        dismissProgressDialog();
                        // Restarts scanning after every finished response, whether the barcode was
                        // accepted, rejected or unparsed.
                        if (handler != null) {
                            handler.restartPreviewAndDecode();
                        }
                        break;
                    case 4: // 请求异常
                        dismissProgressDialog();
                        if (handler != null) {
                            handler.restartPreviewAndDecode();
                        }
                        // An error payload of "401" goes to handleRsCode as a response code. Any
                        // other error shows the generic failure message.
                        if (backdata.toString().equals("401")) {
                            handleRsCode(backdata.toString(), "");
                        } else {
                            cluesHttpFail();
                        }
                        break;
                    default:
                        dismissProgressDialog();
                        break;
                }
            }
        });
        mBarcodeAction.sendJsonPost();
    }


    /**
     * 批量提交
     */
    private void confirmBarcode() {
        // Sends the whole of mSnLists with the storage id. onClick only calls this for FromType
        // 5001 with a non-empty list.
        rqConfirmBarcode mConfirmBarcode = new rqConfirmBarcode();
        mConfirmBarcode.setToken(LoginUtil.getToken());
        mConfirmBarcode.setStorageId(RelationId);
        mConfirmBarcode.setBarCodeList(mSnLists);
        final ConfiemBarcodeAction mConfiemBarcodeAction = new ConfiemBarcodeAction(mContext, mConfirmBarcode);
        mConfiemBarcodeAction.setHttpCallBack(new HttpCallBack() {
            @Override
            public void httpStateListener(int httpstate, Object backdata) {
                switch (httpstate) {
                    case 1: // 请求开始
                        showProgressdialog();
                        break;
                    case 2: // 请求进行中
                        break;
                    case 3: // 请求结束
                        if (backdata != null) {
                            String backData = backdata.toString();
                            rsBaseModel<String> obj = MyGson.fromJson(new TypeToken<rsBaseModel<String>>() {
                            }.getType(), backData, mContext);
                            if (obj != null) {
                                // On ACK the list is cleared and the activity closes. Other codes
                                // go to handleRsCode and leave the list in place for another try.
                                if (obj.getCode().equals("ACK")) {
                                    ToastUtil.showShort("入库成功！");
                                    mSnLists.clear();
                                    finish();
                                } else {
                                    handleRsCode(obj.getCode(), obj.getMessage());
                                }
                            }
                        }
                        if (handler != null) {
                            handler.restartPreviewAndDecode();
                        }
                        dismissProgressDialog();
                        break;
                    case 4: // 请求异常
                        dismissProgressDialog();
                        if (backdata.toString().equals("401")) {
                            handleRsCode(backdata.toString(), "");
                        } else {
                            cluesHttpFail();
                        }
                        break;
                    default:
                        dismissProgressDialog();
                        break;
                }
            }
        });
        mConfiemBarcodeAction.sendJsonPost();
    }


    /**
     * 删除胎号listener
     */
    myListener.OnCodeRemoveListener mCodeRemoveListener = new myListener.OnCodeRemoveListener() {
        @Override
        public void OnRemoveClick(int position) {
            // The position comes from the adapter row. Only mSnLists changes, not mSnListAll.
            mSnLists.remove(position);
            mAdapter.notifyDataSetChanged();
        }
    };


    /**
     * 返回胎号
     */
    private void returnSnList() {
        // Packs mSnListAll, not mSnLists, into SnLists under "Snlist" with RESULT_OK. The caller
        // decides when to finish.
        Intent mRsIntent = new Intent();
        SnLists mLists = new SnLists();
        mLists.setList(mSnListAll);
        mRsIntent.putExtra("Snlist", mLists);
        // 设置返回数据
        this.setResult(RESULT_OK, mRsIntent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request codes match the startActivityForResult calls in onClick. Both branches
        // overwrite ResidueNum and append the returned entries to mSnListAll. A cancelled result
        // or any other request code is ignored.
        switch (requestCode) {
            case 5002:
                if (resultCode == RESULT_OK) {// 输入胎号成功返回
                    ResidueNum = data.getIntExtra("Residue_Num", 0);// 剩余个数
                    SnLists mLists = (SnLists) data.getSerializableExtra("Snlist");
                    if (mLists != null && mLists.getList() != null) {
                        mSnListAll.addAll(mLists.getList());
                    }
                }
                break;
            case 5003: // 返回修改胎号
                if (resultCode == RESULT_OK) {// 输入胎号成功返回
                    ResidueNum = data.getIntExtra("Residue_Num", 0);// 剩余个数
                    SnLists mLists = (SnLists) data.getSerializableExtra("Snlist");
                    if (mLists != null && mLists.getList() != null) {
                        mSnListAll.addAll(mLists.getList());
                    }
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Checking for a repeat count of 0 makes a held back key act only once. Returning true
        // skips the default back handling, so onBack decides whether to finish.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            switch (FromType) {
                case 5002:// 从胎号添加界面跳转过来需回传胎号集合
                case 5003: // 从修改胎号界面跳转过来
                    // The result is set before onBack runs, so it is already in place if the user
                    // confirms leaving. On this path it holds only mSnListAll, without the current
                    // mSnLists.
                    returnSnList();
                    break;
                default:
                    break;
            }
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void onBack() {
        // An empty list finishes at once. Otherwise a dialog asks for confirmation, and cancelling
        // keeps the screen open.
        if (mSnLists.size() == 0) {
            finish();
        } else {
            DialogUtil.showCommonDialog(MipcaActivityCapture.this, getResources().getString(R.string.str_have_data_not_commit), new myListener.OnMyAlertDialogClickListener() {
                @Override
                public void OnConfirmClick() {
                    finish();
                }

                @Override
                public void OnCancelClick() {
                }
            });
        }
    }

    // 带防抖动点击事件
    @Override
    @OnClick({R.id.tv_tire_add_one_all, R.id.lv_tire_add_sure, R.id.tv_head_right, R.id.tv_head_back})
    public void onClick(View v) {
        // Reached through the debouncing listeners set up in MipcaActivityCapture_ViewBinding.
        switch (v.getId()) {
            case R.id.lv_tire_add_sure:// 提交条码验证
                String barcode = lvTireAddContent.getText().toString();
                if (!barcode.equals("")) {
                    codeValidation(barcode);
                }
                break;
            case R.id.tv_tire_add_one_all:// 批量保存
                // With 5001 the list is submitted only if it is non-empty, and with 5002 or 5003
                // it is handed back. Any other FromType does nothing.
                switch (FromType) {
                    case 5001:// 扫码入库
                        if (mSnLists != null && mSnLists.size() > 0) {
                            confirmBarcode();
                        }
                        break;
                    case 5002:// 从胎号添加界面跳转过来
                    case 5003: // 从修改胎号界面跳转过来
                        // For example, ResidueNum 3 with 2 scanned entries passes because 3 >= 2,
                        // so the entries are merged and returned. With 4 scanned entries a toast
                        // appears and nothing is returned.
                        if (ResidueNum >= mSnLists.size()) {
                            mSnListAll.addAll(mSnLists);
                            returnSnList();
                            finish();
                        } else {
                            ToastUtil.showShort("条码数量大于轮胎个数，不能批量提交");
                        }
                        break;
                }
                break;
            case R.id.tv_head_right: // 输入胎号
                // The same three extras are passed on. With 5001 the screen opens without a
                // result, and with 5002 or 5003 it opens with the matching request code. Any other
                // FromType builds the intent but starts nothing.
                Intent mInWrite = new Intent(this, TireNumAddActivity.class);
                mInWrite.putExtra("FromType", FromType);
                mInWrite.putExtra("Relation_Id", RelationId);
                mInWrite.putExtra("Residue_Num", ResidueNum);
                switch (FromType) {
                    case 5001:// 扫码入库
                        startActivity(mInWrite);
                        break;
                    case 5002:// 从胎号添加界面跳转过来
                        startActivityForResult(mInWrite, 5002);
                        break;
                    case 5003: // 从修改胎号界面跳转过来
                        startActivityForResult(mInWrite, 5003);
                        break;
                }
                break;
            case R.id.tv_head_back: // 返回
                onBack();
                break;
        }
    }
}
