/*
 * Shows the store's customer list, lets the user search it by name, delete a customer by swiping,
 * and open a customer's details by tapping. onCreate sets up views, the adapter and listeners in
 * that order, and onResume reruns the search with the current text in the search box, so the first
 * load and every return from another screen refetch the list. Search and delete requests go
 * through the shared HttpClient queue behind a progress dialog. Their responses change
 * mCustomerInfos in place and then notify the adapter, which holds that same list. MyComparator
 * can order customers by the pinyin of their first character.
 */
package com.jallabex.android.store.salemanager.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.jallabex.android.store.R;
import com.jallabex.android.store.activity.BaseActivity;
import com.jallabex.android.store.activity.CustomerAddActivity;
import com.jallabex.android.store.activity.CustomerDetailsActivity;
import com.jallabex.android.store.adapter.CustomerInfoAdapter;
import com.jallabex.android.store.customview.DrawableCenterTextView;
import com.jallabex.android.store.customview.MyAutoCompleteTextView;
import com.jallabex.android.store.http.HttpClient;
import com.jallabex.android.store.http.HttpRequest;
import com.jallabex.android.store.model.bean.RecBodyCustomDetail;
import com.jallabex.android.store.model.bean.RecBodyCustomList;
import com.jallabex.android.store.model.view.CustomerInfo;
import com.jallabex.android.store.utils.DialogUtil;
import com.jallabex.android.store.utils.FunctionUtils;
import com.jallabex.android.store.utils.LoginUtil;
import com.jallabex.android.store.utils.StringUtil;
import com.jallabex.android.store.utils.listener.OnAlertDialogListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 *
 * 客户管理
 */
public class CustomerManagerActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener {

    private TextView mTVTitle;

    private TextView mTVBack;

    private MyAutoCompleteTextView mSearchCustomer;

    /**
     * 客户列表
     */
    private SwipeMenuListView mCustomerList;

    /**
     * 添加客户
     */
    private DrawableCenterTextView mAddCustomer;

    /**
     * The same list instance is handed to the adapter in initData; convert and customerDelete
     * change it in place and then call notifyDataSetChanged, so swapping in a new list object
     * would leave the adapter showing the old one.
     */
    private List<CustomerInfo> mCustomerInfos;

