/*
 * Runs the purchase-order screen: it hosts a goods fragment in a container and a shopping-cart bar
 * with a collapsed and an expanded state, whose counts and rows come from BuyCartManager for the
 * current goods sort. Cart counts refresh in onResume, on an "ACTION_ZCGOODS_ZCNGOODS_BC"
 * broadcast, and after each edit made through the adapter's listener; each refresh then sends
 * "ACTION_UPLIST_BUY_BC". Checkout starts ConfirmOrderBuyActivity with the sort and finishes this
 * screen on RESULT_OK, while leaving through either back path clears the whole cart. initView must
 * run before initData, and initData before initListener, because the checkbox callback uses
 * mAdapter.
 */
package com.jallabex.android.store.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.adapter.BuyShopCartAdapter;
import com.jallabex.android.store.customview.myListener;
import com.jallabex.android.store.fragment.ZCGoodsFragment;
import com.jallabex.android.store.manage.BuyCartManager;
import com.jallabex.android.store.model.response.rsProductList;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 采购下单
 *
 */
public class OrderBuyActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener{
    /**
     * 日志
     */
    private static final String TAG = "CreateCrderActivity";
    /**
     *下一个Activity
     */
    private static final int TO_CONFIRM = 1000;
    private TextView mTVBack;
    
    /**
     * Header segmented control: initView tints it and sets its texts, then sets it GONE, so only
     * the title is shown.
     */
    private SegmentedGroup mSegmentedGroup;
    private RadioButton mRadioBtnLeft;
    private RadioButton mRadioBtnRight;
    
    /**
     * Goods sort used for every cart query and sent as the "ZC_GOODS_SORT" extra; 1 is regular and
     * 2 non-regular, as the listener's own doc states. Every assignment in this class sets it to
     * 1.
     */
    private int GoodsSort = 1; //常规轮胎
    private ZCGoodsFragment mZCFragment;
    /**
     * Fragment currently shown in fl_fg_buy_order; it is null until initData, and switchContent
     * compares against it to skip a switch to the same fragment.
     */
    private Fragment mContentFragment;
    
    private BuyCartManager mCartManager;
    /**
     * The views from here to mLvShopCartShow form the cart bar, as one collapsed group and one
     * expanded group, each with its own count, total and checkout controls.
     */
    private RelativeLayout mRlShopCartClose;    //关闭
    private Button mBtnShopCartClose;           //关闭状态按钮
    private TextView mTvShopCartCloseCount;     //显示数量
    private TextView mTvShopCartCloseStat;      //总数
    private Button mBtnShopCartCloseCreate;     //去结算按钮
    private LinearLayout mllShopCartOpen;       //打开
    private Button mBtnShopCartOpen;            //打开状态按钮
    private TextView mTvShopCartOpenCount;      //显示数量
    private TextView mTvShopCartOpenStat;       //总数
    private Button mBtnShopCartOpenCreate;      //去结算按钮
    private LinearLayout mLlShopCartOpenFinsh;  //完成按钮
    private CheckBox mCBShopCartOpenCompile;    //编辑
    private ListView mLvShopCartShow;           //打开状态List
    /**
     * Backing list shared with mAdapter; getShopCart refills it in place, so it must not be
     * reassigned once the adapter holds it.
     */
    private List<rsProductList> mListShop;             //打开里显示的List
    private BuyShopCartAdapter mAdapter;            //购物车适配器
    
