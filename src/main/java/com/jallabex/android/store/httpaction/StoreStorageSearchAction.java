/*
 * Fetches one page of the store inbound-stock list. The constructor keeps the token and page
 * number, setupRequest sends them with a fixed page size, and paramParse only logs the reply.
 */
package com.jallabex.android.store.httpaction;

import android.content.Context;
import android.util.Log;

/**
 * 门店入库单列表接口
 */

public class StoreStorageSearchAction extends BaseAction {
    private String token;
    private int currentPage;

    public StoreStorageSearchAction(Context context, String token, int currentPage) {
        super(context);
        this.token = token;
        this.currentPage = currentPage;
    }

    @Override
    protected void setupRequest() {
        setURL("http://shop.example//web/storeStorage/search");
        setStr_conType("application/json");
        setJsonKey("token", token);
        // The page size is always 15 rows, and only currentPage changes between calls. It is sent
        // as text, so 2 becomes "2".
        setJsonKey("pageSize", "15");
        setJsonKey("currentPage", "" + currentPage);
        setStr_ent_jsonKey();
    }

    @Override
    public void paramParse(String str_back_json) {
        Log.i("门店入库单列表接口返回值：", str_back_json);
    }
}