    private CustomerInfoAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_manager_layout);
        // Must be set before initView and initData, because the adapter and the intents built
        // later use mContext.
        mContext = this;
        // Order matters: initView finds the list view and creates mCustomerInfos, which initData
        // then binds to the adapter; initListener needs both views and data in place.
        initView();
        initData();
        initListener();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_head_back:
                finish();
                break;

            // Only launches the add screen; the new customer appears because onResume searches
            // again on return.
            case R.id.tv_add_customet:
                startActivity(new Intent(mContext, CustomerAddActivity.class));
                MobclickAgent.onEvent(this,"SALE_CUSTOMER_ADD_CUSTOMER_BTN");
                break;
        }
    }

    @Override
    protected void initView() {
        mTVTitle = (TextView) findViewById(R.id.tv_head_title);
        mTVBack = (TextView) findViewById(R.id.tv_head_back);
        mTVTitle.setVisibility(View.VISIBLE);
        mSearchCustomer = (MyAutoCompleteTextView) findViewById(R.id.et_search_customer);

        mCustomerList = (SwipeMenuListView) findViewById(R.id.lv_customer_list);
        mAddCustomer = (DrawableCenterTextView) findViewById(R.id.tv_add_customet);
        mAddCustomer.setVisibility(View.VISIBLE);
        addMenu();
        // Clearing instead of reallocating keeps the existing list instance if initView runs
        // again.
        if (mCustomerInfos == null) {
            mCustomerInfos = new ArrayList<>();
        } else {
            mCustomerInfos.clear();
        }
    }

    @Override
    protected void initData() {
        mTVTitle.setText("客户管理");
        mAdapter = new CustomerInfoAdapter(mContext, mCustomerInfos);
        mCustomerList.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {
        mTVBack.setOnClickListener(this);
        mAddCustomer.setOnClickListener(this);

        mSearchCustomer.setOnEditorActionListener(this);
        mCustomerList.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int pos, SwipeMenu menu, int index) {
                // Index 0 is the only item addMenu creates, the delete button.
                if (index == 0) {
                    // The debt string is parsed and divided by 100, which keeps its sign, so any
                    // positive debt asks first: "2500" gives 25.0 and shows the warning dialog,
                    // while "0" deletes straight away.
                    if (StringUtil.stringToDouble(mCustomerInfos.get(pos).getDebt()) / 100 > 0) {
                        DialogUtil.showCommonDialog(CustomerManagerActivity.this, "当前客户欠款未还清，是否继续删除！", new OnAlertDialogListener() {
                            @Override
                            public void OnConfirmClick() {
                                customerDelete(pos);
                            }

                            @Override
                            public void OnCancelClick() {

                            }
                        });
                    } else {
                        customerDelete(pos);
                    }
                }
                // Returning false lets the swipe menu close itself after the click.
                return false;
            }
        });
        mCustomerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(CustomerManagerActivity.this, CustomerDetailsActivity.class);
                // The detail screen receives the customer's id under the key "CustomerID".
                intent.putExtra("CustomerID", mCustomerInfos.get(position).getId());
                startActivity(intent);
            }
        });
    }



    @SuppressLint("ResourceAsColor")
    private void addMenu() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                deleteItem.setId(0);
                deleteItem.setBackground(R.color.dot_orange);
                // Width is in pixels, so the delete button is 180 px wide whatever the screen
                // density.
                deleteItem.setWidth(180);
                deleteItem.setIcon(R.drawable.delete);
                menu.addMenuItem(deleteItem);
            }
        };
        mCustomerList.setMenuCreator(creator);
    }

    private void searchCustomer(String queryWords) {
        DialogUtil.showProgressdialog(this);
        String url = "https://store.example/web/storeCustom/search";
        Map<String, String> params = new HashMap<>();
        // Text from the search box is never null, so "name" is always sent, possibly empty; an
        // empty name is how onResume asks for the list without a filter.
        if (queryWords != null) {
            params.put("name", queryWords);
        }
        // Each request carries the login token from LoginUtil.
        params.put("token", LoginUtil.getToken());

        HttpRequest<RecBodyCustomList> getShippinglistRequest = new HttpRequest<>(url, params, RecBodyCustomList.class,
                new Response.Listener<RecBodyCustomList>() {
                    @Override
                    public void onResponse(RecBodyCustomList response) {
                        // The dialog is dismissed before validation so it closes for valid and
                        // invalid responses alike.
                        DialogUtil.dismissProgressDialog();
                        // Only data that FunctionUtils accepts replaces the list; otherwise the
                        // current rows stay.
                        if (FunctionUtils.isGsonDataVaild(CustomerManagerActivity.this, response)) {
                            convert(response.getData().getList());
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
        // Volley runs the request off the main thread and delivers both callbacks back on it, so
        // the adapter can be updated directly inside them.
        HttpClient.getInstance().addRequestToQueue(getShippinglistRequest);
    }

    /**
     * Sorts the given list in place with MyComparator.
     */
    private void softList(List<CustomerInfo> listFiles) {
        //使用Collections.sort进行排序
        Collections.sort(listFiles, new MyComparator());
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Soft keyboards may report IME_ACTION_SEARCH with a null event, while hardware Enter
        // comes as a key event, so both paths are accepted.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            searchCustomer(mSearchCustomer.getText().toString());
            ((InputMethodManager) mContext.getSystemService(mContext.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mSearchCustomer.getWindowToken(), 0);
            // Returning true consumes the action so the editor does not handle Enter itself.
            return true;
        }
        return false;
    }

    /**
     * Replaces the whole list with one CustomerInfo per bean, keeping the server's order.
     */
    private void convert(List<RecBodyCustomList.DataBean.ListBean> list) {
        mCustomerInfos.clear();
        for (RecBodyCustomList.DataBean.ListBean bean : list) {
            CustomerInfo customerInfo = new CustomerInfo();
            customerInfo.setId(bean.getId());
            // First name and name both get the full name; MyComparator reads only the first
            // character of first name.
            customerInfo.setFirstName(bean.getName());
            customerInfo.setName(bean.getName());
            // Concatenating with an empty string turns whatever type the bean returns into the
            // string the adapter shows.
            customerInfo.setPhone("" + bean.getPhone());
            customerInfo.setSex(bean.getSex());
            customerInfo.setDebt("" + bean.getDebt());
            // Adds the day unit, so a period of 30 becomes "30天".
            customerInfo.setDebtPeriod(bean.getDebtPeriod() + "天");
            // Marks rows for the manage view with no selection; CustomerInfoAdapter receives this
            // type.
            customerInfo.setType(CustomerInfo.TYPE.customerManage);
            customerInfo.setSelect(false);
            mCustomerInfos.add(customerInfo);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate as well, so this is also the first load; it keeps whatever filter is
        // in the box.
        searchCustomer(mSearchCustomer.getText().toString());
    }

    private void customerDelete(final int pos){
        Map<String, String> deleteCustomerMap = new HashMap<>();
        deleteCustomerMap.put("token", LoginUtil.getToken());
        // The id is read by position when the request is built; the same pos is removed on
        // success.
        deleteCustomerMap.put("id", mCustomerInfos.get(pos).getId() + "");

        String deleteCustomerUrl = "https://store.example/web/storeCustom/delete";
        DialogUtil.showProgressdialog(this);
        HttpRequest<RecBodyCustomDetail> deleteCustomerRequest = new HttpRequest<>(deleteCustomerUrl, deleteCustomerMap, RecBodyCustomDetail.class,
                new Response.Listener<RecBodyCustomDetail>() {
                    @Override
                    public void onResponse(RecBodyCustomDetail response) {
                        DialogUtil.dismissProgressDialog();
                        if (FunctionUtils.isGsonDataVaild(CustomerManagerActivity.this, response)) {
                            // On success the row is removed locally instead of refetching the
                            // list.
                            mCustomerInfos.remove(pos);
                            mAdapter.notifyDataSetChanged();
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
        HttpClient.getInstance().addRequestToQueue(deleteCustomerRequest);
    }

    /**
     * Orders customers by the first character of their first name. Characters above 128 are
     * replaced by their first Hanyu pinyin reading from pinyin4j, other characters are compared as
     * one-character strings, and the results are compared as strings.
     */
    class MyComparator implements Comparator<CustomerInfo> {
        @Override
        public int compare(CustomerInfo arg0, CustomerInfo arg1) {
            // If either name is null the two customers count as equal.
            if (arg0.getName() == null || arg1.getName() == null) {
                return 0;
            }
            char first = arg0.getFirstName().charAt(0);
            char second = arg1.getFirstName().charAt(0);
            // Both Chinese: "王" and "李" give "wang2" and "li3", so "李" sorts first.
            if (first > 128 && second > 128) {
                String[] sa1 = PinyinHelper.toHanyuPinyinStringArray(first);
                String[] sa2 = PinyinHelper.toHanyuPinyinStringArray(second);
                return sa1[0].compareTo(sa2[0]);
            } else if (first > 128 && second <= 128) {
                String[] sa1 = PinyinHelper.toHanyuPinyinStringArray(first);
                String ps = second + "";
                return (sa1[0].compareTo(ps));
            } else if (first <= 128 && second > 128) {
                String[] sa2 = PinyinHelper.toHanyuPinyinStringArray(second);
                String ls = first + "";
                return (ls.compareTo(sa2[0]));
            } else if (first <= 128 && second <= 128) {
                String fs = first + "";
                String ss = second + "";
                return (fs.compareTo(ss));
            }
            return 0;
        }
    }
}
