/*
 * Builds the server endpoint URLs the app calls, mostly by joining a host prefix to a path.
 * baseURL and BASE_ROOT_URL hold the same host and both are used; URL_PAY and URL_GOODS are
 * separate hosts for the truck/ shop paths; the rescue endpoints get their host from LoginUtil on
 * each call. Static final strings are fixed when the class loads, while the methods rebuild their
 * string on every call, so token, timestamp and host stay current. Several addresses are written
 * out in full and do not follow either base constant.
 */
package com.jallabex.android.store.constant;

import com.jallabex.android.store.utils.LoginUtil;

/**
 * 接口地址
 */

public class URLConstant {
    /**
     * baseURL and BASE_ROOT_URL are separate constants with equal values, so editing one does not
     * move the endpoints built from the other; change both together.
     */
    public static final String baseURL = "https://shop.backend.example/";//服务器地址
    public static final String BASE_ROOT_URL = "https://shop.backend.example/";
    /**
     * URL_PAY carries the truck/order, truck/payment and truck/cart paths, and URL_GOODS the
     * truck/product and truck/home paths.
     */
    public static final String URL_PAY = "http://user.backend.example/";//支付地址
    public static final String URL_GOODS = "http://view.backend.example/";//购买地址
    /**
     * Media type string kept with the URLs, for requests that post JSON bodies.
     */
    public static final String CONTENTTYPE = "application/json";//post

    // 根据 securityKey 检测特价活动
    public static String getSpecialPriceActiveCheckSecretrUrl(String securityKey) {
        return BASE_ROOT_URL + "web/storeFirstActivity/activity/security/check?"
                + "securityKey=" + securityKey;     // 秘钥
    }

    // 获取特价活动的主页Banner
    public static String getSpecialPriceActiveMainBannerUrl() {
        return BASE_ROOT_URL + "web/storeFirstActivity/activity/info";
    }

    // 特价活动采购页
    public static String getSpecialPricePurchaseUrl() {
        // The host is written out here instead of coming from BASE_ROOT_URL. The token is read
        // from LoginUtil on each call and the current time in milliseconds goes in as t, so calls
        // made a millisecond apart give different URLs.
        return "https://shop.backend.example/saleList.html" +
                "?token=" + LoginUtil.getToken() +     // 用户登录凭证
                "&t=" + System.currentTimeMillis();             // 时间戳
    }

    //获取高速
    public final static  String getRescueOrderListUrl () {
        // The host comes from LoginUtil.getHighSpeedUrl() on each call, and the path is joined
        // with no separator, so that value must end in a slash; the three methods below use the
        // same host.
        return LoginUtil.getHighSpeedUrl() +"api/orders";
    }
    //上传图片
    public final static  String getUploadImagetUrl () {
        return LoginUtil.getHighSpeedUrl() +"api/files/upload";
    }
    //获取高速订单详情
    public final static  String getRescueOrderDetail () {
        // The detail path is the singular api/order, unlike the plural api/orders used for the
        // list.
        return LoginUtil.getHighSpeedUrl() +"api/order";
    }
    //高速页面提交接口URL
    public final static  String getRescueCommitUrlUrl () {
        return LoginUtil.getHighSpeedUrl() +"api/orders/update";
    }


    // 获取主页HotNews
    public static String getMainHotNewsUrl() {
        // Built through getBaseUrl(), which returns baseURL.
        return getBaseUrl() + "web/storeArticle/index";
    }

    // 获取首页的待办工作界面
    public static String getMainDataUrl() {
        return getBaseUrl() + "web/auth/indexData";
    }

    // 商品详情
    public final static  String getProductDetailUrl () {
        return URL_GOODS + "truck/product/productDetail.json";
    }

    // 订单列表
    public final static  String getOrderListUrl () {
        // This order list and the order, payment and cart methods below all live on URL_PAY under
        // truck/.
        return URL_PAY + "truck/order/list.json";
    }

    // 订单详情
    public final static  String getOrderDetailUrl () {
        return URL_PAY + "truck/order/detail.json";
    }

    // 取消订单
    public final static  String getOrderCancelUrl () {
        return URL_PAY + "truck/order/cancel.json";
    }

    // 订单删除
    public final static  String getOderDeleteUrl () {
        return URL_PAY + "truck/order/delete.json";
    }

