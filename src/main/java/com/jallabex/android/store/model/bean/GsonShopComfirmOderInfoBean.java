/*
 * Order information fetched before a purchase is confirmed. The data object holds price, quantity
 * and point totals, the receiver address, and two arrays whose elements are ShippingMethodList and
 * ProductsMapList.
 */
package com.jallabex.android.store.model.bean;

import com.jallabex.android.store.my.entity.AddressInfoData;

/**
 * 购买订单获取到的信息实体格式
 * 
 * 
 */
public class GsonShopComfirmOderInfoBean extends BaseGsonFormat {

	public Data data;

	public class Data {
		public double repairPrice; // 总市场价
		public long totalNum; // 总数量
		public long totalPoint; // 总积分
		public long payPoint; // 该显示给用户多少积分赠送
		public String payPointDesc;
		/**
		 * Like every unset object field here, these arrays start as null, not empty, so callers
		 * should check them before iterating.
		 */
		public ShippingMethodList[] shippingList;
		public ProductsMapList[] productList;
		public AddressInfoData receiver;
	}

	public class ShippingMethodList {
		public long id; // 默认配送方式ID
		public String shippingName; // 配送方式名称
		public double totalFreight; // 邮费
	}

	public class ProductsMapList {
		public long cartItemId;
		public long productId; // 产品ID
		public String name; // 商品名字
		public double price; // 商品价格
		public String image; // 图片地址
		public long num; // 数量
		public long needPoint; // 需要的积分
	}

}
