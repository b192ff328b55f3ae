package com.jallabex.android.store.model.view;

import java.io.Serializable;

/**
 * One income/expense record, also a row of the AccountManager table. accountType 1 receivable,
 * 2 received, 3 expense; money in cents.
 */
public class Accounting implements Serializable {

}
