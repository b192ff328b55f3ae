/*
 * Collects a list of tire barcodes: each code typed into the list footer is checked with an HTTP
 * request, and an accepted result is appended to mList unless its barcode is already there. The
 * footer's OK button drives codeValidation, whose success callback feeds setData. The swipe menu
 * built in addMenu deletes rows, and the add button returns the whole list to the caller as the
 * "storageSnLists" extra with RESULT_OK. mList is shared by the adapter, the delete handler and
 * setData, so each change to it is followed by notifyDataSetChanged.
 */
package com.jallabex.android.store.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.jallabex.android.store.R;
import com.jallabex.android.store.adapter.NewTireNumTwoAdapter;
import com.jallabex.android.store.http.BusinessTag;
import com.jallabex.android.store.http.HttpClient;
import com.jallabex.android.store.http.HttpRequest;
import com.jallabex.android.store.model.view.StorageSnList;
import com.jallabex.android.store.model.view.StorageSnListEntity;
import com.jallabex.android.store.utils.DialogUtil;
import com.jallabex.android.store.utils.FunctionUtils;
import com.jallabex.android.store.utils.ToastUtil;
import com.jallabex.android.store.utils.ViewUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewTireNumAddActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "NewTireNumAddActivity";
    /**
     * Backs mAdapter directly, and is the same list object handed back to the caller on confirm.
     */
    private List<StorageSnList> mList;                        // 已输入的条码数据源
    private TextView mTvBack;                                   // 标题返回
    private TextView mTvTitle;
    private EditText mEtAddTireNum;                             // 输入的扫描条码
    private TextView mTvTireAdd;
    private SwipeMenuListView mLvTireNum;
    private NewTireNumTwoAdapter mAdapter;                    //输入的条码适配器
    private View mFootView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_tire_num);
        mContext = this;
        // initView must run first: it inflates the footer and creates mList, and initData hands
        // both to the list view and the adapter.
        initView();
        initData();
        initListener();
    }

    /**
     * 初始化View
     **/
    @Override
    protected void initView() {
        mTvBack = (TextView) findViewById(R.id.tv_head_back);
        mTvTitle = (TextView) findViewById(R.id.tv_head_title);
        mLvTireNum = (SwipeMenuListView) findViewById(R.id.smlv_tire_num_input);
        // The input field and OK button live in this footer view, not in the activity layout, so
        // they are looked up on mFootView.
        mFootView = mInflater.inflate(R.layout.item_foot_tire, null);
        mEtAddTireNum = (EditText) mFootView.findViewById(R.id.et_add_tire_num);
        mEtAddTireNum.requestFocus();
        mFootView.findViewById(R.id.okBtn).setOnClickListener(this);
        mTvTireAdd = (TextView) findViewById(R.id.tv_tire_num_add_btn_input);
        addMenu();
        //初始化数据源
        mList = new ArrayList<>();
    }

    @Override
    protected void initData() {
        mTvTitle.setVisibility(View.VISIBLE);
        mTvTitle.setText("输入胎号");
        // The footer is added before setAdapter because older ListView versions refuse
        // addFooterView once an adapter is set.
        mLvTireNum.addFooterView(mFootView);
        mAdapter = new NewTireNumTwoAdapter(mContext, mList);
        mLvTireNum.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {
        mTvBack.setOnClickListener(this);
        mTvTireAdd.setOnClickListener(this);

        mLvTireNum.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    // Index 0 is the only item addMenu creates, the delete action; position
                    // indexes mList directly because the footer comes after all data rows.
                    case 0:
                        mList.remove(position);
                        mAdapter.notifyDataSetChanged();
                        break;
                }
                // Returning false lets the swipe library close the menu after the click.
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_head_back:
                finish();
                break;
            case R.id.tv_tire_num_add_btn_input:
                Intent intent = new Intent();
                // The list travels as a Serializable extra, so its elements must be serializable
                // for the intent to be delivered.
                intent.putExtra("storageSnLists", (Serializable) mList);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.okBtn:
                ViewUtil.hideSoftInput(this, mEtAddTireNum);
                //保存条码信息
                codeValidation(mEtAddTireNum.getText().toString());
                // The field is cleared right away; the failure callback in codeValidation refills
                // it if the request fails and nothing new was typed.
                mEtAddTireNum.setText("");
                break;
        }

    }

    private void addMenu() {
        // step 1. create a SwipeMenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                deleteItem.setId(0);
                // set item background
                deleteItem.setBackground(R.color.dot_orange);
                // set item width
                deleteItem.setWidth(180);
                // set a icon
                deleteItem.setIcon(R.drawable.delete);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        mLvTireNum.setMenuCreator(creator);
    }


    /**
     * Shows a progress dialog and posts tyreCode under BusinessTag.tyreCode. Both callbacks
     * dismiss the dialog; success passes valid, non-null data to setData, and failure shows a
     * retry toast.
     */
    private void codeValidation(final String tyreCode) {
        DialogUtil.showProgressdialog(this);
        Map<String, String> mParams = new HashMap<String, String>();
        mParams.put(BusinessTag.tyreCode, tyreCode);

        HttpRequest<StorageSnListEntity> request = new HttpRequest<StorageSnListEntity>("https://shop.example/web/saleOrder/findBarcodeInfo", mParams,
                StorageSnListEntity.class, (entity) -> {
            DialogUtil.dismissProgressDialog();
            if (!FunctionUtils.isGsonDataVaild(entity, this)) {
                return;
            }
            if (null == entity.data) {
                return;
            }
            setData(entity.data);
        }, (e) -> {
            DialogUtil.dismissProgressDialog();
            // Put the code back in the field so it can be sent again.
            if (mEtAddTireNum.getText().length() == 0) {
                mEtAddTireNum.setText(tyreCode);
                mEtAddTireNum.setSelection(tyreCode.length());
            }
            ToastUtil.showShort("条码校验失败，请重试！");
        });
        HttpClient.getInstance().addRequestToQueue(request);
    }

    /**
     * 设置输入的条码内容
     */

    private void setData(StorageSnList tyreCodeList) {
        // isrepeat stays true only when no entry in mList has the same barcode, and the loop
        // checks every entry. Example: with barcodes A and B stored, an incoming B sets it false,
        // so the list is left unchanged and the duplicate toast is shown.
        boolean isrepeat = true;
        for (StorageSnList code : mList) {
            if (tyreCodeList.getBarcode().equals(code.getBarcode())) {
                isrepeat = false;
            }
        }
        if (isrepeat) {
            mList.add(tyreCodeList);
            mAdapter.notifyDataSetChanged();
            if (mList.isEmpty()) {
                mTvTireAdd.setVisibility(View.GONE);
            } else {
                // The confirm button becomes visible once a code has been added.
                mTvTireAdd.setVisibility(View.VISIBLE);
            }
        } else {
            ToastUtil.showShort("胎号已存在，请勿重复输入！");
        }
    }


}
