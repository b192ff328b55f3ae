/*
 * Paging request body reused by several list calls; unset ints stay 0.
 */
package com.jallabex.android.store.model.request;

/**
 * A paged list request.
 */
public class rqPaging {

    private String token;
    private int pageSize;
    /**
     * Sent as given; this class does not shift it.
     */
    private int currentPage;

    public void setToken(String token) {
        this.token = token;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }
}
