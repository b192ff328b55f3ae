/*
 * Lets the user pick a customer for an order being put on account, then hands the order and that
 * customer to AttachMoneyActivity. The customer list comes from ServiceCustomerListAction,
 * filtered by the search box text. onResume runs that search, so the list loads when the screen
 * first appears and reloads after returning from CustomerAddActivity. Tapping a row marks it
 * selected and starts AttachMoneyActivity for a result. When that comes back with RESULT_OK, the
 * row number received from the caller is returned and this screen closes. The order id, total
 * amount and row number arrive as Intent extras in initData and are only passed on.
 */
package com.jallabex.android.store.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.adapter.CustomerInfoAdapter;
import com.jallabex.android.store.customview.DrawableCenterTextView;
import com.jallabex.android.store.customview.MyAutoCompleteTextView;
import com.jallabex.android.store.customview.MyGson;
import com.jallabex.android.store.http.HttpCallBack;
import com.jallabex.android.store.httpaction.ServiceCustomerListAction;
import com.jallabex.android.store.model.response.rsBaseModel;
import com.jallabex.android.store.model.response.rsCusService;
import com.jallabex.android.store.model.view.CustomerInfo;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 挂账选客户
 */
public class ServiceCustomListActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener {

    private MyAutoCompleteTextView mSearchCustomer;
    private ListView mCustomerList;
    private TextView mTVTitle;
    private TextView mTVBack;
    private DrawableCenterTextView mAddCustomer;

    /**
     * Backing list shared with the adapter; convert rebuilds it in place and marks every entry
     * unselected.
     */
    private List<CustomerInfo> mCustomerInfos;
    private CustomerInfoAdapter mAdapter;
    private int OrderId;
    private long TotalAmount;
    /**
     * Row number supplied by the caller under List_Num, or -1 when absent. It is sent back
     * unchanged on success; it is not the tapped row.
     */
    private int position;

