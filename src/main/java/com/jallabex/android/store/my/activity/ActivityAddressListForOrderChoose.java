/*
 * Shows the user's addresses so one can be picked for an order and sent back to the caller. Each
 * onResume clears the list and reloads it from the address search service, so edits made on the
 * management screen appear on return. A tap records the row and the chosen address id, and the
 * adapter highlights that id. After a reload the row is found again by that id. onBackPressed
 * returns the chosen AddressInfoData as the activity result, or no result when nothing valid is
 * chosen.
 */
package com.jallabex.android.store.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jallabex.android.store.R;
import com.jallabex.android.store.activity.BaseActivity;
import com.jallabex.android.store.adapter.AddressChooseListAdapter;
import com.jallabex.android.store.constant.APPConstant;
import com.jallabex.android.store.http.BusinessTag;
import com.jallabex.android.store.http.HttpClient;
import com.jallabex.android.store.http.HttpRequest;
import com.jallabex.android.store.my.entity.AddressInfoData;
import com.jallabex.android.store.my.entity.AddressListEntity;
import com.jallabex.android.store.utils.DialogUtil;
import com.jallabex.android.store.utils.FunctionUtils;
import com.jallabex.android.store.utils.LoginUtil;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//订单收货地址选择
public class ActivityAddressListForOrderChoose extends BaseActivity implements View.OnClickListener{

    private final static String TAG = ActivityAddressListForOrderChoose.class.getSimpleName();

    @BindView(R.id.smlv_address_list)
    ListView smlvAddressList;
    @BindView(R.id.tv_head_title)
    TextView tvHeadTitle;
    @BindView(R.id.tv_head_right)
    TextView tvHeadRight;
    /**
     * Caller-supplied mode from APPConstant.ADDRESS_FROM, or 0 when absent. It only decides which
     * title is shown.
     */
    private int INGERSS;
    /**
     * Address id currently marked as chosen. It starts as the caller's "AddressId" extra, or 0
     * when absent, and changes on each tap of another row.
     */
    private int SELECTID;
    private List<AddressInfoData> mListData;
    private AddressChooseListAdapter mAdapter;

    /**
     * Row of the chosen address in mListData, or -1 while no row has been tapped. Only a value
     * other than -1 produces a result on back.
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
        // Reloads on every resume, including the first one right after onCreate, so returning from
        // the management screen shows current data.
        getData();
    }

    @Override
    protected void initView() {
        INGERSS = getIntent().getIntExtra(APPConstant.ADDRESS_FROM, 0);
        SELECTID = getIntent().getIntExtra("AddressId", 0);

        mListData = new ArrayList<AddressInfoData>();

        tvHeadTitle.setVisibility(View.VISIBLE);
        tvHeadRight.setVisibility(View.VISIBLE);
        tvHeadRight.setText("管理");
        if(INGERSS == APPConstant.ADDRESS_FOR_ORDER){
            tvHeadTitle.setText("收货地址");
        }else{
            tvHeadTitle.setText("地址管理");
        }

        smlvAddressList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Set before the same-id check, so tapping the row that is already chosen still
                // makes it the result returned on back.
                mCurrentPosition = position;
                if(mListData.get(position).getAddressId() == SELECTID)
                    return;

                SELECTID = mListData.get(position).getAddressId();

                mAdapter.setSelected(SELECTID);
                mAdapter.notifyDataSetChanged();
            }
        });

    }


    @Override
    protected void initData() {
        // Needs mListData from initView. The adapter is built on this same list, so the later
        // clear and addAll calls appear after notifyDataSetChanged.
        mAdapter = new AddressChooseListAdapter(mContext,mListData,SELECTID);
        smlvAddressList.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {}

    private void getData(){

        // The list is emptied before the request, so while the request is in flight mListData is
        // empty and onBackPressed returns no result.
        mListData.clear();
        mAdapter.notifyDataSetChanged();

        DialogUtil.showProgressdialog(this);

        Map<String,String> param  = new HashMap<String, String>();
        param.put(BusinessTag.token, LoginUtil.getToken());

        HttpRequest getData = new HttpRequest("https://shop.store-api.example/web/storeAddress/searchAddress", param,AddressListEntity.class, new Response.Listener<AddressListEntity>() {
            @Override
            public void onResponse(AddressListEntity response) {

                DialogUtil.dismissProgressDialog();

                if (!FunctionUtils.isGsonDataVaild(response,ActivityAddressListForOrderChoose.this)) {
                    return;
                }

                mListData.addAll(response.getData());
                // The row index can shift after a reload, so it is looked up again by SELECTID.
                // For example, if address 7 was at row 2 and now sits at row 0, mCurrentPosition
                // becomes 0. If that address is gone, it stays -1.
                if(mCurrentPosition != -1){
                    mCurrentPosition = -1;
                    for(int i = 0; i < mListData.size(); i++){
                        if(mListData.get(i).getAddressId() == SELECTID){
                            mCurrentPosition = i;
                            break;
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DialogUtil.dismissProgressDialog();
                // On a network error the progress dialog is closed and the list stays empty.
                ThrowableExtension.printStackTrace(error);
            }
        });

        HttpClient.getInstance().addRequestToQueue(getData);

    }


    @Override
    @OnClick({R.id.tv_head_back,R.id.tv_head_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_address:
                Intent intent_add = new Intent(mContext, AddressAddOrUpActivity.class);
                startActivity(intent_add);
                break;
            case R.id.tv_head_back:
                onBackPressed();
                break;
            case R.id.tv_head_right:
                Intent mgaIntent = new Intent(this,AddressMagActivity.class);
                startActivity(mgaIntent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The size check keeps get in range when the reloaded list is shorter or still empty.
        if(mCurrentPosition != -1 && mListData.size() > mCurrentPosition){
            Intent resultIntent = new Intent();
            resultIntent.putExtra("addressInfoData",mListData.get(mCurrentPosition));
            setResult(RESULT_OK,resultIntent);
        }
        finish();
    }
}
