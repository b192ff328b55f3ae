/*
 * Response for changing the default address. It builds on the String-code base and keeps its
 * fields private behind getters and setters.
 */
package com.jallabex.android.store.model.bean;

public class RecBodyChangDefaultAddress  extends BaseGsonFormat1{
    private Data data;
    private boolean nonBizError;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public boolean isNonBizError() {
        return nonBizError;
    }

    public void setNonBizError(boolean nonBizError) {
        this.nonBizError = nonBizError;
    }
    /**
     * Declares no fields, so nothing from a data payload is captured in it.
     */
    public class Data {

    }

}
