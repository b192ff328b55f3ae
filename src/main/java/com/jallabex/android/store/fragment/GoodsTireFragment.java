/*
 * Shows the searchable, paged list of tire products and opens a product's detail screen on tap. It
 * follows the same flow as the service list: onCreateView runs initView, initData and initListener
 * in turn, and initData loads page 1. getData appends each reply page to mListTire,
 * pull-to-refresh and the search action restart at page 1, and reaching the last row loads the
 * next page. requestSeq drops replies to superseded requests, and loading blocks repeat load-more
 * calls. The search box also opens its suggestion drop-down when it gains focus or is cleared.
 */
package com.jallabex.android.store.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.activity.GoodsInfoShow;
import com.jallabex.android.store.adapter.GoodsTireAdapter;
import com.jallabex.android.store.customview.MyAutoCompleteTextView;
import com.jallabex.android.store.customview.MyGson;
import com.jallabex.android.store.http.HttpCallBack;
import com.jallabex.android.store.httpaction.ProductSearchListAction;
import com.jallabex.android.store.model.request.rqProduct;
import com.jallabex.android.store.model.response.rsBaseModel;
import com.jallabex.android.store.model.response.rsProduct;
import com.jallabex.android.store.model.response.rsProductList;
import com.jallabex.android.store.utils.DialogUtil;
import com.jallabex.android.store.utils.FunctionUtils;
import com.jallabex.android.store.utils.LoginUtil;
import com.jallabex.android.store.utils.ToastUtil;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品购买界面 轮胎列表的界面视图
 */
public class GoodsTireFragment extends BaseFragment {

    private View mView;
    private MyAutoCompleteTextView mEtShareTire;
    private PullToRefreshListView mPullLvTire;
    private List<rsProductList> mListTire;
    private GoodsTireAdapter mAdapter;

    /**
     * Only refreshed from the box on the search action or pull-to-refresh, then sent with each
     * request.
     */
    private String searchText = "";
    // Identifies the latest list request; replies to older requests are ignored.
    private int requestSeq = 0;
    /**
     * Set when a request starts and cleared only by the reply of the latest one, so load-more
     * waits for it.
     */
    private boolean loading = false;
    /**
     * Next page number to request (the page size is fixed at 15 in getData). It is static, so it
     * is shared by all instances, and it is reset to 1 by initView, a search and a refresh.
     */
    private static int pageSize = 1;//分页 当前要请求的页码

