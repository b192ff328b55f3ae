/*
 * Displays the point mall rules screen: it sets and shows the header title and closes when the
 * header back button is tapped.
 */
package com.jallabex.android.store.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.controller.PointRuleController;

/**
 * 积分商城规则
 */

public class PointRuleActivity extends PointRuleController implements View.OnClickListener {
    private TextView mTvBack;
    private TextView mTvTitle;
    private TextView mTvRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_rule);
        initView();
        initData();
        initListener();
    }

    /**
     * 初始化View
     **/
    @Override
    protected void initView() {
        mTvBack = (TextView) findViewById(R.id.tv_head_back);
        mTvTitle = (TextView) findViewById(R.id.tv_head_title);
        mTvRight = (TextView) findViewById(R.id.tv_head_right);
    }

    @Override
    protected void initData() {
        // The title is made visible here, after its text is set, because initView only looks it
        // up.
        mTvTitle.setText("积分规则");
        mTvTitle.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initListener() {
        // 头部返回
        mTvBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The view is compared by instance, and only the back view is registered with this
        // listener in initListener.
        if (v.equals(mTvBack)) {
            finish();
        }
    }
}
