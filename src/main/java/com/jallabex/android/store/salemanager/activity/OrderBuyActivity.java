/*
 * Hosts the goods-list fragment and a shopping-cart bar that is shown either collapsed or
 * expanded, with cart contents held by BuyCartManager for goods sort 1. initView registers a
 * receiver for ACTION_ZCGOODS_ZCNGOODS_BC. Each such broadcast, each onResume and each cart edit
 * reported by the adapter call initShopCart, which refreshes the counts, enables or disables the
 * cart views and then broadcasts ACTION_UPLIST_BUY_BC. onCreate must run initView before initData
 * and initListener, because those use the views and list it creates. Leaving through the back
 * button or back key empties the cart, and a RESULT_OK from ConfirmOrderBuyActivity also finishes
 * the screen.
 */
package com.jallabex.android.store.salemanager.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.activity.BaseActivity;
import com.jallabex.android.store.activity.ConfirmOrderBuyActivity;
import com.jallabex.android.store.adapter.BuyShopCartAdapter;
import com.jallabex.android.store.customview.myListener;
import com.jallabex.android.store.fragment.ZCGoodsFragment;
import com.jallabex.android.store.manage.BuyCartManager;
import com.jallabex.android.store.model.response.rsProductList;

import java.util.ArrayList;
import java.util.List;

