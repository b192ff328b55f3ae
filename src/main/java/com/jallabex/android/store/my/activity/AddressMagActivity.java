/*
 * Shows the user's delivery addresses in a ListView and lets each row be made default, cleared as
 * default, deleted after a confirm dialog, or opened for editing. The adapter and every network
 * callback share mListData, so any change to that list must be followed by notifyDataSetChanged.
 * onResume reloads the whole list from the server each time the screen returns, so edits and new
 * addresses show up without result handling. Default changes post a status code through
 * updateStatus or changeSelected. Deletes remove the row locally instead of reloading.
 */
package com.jallabex.android.store.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jallabex.android.store.R;
import com.jallabex.android.store.activity.BaseActivity;
import com.jallabex.android.store.adapter.AddressListAdapter;
import com.jallabex.android.store.constant.APPConstant;
import com.jallabex.android.store.http.BusinessTag;
import com.jallabex.android.store.http.HttpClient;
import com.jallabex.android.store.http.HttpRequest;
import com.jallabex.android.store.model.bean.RecBase;
import com.jallabex.android.store.model.bean.RecBodyChangDefaultAddress;
import com.jallabex.android.store.my.entity.AddressInfoData;
import com.jallabex.android.store.my.entity.AddressListEntity;
import com.jallabex.android.store.utils.DialogUtil;
import com.jallabex.android.store.utils.FunctionUtils;
import com.jallabex.android.store.utils.LoginUtil;
import com.jallabex.android.store.utils.ToastUtil;
import com.jallabex.android.store.utils.listener.OnAlertDialogListener;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收货地址管理
 */