    private static final String TAG = "TireFragment";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: initData needs the list view and mListTire that initView prepares.
        mView = inflater.inflate(R.layout.fragment_tire, null);
        initView();
        initData();
        initListener();
        return mView;
    }

    @Override
    protected void initView() {
        //搜索框
        mEtShareTire = (MyAutoCompleteTextView) mView.findViewById(R.id.et_share_tire);
        //轮胎列表控件
        mPullLvTire = (PullToRefreshListView) mView.findViewById(R.id.lv_pull_tire);
        mPullLvTire.setMode(Mode.PULL_FROM_START);// 设置可下拉刷新，不可上拉加载

        // mListTire outlives the view, so a rebuilt view starts from an emptied list.
        if (mListTire == null) {
            mListTire = new ArrayList<>();
        } else {
            mListTire.clear();
        }
        pageSize = 1;
    }

    @Override
    protected void initListener() {
        //listView的刷新事件
        mPullLvTire.setOnRefreshListener(new OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(mActivity, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Do work to refresh the list here.
                new GetDataTask().execute();
            }

        });
        //listView的加载更多事件
        mPullLvTire.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                // A page already in flight would otherwise be requested again on every scroll to
                // the end.
                if (!loading) {
                    getData(pageSize);
                }
            }
        });

        mPullLvTire.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is one ahead of the list index: position 1 maps to mListTire
                // index 0.
                rsProductList tireBean = mListTire.get(position - 1);
                //启动商品详情界面
                Intent intent2Info = new Intent(mActivity, GoodsInfoShow.class);
                //传商品ID
                intent2Info.putExtra("ProductId", tireBean.getProductId());
                startActivity(intent2Info);
            }
        });

        mEtShareTire.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean ret = false;
                // Only the search key is consumed; other actions return false for default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mEtShareTire.clearFocus();
                    ((InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mEtShareTire.getWindowToken(), 0);
                    searchText = mEtShareTire.getText().toString().trim();
                    pageSize = 1;
                    getData(pageSize);
                    ret = true;
                }
                return ret;
            }
        });

        mEtShareTire.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box (or leaving only spaces) reopens the suggestion drop-down;
                // non-empty text changes do nothing here.
                boolean aBoolean = "".equals(s.toString().trim());
                if (aBoolean) {
                    mEtShareTire.showDropDown();
                }
            }
        });
        mEtShareTire.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus alone opens the drop-down, before anything is typed.
                if (hasFocus) {
                    mEtShareTire.showDropDown();
                }
            }
        });
    }

    @Override
    protected void initData() {
        //轮胎列表的适配器
        mAdapter = new GoodsTireAdapter(mActivity, mListTire);
        mPullLvTire.setAdapter(mAdapter);
        getData(pageSize);
    }

    /**
     * 分页请求轮胎列表
     */
    private void getData(int pages) {
        // Page 1 replaces the list: rows are cleared and the view redrawn before the request goes
        // out.
        if (pages == 1) {
            mListTire.clear();
            mAdapter.notifyDataSetChanged();
        }
        // Example: load-more sends page 3 as seq 7, then a refresh sends page 1 as seq 8. The seq
        // 7 reply fails seq == requestSeq, so its tires are not added and it does not clear
        // loading.
        final int seq = ++requestSeq;
        loading = true;
        rqProduct model = new rqProduct();
        model.setSearchText(searchText);
        model.setPageSize(15);
        model.setCurrentPage(pages);
        // Type 1 asks for tires and is stamped on each returned row; the service list uses 2.
        model.setType(1);
        model.setToken(LoginUtil.getToken());

        ProductSearchListAction action = new ProductSearchListAction(mActivity, model);
        action.setHttpCallBack(new HttpCallBack() {
            @Override
            public void httpStateListener(int requestId, Object result) {
                // requestId is the request stage: 1 start shows the dialog, 3 success, 4 failure,
                // 2 ignored; each of the other stages dismisses the dialog.
                switch (requestId) {
                    case 1://请求开始
                        DialogUtil.showProgressdialog(getActivity());
                        break;
                    case 2:
                        break;
                    case 3://请求成功
                        if (result != null && seq == requestSeq) {
                            Type type = new TypeToken<rsBaseModel<rsProduct>>() {
                            }.getType();
                            rsBaseModel<rsProduct> parseObject = MyGson.fromJson(type, result.toString(), mActivity);
                            if (parseObject != null) {
                                // Rows are used only when FunctionUtils.handleRsCode accepts the
                                // response code.
                                if (FunctionUtils.handleRsCode(mActivity, parseObject.getCode(), parseObject.getMessage())) {
                                    // Only a non-empty page advances pageSize (say 1 to 2). An
                                    // empty page keeps it, and the no-tires toast is shown only
                                    // when it is still 1.
                                    if (parseObject.getData().getList() != null && parseObject.getData().getList().size() != 0) {
                                        pageSize += 1;
                                        for (rsProductList bean : parseObject.getData().getList()) {

                                            bean.setType(1);
                                            mListTire.add(bean);
                                        }
                                        mAdapter.notifyDataSetChanged();
                                    } else {
                                        if (pageSize == 1) {
                                            ToastUtil.showShort("未搜索到相关轮胎");
                                        }
                                    }
                                }
                            }
                        }
                        if (seq == requestSeq) {
                            loading = false;
                        }
                        DialogUtil.dismissProgressDialog();
                        break;
                    case 4://请求失败
                        if (seq == requestSeq) {
                            loading = false;
                        }
                        DialogUtil.dismissProgressDialog();
                        // On failure the host activity is also told through cluesHttpFail.
                        mBasseActivity.cluesHttpFail();
                        break;
                    default:
                        if (seq == requestSeq) {
                            loading = false;
                        }
                        DialogUtil.dismissProgressDialog();
                        break;
                }
            }
        });
        action.sendJsonPost();
    }

    /**
     * 模拟请求加载内容的异步后台任务
     */
    private class GetDataTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            try {
                // A 1 ms background pause; the returned string is ignored by onPostExecute.
                Thread.sleep(1);// 暂停，模拟连接获取新数据并刷新过程
            } catch (InterruptedException e) {
            }
            return "Added after refresh...I add";
        }

        @Override
        protected void onPostExecute(String result) {

            // On the UI thread: close the refresh header, take the box's current text and reload
            // from page 1.
            mPullLvTire.onRefreshComplete();
            searchText = mEtShareTire.getText().toString().trim();
            pageSize = 1;
            getData(pageSize);
            super.onPostExecute(result);
        }

    }
}
