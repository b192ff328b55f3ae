/*
 * Read-only detail of one tyre, with every value kept as text for display. Only fullName can be
 * replaced, through its setter.
 */
package com.jallabex.android.store.model.response;

import java.util.List;

/**
 * data of commonController/product/view: one tyre's details; images relative to imagePath.
 */
public class rsProductInfo {

    /**
     * Null if the reply sends no images.
     */
    private List<String> images;
    private String fullName;
    private String brandName;
    private String specification;
    private String figure;
    private String figuredeep;
    private String tirerim;
    /**
     * Load and speed are strings, so no arithmetic is done on them here.
     */
    private String load;
    private String speed;

    public List<String> getImages() {
        return images;
    }

    public String getFullName() {
        return fullName;
    }

    /**
     * The only setter, so fullName is the one field code can overwrite after parsing.
     */
    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getSpecification() {
        return specification;
    }

    public String getFigure() {
        return figure;
    }

    public String getFiguredeep() {
        return figuredeep;
    }

    public String getTirerim() {
        return tirerim;
    }

    public String getLoad() {
        return load;
    }

    public String getSpeed() {
        return speed;
    }
}
