/*
 * Shows a content-sized popup with one button that, once the user confirms in a dialog, asks the
 * server to store the order directly by barcode. The constructor keeps the context as an Activity
 * so the popup can show dialogs and close the screen. initView inflates the layout and wires the
 * button, and requestBarcodeStorage sends the login token and the order id. On a reply that passes
 * validation, it shows a success toast and finishes the activity.
 */
package com.jallabex.android.store.salemanager.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.jallabex.android.store.R;
import com.jallabex.android.store.constant.URLConstant;
import com.jallabex.android.store.http.BusinessTag;
import com.jallabex.android.store.http.HttpClient;
import com.jallabex.android.store.http.HttpRequest;
import com.jallabex.android.store.model.bean.BaseGsonFormat1;
import com.jallabex.android.store.utils.DialogUtil;
import com.jallabex.android.store.utils.FunctionUtils;
import com.jallabex.android.store.utils.LoginUtil;
import com.jallabex.android.store.utils.ToastUtil;
import com.jallabex.android.store.utils.listener.OnAlertDialogListener;

import java.util.HashMap;

/**
 * 直接条码入库
 */

public class DirectBarcodePopwindow extends PopupWindow {
    private Activity activity;
    private Button barcodeStorageBtn;
    private int orderId;


    public DirectBarcodePopwindow(Context context, int orderId) {
        this(context, null, orderId);
    }

    public DirectBarcodePopwindow(Context context, AttributeSet attrs, int orderId) {
        super(context, attrs);
        // The context must be an Activity. Any other Context type fails here with a
        // ClassCastException.
        this.activity = (Activity) context;
        this.orderId = orderId;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.view_directbarcode_popwindow, null);
        setContentView(view);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.color_ffffff));

        barcodeStorageBtn = view.findViewById(R.id.barcodeStorageBtn);
        barcodeStorageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the confirm dialog opens, and cancelling does
                // nothing, so the popup is closed whichever button the user picks.
                dismiss();
                DialogUtil.showCommonDialog(activity, activity.getResources().getString(R.string.direct_storage_tips), new OnAlertDialogListener() {
                    @Override
                    public void OnConfirmClick() {
                        requestBarcodeStorage();
                    }

                    @Override
                    public void OnCancelClick() {

                    }
                });
            }
        });

    }

    private void requestBarcodeStorage() {
        DialogUtil.showProgressdialog(activity);
        HashMap<String, String> params = new HashMap<>();
        params.put(BusinessTag.token, LoginUtil.getToken());
        // The order id is sent as the storageId parameter, written as a decimal string.
        params.put(BusinessTag.storageId, orderId + "");
        String url = URLConstant.getBarcodeStorageUrl();
        HttpRequest<BaseGsonFormat1> request = new HttpRequest<>(url, params, BaseGsonFormat1.class,
                baseGsonFormat1 -> {
                    DialogUtil.dismissProgressDialog();
                    // When FunctionUtils.isGsonDataVaild rejects the reply, the handler returns
                    // without the toast and leaves the activity open.
                    if (!FunctionUtils.isGsonDataVaild(baseGsonFormat1, activity))
                        return;
                    ToastUtil.showShort("直接入库成功");
                    activity.finish();
                },
                error -> {
                    DialogUtil.dismissProgressDialog();
                });
        // The request runs once it is queued on the shared HttpClient. One of the two callbacks
        // above then closes the progress dialog.
        HttpClient.getInstance().addRequestToQueue(request);
    }
}
