/*
 * Holds the app's shared constants as static finals in one class: string keys, display tag labels,
 * and integer request, state and mode codes. BrowserController uses onNewOrder as the extra name
 * for the order list, and ADDRESS_FROM, ADDRESS_FOR_ORDER and ADDRESSINFODATA for the address
 * round trip. Each string value is the exact key that a value is put and read under, so changing a
 * value changes the key both sides must use.
 */
package com.jallabex.android.store.constant;

public class APPConstant {
    public static final String SUPPLIERCONCAT = "SUPPLIERCONCAT";
    public static final String SUPPLIERNAME = "SUPPLIERNAME";//供货商名称
    public static final String BRANDS = "BRANDS";//品牌
    public static final String REBATE = "REBATE";//级别
    public static final String CKJNAME = "CKJNAME";//名称
    public static final String CKJCONCAT = "CKJCONCAT";//联系方式
    public static final String SALEMANCONCAT = "SALEMANCONCAT";//业务员联系方式
    /**
     * The values of the ACTION_..._BC names are plain strings equal to their constant names, so a
     * sender and a receiver match only if both use the same constant.
     */
    public static final String ACTION_UPLIST_BUY_BC = "ACTION_UPLIST_BUY_BC";//买货推送
    public static final String ACTION_UPLIST_SALES_BC = "ACTION_UPLIST_SALES_BC";//卖货推送
    public static final String ACTION_ZCGOODS_ZCNGOODS_BC = "ACTION_ZCGOODS_ZCNGOODS_BC";//特价商品
    public static final String ACTION_ORDERSHOPCART_BC = "ACTION_ORDERSHOPCART_BC";//订单
    /**
     * SERVICETEL, UPDATEURL and UPDATEVERTION have camel-case values that differ from their
     * uppercase constant names, so refer to them by constant rather than retyping the name.
     */
    public static final String SERVICETEL = "customerServiceTel";

    public static final String UPDATEURL = "updateUrl";
    public static final String UPDATEVERTION = "updateVersionName";


    /**
     * LOGIN_SET and STORE_SET hold lowercase names prefixed app_, unlike the uppercase keys that
     * follow each of them.
     */
    public static final String LOGIN_SET = "app_login_set";
    public static final String LOGIN_TICKET = "LOGIN_TICKET";

    public static final String LOGIN_ID = "LOGIN_ID";
    public static final String LOGIN_PASSWORD = "LOGIN_PASSWORD";
    public static final String LOGIN_USERID = "LOGIN_USERID";
    public static final String LOGIN_TOKEN = "LOGIN_TOKEN";

    /**
     * The rescue status values are short words such as "ALL" rather than prefixed keys.
     */
    public static final String RESCUE_ALL = "ALL";
    public static final String RESCUE_NOT_AUDIT = "NOT_AUDIT";
    public static final String RESCUE_NOT_SERVICE = "NOT_SERVICE";
    public static final String RESCUE_COMPLETE = "COMPLETE";
    public static final String RESCUE_DENY = "DENY";

    public static final String STORE_SET = "app_store_set";
    public static final String STORE_ID = "STORE_ID";
    public static final String STORE_NAME = "STORE_NAME";
    public static final String STORE_LOGO = "STORE_LOGO";
    public static final String STORE_ADDRESS = "STORE_ADDRESS";
    public static final String STORE_OPEN_TIME = "STORE_OPEN_TIME";
    public static final String STORE_CLOSE_TIME = "STORE_CLOSE_TIME";
    public static final String STORE_LATITUDE = "STORE_LATITUDE";
    public static final String STORE_LONGITUDE = "STORE_LONGITUDE";
    public static final String STORE_SERVICE_PHONE = "STORE_SERVICE_PHONE";
    public static final String STORE_BIDDEN_COUNT = "STORE_BIDDEN_COUNT";
    public static final String STORE_DESC = "STORE_DESC";
    public static final String STORE_H5_URL = "STORE_H5_URL";
    public static final String STORE_ADDRESS_DETAIL = "STORE_ADDRESS_DETAIL";
    public static final String HIGHSPEEDURL = "HIGH_SPEED_RESCUE_URL";
    public static final String SERVICEPOINT = "servicePoint";

    public static final String WX_APP_ID = "WX_APP_ID_PLACEHOLDER";
    /**
     * The download states are -1 for error, 1 while in progress and 2 when finished, so no state
     * uses 0.
     */
    public static final int DOWNLOAD_ERROR = -1;
    public static final int DOWNLOAD_ING = 1;
    public static final int DOWNLOAD_FINISH = 2;
    /**
     * Its value 2 is also held by DOWNLOAD_FINISH, TYPE_ZC_SERVICE and ACCOUNT_OFF, so compare it
     * only with request codes, never with those states.
     */
    public static final int REQUECT_CODE = 2;//get album or camera result code
    public static final String IMAGEPATH = "IMAGEPATH";
    /**
     * The camera and album codes 1001 and 1002 differ from each other and from REQUECT_CODE, so
     * one result handler can tell the sources apart.
     */
    public static final int ACTION_ADD_CAMERA = 1001;
    public static final int ACTION_ADD_ALBUM = 1002;

    /**
     * In Java date patterns MM is the month and dd the day of the month, while lowercase mm would
     * mean minutes and DD the day of the year.
     */
    public static final String FORMAT_DATE = "yyyy-MM-dd";

    public static final String SHARE_DATA = "share_data";
    /**
     * These tag values are Chinese display text, not ASCII keys, and compare equal only character
     * for character.
     */
    public static final String TAGAUTOSPACESHOPMYORDER = "我的商城订单";
    public static final String TAGAUTOSPACESHOPSHOPPINGCART = "购物车";
    public static final String TAGAUTOSPACESHOPCOMFIRMORDER = "订单确认";
    public static final String TAGAUTOSPACESHOPORDERDETAIL = "订单详情";
    public static final String TAGGOODSLIST = "商品列表";

