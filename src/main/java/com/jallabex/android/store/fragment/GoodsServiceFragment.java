/*
 * Shows the searchable, paged list of service products. onCreateView runs initView, initData and
 * initListener in that order, and initData starts page 1. getData posts one page request, and its
 * callback appends the page to mListService, which the adapter displays. Pull-to-refresh and the
 * keyboard search action both restart at page 1, while reaching the last row asks for the next
 * page. requestSeq makes only the latest request's reply count, and loading stops load-more from
 * firing while that request is pending.
 */
package com.jallabex.android.store.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.adapter.GoodsServiceAdapter;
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
 * 商品购买界面 服务列表的界面视图
 */
public class GoodsServiceFragment extends BaseFragment {

    private View mView;
    private MyAutoCompleteTextView mEtShareService;
    private PullToRefreshListView mPullLvService;
    private List<rsProductList> mListService;
    private GoodsServiceAdapter mAdapter;

    /**
     * Sent with every request; it is read from the box only on the keyboard search action or a
     * pull-to-refresh, not as the user types.
     */
    private String searchText = "";
    // Identifies the latest list request; replies to older requests are ignored.
    private int requestSeq = 0;
    /**
     * True from the start of a request until the latest request succeeds, fails or ends; load-more
     * is skipped meanwhile.
     */
    private boolean loading = false;
    /**
     * Despite the name, this is the next page number to ask for; the page size is fixed at 15 in
     * getData. Being static, it is shared by every instance of this class, and initView resets it
     * to 1.
     */
    private static int pageSize = 1;//分页 当前要请求的页码

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run first: initData uses the list view and mListService that it sets up.
        mView = inflater.inflate(R.layout.fragment_service, null);
        initView();
        initData();
        initListener();
        return mView;
    }

    @Override
    protected void initView() {
        //搜索框
        mEtShareService = (MyAutoCompleteTextView) mView.findViewById(R.id.et_share_service);
        //服务列表控件
        mPullLvService = (PullToRefreshListView) mView.findViewById(R.id.lv_pull_service);
        mPullLvService.setMode(Mode.PULL_FROM_START);// 设置可下拉刷新，不可上拉加载

        // The list survives a view rebuild, so it is emptied instead of replaced and the new
        // adapter starts empty.
        if (mListService == null) {
            mListService = new ArrayList<>();
        } else {
            mListService.clear();
        }
        pageSize = 1;
    }

    @Override
    protected void initListener() {
        //listView的刷新事件
        mPullLvService.setOnRefreshListener(new OnRefreshListener<ListView>() {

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
        mPullLvService.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                // Without this guard, every scroll past the end while a page is loading would
                // request the same page again.
                if (!loading) {
                    getData(pageSize);
                }
            }
        });

        mEtShareService.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean ret = false;
                // Other editor actions return false so the default handling still applies.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mEtShareService.clearFocus();
                    ((InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mEtShareService.getWindowToken(), 0);
                    searchText = mEtShareService.getText().toString().trim();
                    pageSize = 1;
                    getData(pageSize);
                    ret = true;
                }
                return ret;
            }
        });
    }

    @Override
    protected void initData() {
        //服务列表的适配器
        mAdapter = new GoodsServiceAdapter(mActivity, mListService);
        mPullLvService.setAdapter(mAdapter);
        getData(pageSize);
    }

    /**
     * 分页请求服务列表
     */
    private void getData(int pages) {
        // Page 1 means a new search or refresh, so old rows are dropped and the list redraws empty
        // before the reply adds fresh ones.
        if (pages == 1) {
            mListService.clear();
            mAdapter.notifyDataSetChanged();
        }
        // Each call takes the next number. Example: page 2 is sent as seq 4, then a search sends
        // page 1 as seq 5; when seq 4's reply arrives, 4 != 5, so its rows are not added and
        // loading stays true for seq 5.
        final int seq = ++requestSeq;
        loading = true;
        rqProduct model = new rqProduct();
        model.setSearchText(searchText);
        model.setPageSize(15);
        model.setCurrentPage(pages);
        // Type 2 selects this list; the tire list sends 1 with the same request shape.
        model.setType(2);
        model.setToken(LoginUtil.getToken());

        ProductSearchListAction action = new ProductSearchListAction(mActivity, model);
        action.setHttpCallBack(new HttpCallBack() {
            @Override
            public void httpStateListener(int requestId, Object result) {
                // The callback reports stages by requestId: 1 start, 3 success, 4 failure; stage 2
                // does nothing.
                switch (requestId) {
                    case 1://请求开始
                        DialogUtil.showProgressdialog(getActivity());
                        break;
                    case 2:
                        break;
                    case 3://请求成功
                        // A stale or null reply skips parsing, but the dialog is still dismissed
                        // below.
                        if (result != null && seq == requestSeq) {
                            Type type = new TypeToken<rsBaseModel<rsProduct>>() {
                            }.getType();
                            rsBaseModel<rsProduct> parseObject = MyGson.fromJson(type, result.toString(), mActivity);
                            if (parseObject != null) {
                                // Rows are used only when FunctionUtils.handleRsCode accepts the
                                // response code.
                                if (FunctionUtils.handleRsCode(mActivity, parseObject.getCode(), parseObject.getMessage())) {
                                    // A non-empty page advances pageSize, e.g. from 2 to 3. An
                                    // empty reply leaves it unchanged, so the next load-more asks
                                    // for the same page again; only when nothing was found on page
                                    // 1 is a toast shown.
                                    if (parseObject.getData().getList() != null && parseObject.getData().getList().size() != 0) {
                                        pageSize += 1;
                                        for (rsProductList bean : parseObject.getData().getList()) {
                                            bean.setType(2);
                                            mListService.add(bean);
                                        }
                                        mAdapter.notifyDataSetChanged();
                                    } else {
                                        if (pageSize == 1) {
                                            ToastUtil.showShort("未搜索到相关服务项目");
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
                        // Failure also lets the host activity react through cluesHttpFail.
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
                // The pause is 1 ms and the returned string is not used; the real reload happens
                // in onPostExecute.
                Thread.sleep(1);// 暂停，模拟连接获取新数据并刷新过程
            } catch (InterruptedException e) {
            }
            return "Added after refresh...I add";
        }

        @Override
        protected void onPostExecute(String result) {

            // Runs on the UI thread: the refresh header is closed first, then page 1 is reloaded
            // with the box's current text, and that request shows its own progress dialog.
            mPullLvService.onRefreshComplete();
            searchText = mEtShareService.getText().toString().trim();
            pageSize = 1;
            getData(pageSize);
            super.onPostExecute(result);
        }

    }
}
