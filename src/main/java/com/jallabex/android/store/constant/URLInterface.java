/*
 * Defines the server addresses the app calls as string constants. Each one is a path joined to one
 * of four bases (native API, site, shop API, sign-on) or is written out whole. Every joined value
 * is a constant expression, so the join is done at compile time and a changed base reaches only
 * the classes rebuilt against it. Shop paths end in .do, and the native, site and sign-on paths
 * end in .cgi, so a new path should follow its base's suffix. Each base ends in a slash, so
 * appended paths start without one.
 */
package com.jallabex.android.store.constant;

/**
 * URL接口定义
 */
@SuppressWarnings("unused")
public class URLInterface{

    ///////////////////////////////// Base URL定义 ////////////////////////////////////////////////////////////////////////////////////////
    //Native API baseurl
    public static final String BASE_NATIVE_API_URL = "http://api.s.d.storeapp.example/store/";
    /**
     * Site base for the article pages, the service order page and the update check; all its paths
     * start with store/ except the update check.
     */
    public static final String BASE_AUTOSPACE_URL = "http://s.d.storeapp.example/";

    // 车空间商城 baseURL
    public static final String NATICE_AUTOSPACE_AUTO_SHOP_API_BASE = "http://cg.storeapp.example/v1/";

    //快递100查询
    public static final String NATIVE_API_KUAIDI100_DATA = "http://www.kuaidi100.com/query";


    //SSO base url 定义
    public static final String BASE_SSO_URL = "https://passport.storeapp.example/";

    ///////////////////////////////// SSO URL定义 ////////////////////////////////////////////////////////////////////////////////////////
    public static final String SSO_CHANGE_PASSWORD =  BASE_SSO_URL + "profile/changePassword.cgi";

    //SSO登出
    public static final String SSO_URL_LOGOUT = BASE_SSO_URL + "logout.cgi";

    //SSO登入
    public static final String SSO_URL_LOGIN = BASE_SSO_URL + "login/index.cgi";

    //关于车空间页面
    public static final String SITE_URL_ABOUT_AUTOSPACE = BASE_AUTOSPACE_URL + "store/article/content/12.cgi";
    //使用帮助反馈列表页面
    public static final String SITE_URL_HELP_AND_FEEDBACK = BASE_AUTOSPACE_URL + "store/article/content/list/14.cgi";
    //功能介绍
    public static final String SITE_URL_FUNCTION_INTRODUCTION = BASE_AUTOSPACE_URL + "store/article/content/13.cgi";
    //积分与返利政策
    public static final String SITE_URL_INTEGRAL_AND_REBATE_POLICY = BASE_AUTOSPACE_URL + "store/article/content/27.cgi";

    //服务订单
    public static final String SITE_URL_SERVICE_ORDER = BASE_AUTOSPACE_URL + "store/order/index.cgi";


    ///////////////////////////////// 版本相关 ////////////////////////////////////////////////////////////////////////////////////////
    public static final String APK_DOWNLOAD_ADD =  "http://www.storeapp.example/app/android.apk";
    /**
     * The version check lives on the site base, while the APK download above is a full address
     * that does not depend on any base.
     */
    public static final String SITE_API_CHECK_UPDATE =  BASE_AUTOSPACE_URL + "apkversion.cgi";



    ///////////////////////////////// 车空间商城LIST ////////////////////////////////////////////////////////////////////////////////////////

    //查询车空间商城首页中MAIN BANNER AD列表
    public static final String NATIVE_API_AUTO_SPACE_SHOP_MAIN_BANNER = NATICE_AUTOSPACE_AUTO_SHOP_API_BASE +"listAd.do";

    //首页按分类（父）显示
    public static final String NATIVE_API_AUTO_SPACE_SHOP_MAIN_CATEGORY = NATICE_AUTOSPACE_AUTO_SHOP_API_BASE + "getParentCategory.do";

    //首页按分类显示商品图片信息
    public static final String NATIVE_API_AUTO_SPACE_SHOP_CATEGORY_CHILD = NATICE_AUTOSPACE_AUTO_SHOP_API_BASE + "findChildrenByCatId.do";

