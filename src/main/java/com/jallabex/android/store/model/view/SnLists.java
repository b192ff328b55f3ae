/*
 * Wraps a list of StorageSnList entries in one Serializable holder. The fixed serialVersionUID
 * keeps serialized instances readable while the class stays compatible.
 */
package com.jallabex.android.store.model.view;

import java.io.Serializable;
import java.util.List;

public class SnLists implements Serializable{

    private static final long serialVersionUID = -5754210924652272448L;
    private List<StorageSnList> list;

    public List<StorageSnList> getList() {
        return list;
    }

    public void setList(List<StorageSnList> list) {
        this.list = list;
    }


}
