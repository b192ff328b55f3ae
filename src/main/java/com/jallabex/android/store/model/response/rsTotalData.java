package com.jallabex.android.store.model.response;

/**
 * data of income/totalData, realData, outcomeData and the red-packet reply: rows plus the sum
 * (cents) and count.
 */
public class rsTotalData {

}