    // 订单检查
    public final static  String getOrderCheckUrl () {
        return URL_PAY + "truck/order/check_order.json";
    }

    // 订单支付
    public final static  String getOrderPaymentUrl () {
        return URL_PAY + "truck/order/payment.json";
    }

    // 跳转到支付
    public final static  String getOrderToPayUrl () {
        // toPay sits under truck/payment, not under truck/order like the other order calls.
        return URL_PAY + "truck/payment/toPay.json";
    }

    // 创建订单
    public final static  String getOrderCreateUrl () {
        return URL_PAY + "truck/order/create.json";
    }

    // 购物车列表
    public final static  String getCartListUrl () {
        return URL_PAY + "truck/cart/list.json";
    }

    // 添加到购物车
    public final static  String getAddCartUrl () {
        return URL_PAY + "truck/cart/add.json";
    }

    // 删除购物车
    public final static  String getCartDeleteUrl () {
        return URL_PAY + "truck/cart/delete.json";
    }

    // 确认收货
    public final static  String getReceiveConfirm () {
        return URL_PAY + "truck/order/receiveConfirm.json";
    }

    //随机分类
    public final static  String getRandomCategory () {
        return URL_GOODS + "truck/product/category/listRandomCategory.json";
    }

    //精品汽配
    public final static  String getShopGoodsListUrl () {
        return URL_GOODS + "truck/product/homeProductList.json";
    }

    //商品列表
    public final static  String getShopGoodsSearchUrl () {
        // Returns the same string as getSearchProductUrl below: both point to
        // truck/product/searchProduct.json.
        return URL_GOODS + "truck/product/searchProduct.json";
    }

    public final static  String getSearchProductUrl () {
        return URL_GOODS + "truck/product/searchProduct.json";
    }

    // 获取Hotline详情
    public static String getTopLineSiteUrl() {
        return getBaseUrl() + "web/storeArticle/list?categoryId=";
    }

    // 获取hotLine页的TabName
    public static String getHotLineTabNameUrl() {
        return getBaseUrl() + "web/storeArticle/category";
    }

    //爆款补件
    public final static  String getProductGroupBrandUrl () {
        return URL_GOODS + "truck/product/searchProductGroupBrand.json";
    }

    // 版本更新
    public static final String ACTION_UPDATA_VERSION = BASE_ROOT_URL + "web/upversion/check";
    // 积分列表
    public static final String getIntegralShopUrl() { return URL_GOODS + "truck/home/index.json"; }

    // 发送验证码
    public static final String ACTION_GET_CATPCHA = BASE_ROOT_URL + "web/auth/login/getCatpcha";
    // 修改或找回密码
    public static final String ACTION_FIND_AND_AUTHC = BASE_ROOT_URL + "web/auth/login/findAndAuthc";
    // 登陆接口
    public static final String ACTION_LOGIN = BASE_ROOT_URL + "web/auth/login/authc";

    // 子账号-查找
    public static final String ACTION_CHILD_SEARCH = BASE_ROOT_URL + "web/childAccount/search";

    // 子账号-保存
    public static final String ACTION_CHILD_SAVE = BASE_ROOT_URL + "web/childAccount/save";

    // 子账号-删除
    public static final String ACTION_CHILD_DEL = BASE_ROOT_URL + "web/childAccount/userInfoDel";

    // 子账号-存在
    public static final String ACTION_CHILD_CHECK = BASE_ROOT_URL + "web/childAccount/existLoginId";

    // 客户-查询
    public static final String ACTION_CUSTOM_SEARCH = BASE_ROOT_URL + "web/storeCustom/search";

    // 客户-保存
    public static final String ACTION_CUSTOM_SAVE = BASE_ROOT_URL + "web/storeCustom/save";

    // 客户-删除
    public static final String ACTION_CUSTOM_DELETE = BASE_ROOT_URL + "web/storeCustom/delete";

    // 客户-挂账
    public static final String ACTION_CUSTOM_ARREARS = BASE_ROOT_URL + "web/storeCustom/updateArrears";

    // 客户-还款
    public static final String ACTION_CUSTOM_REPAY = BASE_ROOT_URL + "web/storeCustom/updateRepayment";

