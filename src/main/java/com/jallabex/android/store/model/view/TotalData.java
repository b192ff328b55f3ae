package com.jallabex.android.store.model.view;

import java.io.Serializable;

/**
 * One income row of income/totalData, realData, outcomeData: date is "MM-dd", money in cents.
 */
public class TotalData implements Serializable {

}
