package com.jallabex.android.store.model.bean;

/**
 * 订单详情
 */
public class GsonOrderDetailActivityOrerInfoBean extends BaseGsonFormat {

    public class Item {
        public long id;                 //订单条目id
        public String fullName;         //商品全名
        public String image;            //图片地址
        public double price;            //商品价格
        public long quantity;           //商品数量
        public int needPoint;           //抵消积分
    }

    public class Receiver {
        public String address;          //详细收货地址
        public String addressContact;   //订单联系人
        public String addressPhone;     //收货电话
        public String zipCode;          //邮政编码
        public String areaName;         //区名
    }

    public class Data {
        public String memo;            //备注
        public long id;                 //订单id
        public String sn;               //订单号
        public String orderStatus;      //订单状态
        public String paymentStatus;    //支付状态
        public String shippingStatus;   //发货状态
        public double amount;           //订单总额
        public double amountPaid;       //已付金额
        public double amountPayable;    //未付金额
        public double freight;          //运费
        public double totalPaid;        //订单总支付金额（已抵消掉优惠券）
        public double totalPrice;       //订单总金额
        public long pointUsed;          //使用积分数
        public double pointPaid;        //积分抵消
        public long quantity;           //数量
        public String shippingMethodName;//配送方式
        public long createDate;         //创建时间
        public long updateDate;         //修改时间
        public long payTime;            //付款时间
        public Item[] items;            //多件商品
        public ShippingInfo[] shippingList;//配送方式
        public Receiver receiver;       //详细收货信息
        public int totalCount;          //订单商品总数
        public String tel;              //订单联系人电话
        public String invoiceTitle;
    }

    public static class ShippingInfo {
        public String id;               //配送方式id
        public String totalFreight;     //配送方式运费
        public String shippingName;     //配送方式名称
    }

    public Data data = null;
}