    // 客户-详情
    public static final String ACTION_CUSTOM_DETAIL = BASE_ROOT_URL + "web/storeCustom/viewDetail";

    // 收益流水-查询
    public static final String ACTION_INCOME_REAL = BASE_ROOT_URL + "web/income/realData";

    // 红包流水-查询
    public static final String ACTION_INCOME_RED = BASE_ROOT_URL + "web/income/redData";

    // 收益流水-出库
    public static final String ACTION_INCOME_OUTCOME = BASE_ROOT_URL + "web/income/outcomeData";

    // 收益流水-日期金额-查询
    public static final String ACTION_INCOME_TOTAL = BASE_ROOT_URL + "web/income/totalData";


    //-------------------------配件汇-------------------------------------------

    // 商家配件汇-出库
    public final static  String getScanBarcodeOutUrl () {
        // The out and in checks share one path and differ only in the last segment: 2 here and 1
        // in the method below.
        return baseURL + "web/commonController/checkBarcode/2";
    }

    //商家配件汇-入库
    public final static  String getCheckBarcodeInUrl () {
        return baseURL + "web/commonController/checkBarcode/1";
    }

    //商品查询
    public static final String ACTION_PRODUCT_LIST = baseURL + "web/commonController/product/searchList";

    //商品查询-详情
    public static final String ACTION_PRODUCT_INFO = baseURL + "web/commonController/product/view";

    //我的积分
    public final static  String getMyPointUrl() {
        // The point and exchange record URLs share the baseURL host but use the accountPoint and
        // recordPoint routes.
        return  baseURL + "web/accountPoint/myPoint";
    }

    //积分记录
    public final static  String getPointRecordsUrl() {
        return  baseURL + "web/recordPoint/pointRecords";
    }

    //兑换记录
    public final static  String getExchangePointRecords() {
        return  baseURL + "web/recordPoint/exchangePointRecords";
    }
    //---------订单

    //查询订单

    public static final String ACTION_SALEORDER_SEARCH = baseURL + "web/saleOrder/search";

    //查询订单详情

    public static final String ACTION_SALEORDER_DETAIL = baseURL + "web/saleOrder/detail";

    //订单支付状态

    public static final String ACTION_SALEORDER_PAYMENTSTATUS = baseURL + "web/saleOrder/paymentStatus";

    //满返详情

    public final static  String getRebateAccountRecordUrl() {
        return  baseURL + "web/income/rebateAccountRecord";
    }

    //返利记录

    public final static  String getRebateRecordUrl() {
        return  baseURL + "web/income/rebateRecord";
    }

    //新建订单库存出库接口

    public final static  String getBarcodeStorageOutUrl() {
        // The path is web/saleOrder/create/new, which falls under the sale order routes rather
        // than web/storeStorage.
        return  baseURL + "web/saleOrder/create/new";
    }

    //汽修店添加、编辑配件条形码

    public final static  String getBarcodeStorageUrl() {
        return  baseURL + "web/storeStorage/updateCompleteStorage";
    }

    //查询入库信息
    public final static  String getScanStorgageUrl () {
        // Storage search, notScanProduct and batch all sit under web/storeStorage on baseURL.
        return baseURL + "web/storeStorage/search";
    }
    

    /**
     * 查询已扫码未入库信息
     */
    public final static String getWaitScanStorgageUrl () {
        return baseURL + "web/storeStorage/notScanProduct";
    }

    /**
     * 添加异常信息
     */
    public final static String getScanExceptionUrl () {
        return baseURL + "web/barcodeError/add";
    }

    //商家配件汇-批量入库
    public final static  String getBatchBarcodeUrl() {
        return baseURL + "web/storeStorage/batch";
    }

    // 获取全部地区
    public final static  String getRegionALLUrl() {
        return baseURL + "/web/region/all";
    }
    /**
     * The barcode lists follow the same pattern as the check paths: /1 for the In getter and /2
     * for the Out getter.
     */
    public final static  String getLookBarcodeInUrl() {
        return baseURL + "web/commonController/barcodes/1";
    }
    public final static  String getLookBarcodeOutUrl() {
        return baseURL + "web/commonController/barcodes/2";
    }

    public final static  String getShopQRCode() {
        return baseURL + "web/auth/storeIdEncrypt";
    }

