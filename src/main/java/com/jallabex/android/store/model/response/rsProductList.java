/*
 * A goods row shared by the product lists and the carts, so one object carries catalogue data,
 * cart count and barcode check result. The fields are plain getters and setters, except
 * productCartNum, whose setter takes a long and narrows it to int.
 */
package com.jallabex.android.store.model.response;

/**
 * One goods item of the product lists, also a cart row of BuyCartManager/ShopCartManager.
 * type 1 tyre, 2 service, 3 platform goods; price in cents; productCartNum the count in the cart
 * (not the stock); catId the cart row id; barcodeType 0 valid, else errorMessage says why.
 */
public class rsProductList {

    private int productId;
    private int catId;
    private String image;
    private String fullName;
    private String name;
    private int type;
    /**
     * Cents, so 35000 is 350.00, and a line total is price times productCartNum.
     */
    private long price;
    private String recommend;
    private int sales;
    /**
     * Stock as sent by the reply. It is separate from productCartNum, so changing the cart does
     * not change it.
     */
    private int stocks;
    private String unitName;
    /**
     * barcodeId, barcode, tyreCode, state, barcodeType and errorMessage are filled only for
     * scanned tyre rows. Otherwise they keep their defaults.
     */
    private int barcodeId;
    private String barcode;
    private String tyreCode;
    private String state;
    /**
     * 0 marks a valid barcode, so a row left unset also reads as valid.
     */
    private int barcodeType;
    private String errorMessage;

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setCatId(int catId) {
        this.catId = catId;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public int getSales() {
        return sales;
    }

    public void setSales(int sales) {
        this.sales = sales;
    }

    public int getStocks() {
        return stocks;
    }

    public void setStocks(int stocks) {
        this.stocks = stocks;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public int getBarcodeId() {
        return barcodeId;
    }

    public void setBarcodeId(int barcodeId) {
        this.barcodeId = barcodeId;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getTyreCode() {
        return tyreCode;
    }

    public void setTyreCode(String tyreCode) {
        this.tyreCode = tyreCode;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public int getBarcodeType() {
        return barcodeType;
    }

    public void setBarcodeType(int barcodeType) {
        this.barcodeType = barcodeType;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Only meaningful when barcodeType is not 0.
     */
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * Declared apart from the other fields but serialized like them.
     */
    private int productCartNum;

    public int getProductCartNum() {
        return productCartNum;
    }

    /**
     * Takes a long so callers can pass long arithmetic. The cast keeps the low 32 bits, so
     * 2147483648 is stored as -2147483648.
     */
    public void setProductCartNum(long productCartNum) {
        this.productCartNum = (int) productCartNum;
    }
}
