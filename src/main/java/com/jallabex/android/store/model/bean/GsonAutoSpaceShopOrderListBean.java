/*
 * Holds a paged purchase-order list. data keeps the paging counters and an array of orders. Each
 * order carries its statuses, totals, freight, serial, creation time and an array of goods lines.
 */
package com.jallabex.android.store.model.bean;

public class GsonAutoSpaceShopOrderListBean extends BaseGsonFormat {
    public static class GsonPurchaseOrderActivityOrderListItem {//订单中的商品
        public long id;
        public String fullName;
        /**
         * price is a boxed Double, so it can be null, and unboxing a null throws a
         * NullPointerException.
         */
        public Double price;
        public int quantity;
        public int needPoint;
        public String image;
    }

    public static class GsonPurchaseOrderActivityOrderInfo {//订单信息
        public String orderStatus;//订单状态
        public String shippingStatus;//物流配送状态
        public int totalPoint;//订单总积分
        public long createDate;//下单时间
        public long sn;//订单号
        public long id;
        public double freight;//运费
        public double amount;//订单总额
        public String paymentStatus;//订单支付类状态
        public GsonPurchaseOrderActivityOrderListItem[] itemsList;
        public int quantity;
    }

    /**
     * All nested types here are static, so each can be created without an outer bean instance.
     */
    public static class Data {//内层Data
        public long total;
        public long pageSize;
        public long pageNumber;
        public GsonPurchaseOrderActivityOrderInfo[] orderInfo;
        public long totalPages;
    }

    public Data data = null;
}
