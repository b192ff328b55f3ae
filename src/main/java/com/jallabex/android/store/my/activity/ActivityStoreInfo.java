/*
 * Edits the store's profile: its logo, its address with coordinates, and its description. initData
 * fills the screen from the store preferences. The address comes back from the map picker, and the
 * logo comes from the camera or an album picker. The description is typed in with a live character
 * count. Saving posts the fields, plus the new logo as Base64 when one was chosen, to the store
 * update service. On success the main data is fetched again and written back to the preference
 * keys initData reads, and then the screen closes.
 */
package com.jallabex.android.store.my.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jallabex.android.store.R;
import com.jallabex.android.store.activity.GetMapActivity;
import com.jallabex.android.store.activity.BaseActivityForToolbar;
import com.jallabex.android.store.constant.APPConstant;
import com.jallabex.android.store.constant.URLConstant;
import com.jallabex.android.store.customview.SelectPopupWindow;
import com.jallabex.android.store.http.BusinessTag;
import com.jallabex.android.store.http.HttpClient;
import com.jallabex.android.store.http.HttpRequest;
import com.jallabex.android.store.main.entity.MainDataEntity;
import com.jallabex.android.store.main.entity.StoreinfoUpdateEntity;
import com.jallabex.android.store.utils.Base64Util;
import com.jallabex.android.store.utils.DialogUtil;
import com.jallabex.android.store.utils.FunctionUtils;
import com.jallabex.android.store.utils.ImageUtil;
import com.jallabex.android.store.utils.LoginUtil;
import com.jallabex.android.store.utils.PreferencesUtil;
import com.jallabex.android.store.utils.StringUtil;
import com.jallabex.android.store.utils.ToastUtil;
import com.jallabex.android.store.utils.ViewUtil;
import com.jallabex.android.store.view.CircleImageView;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityStoreInfo extends BaseActivityForToolbar {

    private final static String TAG = ActivityStoreInfo.class.getSimpleName();

    @BindView(R.id.storeinfo_logo)
    CircleImageView storeinfoLogo;
    @BindView(R.id.storeinfo_name)
    TextView storeinfoName;
    @BindView(R.id.storeinfo_addr)
    TextView storeinfoAddr;
    @BindView(R.id.storeinfo_addr_detail)
    TextView storeinfoAddrDetail;
    @BindView(R.id.storeinfo_introduce)
    EditText storeinfoIntroduce;
    @BindView(R.id.storeinfo_textnum_show)
    TextView storeinfoTextnumShow;
    @BindView(R.id.tv_head_title)
    TextView tvHeadTitle;
    @BindView(R.id.tv_head_right)
    TextView tvHeadRight;

    /**
     * Working copies of the address, the supplementary address and the description. They start
     * from preferences and are what upDataStore sends.
     */
    private String mAddress;
    private String mDetailAddr;
    private String mDesc;

    //门店经纬度
    private double DriLatitude;
    /**
     * Coordinates sent with the address. They are loaded from preferences, replaced by the map
     * picker's result, and passed back to the picker as its starting point.
     */
    private double DriLongitude;

    /**
     * Request codes matched in onActivityResult. A value equal to one of the APPConstant album or
     * camera codes would be a duplicate case label and would not compile.
     */
    private static final int UP_ADDRESS = 111;
    private static final int UP_INTRODUCE = 222;

    private PreferencesUtil preferencesUtil;

    private SelectPopupWindow menuWindow; //自定义的弹出框类

    /**
     * Logo picked in this session. It stays null until the user picks one, and only then is an
     * image sent on save.
     */
    private Bitmap mBitmapHead;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storeinfo);
        ButterKnife.bind(this);
        initView();
        checkPermissions();
        initData();
        initListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the picked logo's pixel memory once the activity is destroyed.
        if(mBitmapHead != null){
            mBitmapHead.recycle();
        }
    }


    @Override
    protected void initView() {
        tvHeadTitle.setText("门店信息");
        tvHeadTitle.setVisibility(View.VISIBLE);
        tvHeadRight.setVisibility(View.VISIBLE);
        tvHeadRight.setText("保存");
    }

    public void initData() {
        preferencesUtil = PreferencesUtil.getStorePreferences(ActivityStoreInfo.this);
        // STORE_LOGO may hold several comma-separated images, and only the first is shown. When
        // StringUtil.isUrl accepts it, the image path from LoginUtil is put in front of it.
        String logo = preferencesUtil.getString("STORE_LOGO").split(",")[0];
        if (StringUtil.isUrl(logo))
            logo = LoginUtil.getImagePath() + logo;

        ImageUtil.loadImage(storeinfoLogo,logo);
        storeinfoName.setText(preferencesUtil.getString("STORE_NAME"));
        mAddress = preferencesUtil.getString("STORE_ADDRESS");
        mDetailAddr = preferencesUtil.getString("STORE_ADDRESS_DETAIL");
        mDesc = preferencesUtil.getString("STORE_DESC");

        // The stored coordinates are strings, and setMainData stores them as strings too.
        // Double.valueOf throws NumberFormatException when one is not a number.
        DriLatitude =Double.valueOf( PreferencesUtil.getStorePreferences(this).getString("STORE_LATITUDE"));
        DriLongitude =Double.valueOf( PreferencesUtil.getStorePreferences(this).getString("STORE_LONGITUDE"));

        storeinfoAddr.setText(mAddress);
        storeinfoAddrDetail.setText(mDetailAddr);
        storeinfoIntroduce.setText(mDesc);
        // Seeds the counter, which the TextWatcher keeps current. For example, a 42-character
        // description shows 42/500.
        storeinfoTextnumShow.setText(mDesc.length()+"/500");
    }


    protected void initListener() {
        storeinfoIntroduce.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // An empty text gives 0/500, the same result the length branch would give.
                if (s.toString().equals("")) {
                    storeinfoTextnumShow.setText("0/500");
                } else {
                    storeinfoTextnumShow.setText(s.toString().length()+"/500");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bitmap photo;
        switch (requestCode) {
            // Album pick. The bitmap is read from the "data" extra when the picker returns one,
            // otherwise from the returned content address. On any failure the old logo stays and
            // the user is told.
            case APPConstant.ACTION_ADD_ALBUM:// 选取本地图片
                if (resultCode == RESULT_OK && data != null) {
                    try {
                        Bundle extras = data.getExtras();
                        photo = extras != null && extras.get("data") instanceof Bitmap
                                ? (Bitmap) extras.get("data")
                                : MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                        mBitmapHead = photo;
                        this.storeinfoLogo.setImageBitmap(photo);
                    }catch(Exception e){
                        Log.e(TAG,"",e);
                        ToastUtil.showShort("您所选的图片不可用");
                    }

                }
                break;
            case APPConstant.ACTION_ADD_CAMERA:// 照相机
                try {
                    // A null result or null extras throws here. The exception is caught and
                    // logged, and the old logo stays.
                    photo = (Bitmap) data.getExtras().get("data");
                    mBitmapHead = photo;
                    this.storeinfoLogo.setImageBitmap(photo);
                }catch(Exception e){
                    Log.e(TAG,"",e);
                }

                break;
            // Only the address line and the coordinates are replaced. A missing coordinate extra
            // keeps the old value, and the supplementary address is not changed here.
            case UP_ADDRESS:
                if (resultCode == RESULT_OK && data != null) {
                    mAddress = data.getStringExtra("Address");
                    DriLatitude = data.getDoubleExtra("Latitude", DriLatitude);
                    DriLongitude = data.getDoubleExtra("Longitude", DriLongitude);
                    storeinfoAddr.setText(mAddress);
                }
                break;
            case UP_INTRODUCE:
                if (resultCode == RESULT_OK && data != null) {
                    mDesc = data.getStringExtra("Introduce");
                    storeinfoIntroduce.setText(mDesc);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens the progress dialog. It is closed here on an error or a failed response check;
     * otherwise getStoreInfo is left to close it.
     */
    private void upDataStore(){
        DialogUtil.showProgressdialog(this);
        String image_64 = null;
        // A Base64 failure is logged, and the save goes on without an image.
        if (mBitmapHead != null) {
            try {
                image_64 = Base64Util.imgToBase64(null, mBitmapHead);
            }
            catch (Exception e) {
                Log.e(TAG,"",e);
            }
        }

        // Read at this point so that text typed since initData is what gets saved.
        mDesc = storeinfoIntroduce.getText().toString();
        Map<String,String> map = new HashMap<String, String>();
        map.put("storeId", preferencesUtil.getString("STORE_ID"));
        map.put("storeAddress",mAddress);
        map.put("storeAddressSupplement",mDetailAddr);
        map.put("desc",mDesc);
        // Coordinates are sent as plain decimal strings, so 31.2 becomes "31.2".
        map.put("latitude",DriLatitude+"");
        map.put("longitude",DriLongitude+"");
        // The images key is left out unless a non-empty encoding exists.
        if (image_64 != null && !image_64.equals(""))
            map.put("images", image_64);

        HttpRequest httpRequest = new HttpRequest<StoreinfoUpdateEntity>("https://shop.store-api.example/web/auth/updateStoreData",
                map,
                StoreinfoUpdateEntity.class,
                entity -> {
                    DialogUtil.dismissProgressDialog();
                    // After the update succeeds, the store data is fetched again so preferences
                    // match the reply before the screen closes. A null entity ends here, with the
                    // dialog already closed.
                    if (entity != null) {
                        if (!FunctionUtils.isGsonDataVaild(entity, ActivityStoreInfo.this)) {
                            return;
                        }
                        getStoreInfo();
                    }
                },
                error -> {
                    DialogUtil.dismissProgressDialog();
                    cluesHttpFail();
                });
        HttpClient.getInstance().addRequestToQueue(httpRequest);
    }

    /**
     * Loads the main data with the login token. On ACK it stores the data, shows a toast and
     * finishes. The dialog is closed on ACK, on any other unrecognised code and on error. Null
     * data, NACK and UNAUTHORIZED return before the dismiss line.
     */
    private void getStoreInfo(){
        Map<String,String> map = new HashMap<String, String>();
        map.put(BusinessTag.token, LoginUtil.getToken());
        String url = URLConstant.getMainDataUrl();
        HttpRequest httpRequest = new HttpRequest<MainDataEntity>(url,
                map,
                MainDataEntity.class,
                entity -> {
                    if (entity.data == null)
                        return;

                    if ("ACK".equals(entity.code)) {
                        setMainData(entity.data);
                        ToastUtil.showShort("信息修改成功");
                        finish();
                    } else if ("NACK".equals(entity.code)) {
                        return;
                    } else if ("UNAUTHORIZED".equals(entity.code)) {
                        return;
                    }
                    DialogUtil.dismissProgressDialog();
                },
                error -> DialogUtil.dismissProgressDialog());
        HttpClient.getInstance().addRequestToQueue(httpRequest);
    }

    /**
     * Writes each field under preference keys that include the ones initData reads, so reopening
     * the screen shows the saved values.
     */
    private void setMainData(MainDataEntity.MainData mainData) {
        preferencesUtil.putString("STORE_ID", mainData.getStoreId());
        preferencesUtil.putString("STORE_NAME", mainData.getStoreName());
        preferencesUtil.putString("STORE_ADDRESS", mainData.getStoreAddress());
        preferencesUtil.putString("STORE_ADDRESS_DETAIL", mainData.getStoreAddressSupplement());
        preferencesUtil.putString("STORE_LONGITUDE", mainData.getLongitude());
        preferencesUtil.putString("STORE_OPEN_TIME", mainData.getOpeningHours());
        preferencesUtil.putString("STORE_CLOSE_TIME", mainData.getEndHours());
        preferencesUtil.putString("STORE_LATITUDE", mainData.getLatitude());
        preferencesUtil.putString("STORE_LOGO", mainData.getStoreLogo());
        preferencesUtil.putString("STORE_DESC", mainData.getDesc());
        preferencesUtil.putString("BRANDS", mainData.getBrands());
        preferencesUtil.putInt("STORE_BIDDEN_COUNT", mainData.getMonthForbiddenCount());

        preferencesUtil.putString("IMAGEPATH", mainData.getImagePath());
        preferencesUtil.putString("SUPPLIERCONCAT", mainData.getSupplierConcat());
        preferencesUtil.putString("SUPPLIERNAME", mainData.getSupplierName());
        preferencesUtil.putString("CKJCONCAT", mainData.getCkjConcat());
        preferencesUtil.putString("SALEMANCONCAT", mainData.getSalemanPhone());
        preferencesUtil.putString("CKJNAME", mainData.getCkjName());

        preferencesUtil.putInt("UP_LOCAT_SECOND", mainData.getUploadLocationSecond());
        preferencesUtil.putString("STORE_SERVICE_PHONE", mainData.getPlatformServicePhone());
        preferencesUtil.putString("STORE_H5_URL", mainData.getPlatformH5Url());
    }

    @OnClick({R.id.tv_head_back, R.id.tv_head_right,R.id.storeinfo_addr_parent,R.id.storeinfo_logo_parent})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_head_back:   finish();
                break;
            case R.id.tv_head_right:
                String address = storeinfoAddr.getText().toString();
                mDetailAddr = storeinfoAddrDetail.getText().toString();
                // Address and detail are checked together. The concatenation equals "" only when
                // both are empty, so "" plus "Block 3" still saves.
                if ((address + mDetailAddr).equals("")) {
                    ToastUtil.showShort("地址不能为空");
                    return;
                }
                else {
                    upDataStore();
                }
                break;
            case R.id.storeinfo_addr_parent:
                Intent intent = new Intent(this, GetMapActivity.class);
                // The current address and coordinates start the map picker. Its answer arrives in
                // onActivityResult under UP_ADDRESS.
                intent.putExtra("Address", mAddress);
                intent.putExtra("Latitude", DriLatitude);
                intent.putExtra("Longitude", DriLongitude);
                startActivityForResult(intent, UP_ADDRESS);
                break;

            case R.id.storeinfo_logo_parent:
                // A new popup is made on each tap. itemsOnClick dismisses it through menuWindow,
                // so this field must point at the popup being shown.
                menuWindow = new SelectPopupWindow(this, itemsOnClick);
                //显示窗口
                menuWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
                break;

            default:
                break;
        }
    }


    private void checkPermissions() {
        // Request code 2 ties the callback to this request. On denial, and whenever a rationale is
        // due, the same explanation dialog for location and camera is shown.
        AndPermission.with(this).requestCode(2).permission(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {}

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                        if (2 == requestCode)
                            ViewUtil.setPermission(ActivityStoreInfo.this, "位置信息，相机", "定位，拍照");
                    }
                }).rationale(new RationaleListener() {
            @Override
            public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
                ViewUtil.setPermission(ActivityStoreInfo.this, "位置信息，相机", "定位，拍照");
            }
        }).start();
    }

    View.OnClickListener itemsOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Dismissed first so the popup closes whichever button was hit.
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.btn_take_picture:// 拍照
                    // No output file is set, so the camera returns a thumbnail in the data extra,
                    // which the camera case reads.
                    Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
                    startActivityForResult(getImageByCamera, APPConstant.ACTION_ADD_CAMERA);
                    break;
                case R.id.btn_take_album:// 本地相册

                    Intent getAlbum = new Intent(Intent.ACTION_GET_CONTENT);
                    getAlbum.addCategory(Intent.CATEGORY_OPENABLE);
                    getAlbum.setType("image/*");
                    // Crop extras ask for a square 80x80 image returned inline. Case 1002 reads it
                    // from the "data" extra, or from the returned content address when absent.
                    getAlbum.putExtra("crop", "true");
                    getAlbum.putExtra("aspectX", 1);
                    getAlbum.putExtra("aspectY", 1);
                    getAlbum.putExtra("outputX", 80);
                    getAlbum.putExtra("outputY", 80);
                    getAlbum.putExtra("return-data", true); // 是否将数据保留在Bitmap中返回
                    startActivityForResult(getAlbum, APPConstant.ACTION_ADD_ALBUM);
                    break;
                default:
                    break;
            }

        }
    };
}
