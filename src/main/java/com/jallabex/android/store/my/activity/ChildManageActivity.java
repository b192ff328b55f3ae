/*
 * Lists the sub-accounts of the logged-in store. The user can delete one by swiping its row, or
 * open the add screen. Each onResume clears the list and fetches it again from the childAccount
 * search endpoint, so the rows refresh after returning from ChildAddActivity. A delete first sends
 * the row's userId with the login token, and the row is removed locally only when the reply passes
 * FunctionUtils.isGsonDataVaild. Both requests show a progress dialog, which the success and the
 * error callbacks each dismiss.
 */
package com.jallabex.android.store.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.jallabex.android.store.R;
import com.jallabex.android.store.activity.BaseActivity;
import com.jallabex.android.store.adapter.ChildInfoAdapter;
import com.jallabex.android.store.customview.DrawableCenterTextView;
import com.jallabex.android.store.http.HttpClient;
import com.jallabex.android.store.http.HttpRequest;
import com.jallabex.android.store.model.bean.RecBase;
import com.jallabex.android.store.model.bean.RecBodyChildManage;
import com.jallabex.android.store.utils.DialogUtil;
import com.jallabex.android.store.utils.FunctionUtils;
import com.jallabex.android.store.utils.LoginUtil;
import com.jallabex.android.store.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @ClassName: ChildManageActivity.java
 * @Description: 子账号管理
 * @ClassPath: com.jallabex.android.store.my.activity.ChildManageActivity.java
 */
