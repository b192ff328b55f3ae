/*
 * Searches the point shop's goods by keyword and opens a goods detail screen for a tapped result.
 * Before a search, and whenever the box is cleared, a tip and a grid of hot goods are shown.
 * Submitting a keyword from the keyboard, or tapping a hot good, hides them and asks the
 * appendable adapter to search. writeDataToCategoryGridView fills the hot goods grid, and
 * isShowNoOrder swaps the result list for the empty layout.
 */
package com.jallabex.android.store.integralshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.adapter.AutoSpaceShopHotGoodGridviewAdapter;
import com.jallabex.android.store.customview.ExpandableHeightGridView;
import com.jallabex.android.store.customview.MyAutoCompleteTextView;
import com.jallabex.android.store.integralshop.adapter.AppendableAutoSpaceShopGoodsListAdapter;
import com.jallabex.android.store.integralshop.controller.PointSearchGoodsController;
import com.jallabex.android.store.model.bean.GsonShopGoodsListBean;
import com.jallabex.android.store.model.bean.ShopHotGoodData;
import com.jallabex.android.store.utils.ViewUtil;

public class PointSearchGoodsActivity extends PointSearchGoodsController implements View.OnClickListener, TextView.OnEditorActionListener {

    private LinearLayout llNoOrder;

    private TextView mTvBack;

    private MyAutoCompleteTextView mSearchCustomer;

    private TextView mTip;

    private ListView mGoodsListListView;

    private ExpandableHeightGridView mGvHotGood;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_search);

        initView();
    }

    @Override
    protected void initView() {

        mTvBack = (TextView) findViewById(R.id.tv_head_back);
        mTip = (TextView) findViewById(R.id.tv_tip);
        mGoodsListListView = (ListView) findViewById(R.id.goods_listview);

        mAppendableGoodsListListViewAdapter = new AppendableAutoSpaceShopGoodsListAdapter(this);
        mGoodsListListView.setAdapter(mAppendableGoodsListListViewAdapter);
        mGoodsListListView.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
            // This list has no header, so position indexes the adapter directly; a null item opens
            // nothing.
            GsonShopGoodsListBean.GsonGoodsListActivityGoodsListItem item = mAppendableGoodsListListViewAdapter.getItem(position);

            if (item != null) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // Only the product id is passed, under a key read from string resources.
                bundle.putLong(getResources().getString(R.string._intent_key_product_id), item.id);
                intent.putExtras(bundle);
                intent.setClass(this, ShopGoodsDetailActivity.class);
                startActivity(intent);
            }
        });

        mSearchCustomer = (MyAutoCompleteTextView) findViewById(R.id.et_search_customer);
        mGvHotGood = (ExpandableHeightGridView) findViewById(R.id.gv_hot_goods);
        mGvHotGood.setExpanded(true);
        mSearchCustomer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the box restores the start state without searching; other text does
                // nothing until the keyboard action fires.
                if (editable.toString().equals("")) {
                    mAppendableGoodsListListViewAdapter.clear();
                    mTip.setVisibility(View.VISIBLE);
                    mGvHotGood.setVisibility(View.VISIBLE);
                    llNoOrder.setVisibility(View.GONE);
                }
            }
        });

        mTvBack.setOnClickListener(this);
        mSearchCustomer.setOnEditorActionListener(this);
        llNoOrder = (LinearLayout) findViewById(R.id.ll_noorder);
        llNoOrder.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.equals(mTvBack)) {
            this.finish();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Accepts either the search IME action or an Enter key event; event is null for plain IME
        // actions, hence the null check. Returning true consumes the action so default handling is
        // skipped.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            searchCustomer(mSearchCustomer.getText().toString());
            ViewUtil.hideSoftInput(this, mSearchCustomer);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same empty-keyword reset as the text watcher, so submitting an empty box clears results
     * instead of searching for an empty string. For a keyword, the tip and hot grid are hidden and
     * the adapter runs the search; isShowNoOrder then decides between results and the empty
     * layout.
     */
    public void searchCustomer(String searchword) {
        if (searchword.equals("")) {
            mAppendableGoodsListListViewAdapter.clear();
            mTip.setVisibility(View.VISIBLE);
            mGvHotGood.setVisibility(View.VISIBLE);
            llNoOrder.setVisibility(View.GONE);
            return;
        }
        mTip.setVisibility(View.GONE);
        mGvHotGood.setVisibility(View.GONE);
        mAppendableGoodsListListViewAdapter.searchData(searchword);
    }

    @Override
    protected void writeDataToCategoryGridView(ShopHotGoodData shopHotGoodData) {
        // Replaces the grid's adapter each time new hot goods arrive.
        mHotGoodAdapter = new AutoSpaceShopHotGoodGridviewAdapter(this, shopHotGoodData);
        mGvHotGood.setAdapter(mHotGoodAdapter);
        mGvHotGood.setOnItemClickListener((AdapterView<?> adapterView, View view, int i, long l) -> {
            mHotGoodAdapter.getItem(i);
            // A hot good with an empty name is ignored; otherwise its name is put in the box and
            // searched as if typed, with the keyboard hidden first.
            if (!mHotGoodAdapter.getItem(i).name.equals("")) {
                mSearchCustomer.setText(mHotGoodAdapter.getItem(i).name);
                ViewUtil.hideSoftInput(this, mSearchCustomer);
                searchCustomer(mHotGoodAdapter.getItem(i).name);
            }
        });
    }

    @Override
    public void gotoShoppingCart() {

    }

    @Override
    public void isShowNoOrder(boolean isNoData) {
        if (isNoData) {
            mGoodsListListView.setVisibility(View.GONE);
            llNoOrder.setVisibility(View.VISIBLE);
        } else {
            mGoodsListListView.setVisibility(View.VISIBLE);
            llNoOrder.setVisibility(View.GONE);
        }
    }
}
