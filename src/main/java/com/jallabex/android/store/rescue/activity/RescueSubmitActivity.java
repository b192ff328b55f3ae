/*
 * Runs the screen where a store operator completes a rescue work order. It loads the order summary
 * for the id passed in the intent, collects up to eight photos through the camera, and uploads
 * each photo as soon as it is taken. It then submits the server file paths together with the
 * repair type and tyre count. Per-slot state lives in parallel fields (uriN, imagePathN,
 * isUploadImageN, and loading and failure views), and slot numbers 1 to 8 serve as both camera
 * request codes and upload indexes. The camera flow must run in this order: startCamera records
 * the target URI and slot, checkPermissions asks for permissions, captureCamera launches the
 * camera, and onActivityResult saves the photo, shows it and starts its upload.
 */
package com.jallabex.android.store.rescue.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jallabex.android.store.R;
import com.jallabex.android.store.activity.BaseActivityForToolbar;
import com.jallabex.android.store.base.CommonTopView;
import com.jallabex.android.store.base.http.RequestManager;
import com.jallabex.android.store.base.http.RequestResultListener;
import com.jallabex.android.store.base.http.entity.BaseEntity;
import com.jallabex.android.store.constant.URLConstant;
import com.jallabex.android.store.customview.MyDialog;
import com.jallabex.android.store.http.BusinessTag;
import com.jallabex.android.store.rescue.RescueCameraImageDialog;
import com.jallabex.android.store.rescue.RescueLayerDialog;
import com.jallabex.android.store.rescue.RescueUtil;
import com.jallabex.android.store.rescue.entity.RescueOrderCommitEntity;
import com.jallabex.android.store.rescue.entity.RescueOrderDetailData;
import com.jallabex.android.store.rescue.entity.RescueOrderDetailEntity;
import com.jallabex.android.store.rescue.entity.RescueOrderInfoData;
import com.jallabex.android.store.rescue.entity.UploadImageData;
import com.jallabex.android.store.rescue.entity.UploadImageEntity;
import com.jallabex.android.store.rescue.entity.UploadImageInfo;
import com.jallabex.android.store.utils.DialogUtil;
import com.jallabex.android.store.utils.ImageUtil;
import com.jallabex.android.store.utils.NetUtil;
import com.jallabex.android.store.utils.PreferencesUtil;
import com.jallabex.android.store.utils.ToastUtil;
import com.jallabex.android.store.utils.ViewUtil;
import com.jallabex.android.store.utils.listener.OnAlertDialogListener;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

/**
 * Activity whose state is kept in fields shared by the click handler, the camera callbacks and the
 * network callbacks; all of them run on the UI thread, so no locking is used.
 */
public class RescueSubmitActivity extends BaseActivityForToolbar {
    /**
     * Passed as the request tag to every RequestManager call made from this screen.
     */
    private static final String Tag = "RescueSubmitActivity";


    @BindView(R.id.commonTitle)
    CommonTopView commonTitle;

    @BindView(R.id.orderIdTv)
    TextView orderIdTv;
    @BindView(R.id.rescueTypeTv)
    TextView rescueTypeTv;
    @BindView(R.id.nameTv)
    TextView nameTv;
    @BindView(R.id.avatarNameImg)
    ImageView avatarNameImg;
    @BindView(R.id.telePhoneTv)
    TextView telePhoneTv;
    @BindView(R.id.avatarTeleImg)
    ImageView avatarTeleImg;
    @BindView(R.id.timeTv)
    TextView timeTv;
    @BindView(R.id.plateNumTv)
    TextView plateNumTv;
    @BindView(R.id.submitBtn)
    Button submitBtn;
    @BindView(R.id.imageView1)
    ImageView imageView1;
    @BindView(R.id.imageView2)
    ImageView imageView2;
    @BindView(R.id.imageView3)
    ImageView imageView3;
    @BindView(R.id.imageView4)
    ImageView imageView4;
    @BindView(R.id.imageView5)
    ImageView imageView5;
    @BindView(R.id.imageView6)
    ImageView imageView6;
    @BindView(R.id.imageView7)
    ImageView imageView7;
    @BindView(R.id.imageView8)
    ImageView imageView8;
    @BindView(R.id.butaiCheckbox)
    CheckBox butaiCheckbox;
    @BindView(R.id.huantaiCheckbox)
    CheckBox huantaiCheckbox;
    @BindView(R.id.tireOneRadioBtn)
    RadioButton tireOneRadioBtn;
    @BindView(R.id.tireTwoRadioBtn)
    RadioButton tireTwoRadioBtn;
    @BindView(R.id.tireRadioGroup)
    RadioGroup tireRadioGroup;
    @BindView(R.id.luntaiView)
    LinearLayout luntaiView;
    @BindView(R.id.imageViewLoading1)
    ImageView imageViewLoading1;
    @BindView(R.id.imageViewFailure1)
    ImageView imageViewFailure1;
    @BindView(R.id.imageViewLoading2)
    ImageView imageViewLoading2;
    @BindView(R.id.imageViewFailure2)
    ImageView imageViewFailure2;
    @BindView(R.id.imageViewLoading3)
    ImageView imageViewLoading3;
    @BindView(R.id.imageViewFailure3)
    ImageView imageViewFailure3;
    @BindView(R.id.imageViewLoading4)
    ImageView imageViewLoading4;
    @BindView(R.id.imageViewFailure4)
    ImageView imageViewFailure4;
    @BindView(R.id.imageViewLoading5)
    ImageView imageViewLoading5;
    @BindView(R.id.imageViewFailure5)
    ImageView imageViewFailure5;
    @BindView(R.id.imageViewLoading6)
    ImageView imageViewLoading6;
    @BindView(R.id.imageViewFailure6)
    ImageView imageViewFailure6;
    @BindView(R.id.imageViewLoading7)
    ImageView imageViewLoading7;
    @BindView(R.id.imageViewFailure7)
    ImageView imageViewFailure7;
    @BindView(R.id.imageViewLoading8)
    ImageView imageViewLoading8;
    @BindView(R.id.imageViewFailure8)
    ImageView imageViewFailure8;
    @BindView(R.id.jiuyuanView)
    RelativeLayout jiuyuanView;
    @BindView(R.id.butaiView)
    LinearLayout butaiView;

