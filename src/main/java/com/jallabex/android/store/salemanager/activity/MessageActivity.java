/*
 * Shows the user's message list and loads it page by page. Opening the screen zeroes the stored
 * unread count, broadcasts ACTION_MESSAGE_BC and requests the first page. After that, each time
 * scrolling comes to rest near the end of the list, the next page is fetched. getMessage posts a
 * MessageListAction and handles its numeric callback states. A non-empty result is appended to
 * mLists, which the adapter displays, and advances pageSize, which serves as the next page number.
 * onCreate must run initView before initData, because initData uses the list and title view set up
 * there.
 */
package com.jallabex.android.store.salemanager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.activity.BaseActivity;
import com.jallabex.android.store.adapter.MessageListAdapter;
import com.jallabex.android.store.customview.MyGson;
import com.jallabex.android.store.http.HttpCallBack;
import com.jallabex.android.store.httpaction.MessageListAction;
import com.jallabex.android.store.model.response.rsBaseModel;
import com.jallabex.android.store.model.response.rsMessage;
import com.jallabex.android.store.model.view.Message;
import com.jallabex.android.store.utils.LoginUtil;
import com.jallabex.android.store.utils.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTVBack;
    private TextView mTVTitle;
    private ListView mLVMessage;

    private MessageListAdapter mAdapter;
    /**
     * Written by onScroll and read by onScrollStateChanged to decide whether to load another page.
     */
    private boolean mLastItemVisible;
    private List<Message> mLists;
    /**
     * Being static, this outlives the activity instance; initView resets it to 1 so that each new
     * screen starts from the first page.
     */
    private static int pageSize = 1;
    private static final String TAG = "MessageActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        mContext = this;
        initView();
        initData();
        initListener();
    }

    @Override
    protected void initView() {
        mTVBack = (TextView) findViewById(R.id.tv_head_back);
        mTVTitle = (TextView) findViewById(R.id.tv_head_title);
        mTVTitle.setVisibility(View.VISIBLE);
        mLVMessage = (ListView) findViewById(R.id.lv_message);
        //清除未读消息数量
        getStorePreferences().edit().putInt("STORE_MEG_NUM", 0).commit();
        //发送广播更新圆点
        Intent intent = new Intent();
        // The action string must match the one the receivers register for, or the unread marker is
        // not refreshed.
        intent.setAction("ACTION_MESSAGE_BC");
        sendBroadcast(intent);

        // Clearing in place rather than replacing keeps the same list object that the adapter
        // holds.
        if (mLists == null) {
            mLists = new ArrayList<Message>();
        } else {
            mLists.clear();
        }
        pageSize = 1;
    }

    @Override
    protected void initData() {
        mTVTitle.setText("消息中心");
        mAdapter = new MessageListAdapter(mContext, mLists);
        mLVMessage.setAdapter(mAdapter);
        getMessage(pageSize);
    }

    @Override
    protected void initListener() {
        mTVBack.setOnClickListener(this);
        mLVMessage.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loading waits until scrolling comes to rest instead of running on each onScroll
                // call, so one fling that reaches the end requests one page.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && mLastItemVisible ) {
                    getMessage(pageSize);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // This is true when the last visible row reaches at least the second-to-last item.
                // For example, with 20 items, first 10 and count 9 give 19 >= 19, so stopping
                // there loads more. An empty list never qualifies.
                mLastItemVisible = (totalItemCount > 0)
                        && (firstVisibleItem + visibleItemCount >= totalItemCount - 1);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_head_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * The page number is captured at call time, and pageSize itself only advances in the success
     * branch.
     */
    private void getMessage(final int page) {
        MessageListAction mAction = new MessageListAction(mContext, LoginUtil.getToken(), page);
        mAction.setHttpCallBack(new HttpCallBack() {

            @Override
            public void httpStateListener(int state, Object object) {
                // State 1 shows the progress dialog, state 3 parses the response body, and state 4
                // routes a failure. Any other state only hides the dialog.
                switch (state) {
                    case 1:
                        showProgressdialog();
                        break;

                    case 2:
                        break;

                    case 3:
                        if (object != null) {
                            // The anonymous TypeToken subclass carries the generic type
                            // rsBaseModel<rsMessage>, which Gson cannot recover from the class
                            // alone.
                            rsBaseModel<rsMessage> obj = MyGson.fromJson(
                                    new TypeToken<rsBaseModel<rsMessage>>() {
                                    }.getType(),
                                    object.toString(), mContext);
                            if (obj != null) {
                                // Only the code "ACK" counts as success; any other code goes to
                                // handleRsCode with its message.
                                if (obj.getCode().equals("ACK")) {
                                    // A null or empty page leaves pageSize unchanged and shows the
                                    // all-loaded toast, so a later scroll asks for the same page
                                    // again.
                                    if (obj.getData().getList() != null && obj.getData().getList().size() >0) {
                                        // Advancing the number before appending means the next
                                        // load asks for the following page; for example, after
                                        // page 1 succeeds, pageSize is 2.
                                        pageSize++;
                                        mLists.addAll(obj.getData().getList());
                                        mAdapter.notifyDataSetChanged();
                                    } else {
                                        ToastUtil.showShort(getStringXml(R.string.str_add_data_all));
                                    }
                                } else {
                                    handleRsCode(obj.getCode(), obj.getMessage());
                                }
                            }
                        }
                        // The dialog is dismissed whatever the parse outcome, so a null or
                        // unparsable body still closes the dialog opened in state 1.
                        dismissProgressDialog();
                        break;

                    case 4:
                        dismissProgressDialog();
                        // A 401 is passed to handleRsCode like a server code, with an empty
                        // message, while every other failure gets the generic failure handling.
                        if (object.toString().equals("401")) {   // token失效
                            handleRsCode(object.toString(), "");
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
        mAction.sendJsonPost();
    }

}