public class ChildManageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Backing list for mChildAdapter. It is created in initView before initData passes it to the
     * adapter, and afterwards it is only changed in place (clear, addAll, remove), each time
     * followed by notifyDataSetChanged.
     */
    private List<RecBodyChildManage.DataBean.ListBean> mChildInfos=null;
    private static final String TAG = "ChildManage";
    private TextView mTVTitle;
    private TextView mTVBack;
    private SwipeMenuListView mChildListView;
    private DrawableCenterTextView mTVAddChild;
    private ChildInfoAdapter mChildAdapter;
    /**
     * initView must run before initData, because initData reads mTVTitle, mChildListView and
     * mChildInfos, which initView sets up. initListener comes last so the listeners attach to
     * views that already exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child_manage);
        initView();
        initData();
        initListener();
    }

    /**
     * Fetching here rather than in onCreate reloads the list every time this screen comes back to
     * the front, for example after a child account has been added.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getData("");
    }

    @Override
    protected void initView() {
        mTVBack = (TextView) findViewById(R.id.tv_head_back);
        mTVTitle = (TextView) findViewById(R.id.tv_head_title);
        mTVTitle.setVisibility(View.VISIBLE);
        // mContext is set here because initData passes it to the ChildInfoAdapter constructor.
        mContext=this;
        mChildListView = (SwipeMenuListView) findViewById(R.id.smlv_child_list);
        mTVAddChild = (DrawableCenterTextView) findViewById(R.id.tv_add_child);
        addMenu();
        // If initView runs again, the existing list is emptied instead of being replaced by a new
        // object.
        if (mChildInfos == null) {
            mChildInfos = new ArrayList<>();
        } else {
            mChildInfos.clear();
        }

    }

    @Override
    protected void initData() {
        mTVTitle.setText(R.string.my_child_client_tx);
        mChildAdapter = new ChildInfoAdapter(mContext, mChildInfos);
        mChildListView.setAdapter(mChildAdapter);
    }

    @Override
    protected void initListener() {
        mTVBack.setOnClickListener(this);
        mTVAddChild.setOnClickListener(this);
        mChildListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // Index 0 is the delete item, the only item addMenu puts in each row's menu; any
                // other index does nothing.
                switch (index) {
                    case 0:
                        delItem(position);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        mChildListView.setOnItemClick(new SwipeMenuListView.LWItemClick() {
            @Override
            public void onItemClick(int position) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_head_back:
                finish();
                break;
            case R.id.tv_add_child:
                // No result is expected back; onResume reloads the list when this screen returns.
                startActivity(new Intent(this, ChildAddActivity.class));
                break;
            default:
                break;

        }
    }

    /**
     * 左滑删除菜单
     */
    private void addMenu() {
        // The list calls create to build a row's swipe menu. Each menu gets exactly one delete
        // item, so its index in the menu is 0, which is the case onMenuItemClick handles.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setId(0);
                deleteItem.setBackground(R.color.dot_orange);
                // set item width
                deleteItem.setWidth(180);
                // set a icon
                deleteItem.setIcon(R.drawable.delete);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        mChildListView.setMenuCreator(creator);
    }

    /**
     * 删除子账号
     */

    private void delItem(final int position) {
        // Both callbacks below dismiss this dialog, so the request closes it whether it succeeds
        // or fails.
        DialogUtil.showProgressdialog(this);
        final RecBodyChildManage.DataBean.ListBean item = mChildInfos.get(position);
        int userId = item.getUserId();
        String token = LoginUtil.getToken();
        HashMap<String, String> infoMap = new HashMap<>();
        infoMap.put("token", token);
        // userId is sent as its decimal text, so 1024 becomes "1024".
        infoMap.put("userId", userId + "");
        // Sends the token and userId to the delete endpoint. The reply is parsed only as RecBase,
        // because only the status check is needed.
        HttpRequest<RecBase> request = new HttpRequest<RecBase>("https://shop.store.example/web/childAccount/userInfoDel",
                infoMap,
                RecBase.class,
                new Response.Listener<RecBase>() {
                    @Override
                    public void onResponse(RecBase response) {
                        DialogUtil.dismissProgressDialog();
                        if (FunctionUtils.isGsonDataVaild(ChildManageActivity.this, response)) {
                            // Removal waits for the server to confirm the deletion. It removes the
                            // row tapped, not its old position, so a reload in between cannot
                            // remove another row. On error nothing is removed.
                            mChildInfos.remove(item);
                            mChildAdapter.notifyDataSetChanged();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        DialogUtil.dismissProgressDialog();
                        error.printStackTrace();
                    }
                });
        HttpClient.getInstance().addRequestToQueue(request);
    }

    /**
     * 获取子账号信息
     */

    private void getData(String strfind) {
        // The list is emptied and redrawn before the request is sent, so old rows are not shown
        // while loading or after a failed load.
        DialogUtil.showProgressdialog(this);
        mChildInfos.clear();
        mChildAdapter.notifyDataSetChanged();
        String token = LoginUtil.getToken();
        HashMap<String, String> infoMap = new HashMap<String, String>();
        infoMap.put("token", token);
        // strfind is sent as the name field; onResume passes an empty string.
        infoMap.put("name", strfind);
        HttpRequest<RecBodyChildManage> request = new HttpRequest<RecBodyChildManage>(
                "https://shop.store.example/web/childAccount/search",
                infoMap,
                RecBodyChildManage.class,
                new Response.Listener<RecBodyChildManage>() {
                    @Override
                    public void onResponse(RecBodyChildManage response) {
                        DialogUtil.dismissProgressDialog();
                        if (FunctionUtils.isGsonDataVaild(ChildManageActivity.this, response)) {
                            // A valid reply without data shows the server's message instead of
                            // rows, and the list stays empty because it was cleared above.
                            if (response.getData() != null) {
                                mChildInfos.addAll(response.getData().getList());
                                mChildAdapter.notifyDataSetChanged();
                            }else {
                                ToastUtil.showShort(response.getMessage());
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        DialogUtil.dismissProgressDialog();
                        error.printStackTrace();
                        // On a network or parse failure the list stays empty and the user sees a
                        // load-failure toast.
                        ToastUtil.showShort("加载数据失败");
                    }
                });
        HttpClient.getInstance().addRequestToQueue(request);
    }
}
