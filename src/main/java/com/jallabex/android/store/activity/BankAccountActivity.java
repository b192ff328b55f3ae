/*
 * Shows a list of bank account rows. initView creates the backing list, then initData gives it to
 * the adapter and fills it, so the two must run in that order. initListener registers nothing.
 */
package com.jallabex.android.store.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.adapter.BankAccountAdapter;
import com.jallabex.android.store.model.view.BankAccountInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的银行账户
 */
public class BankAccountActivity extends BaseActivity {

    /**
     * 头部Title
      */
    private TextView mHeadTitle;
    /**
     * 头部返回
     */
    private TextView mHeadBack;
    /**
     * 我的银行账户
     */
    private ListView mBankAccountList;
    /**
     * The same instance is passed to the adapter and filled in place by intiBankAccounts.
     */
    private List<BankAccountInfo> mBankAccountInfos;
    private BankAccountAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_account);
        initView();
        initData();
        initListener();
    }

    @Override
    protected void initView() {
        mContext = this;
        mHeadTitle = (TextView) findViewById(R.id.tv_head_title);
        mHeadTitle.setVisibility(View.VISIBLE);
        mHeadBack = (TextView) findViewById(R.id.tv_head_back);
        mBankAccountInfos = new ArrayList<>();
        mBankAccountList = (ListView) findViewById(R.id.lv_bank_card);
    }

    @Override
    protected void initData() {
        mHeadTitle.setText("我的银行账户");
        mAdapter = new BankAccountAdapter(mContext,mBankAccountInfos);
        mBankAccountList.setAdapter(mAdapter);
        intiBankAccounts();
    }

    /**
     * Adds ten rows built from the same fixed bank name, number and card kind, then tells the
     * adapter to redraw.
     */
    private void intiBankAccounts() {
        for (int i=0;i<10;i++){
            BankAccountInfo bankAccountInfo = new BankAccountInfo();
            bankAccountInfo.setName("中国银行");
            bankAccountInfo.setNumber("1234");
            bankAccountInfo.setKind("储蓄卡");
            mBankAccountInfos.add(bankAccountInfo);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initListener() {
    }
}
