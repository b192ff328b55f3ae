package com.jallabex.android.store.model.view;

import java.io.Serializable;
import android.text.TextUtils;

/**
 * One customer row of the customer lists; type says which list shows it (customerManage rows
 * offer repayment, attachSelect rows a tick). phone, debt (cents) and debtPeriod are display text.
 */
public class CustomerInfo implements Serializable {


    /**
     * True when every field of the add-customer form is filled (the form enables its button then).
     */
    public boolean isExistNull() {
        return !TextUtils.isEmpty(firstName) && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(phone)
                && !TextUtils.isEmpty(sex) && !TextUtils.isEmpty(debt) && !TextUtils.isEmpty(debtPeriod);
    }

    public enum TYPE {
        customerManage, attachSelect
    }
}
