package com.jallabex.android.store.model.view;

import java.io.Serializable;

/**
 * One bank account row: bank name, card number and card kind.
 */
public class BankAccountInfo implements Serializable {

}
