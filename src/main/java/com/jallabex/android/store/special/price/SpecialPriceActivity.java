/*
 * Activity that reuses the browser screen but hides its toolbar and adjusts the layout so the soft
 * keyboard does not cover input fields.
 */
package com.jallabex.android.store.special.price;

import android.os.Bundle;
import android.view.View;

import com.jallabex.android.store.base.utils.AndroidBug5497Workaround;
import com.jallabex.android.store.browser.BrowserActivity;

public class SpecialPriceActivity extends BrowserActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //解决输入法弹出遮挡输入空问题
        AndroidBug5497Workaround.assistActivity(this);
    }

    @Override
    protected void initView() {
        super.initView();
        // The base class may not supply a toolbar, so it is hidden only when one exists.
        if (getActionBarToolbar() != null) {
            getActionBarToolbar().setVisibility(View.GONE);
        }
    }

}