    //品牌
    public static final String NATIVE_API_AUTOSPACE_SHOP_BRANDLIST = NATICE_AUTOSPACE_AUTO_SHOP_API_BASE + "find_brand.do";

    //根据查询条件显示商品列表
    public static final String NATIVE_API_AUTOSPACE_SHOP_GOODS_LIST = NATICE_AUTOSPACE_AUTO_SHOP_API_BASE + "listProduct.do";

    //根据商品id显示商品信息
    public static final String NATIVE_API_AUTOSPACE_SHOP_GOODS_DETAIL = NATICE_AUTOSPACE_AUTO_SHOP_API_BASE + "icQuery.do";

    //订单取消
    public static final String NATIVE_API_AUTOSPACE_SHOP_ORDER_CANCEL = NATICE_AUTOSPACE_AUTO_SHOP_API_BASE + "orderCancel.do";

    //收货确认
    public static final String NATIVE_API_AUTOSPACE_SHOP_ORDER_COMFIRM_RECEIVE = NATICE_AUTOSPACE_AUTO_SHOP_API_BASE + "receiveConfirm.do";

    //添加到购物车
    public static final String NATIVE_API_AUTOSPACE_SHOP_ADD_TO_SHOPPING_CART = NATICE_AUTOSPACE_AUTO_SHOP_API_BASE +"cartAdd.do";

    //购物车列表
    public static final String NATIVE_API_SHOPPING_CART_LIST = NATICE_AUTOSPACE_AUTO_SHOP_API_BASE +"cartList.do";

    //购物车商品数量
    public static final String NATIVE_API_AUTOSPACE_SHOP_SHOPPING_CART_SUM = NATICE_AUTOSPACE_AUTO_SHOP_API_BASE +"cartSum.do";

    //购物车移除商品
    public static final String NATIVE_API_SHOPPING_CART_REMOVE_ITEM = NATICE_AUTOSPACE_AUTO_SHOP_API_BASE +"cartRemove.do";

    //下单结算
    public static final String NATIVE_API_AUTOSPACE_SHOP_COMFIRM_ORDER = NATICE_AUTOSPACE_AUTO_SHOP_API_BASE +"confirmOrder.do";

    //提交订单
    public static final String NATIVE_API_AUTOSPACE_SHOP_SUBMIT_ORDER = NATICE_AUTOSPACE_AUTO_SHOP_API_BASE +"submitOrder.do";

    //订单列表
    public static final String NATIVE_API_AUTOSPACE_SHOP_ORDER_LIST = NATICE_AUTOSPACE_AUTO_SHOP_API_BASE +"orderQuery.do";

    //订单详情
    public static final String NATIVE_API_AUTOSPACE_SHOP_ORDER_DETAIL = NATICE_AUTOSPACE_AUTO_SHOP_API_BASE +"orderDetail.do";

    //现在支付
    public static final String NATIVE_API_AUTOSPACE_SHOP_SUBMIT_PAY_REQUEST = NATICE_AUTOSPACE_AUTO_SHOP_API_BASE +"toPay.do";

    //获取支付方式信息
    public static final String NATIVE_API_AUTOSPACE_SHOP_GET_PAY_INFO = NATICE_AUTOSPACE_AUTO_SHOP_API_BASE +"get_payment.do";

    ///////////////////////////////// Native API  报表相关 ////////////////////////////////////////////////////////////////////////////////

