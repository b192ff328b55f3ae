package com.jallabex.android.store.model.request;

import com.jallabex.android.store.model.view.StorageSnList;
import java.util.List;

/**
 * Body of the batch barcode submit for one storage order.
 */
public class rqConfirmBarcode {

    private String token;
    private int storageId;
    private List<StorageSnList> barCodeList;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getStorageId() {
        return storageId;
    }

    public void setStorageId(int storageId) {
        this.storageId = storageId;
    }

    public List<StorageSnList> getBarCodeList() {
        return barCodeList;
    }

    public void setBarCodeList(List<StorageSnList> barCodeList) {
        this.barCodeList = barCodeList;
    }
}
