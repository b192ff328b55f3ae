/*
 * Request body for searching the product list, one page at a time.
 */
package com.jallabex.android.store.model.request;

/**
 * Body of commonController/product/searchList: type 1 tyres, 2 services, 3 platform goods.
 */
public class rqProduct {

    private String token;
    /**
     * Can be left null.
     */
    private String searchText;
    private int pageSize;
    private int currentPage;
    /**
     * Stays 0 if unset, which matches none of the documented types.
     */
    private int type;

    public void setToken(String token) {
        this.token = token;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setType(int type) {
        this.type = type;
    }
}
