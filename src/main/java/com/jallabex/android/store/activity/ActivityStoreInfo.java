/*
 * Shows the store's profile screen (logo, name, located address, detail address and a description
 * with a character counter out of 500), fills it from the store preferences and sends edits to the
 * server. onCreate binds the views and then calls initView, initData and initListener in that
 * order, so preferences are read only after the views exist. Picking an address or a logo goes out
 * through startActivityForResult and comes back in onActivityResult, which updates mAddress, the
 * coordinates or mBitmapHead. Saving runs upDataStore; a valid reply makes getStoreInfo refetch
 * the main data, setMainData write it into the preferences, and the screen close.
 */
package com.jallabex.android.store.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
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

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jallabex.android.store.R;
import com.jallabex.android.store.StoreApplication;
import com.jallabex.android.store.constant.URLConstant;
import com.jallabex.android.store.customview.SelectPopupWindow;
import com.jallabex.android.store.http.BusinessTag;
import com.jallabex.android.store.http.GsonRequest1;
import com.jallabex.android.store.main.entity.MainDataEntity;
import com.jallabex.android.store.main.entity.StoreinfoUpdateEntity;
import com.jallabex.android.store.utils.Base64Util;
import com.jallabex.android.store.utils.DialogUtil;
import com.jallabex.android.store.utils.FunctionUtils;
import com.jallabex.android.store.utils.LoginUtil;
import com.jallabex.android.store.utils.SPFUtils;
import com.jallabex.android.store.utils.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

public class ActivityStoreInfo extends BaseActivityForToolbar {
    private final static String TAG = "ActivityStoreInfo";

    /**
     * Request codes that onActivityResult switches on; the camera and gallery picks use the
     * literal codes 1001 and 1002 instead.
     */
    private final static int UP_ADDRESS = 111;
    private final static int UP_INTRODUCE = 222;

    @BindView(R.id.tv_head_title)
    TextView tvHeadTitle;
    @BindView(R.id.tv_head_right)
    TextView tvHeadRight;
    @BindView(R.id.storeinfo_logo)
    CircleImageView storeinfoLogo;
    @BindView(R.id.storeinfo_name)
    TextView storeinfoName;
    @BindView(R.id.storeinfo_addr)
    TextView storeinfoAddr;
    @BindView(R.id.storeinfo_addr_detail)
    EditText storeinfoAddrDetail;
    @BindView(R.id.storeinfo_introduce)
    EditText storeinfoIntroduce;
    @BindView(R.id.storeinfo_textnum_show)
    TextView storeinfoTextnumShow;

    /**
     * Recreated on every logo-row click and read again by itemsOnClick to dismiss the popup, so it
     * is non-null whenever a popup button fires.
     */
    private SelectPopupWindow menuWindow;

