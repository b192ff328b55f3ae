/*
 * Lets the user pick one address from a server-fetched list and hands the choice back to the
 * calling screen. onCreate reads the incoming extras and builds the list. onResume clears and
 * refetches the list each time the screen comes to the front, so edits made in the manage and add
 * screens show up on return. The list object is shared with the adapter, so getData fills it in
 * place and only notifies. Tapping a row moves the selection, and back returns the selected
 * address's fields as a RESULT_OK result.
 */
package com.jallabex.android.store.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jallabex.android.store.R;
import com.jallabex.android.store.adapter.AddressChooseListAdapter;
import com.jallabex.android.store.http.HttpCallBack;
import com.jallabex.android.store.httpaction.AddressSeriesAction;
import com.jallabex.android.store.model.response.rsAddress;
import com.jallabex.android.store.model.response.rsBaseModel;
import com.jallabex.android.store.my.activity.AddressMagActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择地址
 */
public class ActivityAddressListForOrderChoose extends BaseActivity implements View.OnClickListener {

    private final static String TAG = "AddressMagActivity";
    private List<rsAddress> mListData;

    private AddressChooseListAdapter mAdapter;

    /**
     * Read from the AddressFrom extra; only the value 3002 changes the title.
     */
    private int addressFrom; //跳转来源

    /**
     * Starts as the AddressId extra (0 when absent) and follows each tapped row; onBackPressed
     * matches it against the list.
     */
    private int selectedId;  //所选地址id

    @BindView(R.id.tv_head_title)
    TextView tvHeadTitle;
    @BindView(R.id.tv_head_right)
    TextView tvHeadRight;
    @BindView(R.id.smlv_address_list)
    ListView smlvAddressList;

    /**
     * Stays -1 until a row is tapped; a preselected id alone is never sent back.
     */
    private int mCurrentPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list_for_order_choose);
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
        addressFrom = getIntent().getIntExtra("AddressFrom", 0);
        selectedId = getIntent().getIntExtra("AddressId", 0);
        // Reuses an existing instance because the adapter built in initData holds this reference.
        if (mListData == null) {
            mListData = new ArrayList<>();
        } else {
            mListData.clear();
        }
        tvHeadTitle.setVisibility(View.VISIBLE);
        tvHeadRight.setVisibility(View.VISIBLE);
        tvHeadRight.setText("管理");
        if (addressFrom == 3002) {
            tvHeadTitle.setText("收货地址");
        } else {
            tvHeadTitle.setText("地址管理");
        }
        smlvAddressList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                ActivityAddressListForOrderChoose.this.mCurrentPosition = position;
                if (mListData.get(position).getAddressId() != selectedId) {
                    selectedId = mListData.get(position).getAddressId();
                    mAdapter.setSelected(selectedId);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Must run after initView, which creates mListData and reads selectedId for the initial
        // highlight.
        mAdapter = new AddressChooseListAdapter(mContext, mListData, selectedId);
        smlvAddressList.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {

    }

    @SuppressWarnings("unchecked")
    private void getData() {
        // Clears first so refetching on every resume does not append duplicates.
        mListData.clear();
        mAdapter.notifyDataSetChanged();
        AddressSeriesAction mSearchAction = new AddressSeriesAction(mContext,
                getLoginPreferences().getString("LOGIN_TOKEN", ""),
                "https://shop.example//web/storeAddress/search");
        mSearchAction.setHttpCallBack(new HttpCallBack() {
            @Override
            public void httpStateListener(int what, Object obj) {
                // Case 1 shows the progress dialog, 3 carries the response body and 4 a failure
                // value; cases 3, 4 and default dismiss the dialog.
                switch (what) {
                    case 1:
                        showProgressdialog();
                        break;
                    case 2:
                        break;
                    case 3:
                        if (obj != null) {
                            Gson gson = new Gson();
                            // A code of "ACK" means success; any other code goes to handleRsCode
                            // with the server message.
                            rsBaseModel<List<rsAddress>> addressList =
                                    gson.fromJson(obj.toString(), new TypeToken<rsBaseModel<List<rsAddress>>>() {
                                    }.getType());
                            if (addressList.getCode().equals("ACK")) {
                                // 请求服务成功
                                mListData.addAll(addressList.getData());
                                mAdapter.notifyDataSetChanged();
                            } else {
                                handleRsCode(addressList.getCode(), addressList.getMessage());
                            }
                        }
                        dismissProgressDialog();
                        break;
                    case 4:
                        dismissProgressDialog();
                        // A "401" value goes to handleRsCode with an empty message; any other
                        // failure shows the generic failure prompt.
                        if (obj.toString().equals("401")) {
                            handleRsCode(obj.toString(), "");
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
        mSearchAction.sendJsonPost();
    }

    @Override
    @OnClick({R.id.tv_add_address, R.id.tv_head_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_head_back:
                onBackPressed();
                break;
            case R.id.tv_head_right:
                // Both screens start without waiting for a result; onResume refreshes the list on
                // return.
                Intent mInAddress = new Intent(this, AddressMagActivity.class);
                startActivity(mInAddress);
                break;
            case R.id.tv_add_address:
                Intent mInAdd = new Intent(mContext, AddressAddOrUpActivity.class);
                startActivity(mInAdd);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        rsAddress itemInfo = null;
        // Example: opened with AddressId 7 and back pressed without a tap, nothing is returned;
        // after tapping the row with id 9, back returns id 9 with its address, contact and phone.
        if (mCurrentPosition != -1) {
            for (rsAddress item : mListData) {
                if (item.getAddressId() == selectedId) {
                    itemInfo = item;
                    break;
                }
            }
        }
        // With no tap, or when the selected id is missing from the refetched list, no result is
        // set and the caller gets the default cancelled result.
        if (itemInfo != null) {
            Intent intent = new Intent();
            intent.putExtra("AddressId", itemInfo.getAddressId());
            intent.putExtra("AddressAdd", itemInfo.getAddress());
            intent.putExtra("AddressName", itemInfo.getAddressContact());
            intent.putExtra("AddressPhone", itemInfo.getAddressPhone());
            setResult(Activity.RESULT_OK, intent);
        }
        this.finish();
    }

}
