/*
 * Screen that creates a sub-account from a phone number, a name and an optional avatar. initView
 * looks up the views, and the text watchers enable the add button only while the phone field holds
 * 11 characters and the name is not blank. Tapping the button checks the number's format, asks the
 * server whether that login ID already exists, then calls saveChileInfo, possibly after a confirm
 * dialog. The avatar comes from the camera or the gallery through a bottom popup and stays in
 * mBitmapHead until the upload, where it is sent Base64-encoded. The screen closes once the save
 * succeeds.
 */
package com.jallabex.android.store.my.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jallabex.android.store.R;
import com.jallabex.android.store.activity.BaseActivity;
import com.jallabex.android.store.constant.IntentConstant;
import com.jallabex.android.store.customview.SelectPopupWindow;
import com.jallabex.android.store.http.HttpClient;
import com.jallabex.android.store.http.HttpRequest;
import com.jallabex.android.store.model.bean.BaseGsonFormat1;
import com.jallabex.android.store.model.bean.RecBase;
import com.jallabex.android.store.utils.Base64Util;
import com.jallabex.android.store.utils.DialogUtil;
import com.jallabex.android.store.utils.FunctionUtils;
import com.jallabex.android.store.utils.LoginUtil;
import com.jallabex.android.store.utils.StringUtil;
import com.jallabex.android.store.utils.ToastUtil;
import com.jallabex.android.store.utils.listener.OnAlertDialogListener;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.HashMap;
import java.util.Map;

/**
 * 子账号 添加
 *
 */