public class OrderBuyActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "OrderBuyActivity";
    /**
     * Request code for the confirm screen; onActivityResult finishes this activity only when this
     * request returns RESULT_OK.
     */
    private static final int TO_CONFIRM = 1000;

    private TextView mTVBack;

    private RelativeLayout mRlShopCartClose;
    private LinearLayout mllShopCartOpen;
    private TextView mTvShopCartCloseCount;
    private TextView mTvShopCartCloseStat;
    private Button mBtnShopCartCloseCreate;
    private RelativeLayout mRlshopcartCloseView;
    private TextView mTvShopCartOpenCount;
    private TextView mTvShopCartOpenStat;
    private LinearLayout mLlShopCartOpenFinsh;
    private Button mBtnShopCartOpenCreate;
    private RelativeLayout mRlshopcartOpenView;
    private ListView mLvShopCartShow;

    private ZCGoodsFragment mZCFragment;
    private Fragment mContentFragment;
    private BuyCartManager mCartManager;
    private List<rsProductList> mListShop;
    private BuyShopCartAdapter mAdapter;
    private BuyShopCartBroadCast mCartBroadCast;
    /**
     * Goods sort passed to every BuyCartManager query here; initView resets it to 1, the only
     * value set in this activity.
     */
    private int GoodsSort = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_order);
        // Must be set before initView, which hands mContext to BuyCartManager.getInstance.
        mContext = this;
        initView();
        initData();
        initListener();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the cart bar whenever the screen returns to the foreground, so its counts
        // match the manager's current contents.
        initShopCart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initView, so the receiver stays registered for the whole
        // life of the activity, including while it is paused.
        unregisterReceiver(mCartBroadCast);
    }
    @Override
    protected void initView() {
        // title初始化
        mTVBack = (TextView) findViewById(R.id.tv_head_back);
        TextView mTVTitle = (TextView) findViewById(R.id.tv_head_title);
        mTVTitle.setVisibility(View.VISIBLE);
        mTVTitle.setText(getStringXml(R.string.txt_zc_tire));
        GoodsSort = 1;
        // 购物车初始化

        mCartManager = BuyCartManager.getInstance(mContext);
        mZCFragment = new ZCGoodsFragment();
        mContentFragment = null;

        mRlShopCartClose = (RelativeLayout) findViewById(R.id.rl_shop_cart_close_buy);
        mRlshopcartCloseView = (RelativeLayout) findViewById(R.id.rl_shop_cart_close_view);
        mTvShopCartCloseCount = (TextView) findViewById(R.id.tv_shop_cart_close_count_buy);
        mTvShopCartCloseStat = (TextView) findViewById(R.id.tv_shop_cart_close_stat_buy);
        mBtnShopCartCloseCreate = (Button) findViewById(R.id.btn_shop_cart_close_create_buy);

        mllShopCartOpen = (LinearLayout) findViewById(R.id.ll_shop_cart_open_buy);
        mRlshopcartOpenView = (RelativeLayout) findViewById(R.id.rl_shop_cart_open_view);
        mTvShopCartOpenCount = (TextView) findViewById(R.id.tv_shop_cart_open_count_buy);
        mTvShopCartOpenStat = (TextView) findViewById(R.id.tv_shop_cart_open_stat_buy);
        mBtnShopCartOpenCreate = (Button) findViewById(R.id.btn_shop_cart_open_create_buy);
        mLlShopCartOpenFinsh = (LinearLayout) findViewById(R.id.ll_shop_cart_open_finsh_buy);
        mLvShopCartShow = (ListView) findViewById(R.id.lv_shop_cart_buy);

        // The list object is kept and cleared, not replaced, because the adapter and the change
        // listener work on this same instance.
        if (mListShop == null) {
            mListShop = new ArrayList<rsProductList>();
        } else {
            mListShop.clear();
        }
        // From here until onDestroy, any ACTION_ZCGOODS_ZCNGOODS_BC broadcast refreshes the cart
        // bar.
        mCartBroadCast = new BuyShopCartBroadCast();
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("ACTION_ZCGOODS_ZCNGOODS_BC");
        registerReceiver(mCartBroadCast, mFilter);

    }

    @Override
    protected void initData() {
        // initView nulls mContentFragment, so on the normal onCreate path the fragment added is
        // always mZCFragment.
        if (mContentFragment == null) {
            mContentFragment = mZCFragment;
        }
        FragmentTransaction mTran = mFragmentMan.beginTransaction();
        mTran.add(R.id.fl_fg_buy_order, mContentFragment);
        mTran.commit();
        // Runs before mAdapter exists; this is fine because initShopCart only touches views and
        // sends a broadcast.
        initShopCart();
        mAdapter = new BuyShopCartAdapter(mContext, mListShop);
        mLvShopCartShow.setAdapter(mAdapter);
        // Count edits made in the expanded list are written back to BuyCartManager through
        // mChangeTODbListener.
        mAdapter.setOnChangeToDb(mChangeTODbListener);
    }

    @Override
    protected void initListener() {
        mTVBack.setOnClickListener(this);
        mRlshopcartCloseView.setOnClickListener(this);
        mRlshopcartOpenView.setOnClickListener(this);
        mBtnShopCartCloseCreate.setOnClickListener(this);
        mBtnShopCartOpenCreate.setOnClickListener(this);
        mLlShopCartOpenFinsh.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_head_back:
                // Leaving through the header back button empties the whole cart before finishing.
                mCartManager.delAll();
                finish();
                break;
            case R.id.rl_shop_cart_close_view:
                mRlShopCartClose.setVisibility(View.GONE);
                mllShopCartOpen.setVisibility(View.VISIBLE);
                // The list is filled only when the cart is expanded, so it shows the manager's
                // contents at the moment of opening.
                getShopCart();
                break;
            case R.id.rl_shop_cart_open_view:
                mRlShopCartClose.setVisibility(View.VISIBLE);
                mllShopCartOpen.setVisibility(View.GONE);
                break;
            case R.id.ll_shop_cart_open_finsh_buy:
                mRlShopCartClose.setVisibility(View.VISIBLE);
                mllShopCartOpen.setVisibility(View.GONE);
                break;
            // The create buttons on the collapsed and expanded bars both open the same confirm
            // screen.
            case R.id.btn_shop_cart_open_create_buy:
                toConfirmOrder();
                break;
            case R.id.btn_shop_cart_close_create_buy:
                toConfirmOrder();
                break;
            default:
                break;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the first key-down of a back press and consumes it: an expanded cart
        // collapses; otherwise the cart is emptied and the activity finishes, as with the header
        // back button.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if(mRlShopCartClose.getVisibility() == View.GONE){
                mRlShopCartClose.setVisibility(View.VISIBLE);
                mllShopCartOpen.setVisibility(View.GONE);
            }else{
                mCartManager.delAll();
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    private void toConfirmOrder() {
        Intent mIntent = new Intent(mContext, ConfirmOrderBuyActivity.class);
        // A RESULT_OK from this request also finishes this screen, in onActivityResult.
        startActivityForResult(mIntent, TO_CONFIRM);
    }

    /**
     * count decides whether the cart counts as empty and fills product_count1, while num is shown
     * as the badge; for example, count 3 and num 5 give the badge "5" and product_count1 formatted
     * with 3.
     */
    private void initShopCart() {
        int count = mCartManager.getCountAll(GoodsSort);
        int num = mCartManager.getGoodsNum(GoodsSort);

        if (count > 0) {
            mRlshopcartCloseView.setEnabled(true);
            mBtnShopCartCloseCreate.setEnabled(true);
            mTvShopCartCloseCount.setVisibility(View.VISIBLE);
            mTvShopCartCloseCount.setText("" + num);
            mTvShopCartCloseStat.setVisibility(View.VISIBLE);
            mTvShopCartCloseStat.setText(String.format(
                    getResources().getString(R.string.product_count1), count));

            mRlshopcartOpenView.setEnabled(true);
            mTvShopCartOpenCount.setVisibility(View.VISIBLE);
            mTvShopCartOpenCount.setText("" + num);
            mTvShopCartOpenStat.setVisibility(View.VISIBLE);
            mTvShopCartOpenStat.setText(String.format(
                    getResources().getString(R.string.product_count1),
                    count));
        } else {
            // An empty cart disables both bars, hides all counts and forces the collapsed bar, so
            // the expanded list does not stay open.
            mRlshopcartCloseView.setEnabled(false);
            mBtnShopCartCloseCreate.setEnabled(false);
            mTvShopCartCloseCount.setVisibility(View.GONE);

            mRlshopcartOpenView.setEnabled(false);
            mTvShopCartOpenCount.setVisibility(View.GONE);
            mTvShopCartOpenStat.setVisibility(View.GONE);
            mTvShopCartCloseStat.setVisibility(View.GONE);

            mRlShopCartClose.setVisibility(View.VISIBLE);
            mllShopCartOpen.setVisibility(View.GONE);
        }
        // Sent after every refresh, whether or not the cart is empty.
        upListNum();
    }

    private void getShopCart() {
        // Refills the same list the adapter holds and then notifies it; assigning a new list would
        // leave the adapter showing the old one.
        mListShop.clear();
        mListShop.addAll(mCartManager.getAllPlaceList(GoodsSort));
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 记录改变
     */
    myListener.OnCountChangeTODbListener mChangeTODbListener = new myListener.OnCountChangeTODbListener() {

        @Override
        public void OnCountChangeTODb(int countUpdate, int productId, int type,
                                      int Action) {
            // Any Action other than 4 treats countUpdate as a position in mListShop. That row is
            // removed from the manager and saved again only if its cart count is still above 0, so
            // a row whose count dropped to 0 stays deleted. Action 4 instead deletes directly by
            // productId and type.
            if (Action != 4) {
                // countUpdate must be a valid index into mListShop; an out-of-range value throws
                // IndexOutOfBoundsException.
                rsProductList mProduct = mListShop.get(countUpdate);
                mCartManager.delete(mProduct.getProductId(),
                        mProduct.getType());
                if (mProduct.getProductCartNum() > 0) {
                    mCartManager.savePlace(mProduct);
                }
                // Updates the counts but does not refill mListShop; in this activity only
                // getShopCart does that.
                initShopCart();
            } else {
                mCartManager.delete(productId, type);
                initShopCart();
            }
        }

        @Override
        public void OnCountChangeTODb(int mMinus, int productId) {

        }
    };
    /**
     * An inner receiver so it can call initShopCart on this activity; it ignores the intent's
     * contents.
     */
    public class BuyShopCartBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            initShopCart();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Any other request code or result, such as RESULT_CANCELED, leaves the activity open with
        // its cart unchanged.
        if (requestCode == TO_CONFIRM && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }
    private void upListNum() {
        // An implicit broadcast carrying only an action, so every receiver registered for
        // ACTION_UPLIST_BUY_BC gets it.
        Intent mIntent = new Intent();
        mIntent.setAction("ACTION_UPLIST_BUY_BC");
        sendBroadcast(mIntent);
    }
}