public class AddressMagActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled by ButterKnife.bind in onCreate; these views are null until then.
     */
    @BindView(R.id.smlv_address_list)
    ListView smlvAddressList;

    @BindView(R.id.tv_head_title)
    TextView tvHeadTitle;

    private List<AddressInfoData> mListData;

    private AddressListAdapter mAdapter;

    /**
     * Read from the launching Intent with a default of 0; here it only decides which header title
     * initData shows.
     */
    private int addressFrom;

    /**
     * Status codes sent to the server and compared with AddressInfoData.getStatus(); SELECTED
     * marks the default address.
     */
    private final String SELECTED = "2";
    private final String UNSELECTED = "1";
    private final String DELETE = "0";


    /**
     * Order matters: views must be bound before initView and initData touch them, and initView
     * must create mListData before initData wraps it in the adapter. The first load happens in
     * onResume, which runs right after.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_manage);
        ButterKnife.bind(this);
        mContext = this;
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    @Override
    protected void initView() {
        addressFrom = getIntent().getIntExtra(APPConstant.ADDRESS_FROM, 0);
        // Reusing the existing list keeps the adapter pointing at the same object the callbacks
        // fill.
        if (mListData == null) {
            mListData = new ArrayList<AddressInfoData>();
        } else {
            mListData.clear();
        }
    }

    /**
     * Moves the default from selected to data in two steps. It first sets the old default to "1",
     * and only after the server accepts that does it call updateStatus to set the new one, which
     * then reloads the list. If the first request fails, only the progress dialog is closed and
     * both addresses keep their status.
     */
    private void changeSelected(final AddressInfoData selected, final AddressInfoData data) {
        DialogUtil.showProgressdialog(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put(BusinessTag.token, LoginUtil.getToken());
        params.put(BusinessTag.addressId, selected.getAddressId() + "");
        params.put(BusinessTag.status, UNSELECTED);

        String url = "https://api.shop.example/web/storeAddress/delete";

        HttpRequest<RecBodyChangDefaultAddress> request = new HttpRequest<RecBodyChangDefaultAddress>(url, params, RecBodyChangDefaultAddress.class, new Response.Listener<RecBodyChangDefaultAddress>() {
            @Override
            public void onResponse(RecBodyChangDefaultAddress response) {
                DialogUtil.dismissProgressDialog();
                if (FunctionUtils.isGsonDataVaild(response, AddressMagActivity.this)) {
                    updateStatus(data, SELECTED);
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

    @Override
    protected void initData() {
        tvHeadTitle.setVisibility(View.VISIBLE);
        if (addressFrom == APPConstant.ADDRESS_FOR_ORDER) {
            tvHeadTitle.setText("选择地址");
        } else {
            tvHeadTitle.setText("地址管理");
        }
        mAdapter = new AddressListAdapter(mContext, mListData);
        smlvAddressList.setAdapter(mAdapter);
        // The action code picks the row operation: 0 toggles default, 1 deletes, 2 edits.
        mAdapter.setOnChildItemClickListner(new AddressListAdapter.ChildItemClickListner() {
            @Override
            public void onItemClick(int action, final int position, View view) {
                // position indexes mListData directly, so it must match the adapter's rows.
                final AddressInfoData mAddress = mListData.get(position);
                if (mAddress == null) {
                    return;
                }
                switch (action) {
                    // Example: tapping a row whose status is "2" sends "1" and leaves no default.
                    // Tapping a "1" row while row 0 is default calls changeSelected(row 0, this
                    // row). With no default anywhere, this row is set directly.
                    case 0:
                        if (mAddress.getStatus().equals(SELECTED))//已经是默认
                        {
                            updateStatus(mAddress, UNSELECTED);
                        } else {
                            int selected = getDefaultSelected();
                            if (selected != -1) {
                                changeSelected(mListData.get(selected), mAddress);
                            } else {
                                updateStatus(mAddress, SELECTED);
                            }
                        }

                        break;
                    case 1: //删除
                        DialogUtil.showCommonDialog(AddressMagActivity.this, "确定要删除这条收货地址吗？", new OnAlertDialogListener() {

                            @Override
                            public void OnConfirmClick() {
                                // position is captured when the dialog opens; delAddress removes
                                // that index once the server accepts.
                                delAddress(mAddress.getAddressId(), position);
                            }

                            @Override
                            public void OnCancelClick() {

                            }
                        });
                        break;
                    case 2://修改
                        Intent intent = new Intent(mContext,
                                AddressAddOrUpActivity.class);
                        intent.putExtra("addressInfoData", mAddress);
                        // When this screen comes back, onResume's getData refreshes the list.
                        startActivityForResult(intent, APPConstant.ADDRESS_TO_UPDATE);
                        break;
                    default:
                        break;
                }
            }
        });

    }

    /**
     * Linear scan that returns the index of the first row with status "2", or -1 if there is none.
     * Example: statuses ["1","2","2"] give 1.
     */
    private int getDefaultSelected() {
        int ret = -1;
        int size = mListData.size();
        for (int i = 0; i < size; i++) {
            if (mListData.get(i).getStatus().equals(SELECTED)) {
                ret = i;
                break;
            }
        }
        return ret;
    }

    /**
     * ButterKnife routes clicks on these two views here, which is why initListener sets no
     * listeners.
     */
    @OnClick({R.id.tv_head_back, R.id.tv_add_address})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_head_back:
                finish();
                break;
            case R.id.tv_add_address:
                startActivity(new Intent(mContext, AddressAddOrUpActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void initListener() {

    }

    /**
     * 获取账户下的地址列表
     */
    private void getData() {
        // Clearing and notifying before the request empties the screen while loading, and stops
        // addAll from appending onto the old rows. If the request fails, the list stays empty and
        // a toast reports it.
        mListData.clear();
        mAdapter.notifyDataSetChanged();
        DialogUtil.showProgressdialog(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put(BusinessTag.token, LoginUtil.getToken());

        String url = "https://api.shop.example/web/storeAddress/searchAddress";

        HttpRequest<AddressListEntity> request = new HttpRequest<AddressListEntity>(
                url, params, AddressListEntity.class,
                new Response.Listener<AddressListEntity>() {

                    @Override
                    public void onResponse(AddressListEntity jsonStr) {
                        DialogUtil.dismissProgressDialog();
                        if (FunctionUtils.isGsonDataVaild(jsonStr, AddressMagActivity.this)) {
                            // Rows are added in the order the server returns them.
                            mListData.addAll(jsonStr.getData());
                            mAdapter.notifyDataSetChanged();

                        }

                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        DialogUtil.dismissProgressDialog();
                        ThrowableExtension.printStackTrace(error);
                        ToastUtil.showShort("加载数据失败");
                    }
                });

        HttpClient.getInstance().addRequestToQueue(request);
    }


    /**
     * 更新状态
     *
     * @param status 2-默认，1-未默认，0-已删除
     */
    private void updateStatus(final AddressInfoData addressInfoData, String status) {
        // On a valid reply the whole list is reloaded through getData instead of patching one row,
        // so every row then shows the server's status.
        DialogUtil.showProgressdialog(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", LoginUtil.getToken());
        params.put("addressId", addressInfoData.getAddressId() + "");
        params.put("status", status);

        // The same endpoint serves default changes and deletes; the status value picks the
        // operation.
        String url = "https://api.shop.example/web/storeAddress/delete";

        HttpRequest<RecBodyChangDefaultAddress> request = new HttpRequest<RecBodyChangDefaultAddress>(url, params, RecBodyChangDefaultAddress.class, new Response.Listener<RecBodyChangDefaultAddress>() {
            @Override
            public void onResponse(RecBodyChangDefaultAddress response) {
                DialogUtil.dismissProgressDialog();
                if (FunctionUtils.isGsonDataVaild(response, AddressMagActivity.this)) {
                    getData();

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

    /**
     * 删除地址
     */
    private void delAddress(int addressId,
                            final int position) {
        // Sends status "0" for the given address; on failure only the dialog closes and the row
        // stays.
        DialogUtil.showProgressdialog(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put(BusinessTag.token, LoginUtil.getToken());
        params.put(BusinessTag.addressId, addressId + "");
        params.put(BusinessTag.status, DELETE); //已删除
        String url = "https://api.shop.example/web/storeAddress/delete";
        HttpRequest<RecBase> request = new HttpRequest<RecBase>(url, params,
                RecBase.class, new Response.Listener<RecBase>() {

            @Override
            public void onResponse(RecBase response) {
                DialogUtil.dismissProgressDialog();

                if (FunctionUtils.isGsonDataVaild(AddressMagActivity.this, response)) {
                    // Removes the row by index instead of reloading, so no second request is
                    // needed.
                    mListData.remove(position);
                    mAdapter.notifyDataSetChanged();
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