	public static final String NATICE_API_AVAILABLE_REBATE_LIST = BASE_NATIVE_API_URL + "available_rebate_list.cgi";
	/**
	 * Rebate and point reports come in matching pairs (available, to and estimate) whose paths
	 * differ only in the word rebate or point.
	 */
	public static final String NATICE_API_AVAILABLE_POINT_LIST = BASE_NATIVE_API_URL + "available_point_list.cgi";
	public static final String NATICE_API_All_TIRE_CON = BASE_NATIVE_API_URL + "all_tire_wds.cgi";
	public static final String NATICE_API_TO_REBATE_LIST = BASE_NATIVE_API_URL + "to_rebate_list.cgi";
	public static final String NATICE_API_TO_POINT_LIST = BASE_NATIVE_API_URL + "to_point_list.cgi";
	/**
	 * search_tire.cgi is a tire search on the native base, separate from the all-tire call above.
	 */
	public static final String NATICE_API_SEARCH_TIRE = BASE_NATIVE_API_URL + "search_tire.cgi";
	public static final String NATICE_API_POINT_IDEX = BASE_NATIVE_API_URL + "point_idex.cgi";
	public static final String NATICE_API_ESTIMATE_REBATE_LIST = BASE_NATIVE_API_URL + "estimate_rebate_list.cgi";
	public static final String NATICE_API_ESTIMATE_POINT_LIST = BASE_NATIVE_API_URL + "estimate_point_list.cgi";
	/**
	 * This path is nested under purch_order/, like the stock_in paths further down, rather than
	 * sitting directly on the base.
	 */
	public static final String NATICE_API_TIRE_PURCH_ORDER = BASE_NATIVE_API_URL + "purch_order/list.cgi";
	/**
	 * Purchase cart calls: goods list, operation, delete and add each use a purch_cart_ path,
	 * while the cart's count is goods_count.cgi further down.
	 */
	public static final String NATICE_API_TIRE_PURCH_LIST = BASE_NATIVE_API_URL + "purch_cart_goods.cgi";
	public static final String NATICE_API_TIRE_PURCH_OPER= BASE_NATIVE_API_URL +  "purch_cart_oper.cgi";
	public static final String NATICE_API_TIRE_PURCH_DELETE= BASE_NATIVE_API_URL +  "purch_cart_delete.cgi";
	/**
	 * Paths are sent exactly as written, so each one, including this one, must match the server's
	 * spelling character for character.
	 */
	public static final String NATICE_API_TIRE_PURCH_RECEIVER_DEFAULT= BASE_NATIVE_API_URL +  "receiver_dafault.cgi";
	public static final String NATICE_API_TIRE_ADD_PURCH_CAR= BASE_NATIVE_API_URL +  "purch_cart_add.cgi";
	/**
	 * The rejection list and its per-item info are separate calls.
	 */
	public static final String NATICE_API_TIRE_REJECTION_LIST= BASE_NATIVE_API_URL +  "rejection_list.cgi";
	public static final String NATICE_API_TIRE_REJECTIONINFO_LIST= BASE_NATIVE_API_URL +  "rejection_info.cgi";
	/**
	 * Stock and storage calls; storage runs through the list, query, info and confirmed paths.
	 */
	public static final String NATICE_API_TIRE_STOCK_LIST= BASE_NATIVE_API_URL +  "tires_stock_list.cgi";
	public static final String NATICE_API_TIRE_STORAGES_LIST= BASE_NATIVE_API_URL +  "storage_list.cgi";
	public static final String NATICE_API_TIRE_STORAGE_QUERY = BASE_NATIVE_API_URL + "storage_query.cgi";
	public static final String NATICE_API_TIRE_STORAGE_INFO = BASE_NATIVE_API_URL + "storage_info.cgi";
	public static final String NATICE_API_TIRE_STORAGE_CONFIRM= BASE_NATIVE_API_URL +  "storage_confirmed.cgi";
	/**
	 * Count for the purchase cart listed above.
	 */
	public static final String NATICE_API_TIRE_PRUCHCAR_COUNT= BASE_NATIVE_API_URL + "goods_count.cgi";
	/**
	 * Message list and detail share this base with the unread count call further down.
	 */
	public static final String NATICE_API_MESSAGE_LIST= BASE_NATIVE_API_URL + "message_list.cgi";
	public static final String NATICE_API_MESSAGE_DETAIL= BASE_NATIVE_API_URL + "message_detail.cgi";

