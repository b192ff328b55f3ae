/*
 * Fragment for an order list, built by getInstance from a context, a PointShopController and a
 * mode held by the controller base class. onCreateView inflates the layout, and onViewCreated
 * calls initView(View), which resets sn and finds the ListView; the base hooks initView(),
 * initData() and initListener() are empty. A paused flag set in onPause makes the next onResume
 * call forceRefresh, so only a return after a pause triggers it, not the first display.
 */
package com.jallabex.android.store.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.controller.AutoSpaceShopOrderListFragmentController;
import com.jallabex.android.store.controller.PointShopController;
import com.jallabex.android.store.utils.LogUtils;

public class AutoSpaceShopOrderListFragment extends AutoSpaceShopOrderListFragmentController {

    private static final String TAG = AutoSpaceShopOrderListFragment.class.getSimpleName();
    private Context mContext;
    private boolean paused;
    private ListView orderListview;
    private boolean created = false;

    /**
     * These values go into fields rather than a Bundle, so they live only on this instance; a
     * fragment the system recreates starts with mContext null, which onResume and forceRefresh
     * then fill from the host.
     */
    public static AutoSpaceShopOrderListFragment getInstance(Context context, int __MODE,
            PointShopController controller) {
        AutoSpaceShopOrderListFragment mMyInstallOrderActivityOrderListFragment = new AutoSpaceShopOrderListFragment();
        mMyInstallOrderActivityOrderListFragment.mContext = context;
        mMyInstallOrderActivityOrderListFragment.controller = controller;
        mMyInstallOrderActivityOrderListFragment.__MODE = __MODE;
        return mMyInstallOrderActivityOrderListFragment;
    }

    /**
     * 在 onViewCreated 中调用，清空 sn 并取出订单列表控件。
     *
     * @param rootView fragment 所在的 View
     */
    public void initView(View rootView) {
        sn = "";
        orderListview = (ListView) rootView.findViewById(R.id.order_listview);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_autospace_shop_order_list, container, false);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // created is set before initView, so it is true once the view hierarchy exists.
        created = true;
        initView(view);
    }

    @Override
    public void refreshData(Context c, boolean needShowingRefresh) {
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onPause() {
        // Recorded so that the matching onResume knows this is a return and not the first start.
        paused = true;
        LogUtils.e("onPause");
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fallback for instances not made through getInstance, or made with a null context.
        if (mContext == null) mContext = getContext();
        if (paused) {
            forceRefresh();
            // Cleared after the refresh so a later resume refreshes only if another pause happened
            // first.
            paused = false;
        }
    }

    /**
     * Only resolves mContext: it keeps the stored one, otherwise takes the host activity, and
     * returns early when neither exists.
     */
    public void forceRefresh() {
        mContext = mContext != null ? mContext : getActivity() != null ? getActivity() : null;
        if (mContext == null) return;
    }
}
