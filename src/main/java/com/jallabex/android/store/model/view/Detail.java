package com.jallabex.android.store.model.view;

import java.io.Serializable;

/**
 * One goods line of a sale order: productType "1" tyre (shown with its image), others services.
 */
public class Detail implements Serializable {

    private String productType;
    private String image;
    private String fullName;
    private int num;

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