	/**
	 * Wallet calls: account overview, withdrawal, balance detail, SMS code sending and checking,
	 * and bank card binding.
	 */
	public static final String NATICE_API_MY_WALLET_INFO= BASE_NATIVE_API_URL + "myaccounts.cgi";// 我的钱包首页
	public static final String NATICE_API_MY_WALLET_WITHDRAW= BASE_NATIVE_API_URL + "withdraw.cgi";//钱包 微信提现
	public static final String NATICE_API_MY_WALLET_BALANCE_DETAIL= BASE_NATIVE_API_URL + "account_detail.cgi";//钱包 余额明细
	/**
	 * send_sm.cgi and validate_sm.cgi are separate calls: one sends an SMS code and the other
	 * checks the entered code.
	 */
	public static final String NATICE_API_MY_WALLET_GET_PHONE_VERIFICATION_CODE= BASE_NATIVE_API_URL + "send_sm.cgi";//钱包 基本信息使用
	public static final String NATICE_API_MY_WALLET_CHECK_PHONE_VERIFICATION_CODE= BASE_NATIVE_API_URL + "validate_sm.cgi";//钱包 基本信息使用
	/**
	 * Adding and editing a bank card resolve to the same bind_bank_card.cgi string, so the path
	 * alone cannot tell the two apart and any difference has to come from the request parameters.
	 */
	public static final String NATICE_API_MY_WALLET_ADD_BANK_CARD= BASE_NATIVE_API_URL + "bind_bank_card.cgi";//钱包 银行卡管理使用
	public static final String NATICE_API_MY_WALLET_EDIT_BANK_CARD= BASE_NATIVE_API_URL + "bind_bank_card.cgi";//钱包 银行卡管理使用
	public static final String NATIVE_API_GET_MESSAGE_COUNT = BASE_NATIVE_API_URL +  "unread_message_count.cgi";
	/**
	 * Shipping address add, update and delete share the receiver_ path prefix with this list call
	 * and with the default-receiver call above.
	 */
	public static final String NATIVE_API_SHIPPING_ADDRESS_LIST = BASE_NATIVE_API_URL +  "receiver_list.cgi";
	public static final String NATIVE_API_ADD_SHIPPING_ADDRESS = BASE_NATIVE_API_URL +  "receiver_add.cgi";
	public static final String NATIVE_API_EDIT_SHIPPING_ADDRESS = BASE_NATIVE_API_URL +  "receiver_update.cgi";
	public static final String NATIVE_API_DELETE_SHIPPING_ADDRESS = BASE_NATIVE_API_URL +  "receiver_delete.cgi";
	/**
	 * Store info sits on the native base like the wallet and address calls.
	 */
	public static final String NATICE_API_STORE_INFO= BASE_NATIVE_API_URL +  "store_info.cgi";


	//智能维修专用API

	public static final String NATICE_API_STOCK_IN = BASE_NATIVE_API_URL + "stock_in/list.cgi";
	/**
	 * Stock-in calls nest under stock_in/: list, detail, storage and the complete step, which the
	 * COMMIT constant points to.
	 */
	public static final String NATICE_API_STOCK_IN_DETAIL = BASE_NATIVE_API_URL + "stock_in/detail.cgi";
	public static final String NATICE_API_STOCK_IN_STORAGE = BASE_NATIVE_API_URL + "stock_in/storage.cgi";
	public static final String NATICE_API_STOCK_IN_COMMIT = BASE_NATIVE_API_URL + "stock_in/complete.cgi";


	//车管家专用API

	public static final String CUSTOMER_ADD= BASE_NATIVE_API_URL + "customer_add.cgi";
	/**
	 * Customer and car calls have no NATICE_ prefix but still join the native base.
	 */
	public static final String CAR_SORT_ENGINE= BASE_NATIVE_API_URL + "car_sort_engine.cgi";
	public static final String CUSTOMER_DETAIL= BASE_NATIVE_API_URL + "customer_detail.cgi";
	public static final String ALL_CAR_BRAND= BASE_NATIVE_API_URL + "all_car_brand.cgi";
	public static final String ALL_CUSTOMER= BASE_NATIVE_API_URL + "all_customer.cgi";
	/**
	 * Same stem as car_sort_engine.cgi with a _time suffix, and a separate call.
	 */
	public static final String CAR_SORT_ENGINE_TIME= BASE_NATIVE_API_URL + "car_sort_engine_time.cgi";
	public static final String QUERY_MAINTAINED= BASE_NATIVE_API_URL + "query_maintained.cgi";
	/**
	 * Pairs with all_car_brand.cgi above as a second brand call.
	 */
	public static final String CAR_BRAND_SORT= BASE_NATIVE_API_URL + "car_brand_sort.cgi";
}
