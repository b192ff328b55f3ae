/*
 * Edits one block of text for the caller. The title and starting text come from the Title and
 * Introduce extras, and the Save button on the right of the header returns the edited text. Back
 * finishes without calling setResult, so the caller receives RESULT_CANCELED.
 */
package com.jallabex.android.store.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jallabex.android.store.R;

public class StoreUpTextActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvBack;
    private TextView mTvTitle;
    private TextView mTvRight;

    private EditText mEtUpText;

    /**
     * Holds the starting text from the caller and, after Save, the text taken from the editor.
     */
    private String mIntroduce;

    private static final String TAG = "StoreUpTextActivity";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_up_text);
        mContext = this;
        initView();
        initData();
        initListener();
    }

    @Override
    protected void initView() {
        mTvBack = (TextView) findViewById(R.id.tv_head_back);
        mTvTitle = (TextView) findViewById(R.id.tv_head_title);
        mTvTitle.setVisibility(View.VISIBLE);
        mTvRight = (TextView) findViewById(R.id.tv_head_right);
        mTvRight.setVisibility(View.VISIBLE);

        mEtUpText = (EditText) findViewById(R.id.et_store_up_text);
    }

    @Override
    protected void initData() {
        // The header title is not fixed; it is whatever the caller passes as Title.
        mTvTitle.setText(getIntent().getStringExtra("Title"));
        mTvRight.setText("保存");
        mIntroduce = getIntent().getStringExtra("Introduce");
        mEtUpText.setText(mIntroduce);
    }

    @Override
    protected void initListener() {
        mTvBack.setOnClickListener(this);
        mTvRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_head_back:
                finish();
                break;
            case R.id.tv_head_right:
                // The editor's current content is returned as it is under Introduce, even when it
                // is unchanged or empty.
                mIntroduce = mEtUpText.getText().toString();
                Intent intent = new Intent();
                intent.putExtra("Introduce", mIntroduce);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
