package com.jallabex.android.store.model.view;

import java.io.Serializable;

/**
 * One car brand of the brand list; select is set by the list (false marks the chosen row).
 */
public class CarBrand implements Serializable {

    private int brandId;
    private String brandName;
    private boolean select;

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