    /** 0 : 全部 */
    public static final int AUTOSPACE_SHOP_ORDER_MODE_ALL = 0;
    /** 1：待付款 */
    public static final int AUTOSPACE_SHOP_ORDER_MODE_NEED_PAY = 1;
    /** 2：待发货 */
    public static final int AUTOSPACE_SHOP_ORDER_MODE_WAIT_SENDING = 2;
    /** 3：待收货 */
    public static final int AUTOSPACE_SHOP_ORDER_MODE_NEED_COMFIRM_RECEIVE = 3;
    /** 4：已完成 */
    public static final int AUTOSPACE_SHOP_ORDER_MODE_OVER = 4;
    /** 5：待确认 */
    public static final int AUTOSPACE_SHOP_ORDER_MODE_WAITING_FOR_MASTER_COMFIRM = 5;
    /** 6：已取消 */
    public static final int AUTOSPACE_SHOP_ORDER_MODE_CANCELLED = 6;
    /** 7：部分支付 */
    public static final int AUTOSPACE_SHOP_ORDER_MODE_PARTIAL_PAY = 7;
    /** 8：待知道状态的位置，取消掉 */
    public static final int AUTOSPACE_SHOP_ORDER_MODE_UNKNOWN = 8;

    // 是否需要刷新订单列表
    public static final String NEED_TO_REFRESH_AUTOSPACE_SHOP_ORDER_LIST = "NEED_TO_REFRESH_AUTOSPACE_SHOP_ORDER_LIST";

    // 购物车个数
    public static final String SHOPPING_CART_COUNT = "AUTOSPACE_SHOP_SHOPPING_CART_COUNT";
    /**
     * ORDER_ID ("ORDER_ID") and orderID ("orderID") are different keys: a value put under one is
     * not found under the other.
     */
    public static final String ORDER_ID = "ORDER_ID";

    public static final int TYPE_ZC_PRODUCT = 1;
    public static final int TYPE_ZC_SERVICE = 2;

    public static final String UP_LOCAT_SECOND = "UP_LOCAT_SECOND";
    /**
     * 订单跳转界面存储
     */
    public static final String onNewOrder = "onNewOrder";

    /**
     * currentYMD and updateCurrentYMD hold different values, so they name two separate entries.
     */
    public static final String currentYMD = "currentTime_ymd";
    public static final String updateCurrentYMD = "update_currentTime_ymd";

    public static final int INPUT_CREATE = 101;
    public static final int PageSize = 15;

    /**
     * The barcode keys are camel-case strings equal to their constant names.
     */
    public static final String barcodeNum = "barcodeNum";
    public static final String invalidBarcodes = "invalidBarcodes";

    public static final String barcodeInfos = "barcodeInfos";

    public static final String barcodeIn = "barcodeIn";


    /**
     * BrowserController fills this extra with ADDRESS_FOR_ORDER before it opens the address list.
     */
    public static final String ADDRESS_FROM = "AddressFrom";
    /**
     * 3002 is also the request code that BrowserController.onActivityResult checks, and 3003 keeps
     * the update case apart from it.
     */
    public static final int ADDRESS_FOR_ORDER = 3002;
    public static final int ADDRESS_TO_UPDATE = 3003;
    public static final String ADDRESS_ID = "AddressId";
    /**
     * BrowserController reads the chosen AddressInfoData back as a Serializable under this extra
     * name.
     */
    public static final String ADDRESSINFODATA = "addressInfoData";


    public static final String productBarcodes = "productBarcodes";
    public static final String storageSnLists = "storageSnLists";

    /**
     * 5002 to 5004 are distinct values, so each source code can be told apart.
     */
    public static final int FROM_Barcode_In = 5002;
    public static final int FROM_TYPE_ORDER = 5003;
    public static final String FromType = "FromType";
    public static final int GET_CAR_INFO = 5004;

    public static final String activeName = "activeName";
    public static final String activeId = "activeId";
    public static final String orderID = "orderID";



    public static final String currentTab = "currentTab";
    public static final String messageId = "messageId";

    public static final String RESCUE_ORDERID = "rescueOrderId";
    public static final String shopPointListData = "shopPointListData";

    /**
     * Account kinds 1 to 3 and sale order actions 201 to 203 sit in separate ranges, so no value
     * is shared between the two sets.
     */
    public static final int ACCOUNT_REC = 1;
    public static final int ACCOUNT_OFF = 2;
    public static final int ACCOUNT_EXP = 3;

    public static final int SALE_ORDER_PAY = 201;
    public static final int SALE_ORDER_CANCEL = 202;
    public static final int SALE_ORDER_AFFILIATED = 203;


    public static final String scanBarcodeRate = "scanBarcodeRate";

    /**
     * 广告banner H5地址key
     */
    public static final String ScanNoticeH5Url ="scanNoticeH5Url";
    public static final String RebatePolicyH5Url ="rebatePolicyH5Url";

    public static final String SWITCHON ="switchOn";

    /** 商品小图尺寸  */
    public static final String SIZE_IMG_32 = "_32x32";
    /** 商品大图尺寸  */
    public static final String SIZE_IMG_360 = "_360x360";

    /**
     * "storeType" is camel-case, unlike STORE_ID and the other uppercase store keys above, so keep
     * the exact value.
     */
    public static final String STORETYPE = "storeType";

    /**
     * Browser loaded URL.
     */
    public static final String INTENT_KEY_URL_PATH = "urlPath";
}