    /**
     * Login preferences, read once in initView for the store type.
     */
    private PreferencesUtil preferencesUtil;
    /**
     * Store type from the login preferences; "8" switches the layout to the rescue block and makes
     * requestCommit send itemId 3 with no tyreCount.
     */
    private String storeType;

    /**
     * URI of the photo currently being taken, set by startCamera so the asynchronous permission
     * callback can pass it to captureCamera.
     */
    private Uri uri;
    private Uri uri1;//事故车正面照片
    private Uri uri2;//事故现场照片
    private Uri uri3;//事故轮胎1照片
    private Uri uri4;//事故轮胎1照片
    private Uri uri5;//事故轮胎1照片
    private Uri uri6;//事故轮胎2照片
    private Uri uri7;//事故轮胎2照片
    private Uri uri8;//事故轮胎2照片

    /**
     * Slot numbers 1 to 8, each ADD_CAMERA_IMAGE1 plus an offset; each is used as the
     * startActivityForResult request code and as the imageIndex for uploadImage, showLoading and
     * showLoadFailure, so these values must stay equal to the case labels there.
     */
    public static final int ADD_CAMERA_IMAGE1 = 1;
    public static final int ADD_CAMERA_IMAGE2 = ADD_CAMERA_IMAGE1 + 1;
    public static final int ADD_CAMERA_IMAGE3 = ADD_CAMERA_IMAGE1 + 2;
    public static final int ADD_CAMERA_IMAGE4 = ADD_CAMERA_IMAGE1 + 3;
    public static final int ADD_CAMERA_IMAGE5 = ADD_CAMERA_IMAGE1 + 4;
    public static final int ADD_CAMERA_IMAGE6 = ADD_CAMERA_IMAGE1 + 5;
    public static final int ADD_CAMERA_IMAGE7 = ADD_CAMERA_IMAGE1 + 6;
    public static final int ADD_CAMERA_IMAGE8 = ADD_CAMERA_IMAGE1 + 7;
    /**
     * Slot of the pending capture; becomes the request code in captureCamera.
     */
    private int addCameraType;

    /**
     * imagePathN starts empty, holds the local saved file after capture, and is replaced by the
     * server path when the upload succeeds; isUploadImageN is true only after a successful upload
     * and gates both submit and the quit prompt.
     */
    private String imagePath1 = "";
    private boolean isUploadImage1 = false;
    private String imagePath2 = "";
    private boolean isUploadImage2 = false;
    private String imagePath3 = "";
    private boolean isUploadImage3 = false;
    private String imagePath4 = "";
    private boolean isUploadImage4 = false;
    private String imagePath5 = "";
    private boolean isUploadImage5 = false;
    private String imagePath6 = "";
    private boolean isUploadImage6 = false;
    private String imagePath7 = "";
    private boolean isUploadImage7 = false;
    private String imagePath8 = "";
    private boolean isUploadImage8 = false;

    /**
     * Order id from the intent; 0 means missing and closes the screen in onCreate.
     */
    private int orderId = 0;

