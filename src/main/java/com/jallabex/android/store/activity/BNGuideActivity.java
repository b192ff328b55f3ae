/*
 * Shows the start node of a planned route, passed in as a serializable intent extra, as plain text
 * in one padded TextView built in code, or a fallback message when the extra is absent.
 */
package com.jallabex.android.store.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.jallabex.android.store.utils.StringUtil;
import com.jallabex.android.store.utils.ViewUtil;

/**
 * 导航页：MapShowActivity 规划好路线后打开，显示交给它的路线起点（extra ROUTE_PLAN_NODE）。
 * 导航本身由设备上的百度导航完成，这里只显示路线。
 */
public class BNGuideActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("导航");
        // getSerializableExtra returns null when the extra is missing, and the branch below turns
        // that into the no-route message.
        BNRoutePlanNode node = (BNRoutePlanNode) getIntent().getSerializableExtra(MapShowActivity.ROUTE_PLAN_NODE);
        TextView routeTextView = new TextView(this);
        int padding = ViewUtil.dip2px(this, 16);
        routeTextView.setPadding(padding, padding, padding, padding);
        if (node == null) {
            routeTextView.setText("没有路线信息");
        } else {
            routeTextView.setText("导航起点：" + StringUtil.nullStrToEmpty(node.getName())
                    + "\n经度：" + node.getLongitude() + "\n纬度：" + node.getLatitude());
        }
        setContentView(routeTextView);
    }
}
