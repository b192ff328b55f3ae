/*
 * Holds the order-confirmation data. It carries item and point totals, a repair price, the
 * points-payment text and amount, one receiver address, the product lines and the shipping
 * choices.
 */
package com.jallabex.android.store.model.bean;

public class GsonAutoSpaceShopComfirmOderInfoBean extends BaseGsonFormat {
    public class Receiver{
        public String address;
        public int addressId;
        public String addressContact;
        public String addressPhone;
    }
    /**
     * Each line links a product to its cart item and records the count, the points needed and the
     * unit price.
     */
    public class ProductsMapList {
        public long productId;
        public long cartItemId;
        public long needPoint;
        public long num;
        public String name;
        public String image;
        public double price;
    }
    public class ShippingMethodList {
        public long id;
        public double totalFreight;
        public String shippingName;
    }
    public class Data{
        public long totalNum;
        public long totalPoint;
        public double repairPrice;
        public String payPointDesc;
        public long payPoint;
        public Receiver receiver;
        public ProductsMapList[] productList;
        public ShippingMethodList[] shippingList;
    }
    public Data data=null;
}
