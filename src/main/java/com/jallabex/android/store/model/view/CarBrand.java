package com.jallabex.android.store.model.view;

/**
 * One car brand of the brand list; select is set by the list (false marks the chosen row).
 */
public class CarBrand {

    private int brandId;
    private String brandName;
    private boolean select;

    public int getBrandId() {
        return brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
