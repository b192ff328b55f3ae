/*
 * Shows one type of message as a paged pull-to-refresh list, loading 15 items per request through
 * the shared Volley queue. onCreateView inflates the layout and calls initView, which wires up the
 * adapter, the empty view and click handling. onResume and a pull down reset paging to page 1 and
 * reload, while a pull up asks for the next page. requestData is the single path to the server: it
 * stops at totalPage, sends the token, type, page and size, and ends the refresh indicator in
 * every outcome. currentPage and totalPage are shared between the request callbacks and the pull
 * handlers.
 */
package com.jallabex.android.store.salemanager.message;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jallabex.android.store.R;
import com.jallabex.android.store.constant.URLConstant;
import com.jallabex.android.store.http.BusinessTag;
import com.jallabex.android.store.http.HttpClient;
import com.jallabex.android.store.http.HttpRequest;
import com.jallabex.android.store.salemanager.activity.MessageDetailActivity;
import com.jallabex.android.store.salemanager.message.adapter.MessageHelpAdapter;
import com.jallabex.android.store.salemanager.message.entity.MessageData;
import com.jallabex.android.store.salemanager.message.entity.MessageEntity;
import com.jallabex.android.store.salemanager.message.entity.MessageInfo;
import com.jallabex.android.store.utils.FunctionUtils;
import com.jallabex.android.store.utils.LoginUtil;
import com.jallabex.android.store.utils.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.view.PullToRefreshListViewNoDataView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The lint suppression is needed because the class takes constructor arguments; when the system
 * recreates it through the no-argument constructor, context stays null until onCreateView and
 * messageType stays 0.
 */
@SuppressLint("ValidFragment")
public class MessageHelpFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2{
    /**
     * Handed to the adapter at construction and indexed by the item click handler.
     */
    private List<MessageInfo> messageInfoList = new ArrayList<>();
    private MessageHelpAdapter messageHelpAdapter;
    private Context context;
    private PullToRefreshListView pullToRefreshListView;
    private LinearLayout noDataView;
    /**
     * 1-based page last requested; the error handler lowers it by one so the next pull up retries
     * the failed page.
     */
    private int currentPage = 1;
    private TextView emptyMessageTv;
    private PullToRefreshListViewNoDataView pullToListview;
    /**
     * Page count from the last successful response; it starts at 1 so the first request always
     * passes the bound check.
     */
    private int totalPage = 1;

    private int messageType;//1系统,2:订单

    public MessageHelpFragment() {
    }

    public MessageHelpFragment(Context context, int messageType) {
        this.context = context;
        this.messageType = messageType;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_help_layout, null);
        pullToListview = (PullToRefreshListViewNoDataView) view.findViewById(R.id.pulltolistView);
        // Falls back to the hosting activity when the no-argument constructor left context unset;
        // initView needs it for inflation and for the adapter.
        if (context == null) {
            context = getActivity();
        }
        initView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from MessageDetailActivity, so the list is
        // rebuilt from page 1 instead of being appended to.
        currentPage = 1;
        totalPage = 1;
        messageInfoList.clear();
        requestData(currentPage);
    }

    private void initView() {
        pullToRefreshListView = pullToListview.getPullToRefreshListView();
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        noDataView = pullToListview.getNoDataView();
        View emptyView = LayoutInflater.from(context).inflate(R.layout.view_message_help_empty_layout, null);
        emptyMessageTv = (TextView) emptyView.findViewById(R.id.emptyMessageTv);
        noDataView.addView(emptyView);
        messageHelpAdapter = new MessageHelpAdapter(context, messageInfoList);
        pullToRefreshListView.setOnRefreshListener(this);
        pullToRefreshListView.setAdapter(messageHelpAdapter);
        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions reported by the list are one ahead of the data index, so position 1
                // maps to item 0 and position 0 is ignored.
                final int realPosition = position - 1;
                if (realPosition < 0) return;
                Intent intent = new Intent(context, MessageDetailActivity.class);
                // The id is sent as a string extra, built by concatenating it with an empty
                // string.
                intent.putExtra("messageId", "" +messageInfoList.get(realPosition).getMessageId());
                startActivity(intent);
            }
        });
        // messageType 1 and 2 get the system and order empty tips; any other value, including the
        // 0 left after recreation, gets the help tips.
        if(messageType==1){
            emptyMessageTv.setText(R.string.message_ststem_empty_tips);
        }else if(messageType==2){
            emptyMessageTv.setText(R.string.message_order_empty_tips);
        }else {
            emptyMessageTv.setText(R.string.message_help_empty_tips);
        }
    }

    /**
     * The parameter shadows the field, so the callbacks compare against the requested page, while
     * writes go to the field through MessageHelpFragment.this.
     */
    private void requestData(final int currentPage) {
        // Example: with totalPage 3, a pull up from page 3 asks for page 4, so the last-page toast
        // shows and the indicator is released after 300 ms without sending a request.
        if (currentPage > totalPage) {
            ToastUtil.showShort("已经是最后一页了");
            pullToRefreshListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pullToRefreshListView.onRefreshComplete();
                }
            }, 300);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put(BusinessTag.token, LoginUtil.getToken());
        params.put(BusinessTag.type, messageType+"");
        params.put(BusinessTag.currentPage, currentPage + "");
        params.put(BusinessTag.pageSize, "15");
        String url = URLConstant.getMessageListUrl();
        HttpRequest request = new HttpRequest<>(url, params, MessageEntity.class, new Response.Listener<MessageEntity>() {
            @Override
            public void onResponse(MessageEntity gsonData) {
                //数据检查
                if (!FunctionUtils.isGsonDataVaild(gsonData, context)) {
                    pullToRefreshListView.onRefreshComplete();//刷新完成
                    return;
                }
                // 数据检查
                if(gsonData.data == null){
                    pullToRefreshListView.onRefreshComplete();//刷新完成
                    return;
                }
                // totalPage is stored before the list check, so it also bounds later pull ups when
                // this page comes back empty.
                totalPage = gsonData.data.getTotalPages();
                List<MessageInfo> temp = gsonData.data.getList();
                if(temp != null && !temp.isEmpty())
                {
                    noDataView.setVisibility(View.GONE);
                    messageHelpAdapter.updateData(temp);
                }
                else
                {
                    // An empty first page shows the no-data view; an empty later page hides it so
                    // the rows already loaded stay visible.
                    if(currentPage == 1) {
                        noDataView.setVisibility(View.VISIBLE);
                    }
                    else {
                        noDataView.setVisibility(View.GONE);
                    }
                }
                pullToRefreshListView.onRefreshComplete();//刷新完成
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Example: a failed request for page 3 sets the field back to 2, so the next pull
                // up asks for page 3 again; a failure on page 1 leaves it at 1.
                if (currentPage > 1) {
                    MessageHelpFragment.this.currentPage = currentPage - 1;
                }
                pullToRefreshListView.onRefreshComplete();//刷新完成
            }
        });
        HttpClient.getInstance().addRequestToQueue(request);
    }



    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        currentPage = 1;
        totalPage = 1;
        messageInfoList.clear();
        requestData(currentPage);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Pre-increments so the field already holds the new page before the request is sent;
        // requestData checks the argument against totalPage.
        requestData(++currentPage);
    }

}
