package com.jallabex.android.store.base;

import java.io.Serializable;

/**
 * 配置友盟事件
 */
public class UMengEvent implements Serializable {

    //门店登录
    public static final String LOGIN_MENDIAN="LOGIN_MENDIAN";

    //救援登陆
    public static final String LOGIN_RESCUE="LOGIN_RESCUE";

    //救援订单-查询按钮
    public static final String RESCUE_ORDER_SEARCH_BTN="RESCUE_ORDER_SEARCH_BTN";
    //救援订单-更新按钮
    public static final String RESCUE_ORDER_UPDATE_BTN="RESCUE_ORDER_UPDATE_BTN";
    //救援-退出按钮
    public static final String RESCUE_QUIT_BTN="RESCUE_QUIT_BTN";
    //救援类型-未审核
    public static final String RESCUE_TYPE_NO_AUDIT="RESCUE_TYPE_NO_AUDIT";
    //救援类型-拒绝
    public static final String RESCUE_TYPE_DENY="RESCUE_TYPE_DENY";
    //救援类型-待服务
    public static final String RESCUE_TYPE_NO_SERVICE="RESCUE_TYPE_NO_SERVICE";
    //救援类型-已完成
    public static final String RESCUE_TYPE_COMPLETE="RESCUE_TYPE_COMPLETE";
    //救援类型-全部
    public static final String RESCUE_TYPE_ALL="RESCUE_TYPE_ALL";

    //商城-商家新品标签
    public static final String SHOP_SHANGJIAXINPIN_TAB="SHOP_SHANGJIAXINPIN_TAB";
    //商城-热销商品标签
    public static final String SHOP_REXIAOSHANGPIN_TAB="SHOP_REXIAOSHANGPIN_TAB";
    //商城-积分标签
    public static final String SHOP_SCORE_TAB="SHOP_SCORE_TAB";
    //商城-我的订单标签
    public static final String SHOP_MY_ORDERS_TAB="SHOP_MY_ORDERS_TAB";
    //商城-商品搜索按钮
    public static final String SHOP_SEARCH_GOODS_BTN="SHOP_SEARCH_GOODS_BTN";

    //商品管理
    public static final String SALE_GOODS_MANAGER="SALE_GOODS_MANAGER";
    //商品管理-服务标签
    public static final String SALE_GOODS_SERVICES_TAB="SALE_GOODS_SERVICES_TAB";
    //商品管理-轮胎标签
    public static final String SALE_GOODS_LUNTAI_TAB="SALE_GOODS_LUNTAI_TAB";

    //订单管理
    public static final String SALE_ORDER_MANAGER="SALE_ORDER_MANAGER";
    //订单管理-实发标签
    public static final String SALE_ORDER_SHIFA_TAB="SALE_ORDER_SHIFA_TAB";
    //订单管理-等货标签
    public static final String SALE_ORDER_DENGHUO_TAB="SALE_ORDER_DENGHUO_TAB";

    //客户管理
    public static final String SALE_CUSTOMER_MANAGER="SALE_CUSTOMER_MANAGER";
    //客户管理-添加客户按钮
    public static final String SALE_CUSTOMER_ADD_CUSTOMER_BTN="SALE_CUSTOMER_ADD_CUSTOMER_BTN";

    //显示扫码
    public static final String SALE_SHOW_SCANCODE="SALE_SHOW_SCANCODE";
    //快速扫码按钮
    public static final String SALE_QUICK_SCANCODE_BTN="SALE_QUICK_SCANCODE_BTN";

    //销售管理
    public static final String SALE_SELL_MANAGER="SALE_SELL_MANAGER";

    //财务管理
    public static final String SALE_FINANCIAL_MANAGER="SALE_FINANCIAL_MANAGER";
    //财务管理-实收按钮
    public static final String SALE_FINANCIAL_SHISHOU_BTN="SALE_FINANCIAL_SHISHOU_BTN";
    //财务管理-我的付款按钮
    public static final String SALE_FINANCIAL_MY_PAY_BTN="SALE_FINANCIAL_MY_PAY_BTN";
    //财务管理-应收按钮
    public static final String SALE_FINANCIAL_YINGSHOU_BTN="SALE_FINANCIAL_YINGSHOU_BTN";
    //财务管理-期初余额按钮
    public static final String SALE_FINANCIAL_BEFORE_TIME_BTN="SALE_FINANCIAL_BEFORE_TIME_BTN";
    //财务管理-我的红包按钮
    public static final String SALE_FINANCIAL_MY_RED_PACKAGE="SALE_FINANCIAL_MY_RED_PACKAGE";

    //消息列表
    public static final String SALE_MESSAGE_LIST ="SALE_MESSAGE_LIST";
}
