package com.jallabex.android.store.model.view;

/**
 * One goods line of a sale order: productType "1" tyre (shown with its image), others services.
 */
public class Detail {

    private String productType;
    private String image;
    private String fullName;
    private int num;

    public String getProductType() {
        return productType;
    }

    public String getImage() {
        return image;
    }

    public String getFullName() {
        return fullName;
    }

    public int getNum() {
        return num;
    }
}
