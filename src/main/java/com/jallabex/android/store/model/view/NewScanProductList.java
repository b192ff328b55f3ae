/*
 * Wraps a list of NewScanProduct items in one Serializable holder, so the whole list can travel as
 * a single serialized value.
 */
package com.jallabex.android.store.model.view;

import java.io.Serializable;
import java.util.List;

public class NewScanProductList implements Serializable {

    private static final long serialVersionUID = 8721493391850584515L;
    private List<NewScanProduct> mList;

    public List<NewScanProduct> getmList() {
        return mList;
    }

    public void setmList(List<NewScanProduct> mList) {
        this.mList = mList;
    }
}