public class ChildAddActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTVback, mTVTitle;
    // 头像
    private ImageView mIVHead;
    // 手机号
    private EditText mETPhone;
    private EditText mETName;
    private Button mBtnAddChild;
    private static final String TAG = ChildAddActivity.class.getSimpleName();
    /**
     * 头像图片
     */
    private Bitmap mBitmapHead;
    /**
     * A new popup is created on each avatar tap; itemsOnClick dismisses it, so it is always set
     * before that listener runs.
     */
    private SelectPopupWindow menuWindow; // 弹出框

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run first because initData and initListener both use the views it finds.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child_add);
        initView();
        initData();
        initListener();
    }

    @Override
    protected void initView() {
        mTVback = (TextView) findViewById(R.id.tv_head_back);
        mTVTitle = (TextView) findViewById(R.id.tv_head_title);
        // The shared header title is visible only once this is set.
        mTVTitle.setVisibility(View.VISIBLE);
        mIVHead = (ImageView) findViewById(R.id.iv_child_add_head);
        mETName = (EditText) findViewById(R.id.et_child_add_name);
        mETPhone = (EditText) findViewById(R.id.et_child_add_phone);
        mBtnAddChild = (Button) findViewById(R.id.btn_child_add);
    }

    @Override
    protected void initData() {

        mTVTitle.setText("新增账号");


    }

    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    @Override
    protected void initListener() {

        // 返回
        mTVback.setOnClickListener(this);
        // The back label, the avatar and the add button all route to onClick below.
        mIVHead.setOnClickListener(this);
        mBtnAddChild.setOnClickListener(this);
        mETName.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button is enabled only when the trimmed phone has exactly 11 characters and
                // the trimmed name is non-empty. For example, an 11-character phone with a name of
                // only spaces keeps it disabled. The phone watcher runs the same check, so editing
                // either field re-evaluates both.
                String name = mETName.getText().toString().trim();
                if (mETPhone.getText().toString().trim().length() == 11
                        && !"".equals(name)) {
                    mBtnAddChild.setEnabled(true);
                } else {
                    mBtnAddChild.setEnabled(false);
                }
            }
        });
        mETPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String name = mETName.getText().toString().trim();
                if (mETPhone.getText().toString().trim().length() == 11
                        && !"".equals(name)) {
                    mBtnAddChild.setEnabled(true);
                } else {
                    mBtnAddChild.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_head_back:
                finish();
                break;
            case R.id.iv_child_add_head:
                // 实例化SelectPopupWindow
                menuWindow = new SelectPopupWindow(ChildAddActivity.this, itemsOnClick);
                // 显示窗口
                menuWindow.showAtLocation(ChildAddActivity.this.getWindow()
                        .getDecorView(), Gravity.BOTTOM
                        | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
                break;
            case R.id.btn_child_add:
                // Length 11 alone does not prove the format, so isMobileNO checks it again before
                // any request is sent.
                if (!StringUtil.isMobileNO(mETPhone.getText().toString().trim())) {
                    ToastUtil.showShort(getStringXml(R.string.str_mobile_error));
                    return;
                }
                checkPhone();

                break;
            default:
                break;
        }
    }
    /**
     * 检测手机号是否被注册
     */
    private void checkPhone() {
        // Message "success" saves at once. Any other message shows a confirm dialog where
        // confirming still saves and cancelling toasts the server's message. An invalid response
        // or a network error only closes the progress dialog.
        Map<String, String> params = new HashMap<String, String>();
        params.put("loginId", mETPhone.getText().toString().trim());
        DialogUtil.showProgressdialog(this);

        String url = "https://api.shop.example/web/childAccount/existLoginId";

        HttpRequest<BaseGsonFormat1> request = new HttpRequest<BaseGsonFormat1>(
                url, params, BaseGsonFormat1.class,
                new Response.Listener<BaseGsonFormat1>() {
                    @Override
                    public void onResponse(final BaseGsonFormat1 jsonStr) {
                        DialogUtil.dismissProgressDialog();
                        if (FunctionUtils.isGsonDataVaild(jsonStr, ChildAddActivity.this)) {
                            // 检测成功，创建子账号
                            if ("success".equals(jsonStr.message)) {
                                saveChileInfo();
                            } else {//提示错误信息
                                DialogUtil.showCommonDialog(ChildAddActivity.this, "手机号同时拥有示例平台其他系统的账号，将会使用示例平台系统的密码是否继续!", new OnAlertDialogListener() {

                                    @Override
                                    public void OnConfirmClick() {
                                        saveChileInfo();
                                    }

                                    @Override
                                    public void OnCancelClick() {
                                        ToastUtil.showShort(jsonStr.message);
                                    }
                                });
                            }
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                DialogUtil.dismissProgressDialog();
            }
        });

        HttpClient.getInstance().addRequestToQueue(request);
    }

    /**
     * 照相、相册选择
     */
    View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {
            // The popup is dismissed before the picker starts, whichever button was pressed.
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.btn_take_picture:
                    // With no output location given, the camera returns a small thumbnail in the
                    // "data" extra, which onActivityResult reads.
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(intent, IntentConstant.ACTION_ADD_CHILD_CAMERA);
                    break;
                case R.id.btn_take_album:
                    Intent intent2 = new Intent(Intent.ACTION_GET_CONTENT);
                    intent2.addCategory(Intent.CATEGORY_OPENABLE);
                    intent2.setType("image/*");
                    // These extras ask the picker for a square 1:1 crop of 80 by 80 pixels,
                    // returned as a bitmap in the "data" extra.
                    intent2.putExtra("crop", "true");
                    intent2.putExtra("aspectX", 1);
                    intent2.putExtra("aspectY", 1);
                    intent2.putExtra("outputX", 80);
                    intent2.putExtra("outputY", 80);
                    intent2.putExtra("return-data", true);
                    startActivityForResult(intent2, IntentConstant.ACTION_ADD_CHILD_ALBUM);
                    break;
                default:
                    break;
            }
        }

    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both branches read the bitmap the same way. A result other than RESULT_OK, or null data,
        // leaves the current avatar. An exception such as a missing extras bundle is logged, and
        // for the album it also raises a toast.
        if (requestCode == IntentConstant.ACTION_ADD_CHILD_CAMERA) {
            if (resultCode == RESULT_OK) {
                if (null != data) {
                    try {
                        Bundle extras = data.getExtras();
                        mBitmapHead = (Bitmap) extras.get("data");
                        mIVHead.setImageBitmap(mBitmapHead);
                    } catch (Exception e) {
                        Log.e(TAG, "", e);
                    }
                }
            }
        }
        if (requestCode == IntentConstant.ACTION_ADD_CHILD_ALBUM) {
            if (resultCode == RESULT_OK) {
                if (null != data) {
                    try {
                        Bundle extras = data.getExtras();
                        mBitmapHead = (Bitmap) extras.get("data");
                        mIVHead.setImageBitmap(mBitmapHead);
                    } catch (Exception e) {
                        Log.e(TAG, "", e);
                        ToastUtil.showShort("您所选的图片不可用");
                        return;
                    }
                }
            }
        }
    }

    /**
     * 上传子账户信息
     */
    private void saveChileInfo() {
        // imgData stays null if encoding throws, so the path parameter is then left out and the
        // account is saved without an avatar.
        String imgData = null;
        try {

            // With no picked image, the ImageView's drawing cache is used, so whatever the view
            // currently shows is what gets uploaded.
            if (mBitmapHead == null) {
                mIVHead.setDrawingCacheEnabled(true);
                mBitmapHead = mIVHead.getDrawingCache();
            }
            imgData = Base64Util.imgToBase64(null, mBitmapHead);
        } catch (Exception e) {
            Log.e(TAG, "", e);
        }
        Map<String, String> param = new HashMap<String, String>();
        param.put("loginId", mETPhone.getText().toString().trim());
        param.put("name", mETName.getText().toString().trim());
        param.put("token", LoginUtil.getToken());
        // path is sent only when the encoded string is non-empty.
        if (imgData != null && !imgData.equals("")) {
            param.put("path", imgData);
        }

        DialogUtil.showProgressdialog(this);

        String url = "https://api.shop.example/web/childAccount/save";


        HttpRequest<RecBase> request = new HttpRequest<RecBase>(url, param,
                RecBase.class, new Response.Listener<RecBase>() {

            @Override
            public void onResponse(RecBase response) {

                DialogUtil.dismissProgressDialog();
                // On a valid reply the screen closes. Otherwise the form stays filled so the user
                // can try again, and a network error is only logged.
                if (FunctionUtils.isGsonDataVaild(ChildAddActivity.this, response)) {
                    ToastUtil.showShort("子账号添加成功");
                    finish();
                }

            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                DialogUtil.dismissProgressDialog();
                ThrowableExtension.printStackTrace(error);
            }
        });

        HttpClient.getInstance().addRequestToQueue(request);
    }

}