    /**
     * Sent as itemId when the store type is not "8"; the checkbox listeners keep it in step with
     * whichever checkbox is checked.
     */
    private int itemId = 2;//换胎1，补胎2
    /**
     * Tyre count for the repair option; 2 only while the second radio button is selected, which
     * also requires photos 6 to 8.
     */
    private int tyreCount = 1;//1个轮胎，2两个轮胎

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the slot URIs because onActivityResult reads uriN to find the photo, and the
        // activity may be recreated while the camera app is in front; paths and upload flags are
        // not saved and start again at their defaults.
        if (savedInstanceState != null) {
            uri1 = savedInstanceState.getParcelable("uri1");
            uri2 = savedInstanceState.getParcelable("uri2");
            uri3 = savedInstanceState.getParcelable("uri3");
            uri4 = savedInstanceState.getParcelable("uri4");
            uri5 = savedInstanceState.getParcelable("uri5");
            uri6 = savedInstanceState.getParcelable("uri6");
            uri7 = savedInstanceState.getParcelable("uri7");
            uri8 = savedInstanceState.getParcelable("uri8");
        }
        // The layout must be set and bound before initView touches the bound views.
        setContentView(R.layout.activity_rescue_submit);
        ButterKnife.bind(this);
        initView();
        // With a missing id the order detail request is never sent; super.onBackPressed skips this
        // class's quit prompt, which would not appear here anyway since nothing is uploaded yet.
        orderId = getIntent().getIntExtra("rescueOrderId", 0);

        if (orderId == 0) {
            ToastUtil.showShort("订单号有问题");
            super.onBackPressed();
            return;
        }

