package com.jallabex.android.store.constant;

/**
 * 项目中sharepreference存储的变量
 */
public enum  SharePerferenceConstant {

    // 最后一次保存的APP版本号
    LAST_SAVED_VERSION,

    // 有新版本时需要展示引导页
    NEW_VERSION_NEED_TO_SHOW_INTRODUCTION_PAGE,

    // 存储的cookie
    SAVED_COOKIE,

    //站内信息总数
    MESSAGE_COUNT,

    // 需要刷新车空间商城订单列表
    NEED_TO_REFRESH_AUTOSPACE_SHOP_ORDER_LIST,

    // 需要刷新收货地址列表
    NEED_TO_REFRESH_SHIPPING_ADDRESS_LIST,

    // 上一次获取手机验证码的unix时间
    LAST_GET_PHONE_VERIFICATION_CODE_MICRO_UNIXTIME,


    // 商家名称
    STORE_NAME,
    // 联系电话
    STORE_PHONE,
    // 商家 等级
    STORE_LEVEL,
    // 商家 id
    STORE_USER_ID,
    // 车空间商城购物车中商品数量
    AUTOSPACE_SHOP_SHOPPING_CART_COUNT,

}