    /**
     * Request code that lets onActivityResult recognise the reply from AttachMoneyActivity.
     */
    public static final int ACTION_ATTACH = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_manager_layout);
        mContext = this;
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs right after onCreate, so it does the first load. It reuses the current
        // search text, so a refresh keeps the user's filter.
        searchCustomer(mSearchCustomer.getText().toString());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_head_back:
                finish();
                break;
            case R.id.tv_add_customet:
                Intent intent = new Intent(mContext, CustomerAddActivity.class);
                intent.putExtra("isOweMoney", false);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void initView() {
        mTVTitle = (TextView) findViewById(R.id.tv_head_title);
        mTVBack = (TextView) findViewById(R.id.tv_head_back);
        mTVTitle.setVisibility(View.VISIBLE);
        mAddCustomer = (DrawableCenterTextView) findViewById(R.id.tv_add_customet);
        mAddCustomer.setVisibility(View.VISIBLE);

        mSearchCustomer = (MyAutoCompleteTextView) findViewById(R.id.et_search_customer);
        mCustomerList = (ListView) findViewById(R.id.lv_customer_list);
        if(mCustomerInfos == null) {
            mCustomerInfos = new ArrayList<CustomerInfo>();
        }else {
            mCustomerInfos.clear();
        }
    }

    @Override
    protected void initData() {
        mTVTitle.setText("挂账选择");
        mAdapter = new CustomerInfoAdapter(mContext, mCustomerInfos);

        // When the caller leaves these out, the row number defaults to -1 and the order id and
        // amount default to 0.
        position = getIntent().getIntExtra("List_Num",-1);
        OrderId = getIntent().getIntExtra("ORDER_ID",0);
        TotalAmount = getIntent().getLongExtra("Total_Amount",0);
        mCustomerList.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {
        mTVBack.setOnClickListener(this);
        mAddCustomer.setOnClickListener(this);
        mSearchCustomer.setOnEditorActionListener(this);
        mCustomerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Inside this listener, position is the tapped row and shadows the field of the
                // same name; only that row ends up selected.
                for (int i = 0 ; i < mCustomerInfos.size() ; i++) {
                    if(i == position) {
                        mCustomerInfos.get(i).setSelect(true);
                    }else {
                        mCustomerInfos.get(i).setSelect(false);
                    }
                }
                mAdapter.notifyDataSetChanged();
                // Whether this screen closes depends on the result of this activity; see
                // onActivityResult.
                Intent intent = new Intent(mContext, AttachMoneyActivity.class);
                intent.putExtra("From_Type",3);
                intent.putExtra("ORDER_ID",OrderId);
                intent.putExtra("Total_Amount",TotalAmount);
                intent.putExtra("Customer_Id",mCustomerInfos.get(position).getId());
                intent.putExtra("FirstName",mCustomerInfos.get(position).getFirstName());
                intent.putExtra("Name",mCustomerInfos.get(position).getName());
                intent.putExtra("Sex",mCustomerInfos.get(position).getSex());
                intent.putExtra("Phone",mCustomerInfos.get(position).getPhone());
                startActivityForResult(intent, ACTION_ATTACH);
            }
        });
    }



    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Runs on the keyboard's search action or on an Enter key event. The event is null for
        // plain editor actions, hence the null check.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
            searchCustomer(mSearchCustomer.getText().toString());
            ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(mSearchCustomer.getWindowToken(), 0);
            // Returning true consumes the action so the editor does no default handling; any other
            // action returns false and is left to the view.
            return true;
        }
        return false;
    }

    private void searchCustomer(String name) {
        ServiceCustomerListAction mAction = new ServiceCustomerListAction(mContext, getToken(), name);
        mAction.setHttpCallBack(new HttpCallBack() {
            @Override
            public void httpStateListener(int state, Object object) {
                switch (state) {
                    case 1:
                        showProgressdialog();
                        break;
                    case 3:
                        if (object != null) {
                            rsBaseModel<List<rsCusService>> obj = MyGson.fromJson(new TypeToken<rsBaseModel<List<rsCusService>>>() {
                            }.getType(), object.toString(), mContext);
                            if (obj != null) {
                                // Only the code ACK fills the list; other codes go to handleRsCode
                                // and leave the current entries in place.
                                if (obj.getCode().equals("ACK")) {
                                    convert(obj.getData());
                                } else {
                                    handleRsCode(obj.getCode(), obj.getMessage());
                                }
                            }
                        }
                        // Dismissed whether or not the body parsed, which closes the dialog opened
                        // in state 1.
                        dismissProgressDialog();
                        break;
                    case 4:
                        dismissProgressDialog();
                        cluesHttpFail();
                        break;
                    default:
                        break;
                }
            }
        });
        mAction.sendJsonPost();
    }

    private void convert(List<rsCusService> customServiceList) {
        mCustomerInfos.clear();
        // A null data list leaves the screen empty, because the old entries were already cleared.
        if(customServiceList != null) {
            for (rsCusService customService : customServiceList) {
                CustomerInfo customerInfo = new CustomerInfo();
                customerInfo.setId(customService.getId());
                customerInfo.setFirstName(customService.getFirstName());
                customerInfo.setName(customService.getName());
                // Phone and debt are concatenated with empty strings to make text, and the debt
                // period gets 天 appended, so a period of 30 displays as 30天.
                customerInfo.setPhone(customService.getPhone()+"");
                customerInfo.setSex(customService.getSex());
                customerInfo.setDebt(customService.getDebt()+"");
                customerInfo.setDebtPeriod(customService.getDebtPeriod()+"天");
                customerInfo.setType(CustomerInfo.TYPE.attachSelect);
                customerInfo.setSelect(false);
                mCustomerInfos.add(customerInfo);
            }
        }
        mAdapter.notifyDataSetChanged();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result, such as backing out of AttachMoneyActivity, keeps this screen open for
        // another choice.
        if(requestCode == ACTION_ATTACH && resultCode == RESULT_OK) {
            Intent intent = new Intent();
            intent.putExtra("List_Num",position);
            setResult(RESULT_OK,intent);
            finish();
        }
    }
}