        requestOrderDetail();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the eight slot URIs are written, under the same keys onCreate reads back.
        outState.putParcelable("uri1", uri1);
        outState.putParcelable("uri2", uri2);
        outState.putParcelable("uri3", uri3);
        outState.putParcelable("uri4", uri4);
        outState.putParcelable("uri5", uri5);
        outState.putParcelable("uri6", uri6);
        outState.putParcelable("uri7", uri7);
        outState.putParcelable("uri8", uri8);
    }

    @Override
    protected void initView() {
        // Chooses between the rescue block and the tyre-repair block from the stored store type,
        // then wires the title back button and the repair-type controls.
        preferencesUtil = PreferencesUtil.getLoginPreferences(this);

        storeType = preferencesUtil.getString("storeType");
        // Example: storeType "8" shows jiuyuanView and hides butaiView; any other value, including
        // null when the key is absent, shows the tyre-repair block.
        if ("8".equals(storeType)) {
            jiuyuanView.setVisibility(View.VISIBLE);
            butaiView.setVisibility(View.GONE);
        } else {
            jiuyuanView.setVisibility(View.GONE);
            butaiView.setVisibility(View.VISIBLE);
        }


        commonTitle.setTitle("操作工单");
        commonTitle.backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        // The two checkboxes behave as a pair in which exactly one is checked: each listener sets
        // the other box to the opposite state. The listener only fires on a real change, so the
        // nested setChecked calls stop after one round instead of looping.
        butaiCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Example: unchecking butai sets itemId 1, checks huantai (whose listener reaches
                // the same state), clears and disables the tyre-count radios, and hides the
                // second-tyre photos.
                if (!b) {
                    itemId = 1;
                    butaiCheckbox.setChecked(false);
                    huantaiCheckbox.setChecked(true);
                    tireRadioGroup.clearCheck();
                    enableRadioGroup(tireRadioGroup, false);
                    luntaiView.setVisibility(View.GONE);
                } else {
                    itemId = 2;
                    butaiCheckbox.setChecked(true);
                    huantaiCheckbox.setChecked(false);
                    enableRadioGroup(tireRadioGroup, true);
                    // Checking the first radio button fires the group listener, which hides
                    // luntaiView and sets tyreCount to 1.
                    tireOneRadioBtn.setChecked(true);
                }

                // Any change of repair type resets the count to one tyre, matching the radio state
                // set above.
                tyreCount = 1;
            }
        });

        huantaiCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Mirror of the butai listener: unchecking huantai selects tyre repair (itemId 2)
                // with the radios enabled, and checking it selects tyre change (itemId 1) with the
                // radios cleared and disabled.
                if (!b) {
                    itemId = 2;
                    butaiCheckbox.setChecked(true);
                    enableRadioGroup(tireRadioGroup, true);
                    huantaiCheckbox.setChecked(false);
                    tireOneRadioBtn.setChecked(true);
                } else {
                    itemId = 1;
                    butaiCheckbox.setChecked(false);
                    huantaiCheckbox.setChecked(true);
                    enableRadioGroup(tireRadioGroup, false);
                    tireRadioGroup.clearCheck();
                    luntaiView.setVisibility(View.GONE);
                }

                tyreCount = 1;
            }
        });

        // clearCheck reports an id of -1, which matches neither branch, so tyreCount and
        // luntaiView are left as the checkbox listeners set them.
        tireRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Selecting two tyres reveals the photo slots 6 to 8 held in luntaiView and raises
                // tyreCount to 2; one tyre hides them again.
                if (i == R.id.tireOneRadioBtn) {
                    luntaiView.setVisibility(View.GONE);
                    tyreCount = 1;
                } else if (i == R.id.tireTwoRadioBtn) {
                    luntaiView.setVisibility(View.VISIBLE);
                    tyreCount = 2;
                }
            }
        });
    }

    /**
     * Sets enabled on the group's direct children only, so radio buttons nested deeper in the
     * layout would not be affected.
     */
    public void enableRadioGroup(RadioGroup radioGroup, boolean enable) {
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            radioGroup.getChildAt(i).setEnabled(enable);
        }
    }


    /**
     * luntaiView is bound here but has no case below, so tapping it does nothing in this method.
     */
    @OnClick({R.id.imageView1, R.id.imageView2, R.id.imageView3, R.id.imageView4, R.id.imageView5, R.id.imageView6, R.id.imageView7, R.id.imageView8, R.id.submitBtn, R.id.guideBtn, R.id.luntaiView})
    public void onClick(View v) {
        switch (v.getId()) {
            //相机上传事故车正面照片
            case R.id.imageView1:
                // A fresh output URI is made on every tap, even when a photo already exists, and
                // it is handed to the preview dialog so a retake can write to it.
                uri1 = ImageUtil.getImageUrl();
                // An empty path means no photo has been taken for this slot, so the camera opens
                // directly; otherwise the dialog shows the current photo and its upload state.
                if (TextUtils.isEmpty(imagePath1)) {
                    startCamera(uri1, ADD_CAMERA_IMAGE1);
                } else {
                    RescueCameraImageDialog dialog = new RescueCameraImageDialog(RescueSubmitActivity.this, "故障车正面照片", imagePath1, ADD_CAMERA_IMAGE1, isUploadImage1, uri1);
                    dialog.show();
                }
                break;

            //相机上传事故现场照片
            case R.id.imageView2:
                uri2 = ImageUtil.getImageUrl();
                if (TextUtils.isEmpty(imagePath2)) {
                    startCamera(uri2, ADD_CAMERA_IMAGE2);
                } else {
                    RescueCameraImageDialog dialog = new RescueCameraImageDialog(RescueSubmitActivity.this, "事故现场照片", imagePath2, ADD_CAMERA_IMAGE2, isUploadImage2, uri2);
                    dialog.show();
                }
                break;

            //相机上传事故轮胎1第一张照片
            case R.id.imageView3:
                uri3 = ImageUtil.getImageUrl();
                if (TextUtils.isEmpty(imagePath3)) {
                    startCamera(uri3, ADD_CAMERA_IMAGE3);

                } else {
                    RescueCameraImageDialog dialog = new RescueCameraImageDialog(RescueSubmitActivity.this, "事故轮胎1照片", imagePath3, ADD_CAMERA_IMAGE3, isUploadImage3, uri3);
                    dialog.show();
                }
                break;

            //相机上传事故轮胎1第二张照片
            case R.id.imageView4:
                uri4 = ImageUtil.getImageUrl();
                if (TextUtils.isEmpty(imagePath4)) {
                    startCamera(uri4, ADD_CAMERA_IMAGE4);

                } else {
                    RescueCameraImageDialog dialog = new RescueCameraImageDialog(RescueSubmitActivity.this, "事故轮胎1照片", imagePath4, ADD_CAMERA_IMAGE4, isUploadImage4, uri4);
                    dialog.show();
                }
                break;

            //相机上传事故轮胎1第三张照片
            case R.id.imageView5:
                uri5 = ImageUtil.getImageUrl();
                if (TextUtils.isEmpty(imagePath5)) {
                    startCamera(uri5, ADD_CAMERA_IMAGE5);

                } else {
                    RescueCameraImageDialog dialog = new RescueCameraImageDialog(RescueSubmitActivity.this, "事故轮胎1照片", imagePath5, ADD_CAMERA_IMAGE5, isUploadImage5, uri5);
                    dialog.show();
                }
                break;

            //相机上传事故轮胎2第一张照片
            case R.id.imageView6:
                uri6 = ImageUtil.getImageUrl();
                if (TextUtils.isEmpty(imagePath6)) {
                    startCamera(uri6, ADD_CAMERA_IMAGE6);

                } else {
                    RescueCameraImageDialog dialog = new RescueCameraImageDialog(RescueSubmitActivity.this, "事故轮胎2照片", imagePath6, ADD_CAMERA_IMAGE6, isUploadImage6, uri6);
                    dialog.show();
                }
                break;

            //相机上传事故轮胎2第二张照片
            case R.id.imageView7:
                uri7 = ImageUtil.getImageUrl();
                if (TextUtils.isEmpty(imagePath7)) {
                    startCamera(uri7, ADD_CAMERA_IMAGE7);

                } else {
                    RescueCameraImageDialog dialog = new RescueCameraImageDialog(RescueSubmitActivity.this, "事故轮胎2照片", imagePath7, ADD_CAMERA_IMAGE7, isUploadImage7, uri7);
                    dialog.show();
                }
                break;

            //相机上传事故轮胎2第三张照片
            case R.id.imageView8:
                uri8 = ImageUtil.getImageUrl();
                if (TextUtils.isEmpty(imagePath8)) {
                    startCamera(uri8, ADD_CAMERA_IMAGE8);

                } else {
                    RescueCameraImageDialog dialog = new RescueCameraImageDialog(RescueSubmitActivity.this, "事故轮胎2照片", imagePath8, ADD_CAMERA_IMAGE8, isUploadImage8, uri8);
                    dialog.show();
                }
                break;


            // Logs an analytics event before validation, so it is counted even when requestCommit
            // stops on a missing photo.
            case R.id.submitBtn:
                MobclickAgent.onEvent(this, "RESCUE_ORDER_UPDATE_BTN");
                requestCommit();
                break;

            // Opens a guide dialog; the local name dialog is scoped to the switch, so it does not
            // clash with the photo cases.
            case R.id.guideBtn:
                RescueLayerDialog dialog = new RescueLayerDialog(RescueSubmitActivity.this);
                dialog.show();
                break;
        }
    }

    /**
     * 请求订单详情接口
     */
    public void requestOrderDetail() {
        // The progress dialog is dismissed in both callbacks, but on success with a null entity
        // nothing is filled in and the screen stays open.
        DialogUtil.showProgressdialog(RescueSubmitActivity.this);
        HashMap<String, Object> parems = new HashMap<String, Object>();
        parems.put(BusinessTag.orderId, orderId);
        String url = URLConstant.getRescueOrderDetail();
        RequestManager.newInstance().request(this, url, Tag, RescueOrderDetailEntity.class, "GET", parems, new RequestResultListener() {
            @Override
            public void onRequestSuccess(BaseEntity baseEntity) {
                DialogUtil.dismissProgressDialog();
                // A missing data or content object closes the screen, since there is no order to
                // work on.
                if (baseEntity != null) {
                    RescueOrderDetailEntity entity = (RescueOrderDetailEntity) baseEntity;
                    RescueOrderDetailData datas = entity.data;
                    if (datas != null) {
                        RescueOrderInfoData content = datas.content;
                        if (content != null) {
                            // The order number is inserted into the rescue_orderSn format string;
                            // the status code is turned into a label by RescueUtil.getRescueType.
                            orderIdTv.setText(String.format(getResources().getString(R.string.rescue_orderSn), content.getSn()));
                            rescueTypeTv.setText(RescueUtil.getRescueType(content.getOrderStatus()));
                            nameTv.setText(content.getDriverName());
                            telePhoneTv.setText(content.getDriverPhone());
                            timeTv.setText(content.getCreateTime());
                            plateNumTv.setText(content.getPlateNum());
                        } else {
                            finish();
                        }
                    } else {
                        finish();
                    }
                }
            }

            @Override
            public void onRequestError(String s, String s1) {
                DialogUtil.dismissProgressDialog();
            }
        });
    }


    /**
     * 上传照片接口
     *
     * @param imageIndex 照片序号
     * @param imagePath  照片文件
     */
    public void uploadImage(final int imageIndex, File imagePath) {
        // Uploads one photo file and records the result in the slot numbered imageIndex, which is
        // the same value as the slot's ADD_CAMERA_IMAGE constant.
        showLoading(imageIndex);
        String url = URLConstant.getUploadImagetUrl();
        // No extra form fields are sent with the file.
        HashMap<String, Object> parems = new HashMap<String, Object>();
        RequestManager.newInstance().upload(RescueSubmitActivity.this, url, imagePath, Tag, UploadImageEntity.class, parems, new RequestResultListener() {

            @Override
            public void onRequestSuccess(BaseEntity baseEntity) {
                // Failure is reported for a null entity, a null data object or an empty content
                // list, as well as for a request error.
                UploadImageEntity entitys = (UploadImageEntity) baseEntity;
                UploadImageData datas = entitys != null ? entitys.data : null;

                if (datas != null) {
                    List<UploadImageInfo> content = datas.content;

                    if (content != null && content.size() > 0) {
                        // Only the first returned entry is used; its server path replaces the
                        // local path, so requestCommit submits server paths.
                        String filePath = content.get(0).getFilePath();
                        if (imageIndex == 1) {
                            imageViewLoading1.setVisibility(View.GONE);
                            imageViewFailure1.setVisibility(View.GONE);
                            imagePath1 = filePath;
                            isUploadImage1 = true;
                        } else if (imageIndex == 2) {
                            imageViewLoading2.setVisibility(View.GONE);
                            imageViewFailure2.setVisibility(View.GONE);
                            imagePath2 = filePath;
                            isUploadImage2 = true;
                        } else if (imageIndex == 3) {
                            imageViewLoading3.setVisibility(View.GONE);
                            imageViewFailure3.setVisibility(View.GONE);
                            imagePath3 = filePath;
                            isUploadImage3 = true;
                        } else if (imageIndex == 4) {
                            imageViewLoading4.setVisibility(View.GONE);
                            imageViewFailure4.setVisibility(View.GONE);
                            imagePath4 = filePath;
                            isUploadImage4 = true;
                        } else if (imageIndex == 5) {
                            imageViewLoading5.setVisibility(View.GONE);
                            imageViewFailure5.setVisibility(View.GONE);
                            imagePath5 = filePath;
                            isUploadImage5 = true;
                        } else if (imageIndex == 6) {
                            imageViewLoading6.setVisibility(View.GONE);
                            imageViewFailure6.setVisibility(View.GONE);
                            imagePath6 = filePath;
                            isUploadImage6 = true;
                        } else if (imageIndex == 7) {
                            imageViewLoading7.setVisibility(View.GONE);
                            imageViewFailure7.setVisibility(View.GONE);
                            imagePath7 = filePath;
                            isUploadImage7 = true;
                        } else if (imageIndex == 8) {
                            imageViewLoading8.setVisibility(View.GONE);
                            imageViewFailure8.setVisibility(View.GONE);
                            imagePath8 = filePath;
                            isUploadImage8 = true;
                        }
                    } else {
                        // On failure imagePathN keeps the local file path, so a later tap opens
                        // the preview dialog instead of the camera while the flag stays false.
                        showLoadFailure(imageIndex);
                    }
                } else {
                    showLoadFailure(imageIndex);
                }
            }

            @Override
            public void onRequestError(String s, String s1) {
                showLoadFailure(imageIndex);
            }
        });
    }

    /**
     * Shows the animated loading image over the slot's thumbnail; indexes outside 1 to 8 do
     * nothing.
     */
    private void showLoading(int imageIndex) {
        switch (imageIndex) {
            case 1:
                ImageUtil.loadGif(imageViewLoading1, R.drawable.rescue_upload_loading);
                imageViewLoading1.setVisibility(View.VISIBLE);
                break;

            case 2:
                ImageUtil.loadGif(imageViewLoading2, R.drawable.rescue_upload_loading);
                imageViewLoading2.setVisibility(View.VISIBLE);
                break;

            case 3:
                ImageUtil.loadGif(imageViewLoading3, R.drawable.rescue_upload_loading);
                imageViewLoading3.setVisibility(View.VISIBLE);
                break;

            case 4:
                ImageUtil.loadGif(imageViewLoading4, R.drawable.rescue_upload_loading);
                imageViewLoading4.setVisibility(View.VISIBLE);
                break;

            case 5:
                ImageUtil.loadGif(imageViewLoading5, R.drawable.rescue_upload_loading);
                imageViewLoading5.setVisibility(View.VISIBLE);
                break;

            case 6:
                ImageUtil.loadGif(imageViewLoading6, R.drawable.rescue_upload_loading);
                imageViewLoading6.setVisibility(View.VISIBLE);
                break;

            case 7:
                ImageUtil.loadGif(imageViewLoading7, R.drawable.rescue_upload_loading);
                imageViewLoading7.setVisibility(View.VISIBLE);
                break;

            case 8:
                ImageUtil.loadGif(imageViewLoading8, R.drawable.rescue_upload_loading);
                imageViewLoading8.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Marks the slot as not uploaded and swaps the loading image for the failure marker; indexes
     * outside 1 to 8 do nothing.
     */
    private void showLoadFailure(int imageIndex) {
        switch (imageIndex) {
            case 1:
                isUploadImage1 = false;
                imageViewFailure1.setVisibility(View.VISIBLE);
                imageViewLoading1.setVisibility(View.GONE);
                break;

            case 2:
                isUploadImage2 = false;
                imageViewFailure2.setVisibility(View.VISIBLE);
                imageViewLoading2.setVisibility(View.GONE);
                break;

            case 3:
                isUploadImage3 = false;
                imageViewFailure3.setVisibility(View.VISIBLE);
                imageViewLoading3.setVisibility(View.GONE);
                break;

            case 4:
                isUploadImage4 = false;
                imageViewFailure4.setVisibility(View.VISIBLE);
                imageViewLoading4.setVisibility(View.GONE);
                break;

            case 5:
                isUploadImage5 = false;
                imageViewFailure5.setVisibility(View.VISIBLE);
                imageViewLoading5.setVisibility(View.GONE);
                break;

            case 6:
                isUploadImage6 = false;
                imageViewFailure6.setVisibility(View.VISIBLE);
                imageViewLoading6.setVisibility(View.GONE);
                break;

            case 7:
                isUploadImage7 = false;
                imageViewFailure7.setVisibility(View.VISIBLE);
                imageViewLoading7.setVisibility(View.GONE);
                break;

            case 8:
                isUploadImage8 = false;
                imageViewFailure8.setVisibility(View.VISIBLE);
                imageViewLoading8.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Checks photos in the order 1, 3, 4, 5, then 6 to 8 when two tyres are chosen under tyre
     * repair, then 2, and stops at the first missing one with its toast. Only after all pass does
     * it build and send the commit.
     */
    private void requestCommit() {
        // These required-photo checks run for every store type, including "8".
        if (!isUploadImage1) {
            ToastUtil.showShort("请先上传事故车正面照片");
            return;
        }

        if (!isUploadImage3) {
            ToastUtil.showShort("请先上传事故车轮胎1第一张照片");
            return;
        }

        if (!isUploadImage4) {
            ToastUtil.showShort("请先上传事故车轮胎1第二张照片");
            return;
        }

        if (!isUploadImage5) {
            ToastUtil.showShort("请先上传事故车轮胎1第三张照片");
            return;
        }

        // Example: tyre repair with two tyres needs all eight photos; tyre change or one tyre
        // needs only photos 1 to 5.
        if (butaiCheckbox.isChecked()) {
            if (tyreCount == 2) {
                if (!isUploadImage6) {
                    ToastUtil.showShort("请先上传事故车轮胎2第一张照片");
                    return;
                }

                if (!isUploadImage7) {
                    ToastUtil.showShort("请先上传事故车轮胎2第二张照片");
                    return;
                }

                if (!isUploadImage8) {
                    ToastUtil.showShort("请先上传事故车轮胎2第三张照片");
                    return;
                }
            }
        }

        if (!isUploadImage2) {
            ToastUtil.showShort("请先上传事故现场照片");
            return;
        }

        // Tyre change always submits one tyre, whatever the count was left at.
        if (huantaiCheckbox.isChecked()) {
            tyreCount = 1;
        }

        DialogUtil.showProgressdialog(RescueSubmitActivity.this);


        HashMap<String, Object> parems = new HashMap<String, Object>();

        // orderId and, for other store types, itemId and tyreCount are sent as strings, while the
        // "8" branch sends itemId as the integer 3.
        parems.put(BusinessTag.orderId, "" + orderId);

        if ("8".equals(storeType)) {
            parems.put(BusinessTag.itemId, 3);
        } else {
            parems.put(BusinessTag.itemId, "" + itemId);
            parems.put(BusinessTag.tyreCount, "" + tyreCount);
        }

        // Each photo group is sent as a JSON array of server paths.
        JSONArray mJSONArray;
        mJSONArray = new JSONArray();
        mJSONArray.put(imagePath1);
        parems.put(BusinessTag.frontPics, mJSONArray);


        mJSONArray = new JSONArray();
        mJSONArray.put(imagePath2);
        parems.put(BusinessTag.scenePics, mJSONArray);


        // Example: one tyre gives three tyre paths (slots 3 to 5); two tyres under tyre repair
        // give six (slots 3 to 8).
        mJSONArray = new JSONArray();
        mJSONArray.put(imagePath3);
        mJSONArray.put(imagePath4);
        mJSONArray.put(imagePath5);

        if (butaiCheckbox.isChecked()) {
            if (tyreCount == 2) {
                mJSONArray.put(imagePath6);
                mJSONArray.put(imagePath7);
                mJSONArray.put(imagePath8);
            }
        }

        parems.put(BusinessTag.tyrePics, mJSONArray);

        String url = URLConstant.getRescueCommitUrlUrl();
        // Unlike the detail request, no method string is passed here, so RequestManager's default
        // for this overload applies.
        RequestManager.newInstance().request(this, url, Tag, RescueOrderCommitEntity.class, parems, new RequestResultListener() {
            @Override
            public void onRequestSuccess(BaseEntity baseEntity) {
                // Shows the server's message, then leaves through the base back handler so the
                // unsaved-photo prompt is skipped after a successful submit.
                ToastUtil.showShort(baseEntity.message);
                DialogUtil.dismissProgressDialog();
                RescueSubmitActivity.super.onBackPressed();
            }

            @Override
            public void onRequestError(String s, String s1) {
                // On error only the progress dialog is closed; all photos and flags remain, so
                // submit can be retried.
                DialogUtil.dismissProgressDialog();
            }
        });
    }


    /**
     * Stores the target URI and slot in fields because the permission result arrives later in a
     * callback, which needs both to launch the camera with the right request code.
     */
    private void startCamera(Uri uri, int type) {
        this.uri = uri;
        addCameraType = type;
        checkPermissions();
    }

    private void checkPermissions() {
        // Request code 2 tags this request in the callbacks. Camera and storage are asked for
        // together, and any denied permission goes to onFailed instead of the camera.
        AndPermission.with(this)
                .requestCode(2)
                .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {
                        //权限申请成功
                        if (2 == requestCode) {
                            // Launches the camera with the URI saved by startCamera.
                            captureCamera(uri);
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                        //部分权限申请失败
                        if (2 == requestCode) {
                            // Shows the app's permission prompt naming the camera, storage and
                            // phone permissions and what they are used for; no photo is taken.
                            ViewUtil.setPermission(RescueSubmitActivity.this, "相机，存储空间，电话", "拍照上传，拨打电话");
                        }
                    }
                }).rationale(new RationaleListener() {
            @Override
            public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                //向用户提示为何用这些权限
                ViewUtil.setPermission(RescueSubmitActivity.this, "相机，存储空间，电话", "拍照上传，拨打电话");
            }
        }).start();
    }

    /**
     * The camera writes the full-size image to mUri, so onActivityResult reads the photo from uriN
     * and ignores the returned intent.
     */
    private void captureCamera(Uri mUri) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 指定调用相机拍照后照片的储存路径
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
        // The request code is the slot number, which onActivityResult uses to choose the slot.
        startActivityForResult(intent, addCameraType);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled capture changes nothing; the slot keeps its previous photo and flags.
        if (resultCode == RESULT_OK) {
            // Without a network the new photo is not saved or shown, and the slot keeps its
            // previous state.
            if (!NetUtil.isNetworkAvailable(this)) {
                ToastUtil.showShort("请检查网络后重试");
                return;
            }

            // Any exception from saving, showing or starting the upload shows a short message.
            // Fields assigned before the throw keep their new values.
            try {
                // Each branch follows the same steps: clear the flag so submit waits for the new
                // upload, save the captured image to a file, show it, and upload it under the same
                // slot number.
                if (requestCode == ADD_CAMERA_IMAGE1) {
                    isUploadImage1 = false;
                    imagePath1 = ImageUtil.saveBitmap(uri1);
                    ImageUtil.loadImage(imageView1, imagePath1);
                    uploadImage(ADD_CAMERA_IMAGE1, new File(imagePath1));

                } else if (requestCode == ADD_CAMERA_IMAGE2) {
                    isUploadImage2 = false;
                    imagePath2 = ImageUtil.saveBitmap(uri2);
                    ImageUtil.loadImage(imageView2, imagePath2);
                    uploadImage(ADD_CAMERA_IMAGE2, new File(imagePath2));

                } else if (requestCode == ADD_CAMERA_IMAGE3) {
                    isUploadImage3 = false;
                    imagePath3 = ImageUtil.saveBitmap(uri3);
                    ImageUtil.loadImage(imageView3, imagePath3);
                    uploadImage(ADD_CAMERA_IMAGE3, new File(imagePath3));

                } else if (requestCode == ADD_CAMERA_IMAGE4) {
                    isUploadImage4 = false;
                    imagePath4 = ImageUtil.saveBitmap(uri4);
                    ImageUtil.loadImage(imageView4, imagePath4);
                    uploadImage(ADD_CAMERA_IMAGE4, new File(imagePath4));

                } else if (requestCode == ADD_CAMERA_IMAGE5) {
                    isUploadImage5 = false;
                    imagePath5 = ImageUtil.saveBitmap(uri5);
                    ImageUtil.loadImage(imageView5, imagePath5);
                    uploadImage(ADD_CAMERA_IMAGE5, new File(imagePath5));

                } else if (requestCode == ADD_CAMERA_IMAGE6) {
                    isUploadImage6 = false;
                    imagePath6 = ImageUtil.saveBitmap(uri6);
                    ImageUtil.loadImage(imageView6, imagePath6);
                    uploadImage(ADD_CAMERA_IMAGE6, new File(imagePath6));

                } else if (requestCode == ADD_CAMERA_IMAGE7) {
                    isUploadImage7 = false;
                    imagePath7 = ImageUtil.saveBitmap(uri7);
                    ImageUtil.loadImage(imageView7, imagePath7);
                    uploadImage(ADD_CAMERA_IMAGE7, new File(imagePath7));

                } else if (requestCode == ADD_CAMERA_IMAGE8) {
                    isUploadImage8 = false;
                    imagePath8 = ImageUtil.saveBitmap(uri8);
                    ImageUtil.loadImage(imageView8, imagePath8);
                    uploadImage(ADD_CAMERA_IMAGE8, new File(imagePath8));
                }
            } catch (Exception e) {
                ToastUtil.showShort("照片保存失败，请重新拍照");
            }
        }
    }

    /**
     * Asks for confirmation before leaving once any photo has uploaded; slots 6 to 8 count only
     * while two tyres are selected.
     */
    @Override
    public void onBackPressed() {
        boolean isFirst = true;
        // isFirst turns false when a second-tyre photo has uploaded and two tyres are selected.
        if (tyreCount > 1) {
            if (isUploadImage6 || isUploadImage7 || isUploadImage8) {
                isFirst = false;
            }
        }

        // Example: with only photo 6 uploaded and tyreCount back at 1, no prompt is shown and the
        // screen closes directly.
        if (isUploadImage1 || isUploadImage2 || isUploadImage3 || isUploadImage4 || isUploadImage5 || !isFirst) {
            MyDialog myDialog = new MyDialog(RescueSubmitActivity.this, getResources().getString(R.string.rescue_submit_quit_tips));
            myDialog.show();
            myDialog.setOnMyAlertDialogClickListener(new OnAlertDialogListener() {
                @Override
                public void OnConfirmClick() {
                    // Confirm closes the activity; cancel leaves it open with all state intact.
                    finish();
                }

                @Override
                public void OnCancelClick() {
                }
            });
        } else {
            // Nothing has uploaded, so the normal back behaviour applies.
            super.onBackPressed();
        }
    }
}
