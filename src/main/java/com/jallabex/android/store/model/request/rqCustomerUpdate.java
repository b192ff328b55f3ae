package com.jallabex.android.store.model.request;

/**
 * Body of the customer repayment: debt repaid, in cents.
 */
public class rqCustomerUpdate {

}
