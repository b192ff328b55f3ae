/*
 * Customer picker for attaching an order. Each time the screen resumes, it searches the server
 * with the current text, turns the result into CustomerInfo rows and refreshes the list. Tapping a
 * row marks it selected and opens AttachMoneyActivity in mode 1 with the order id, total and that
 * customer's details. When that screen returns RESULT_OK, this one returns RESULT_OK carrying the
 * List_Num position it was started with, then closes. The add button opens CustomerAddActivity,
 * and the search in onResume reloads the list on return.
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

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jallabex.android.store.R;
import com.jallabex.android.store.adapter.CustomerInfoAdapter;
import com.jallabex.android.store.customview.DrawableCenterTextView;
import com.jallabex.android.store.customview.MyAutoCompleteTextView;
import com.jallabex.android.store.http.HttpClient;
import com.jallabex.android.store.http.HttpRequest;
import com.jallabex.android.store.model.bean.RecBodyCustomList;
import com.jallabex.android.store.model.view.CustomerInfo;
import com.jallabex.android.store.utils.DialogUtil;
import com.jallabex.android.store.utils.FunctionUtils;
import com.jallabex.android.store.utils.LoginUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sourceforge.pinyin4j.PinyinHelper;

public class AttachSelectActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener {

    /**
     * Request code for AttachMoneyActivity, matched in onActivityResult.
     */
    public static final int ACTION_ATTACH = 100;
    /**
     * Title
     */
    private TextView mTVTitle;

    /**
     * 返回
     */
    private TextView mTVBack;

    /**
     * 搜索客户
     */
    private MyAutoCompleteTextView mSearchCustomer;
    /**
     * 添加客户
     */
    private DrawableCenterTextView mAddCustomer;

    /**
     * 客户列表
     */
    private ListView mCustomerList;

    /**
     * The same list instance is handed to the adapter in initData, and convert clears and refills
     * it in place. Assigning a new list here would leave the adapter showing the old one.
     */
    private List<CustomerInfo> mCustomerInfos;

    private CustomerInfoAdapter mAdapter;
    /**
     * Read from List_Num (default -1) and returned unchanged on success. The onItemClick parameter
     * of the same name hides it inside that listener.
     */
    private int position;
    private int OrderId;
    private long TotalAmount;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_manager_layout);
        // mContext is set before initView and initData because the adapter is built with it.
        mContext = this;
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so the first load happens here. Later calls
        // reload the list after returning from another screen.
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
                // isOweMoney is passed as false for customers added from this screen.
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
        mSearchCustomer = (MyAutoCompleteTextView) findViewById(R.id.et_search_customer);
        mAddCustomer = (DrawableCenterTextView) findViewById(R.id.tv_add_customet);
        mAddCustomer.setVisibility(View.VISIBLE);
        mCustomerList = (ListView) findViewById(R.id.lv_customer_list);

        // Reuses the existing list if there is one, so any adapter holding it stays attached to
        // the same instance.
        if (mCustomerInfos == null)
            mCustomerInfos = new ArrayList<>();
        else
            mCustomerInfos.clear();

    }

    @Override
    protected void initData() {
        mTVTitle.setText("挂靠选择");
        mAdapter = new CustomerInfoAdapter(mContext, mCustomerInfos);
        position = getIntent().getIntExtra("List_Num", -1);
        OrderId = getIntent().getIntExtra("ORDER_ID", 0);
        TotalAmount = getIntent().getLongExtra("Total_Amount", 0);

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
                // Exactly one row, the tapped one, ends up selected.
                for (int i = 0; i < mCustomerInfos.size(); i++)
                    if (i == position) {
                        mCustomerInfos.get(i).setSelect(true);
                    } else {
                        mCustomerInfos.get(i).setSelect(false);
                    }
                mAdapter.notifyDataSetChanged();
                Intent intent = new Intent(mContext, AttachMoneyActivity.class);
                intent.putExtra("From_Type", 1);
                intent.putExtra("ORDER_ID", OrderId);
                intent.putExtra("Total_Amount", TotalAmount);
                // The tapped row's id and details are sent as the extras AttachMoneyActivity reads
                // in initView. From_Type 1 selects its attach-and-update path.
                intent.putExtra("Customer_Id", mCustomerInfos.get(position).getId());
                intent.putExtra("FirstName", mCustomerInfos.get(position).getFirstName());
                intent.putExtra("Name", mCustomerInfos.get(position).getName());
                intent.putExtra("Sex", mCustomerInfos.get(position).getSex());
                intent.putExtra("Phone", mCustomerInfos.get(position).getPhone());

                startActivityForResult(intent, ACTION_ATTACH);
            }
        });


    }

    /**
     * 按姓名首字母排序
     */
    private void softList(List<CustomerInfo> gsonList) {

        Collections.sort(gsonList, new MyComparator());

    }

    /**
     * Compares only the first character of each name. Characters above 0x0080 are replaced by
     * their first lowercase pinyin reading from PinyinHelper, and all other characters are used as
     * one-character strings. For example, "Zhang" against a name starting with 李 compares "Z" with
     * "li3", and uppercase Z (90) sorts before lowercase l (108). An empty name makes charAt(0)
     * throw.
     */
    class MyComparator implements Comparator<CustomerInfo> {
        @Override
        public int compare(CustomerInfo o1, CustomerInfo o2) {

            char chars1 = o1.getName().charAt(0);
            char chars2 = o2.getName().charAt(0);
            String[] chars3 = null;
            String[] chars4 = null;
            String chars5 = null;
            String chars6 = null;
            if (chars1 > 0x0080 && chars2 > 0x0080) {
                chars3 = PinyinHelper.toHanyuPinyinStringArray(chars1);
                chars4 = PinyinHelper.toHanyuPinyinStringArray(chars2);
                return chars3[0].compareTo(chars4[0]);
            } else if (chars1 > 0x0080 && chars2 <= 0x0080) {
                chars3 = PinyinHelper.toHanyuPinyinStringArray(chars1);
                chars6 = new StringBuilder().append(chars2).toString();
                return chars3[0].compareTo(chars6);
            } else if (chars1 <= 0x0080 && chars2 > 0x0080) {
                chars6 = new StringBuilder().append(chars1).toString();
                chars4 = PinyinHelper.toHanyuPinyinStringArray(chars2);
                return chars6.compareTo(chars4[0]);
            } else if (chars1 <= 0x0080 && chars2 <= 0x0080) {
                chars5 = new StringBuilder().append(chars1).toString();
                chars6 = new StringBuilder().append(chars2).toString();
                return chars5.compareTo(chars6);
            }

            return 0;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // IME search actions arrive with a null event, so the event is checked before reading its
        // key code. Returning true consumes the action.
        if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) { // 回车键执行搜索
            searchCustomer(mSearchCustomer.getText().toString());

            // 隐藏软键盘
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(
                    mSearchCustomer.getWindowToken(), 0);

            return true;
        }
        return false;
    }

    private void searchCustomer(String searchInfo) {
        // The progress dialog shown here is dismissed in both the success and error listeners.
        DialogUtil.showProgressdialog(this);

        Map<String, String> params = new HashMap<>();
        // The name parameter is sent only when the text is non-null. The token is always sent.
        if (searchInfo != null) {
            params.put("name", searchInfo);
        }
        params.put("token", LoginUtil.getToken());
        HttpRequest request = new HttpRequest<RecBodyCustomList>("https://shop.store.example/web/storeCustom/search", params, RecBodyCustomList.class, new Response.Listener<RecBodyCustomList>() {

            @Override
            public void onResponse(RecBodyCustomList recBody) {
                DialogUtil.dismissProgressDialog();
                // Rows are rebuilt only when isGsonDataVaild accepts the body. Otherwise the
                // current list stays as it is.
                if (FunctionUtils.isGsonDataVaild(AttachSelectActivity.this, recBody)) {
                    List<RecBodyCustomList.DataBean.ListBean> gsonList = recBody.getData().getList();
                    convert(gsonList);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DialogUtil.dismissProgressDialog();
                error.printStackTrace();
                cluesHttpFail();
            }
        });

        // Queued on the shared client that StoreApplication initialises in onCreate.
        HttpClient.getInstance().addRequestToQueue(request);


    }

    /**
     * Clears the rows, then adds one per result. The server name is used for both FirstName and
     * Name, and phone and debt become strings through concatenation with "". The debt period gets
     * a 天 suffix, so 30 becomes "30天". A null list leaves no rows, but the adapter is still
     * refreshed.
     */
    private void convert(List<RecBodyCustomList.DataBean.ListBean> gsonList) {
        mCustomerInfos.clear();
        if (gsonList != null) {
            for (RecBodyCustomList.DataBean.ListBean gsonItem : gsonList) {
                CustomerInfo customerInfo = new CustomerInfo();
                customerInfo.setId(gsonItem.getId());
                customerInfo.setFirstName(gsonItem.getName());
                customerInfo.setName(gsonItem.getName());
                customerInfo.setPhone(gsonItem.getPhone() + "");
                customerInfo.setSex(gsonItem.getSex());
                customerInfo.setDebt(gsonItem.getDebt() + "");
                customerInfo.setDebtPeriod(gsonItem.getDebtPeriod() + "天");
                customerInfo.setType(CustomerInfo.TYPE.attachSelect);
                customerInfo.setSelect(false);
                mCustomerInfos.add(customerInfo);
            }
        }

        mAdapter.notifyDataSetChanged();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful attach is passed back to the caller. Cancelling AttachMoneyActivity
        // leaves this screen open.
        if (requestCode==ACTION_ATTACH &&  resultCode == RESULT_OK){
            Intent intent = new Intent();
            intent.putExtra("List_Num",position);
            setResult(RESULT_OK,intent);
            finish();

        }

    }
}
