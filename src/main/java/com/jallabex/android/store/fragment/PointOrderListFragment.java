/*
 * Shows one tab of point-shop orders, with a placeholder when there are none. getInstance fills
 * the context, controller and mode fields directly. onViewCreated then marks the view created,
 * sets it up and calls refreshData, passing member = true only for mode 0. refreshData installs a
 * new AppendableAutoSpaceShopOrderListAdapter built with this fragment, and isShowNoOrder switches
 * between the list and the placeholder. Both views start hidden until isShowNoOrder is called.
 */
package com.jallabex.android.store.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.adapter.AppendableAutoSpaceShopOrderListAdapter;
import com.jallabex.android.store.controller.PointOrderListFragmentController;
import com.jallabex.android.store.controller.PointOrdersController;
import com.jallabex.android.store.integralshop.activity.ShopOrderDetailActivity;
import com.jallabex.android.store.model.bean.ShopOrderListBean;
import com.jallabex.android.store.utils.LogUtils;

public class PointOrderListFragment extends PointOrderListFragmentController {
    private ListView orderListview;
    private AppendableAutoSpaceShopOrderListAdapter mAppendablePurchaseOrderListViewAdapter;

    private LinearLayout llNoOrder;

    private boolean created = false;
    private Context mContext;

    public static PointOrderListFragment getInstance(Context context, int mode, PointOrdersController pointOrdersController) {
        PointOrderListFragment myFragment = new PointOrderListFragment();
        myFragment.mContext = context;
        myFragment.controller = pointOrdersController;
        myFragment.__MODE = mode;
        return myFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_autospace_shop_order_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        created = true;
        initView(view);
        if (this.__MODE == 0) {
            refreshData(getActivity(), true);
        } else {
            refreshData(getActivity(), false);
        }

    }

    @Override
    protected void initView(View mainView) {
        // Resets the inherited sn to empty each time the view is set up.
        sn = "";
        orderListview = (ListView) mainView.findViewById(R.id.order_listview);
        orderListview.setOnItemClickListener((parent, view, position, id) -> {
            // Opens the detail screen with the tapped order's id, as a string, under the key read
            // from R.string._intent_key_order_sn.
            ShopOrderListBean.GsonPurchaseOrderActivityOrderInfo localGsonPurchaseOrderInfo = mAppendablePurchaseOrderListViewAdapter.getItem(position);
            Intent intent = new Intent();
            Bundle bundle = new Bundle();

            bundle.putString(getActivity().getResources().getString(R.string._intent_key_order_sn), localGsonPurchaseOrderInfo.id + "");
            intent.putExtras(bundle);
            intent.setClass(getActivity(), ShopOrderDetailActivity.class);
            startActivity(intent);
        });

        orderListview.setVisibility(View.GONE);

        llNoOrder = (LinearLayout) mainView.findViewById(R.id.ll_noorder);
        llNoOrder.setVisibility(View.GONE);

    }

    @Override
    protected void initData() {

    }

    public void refreshData(Context context, boolean member) {
        // Before onViewCreated the list view does not exist yet, so calls made earlier do nothing.
        if (this.created) {
            LogUtils.e("startRefresh");

            this.mContext = context;

            // Each call builds a fresh adapter and replaces the old one instead of reloading it;
            // the context argument also replaces the cached mContext.
            mAppendablePurchaseOrderListViewAdapter = new AppendableAutoSpaceShopOrderListAdapter(context, this, member);
            orderListview.setAdapter(mAppendablePurchaseOrderListViewAdapter);
        }
    }

    @Override
    public void isShowNoOrder(boolean flag) {
        // true hides the list and shows the placeholder; false does the reverse.
        if (flag) {
            orderListview.setVisibility(View.GONE);

            llNoOrder.setVisibility(View.VISIBLE);


        } else {
            orderListview.setVisibility(View.VISIBLE);
            llNoOrder.setVisibility(View.GONE);
        }
    }
}
