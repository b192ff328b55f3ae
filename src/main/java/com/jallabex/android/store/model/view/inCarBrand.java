package com.jallabex.android.store.model.view;

import java.io.Serializable;

/**
 * The brand and model picked in CarSelectActivity, returned as the "InCarBrand" extra.
 */
public class inCarBrand implements Serializable {

    private int brandId;
    private String brandName;
    private CarModel modelList; // the single model chosen under the brand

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

    public CarModel getModelList() {
        return modelList;
    }

    public void setModelList(CarModel modelList) {
        this.modelList = modelList;
    }
}