    //条形码入库查询条件
    public final static  String getStoreStorageSearchConditionUrl() {
        // The storage and purchase search-condition paths differ only in their controller segment.
        return baseURL + "web/storeStorage/searchCondition";
    }

    //条形码采购查询条件
    public final static  String getStorePurchaseSearchConditionUrl() {
        return baseURL + "web/storePurchase/searchCondition";
    }

    //获取客户车辆信息
    public final static  String getUserCarInfoUrl() {
        return baseURL + "web/saleOrder/getCustCarInfo";
    }

    /**
     * Built from BASE_ROOT_URL, like the other ACTION_ constants that follow, rather than from
     * baseURL.
     */
    public final static String ACTION_SALE_ORDER_INFO = BASE_ROOT_URL + "web/saleOrder/findBarcodeInfo";

    // 更新门店信息
    public static final String ACTION_AUTH_UPDATE_STORE = BASE_ROOT_URL + "web/auth/updateStoreData";
    //消息中心
    public final static String getMessageListUrl() {
        // The message list and view URLs share web/commonController/message/ and differ only in
        // the last segment.
        return baseURL + "web/commonController/message/list";
    }

    public final static String getMessageDetailUrl() {
        return baseURL + "web/commonController/message/view";
    }


    /**
     * Cancel comes from BASE_ROOT_URL, while the two brand and model lookups after it spell out
     * the whole host and follow neither base constant.
     */
    public static final String ACTION_SALEORDER_CANCEL = BASE_ROOT_URL + "web/saleOrder/cancelOrder";

    //根據品牌型號獲取品牌名和型號名
    public static final String ACTION_SALEORDER_MODEL_INFO = "https://shop.backend.example/web/saleOrder/getModelInfo";
    //根據品牌型號獲取品牌名和型號名
    public static final String ACTION_SALEORDER_BRAND_INFO = "https://shop.backend.example/web/saleOrder/getBrandInfo";

    // 获取是否有未读消息
    public final static String getMessageNumUrl() {
        // Unread message count, on the auth routes of baseURL.
        return baseURL + "web/auth/countMessage";
    }

    //救援客户确认
    public static final String ACTION_RESCUSE_CUSTOM_CONFIRM = BASE_ROOT_URL + "web/rescuse/customConfirm";

    //------------------------客户/采购/---------------------------------------------------------------------

    // 地址列表
    public static final String ACTION_ADDRESS_SEARCH = BASE_ROOT_URL + "web/storeAddress/searchAddress";
    // 默认地址
    public static final String ACTION_ADDRESS_SEARCHDEFAULT = BASE_ROOT_URL + "web/storeAddress/defaultAddress";

    // 地址（保存／编辑）
    public static final String ACTION_ADDRESS_SAVEORMODIFY = BASE_ROOT_URL + "web/storeAddress/saveOrModify";
    // 地址（删除）
    public static final String ACTION_ADDRESS_DELETE = BASE_ROOT_URL + "web/storeAddress/delete";

    // 条形码采购查询-查询列表
    public static final String ACTION_STORE_PURCHASE_SEARCH = BASE_ROOT_URL + "web/storePurchase/search";
    // 条形码采购查询-查看详情
    public static final String ACTION_STORE_PURCHASE_DETAIL = BASE_ROOT_URL + "web/storePurchase/searchDetail";

    // 采购列表里面的详情－保存采购
    public static final String ACTION_STORE_PURCHASE_SAVE = BASE_ROOT_URL + "web/storePurchase/savePurchase";

    //-------------------------库存查询------------------------------------------------------------------

    // 库存查询－列表
    public static final String ACTION_STORE_STORAGE_DETAIL = BASE_ROOT_URL + "web/storeStorage/searchDetail";

    // 库存查询－条码
    public static final String ACTION_STORE_STORAGE_CONFIRM = BASE_ROOT_URL + "web/storeStorage/confirmStorage";

    //*******************************BaseUrl*******************************
    public final static String getBaseUrl() {
        // Returns baseURL, not BASE_ROOT_URL, so every method that calls it follows baseURL only.
        return baseURL;
    }

    /**
     * The full address is written out, not built from baseURL or BASE_ROOT_URL.
     */
    public static final String ABOUT_US_H5 = "https://shop.backend.example/web/about/index";

}
