package com.jallabex.android.store.model.response;

import java.io.Serializable;

/**
 * One goods item of the product lists, also a cart row of BuyCartManager/ShopCartManager.
 * type 1 tyre, 2 service, 3 platform goods; price in cents; productCartNum the count in the cart
 * (not the stock); catId the cart row id; barcodeType 0 valid, else errorMessage says why.
 */
public class rsProductList implements Serializable {


    private int productCartNum;

    public int getProductCartNum() {
        return productCartNum;
    }

    public void setProductCartNum(long productCartNum) {
        this.productCartNum = (int) productCartNum;
    }
}
