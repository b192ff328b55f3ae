package com.jallabex.android.store.flowservice;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jallabex.android.store.R;
import com.jallabex.android.store.activity.BaseActivity;
import com.jallabex.android.store.activity.OutServiceListController;
import com.jallabex.android.store.main.BaseFragment;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * 描述:流动服务。The mobile service order list with its row actions, run by the same
 * OutServiceListController as activity.OutServiceActivity; child screens report back to this
 * fragment's onActivityResult.
 */
public class FlowServiceFrafment extends BaseFragment {

    @BindView(R.id.tv_head_title)
    TextView tvHeadTitle;
    @BindView(R.id.tv_limited_number)
    TextView tvLimitedNumber;
    @BindView(R.id.lv_out_service)
    PullToRefreshListView lvOutService;

    private OutServiceListController mListController;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_flow_service, container, false);
        ButterKnife.bind(this, view);
        tvHeadTitle.setText("流动服务");
        mListController = new OutServiceListController(getActivity(), tvLimitedNumber, lvOutService) {
            @Override
            protected void startActivityForResult(Intent intent, int requestCode) {
                FlowServiceFrafment.this.startActivityForResult(intent, requestCode);
            }
        };
        mListController.reload();
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mListController.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // As OutServiceActivity: the location service started for a row does not outlive the tab.
        BaseActivity.stopMapService();
    }
}
