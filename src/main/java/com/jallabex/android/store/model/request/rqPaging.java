package com.jallabex.android.store.model.request;

/**
 * A paged list request.
 */
public class rqPaging {

}