    /**
     * Registered in initView and unregistered in onDestroy.
     */
    private BuyShopCartBroadCast mCartBroadCast;        //购物车广播
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_order);
        // Set before initView because the cart manager and the adapter are built from it.
        mContext = this;
        initView();
        initData();
        initListener();
    }
    
    
    @Override
    protected void onResume() {
        super.onResume();
        
        // Recounts on every return to the screen, for example after ConfirmOrderBuyActivity comes
        // back without RESULT_OK, since the cart may have changed meanwhile.
        initShopCart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mCartBroadCast);
    }


    @Override
    protected void initView() {
        mTVBack = (TextView) findViewById(R.id.tv_head_back);
        TextView mTVTitle = (TextView) findViewById(R.id.tv_head_title);
        mTVTitle.setVisibility(View.VISIBLE);
        mTVTitle.setText(getStringXml(R.string.txt_zc_tire));
        
        mSegmentedGroup = (SegmentedGroup) findViewById(R.id.sg_head);
        mSegmentedGroup.setVisibility(View.VISIBLE);
        mSegmentedGroup.setTintColor(Color.WHITE,getResources().getColor(R.color.back_red));
        
        mRadioBtnLeft = (RadioButton) findViewById(R.id.rb_head_left);
        mRadioBtnLeft.setText(getStringXml(R.string.txt_zc_tire));
        mRadioBtnRight = (RadioButton) findViewById(R.id.rb_head_right);
        mRadioBtnRight.setText(getStringXml(R.string.txt_nzc_tire));
        mSegmentedGroup.setVisibility(View.GONE);
        
        //初始常规轮胎
        GoodsSort = 1;
        // Cart store queried by sort and cleared on exit.
        mCartManager = BuyCartManager.getInstance(mContext);
        
        mZCFragment =  new ZCGoodsFragment();
        mContentFragment = null;
        
        //零件购物车
        mRlShopCartClose = (RelativeLayout) findViewById(R.id.rl_shop_cart_close_buy);
        mBtnShopCartClose = (Button) findViewById(R.id.btn_shop_cart_close_buy);
        mTvShopCartCloseCount = (TextView) findViewById(R.id.tv_shop_cart_close_count_buy);
        mTvShopCartCloseStat = (TextView) findViewById(R.id.tv_shop_cart_close_stat_buy);
        mBtnShopCartCloseCreate = (Button) findViewById(R.id.btn_shop_cart_close_create_buy);
        mllShopCartOpen = (LinearLayout) findViewById(R.id.ll_shop_cart_open_buy);
        mBtnShopCartOpen = (Button) findViewById(R.id.btn_shop_cart_open_buy);
        mTvShopCartOpenCount = (TextView) findViewById(R.id.tv_shop_cart_open_count_buy);
        mTvShopCartOpenStat = (TextView) findViewById(R.id.tv_shop_cart_open_stat_buy);
        mBtnShopCartOpenCreate = (Button) findViewById(R.id.btn_shop_cart_open_create_buy);
        mLlShopCartOpenFinsh = (LinearLayout) findViewById(R.id.ll_shop_cart_open_finsh_buy);
        mCBShopCartOpenCompile = (CheckBox) findViewById(R.id.btn_shop_cart_open_compile_buy);
        mLvShopCartShow = (ListView) findViewById(R.id.lv_shop_cart_buy);
        // Both branches leave an empty list; clear keeps the same instance if one already exists.
        if(mListShop==null){
            mListShop = new ArrayList<rsProductList>();
        }else{
            mListShop.clear();
        }
        mCartBroadCast = new BuyShopCartBroadCast();
        // Any broadcast with this action triggers a recount; the intent's contents are ignored.
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_ZCGOODS_ZCNGOODS_BC");
        registerReceiver(mCartBroadCast, filter);
    }

    @Override
    protected void initData() {
        // On first entry no fragment is shown yet, so the regular-goods fragment is added directly
        // rather than through switchContent.
        if(mContentFragment==null){
            mContentFragment = mZCFragment;
        }
        FragmentTransaction transaction = mFragmentMan.beginTransaction();
        transaction.add(R.id.fl_fg_buy_order, mContentFragment);
        transaction.commit();
        
        //初始购物车里的东西
        initShopCart();
        
        // The adapter starts in the edit mode matching the checkbox's current state and reports
        // quantity changes through mChangeTODbListener.
        mAdapter = new BuyShopCartAdapter(mContext, mListShop,mCBShopCartOpenCompile.isChecked());
        mLvShopCartShow.setAdapter(mAdapter);
        mAdapter.setOnChangeToDb(mChangeTODbListener);
    }

    @Override
    protected void initListener() {
        mTVBack.setOnClickListener(this);
        mBtnShopCartClose.setOnClickListener(this);
        mBtnShopCartOpen.setOnClickListener(this);
        mBtnShopCartCloseCreate.setOnClickListener(this);
        mBtnShopCartOpenCreate.setOnClickListener(this);
        mLlShopCartOpenFinsh.setOnClickListener(this);
        // Toggling edit mode swaps the label between the complete and compile strings and passes
        // the new mode to the adapter.
        mCBShopCartOpenCompile.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    mCBShopCartOpenCompile.setText(getStringXml(R.string.complete));
                }else{
                    mCBShopCartOpenCompile.setText(getStringXml(R.string.compile));
                }
                mAdapter.IsCompile(isChecked);
            }
        });
    }
    
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The left segment selects sort 1, shows the regular fragment and recounts; the right
        // segment and any other id change nothing.
        switch (checkedId) {
        case R.id.rb_head_left:  //常规
            GoodsSort = 1; 
            switchContent(mContentFragment,mZCFragment);  //换重新查询
            //初始购物车里的东西
            initShopCart();
            break;
        case R.id.rb_head_right:  //非常规
            break;
        default:
            break;
        }
    }
    
    
    @Override
    public void onClick(View v) {
        // The collapsed cart button expands the bar and loads its rows; the finish area and the
        // expanded cart button collapse it; both checkout buttons open the confirm screen.
        switch (v.getId()) {
        case R.id.btn_shop_cart_close_buy:   //打开
            mRlShopCartClose.setVisibility(View.GONE);
            mllShopCartOpen.setVisibility(View.VISIBLE);
            // Rows are reloaded on every expand so the list matches the current cart store.
            getShopCart();
            break;
        case R.id.btn_shop_cart_close_create_buy:  //结算
            toConfirmOrder();
            break;
        case R.id.ll_shop_cart_open_finsh_buy:  //关闭
            mRlShopCartClose.setVisibility(View.VISIBLE);
            mllShopCartOpen.setVisibility(View.GONE);
            break;
        case R.id.btn_shop_cart_open_buy:
            mRlShopCartClose.setVisibility(View.VISIBLE);
            mllShopCartOpen.setVisibility(View.GONE);
            break;
        case R.id.btn_shop_cart_open_create_buy:   //结算
            toConfirmOrder();
            break;
        case R.id.tv_head_back:
            // Same as the hardware back path: the whole cart is cleared before the screen closes.
            mCartManager.delAll();
            finish();
            break;
        default:
            break;
        }
    }
    
    /**
     * Only the first back event is consumed (repeat count 0); repeats from a held key go to the
     * superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //返回按钮监听
        if ((keyCode == KeyEvent.KEYCODE_BACK) 
                && event.getRepeatCount() == 0) {
            mCartManager.delAll();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * 跳转到下一个Activity
     */
    private void toConfirmOrder() {
        // TO_CONFIRM lets onActivityResult recognise this request.
        Intent mInConfirm = new Intent(mContext,ConfirmOrderBuyActivity.class);
        mInConfirm.putExtra("ZC_GOODS_SORT", GoodsSort);
        startActivityForResult(mInConfirm, TO_CONFIRM);
    }
    
    /**
     * Hides from, then either adds to (first time) or shows it, so both fragments stay alive and
     * keep their state; mContentFragment is updated before the commit, and calling with the
     * current fragment does nothing.
     */
    protected void switchContent(Fragment from, Fragment to) {
        if (mContentFragment != to) {
            mContentFragment = to;
            FragmentTransaction transaction = mFragmentMan
                    .beginTransaction()
                    .setCustomAnimations(android.R.anim.fade_in,
                            android.R.anim.fade_out);
            if (!to.isAdded()) { // 先判断是否被add过
                transaction.hide(from).add(R.id.fl_fg_buy_order, to).commit(); // 隐藏当前的fragment，add下一个到Activity中
            } else{
                transaction.hide(from).show(to).commit(); // 隐藏当前的fragment，显示下一个
            }
        }
    }

    /**
     * 显示商品数量
     */
    private void initShopCart() {
        // With count > 0 the cart buttons are enabled and the badges show the number; at 0 they
        // are disabled, the badges hidden and the bar forced back to collapsed, for example when
        // the last item is deleted from the expanded list. Both branches write the number into the
        // total texts, so they show "0" when empty.
        int count = mCartManager.getCountAll(GoodsSort);
        if (count > 0) {
            mBtnShopCartClose.setEnabled(true);
            mBtnShopCartCloseCreate.setEnabled(true);
            mTvShopCartCloseCount.setVisibility(View.VISIBLE);
            mTvShopCartCloseCount.setText(count+"");
            mTvShopCartCloseStat.setText(count+"");
            mBtnShopCartOpen.setEnabled(true);
            mTvShopCartOpenCount.setVisibility(View.VISIBLE);
            mTvShopCartOpenCount.setText(count+"");
            mTvShopCartOpenStat.setText(count+"");
        } else {
            mBtnShopCartClose.setEnabled(false);
            mBtnShopCartCloseCreate.setEnabled(false);
            mTvShopCartCloseCount.setVisibility(View.GONE);
            mTvShopCartCloseCount.setText(count+"");
            mTvShopCartCloseStat.setText(count+"");
            mBtnShopCartOpen.setEnabled(false);
            mTvShopCartOpenCount.setVisibility(View.GONE);
            mTvShopCartOpenCount.setText(count+"");
            mTvShopCartOpenStat.setText(count+"");
            mRlShopCartClose.setVisibility(View.VISIBLE);
            mllShopCartOpen.setVisibility(View.GONE);
        }
        // Sent on every recount, including recounts triggered by the incoming broadcast.
        upListNum();
    }
    
    /**
     * Replaces the rows in place and notifies the adapter, which keeps the same list reference.
     */
    private void getShopCart(){
        mListShop.clear();
        mListShop.addAll(mCartManager.getAllPlaceList(GoodsSort));
        mAdapter.notifyDataSetChanged();
    }
    
    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data){
        switch (requestCode) {
        case TO_CONFIRM:
            // A successful checkout closes this screen as well; any other result leaves it open,
            // and onResume recounts.
            if(resultCode==RESULT_OK){
                finish();
            }
            break;
        default:
            break;
        }
    }
    
    /**
     * Registered without a handler, so onReceive runs on the main thread and may update the views
     * directly.
     */
    public class BuyShopCartBroadCast extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            initShopCart();
        }

    }
    
    myListener.OnCountChangeTODbListener mChangeTODbListener = new myListener.OnCountChangeTODbListener() {

        /**
         * 非清空操作：
         * 存入临时数据库
         * Setp1:在购物车内点击直接加减购物车数据
         * 
         * 清空操作：
         * 及删除购物车数据
         * 
         * @param goodId    商品id
         * @param goodsStor 商品种类1：常规，2：非常规
         * @param Action 操作
         * 
         */
        @Override
        public void OnCountChangeTODb(int position,int goodId,int goodsStor,int Action) {
            // Action 4 removes the goods by id and sort; every other action treats the row at
            // position as updated, deleting the stored entry and saving the row again only if its
            // quantity is above 0. For example, a row reduced from 1 to 0 is deleted and not
            // saved, so it leaves the cart.
            switch (Action) {
            case 4:   //删除一个
                mCartManager.delete(goodId,goodsStor);
                //刷新数据
                initShopCart();
                break;
            default:   //加到购物车内
                //更新数据
                rsProductList mBuyGoods = mListShop.get(position);
                //先删除模拟更新
                mCartManager.delete(mBuyGoods.getProductId(), mBuyGoods.getType());
                if(mBuyGoods.getProductCartNum()>0){
                    mCartManager.savePlace(mBuyGoods);
                }
                //刷新数据
                initShopCart();
                break;
            }
        }

        /**
         * 暂时不判断
         * @param position
         *      购物车中适配器的id
         * @param Action
         *      动作
         */
        @Override
        public void OnCountChangeTODb(int position,int Action) {
            
        }
    };
    
    //通知主页面更新数量
    private void upListNum(){
        // Carries only the action, with no extras.
        Intent intAction = new Intent();
        intAction.setAction("ACTION_UPLIST_BUY_BC");
        sendBroadcast(intAction);
    }
}
