package com.jallabex.android.store.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * data of commonController/product/view: one tyre's details; images relative to imagePath.
 */
public class rsProductInfo implements Serializable {

    private List<String> images;
    private String fullName;
    private String brandName;
    private String specification;
    private String figure;
    private String figuredeep;
    private String tirerim;
    private String load;
    private String speed;

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public String getFigure() {
        return figure;
    }

    public void setFigure(String figure) {
        this.figure = figure;
    }

    public String getFiguredeep() {
        return figuredeep;
    }

    public void setFiguredeep(String figuredeep) {
        this.figuredeep = figuredeep;
    }

    public String getTirerim() {
        return tirerim;
    }

    public void setTirerim(String tirerim) {
        this.tirerim = tirerim;
    }

    public String getLoad() {
        return load;
    }

    public void setLoad(String load) {
        this.load = load;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }
}