    /**
     * Logo chosen in this session, null until the camera or gallery returns one; only when
     * non-null is it Base64-encoded and sent as images, and it is recycled in onDestroy.
     */
    private Bitmap mBitmapHead;
    private String mAddress;
    private String mDetailAddr;
    private String mDesc;
    /**
     * Seeded from preferences in initData, replaced by the map picker's result, handed to the
     * picker as its start point, and sent as strings on save.
     */
    private double DriLatitude, DriLongitude;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storeinfo);
        ButterKnife.bind(this);
        initView();
        initData();
        initListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers the case where no picture was taken or picked.
        if (mBitmapHead != null) {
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

    /**
     * Base prefix stored under IMAGEPATH by setMainData; an empty string when nothing is stored
     * yet.
     */
    private String getImagePath() {
        SPFUtils mSpUtils = SPFUtils.getStorePreferences(this);
        return (String) mSpUtils.get("IMAGEPATH", "");
    }

    /**
     * STORE_LOGO may hold several comma-separated entries and only the first is used, e.g.
     * "a.png,b.png" gives "a.png"; an empty stored value splits into one empty entry, so "" is
     * returned rather than an index error.
     */
    private String getLogoPath() {
        SPFUtils mSpUtils = SPFUtils.getStorePreferences(this);
        String logostr = (String) mSpUtils.get("STORE_LOGO", "");
        String[] ite = logostr.split(",");
        return ite[0];
    }

    public void initData() {
        StoreApplication mStoreApplication = (StoreApplication) getApplication();
        // The logo address is the image prefix followed by the first logo entry, e.g. "p/" and
        // "a.png,b.png" give "p/a.png"; the decoded main_img_head drawable is passed along with
        // it.
        mStoreApplication.getFinalBitmap().display(storeinfoLogo, getImagePath() + getLogoPath(), null,
                BitmapFactory.decodeResource(this.getResources(),
                        R.drawable.main_img_head));

        storeinfoName.setText((String) SPFUtils.getStorePreferences(this).get("STORE_NAME", ""));
        mAddress = (String) SPFUtils.getStorePreferences(this).get("STORE_ADDRESS", "");
        mDetailAddr = (String) SPFUtils.getStorePreferences(this).get("STORE_ADDRESS_DETAIL", "");
        mDesc = (String) SPFUtils.getStorePreferences(this).get("STORE_DESC", "");
        // Coordinates are kept as strings and parsed here; when none is stored, the literal
        // default strings are parsed instead.
        DriLatitude = Double.valueOf((String) SPFUtils.getStorePreferences(this).get("STORE_LATITUDE", "30.276417"));
        DriLongitude = Double.valueOf((String) SPFUtils.getStorePreferences(this).get("STORE_LONGITUDE", "120.161198"));

        storeinfoAddr.setText(mAddress);
        storeinfoAddrDetail.setText(mDetailAddr);

        storeinfoIntroduce.setText(mDesc);
        // Starts the counter from the stored description, e.g. 12 characters show "12/500".
        storeinfoTextnumShow.setText(mDesc.length() + "/500");

    }

    protected void initListener() {
        // Keeps the counter in step with every edit of the description.
        storeinfoIntroduce.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text shows "0/500"; otherwise the length is shown, e.g. 37 characters give
                // "37/500".
                if (s.toString().equals("")) {
                    storeinfoTextnumShow.setText("0" + "/500");
                } else {
                    storeinfoTextnumShow.setText(s.toString().length() + "/500");
                }

            }
        });

        storeinfoAddrDetail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A detail address is only accepted after a located address exists; otherwise a
                // toast asks to locate first and the field is cleared. Clearing calls this watcher
                // again, but the text is then empty, so the condition fails and it does not loop.
                if (storeinfoAddr.getText().toString().length() == 0 && s.toString().length() > 0) {
                    ToastUtil.showShort("请先定位地址后再补充详细地址");
                    storeinfoAddrDetail.setText("");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case UP_ADDRESS:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        mAddress = data.getStringExtra("Address");
                        // getDoubleExtra falls back to the current coordinates, so a result that
                        // carries only an address keeps the old position.
                        DriLatitude = data.getDoubleExtra("Latitude", DriLatitude);
                        DriLongitude = data.getDoubleExtra("Longitude", DriLongitude);
                        storeinfoAddr.setText(mAddress);
                    }
                }

                break;
            case UP_INTRODUCE:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        mDesc = data.getStringExtra("Introduce");
                        storeinfoIntroduce.setText(mDesc);
                    }
                }

                break;

            // The camera's thumbnail comes back as the "data" extra; any failure reading it,
            // including a null intent, is caught and only logged, leaving the previous logo shown.
            case 1001:// 照相机程序返回的
                try {
                    mBitmapHead = (Bitmap) data.getExtras().get("data");
                    storeinfoLogo.setImageBitmap(mBitmapHead);
                } catch (Exception e) {
                    Log.e(TAG, "", e);
                }

                break;
            // The gallery crop returns its bitmap inline because the request set return-data; an
            // unreadable result shows a toast that the picture can't be used.
            case 1002:// 相册选择并裁剪后返回的
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        try {
                            mBitmapHead = (Bitmap) data.getExtras().get("data");
                            storeinfoLogo.setImageBitmap(mBitmapHead);
                        } catch (Exception e) {
                            Log.e(TAG, "", e);
                            ToastUtil.showShort("您所选的图片不可用");
                        }
                    }
                }

                break;
        }
    }

    /**
     * Shows a progress dialog that both callbacks dismiss, collects the form into POST parameters
     * and queues one request.
     */
    private void upDataStore() {
        DialogUtil.showProgressdialog(this);
        String strImg = null;
        if (mBitmapHead != null) {
            try {
                // If encoding fails, strImg stays null, so images is left out and the other fields
                // are still saved.
                strImg = Base64Util.imgToBase64(null, mBitmapHead);
            } catch (Exception e) {
                Log.e(TAG, "", e);
            }
        }

        // The description is re-read from the field at save time; mDetailAddr was set by onClick
        // just before this call, while mAddress and the coordinates come from initData or the map
        // picker.
        mDesc = storeinfoIntroduce.getText().toString();

        HashMap<String, String> params = new HashMap<>();

        // A missing STORE_ID falls back to 0, so "0" is sent.
        params.put("storeId", "" + SPFUtils.getStorePreferences(this).get("STORE_ID", 0));

        params.put("storeAddress", mAddress);

        params.put("storeAddressSupplement", mDetailAddr);

        params.put("desc", mDesc);

        params.put("latitude", "" + DriLatitude);
        params.put("longitude", "" + DriLongitude);

        // images is only sent when a new logo was encoded, so an unchanged logo is not uploaded
        // again.
        if (strImg != null && !strImg.equals("")) {
            params.put("images", strImg);
        }

        GsonRequest1<StoreinfoUpdateEntity> gsonRequest = new GsonRequest1<StoreinfoUpdateEntity>("http://shop.example//web/auth/updateStoreData",
                params, StoreinfoUpdateEntity.class, new Response.Listener<StoreinfoUpdateEntity>() {

            @Override
            public void onResponse(StoreinfoUpdateEntity storeinfoUpdateEntity) {
                DialogUtil.dismissProgressDialog();
                // Only a reply that passes the FunctionUtils check triggers the refetch, which
                // brings the preferences in line with the server before the screen closes.
                if (storeinfoUpdateEntity != null
                        && FunctionUtils.isGsonDataVaild(storeinfoUpdateEntity, ActivityStoreInfo.this)) {
                    getStoreInfo();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                DialogUtil.dismissProgressDialog();

                // An error with HTTP status 401 goes to handleRsCode. Every other error
                // shows the generic failure.
                if (volleyError.networkResponse != null && volleyError.networkResponse.statusCode == 401) {
                    handleRsCode("401", "");
                } else {
                    cluesHttpFail();
                }
            }

        });

        addRequestToRequesrtQueue(gsonRequest);

    }

    /**
     * Posts the login token to the main-data address; on ACK it stores the returned data, shows
     * the success toast and finishes the activity.
     */
    private void getStoreInfo() {


        HashMap<String, String> params = new HashMap<String, String>();

        params.put(BusinessTag.token, LoginUtil.getToken());

        String url = URLConstant.getMainDataUrl();

        GsonRequest1<MainDataEntity> gsonRequest = new GsonRequest1<MainDataEntity>(url,
                params, MainDataEntity.class, new Response.Listener<MainDataEntity>() {

            @Override
            public void onResponse(MainDataEntity json) {
                // A reply with null data is ignored; NACK and UNAUTHORIZED return early; any other
                // code only dismisses the dialog.
                if (json.data != null) {
                    if ("ACK".equals(json.code)) {
                        setMainData(json.data);
                        ToastUtil.showShort("信息修改成功");
                        finish();
                    } else if ("NACK".equals(json.code)
                            || "UNAUTHORIZED".equals(json.code)) {
                        return;
                    }
                    DialogUtil.dismissProgressDialog();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                DialogUtil.dismissProgressDialog();
            }

        });

        addRequestToRequesrtQueue(gsonRequest);


    }

    /**
     * Copies each server field into the store preferences under the keys that initData,
     * getImagePath and getLogoPath read, so reopening the screen shows the saved values; the
     * application context is used for the preferences.
     */
    private void setMainData(MainDataEntity.MainData data) {
        // 存入共享对象
        SPFUtils sp = SPFUtils.getStorePreferences(getApplicationContext());

        sp.put("STORE_ID", data.getStoreId());
        sp.put("STORE_NAME", data.getStoreName());
        sp.put("STORE_ADDRESS", data.getStoreAddress());
        sp.put("STORE_ADDRESS_DETAIL", data.getStoreAddressSupplement());
        sp.put("STORE_LONGITUDE", data.getLongitude());
        sp.put("STORE_OPEN_TIME", data.getOpeningHours());
        sp.put("STORE_CLOSE_TIME", data.getEndHours());
        sp.put("STORE_LATITUDE", data.getLatitude());
        sp.put("STORE_LOGO", data.getStoreLogo());
        sp.put("STORE_DESC", data.getDesc());
        sp.put("BRANDS", data.getBrands());
        sp.put("STORE_BIDDEN_COUNT", data.getMonthForbiddenCount());// 月禁抢单次
        sp.put("IMAGEPATH", data.getImagePath());
        sp.put("SUPPLIERCONCAT", data.getSupplierConcat());// 供应商业务联系电话
        sp.put("SUPPLIERNAME", data.getSupplierName());// 供应商业务联系人
        sp.put("CKJCONCAT", data.getCkjConcat());// 平台业务联系电话
        sp.put("CKJNAME", data.getCkjName());// 平台业务联系人
        sp.put("UP_LOCAT_SECOND", data.getUploadLocationSecond());// 上传地理位置信息时间间隔
        sp.put("STORE_SERVICE_PHONE", data.getPlatformServicePhone());//平台客服中心电话
        sp.put("STORE_H5_URL", data.getPlatformH5Url());//平台门店H5 URL


    }

    @OnClick({R.id.storeinfo_logo_parent, R.id.storeinfo_addr_parent, R.id.tv_head_right, R.id.tv_head_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_head_back:
                finish();
                break;
            case R.id.storeinfo_logo_parent:
                // A fresh popup wired to itemsOnClick is shown at the bottom centre of the window.
                menuWindow = new SelectPopupWindow(this, itemsOnClick);
                // 显示窗口
                menuWindow.showAtLocation(this.getWindow().getDecorView(),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
                break;
            case R.id.storeinfo_addr_parent:
                // The map picker starts from the current address and coordinates; its answer comes
                // back under UP_ADDRESS.
                Intent mAddIntent = new Intent(this, GetMapActivity.class);
                mAddIntent.putExtra("Address", mAddress);
                mAddIntent.putExtra("Latitude", DriLatitude);
                mAddIntent.putExtra("Longitude", DriLongitude);
                startActivityForResult(mAddIntent, UP_ADDRESS);
                break;
            case R.id.tv_head_right:
                // Saving is blocked only when the located and detail addresses are both empty,
                // e.g. "" + "" shows the toast, while "X" + "" goes on to upDataStore.
                mDetailAddr = storeinfoAddrDetail.getText().toString();
                String addr = storeinfoAddr.getText().toString() + mDetailAddr;
                if (addr.equals("")) {
                    ToastUtil.showShort("地址不能为空");
                    break;
                }
                upDataStore();
                break;

        }
    }

    // 为弹出窗口实现监听类
    View.OnClickListener itemsOnClick = new View.OnClickListener() {

        // Dismisses the popup first, then starts the camera or the gallery with the request code
        // onActivityResult expects.
        public void onClick(View v) {
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.btn_take_picture:// 拍照
                    Intent intentCarema = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);
                    // 调用系统相机
                    startActivityForResult(intentCarema, 1001);

                    break;
                case R.id.btn_take_album:// 从相册中选择
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("image/*");
                    // These extras ask the picking app for a 1:1 crop scaled to 80 by 80, returned
                    // inline as the "data" bitmap that onActivityResult reads.
                    intent.putExtra("crop", "true");// 是否裁剪
                    intent.putExtra("aspectX", 1);
                    intent.putExtra("aspectY", 1);
                    intent.putExtra("outputX", 80);
                    intent.putExtra("outputY", 80);
                    intent.putExtra("return-data", true);
                    startActivityForResult(intent, 1002);
                    break;
                default:
                    break;
            }

        }
    };
}
