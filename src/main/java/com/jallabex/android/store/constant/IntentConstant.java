/*
 * Gathers string keys for Intent extras and integer codes that screens use to start each other and
 * to tell results apart. The codes sit in separate blocks: 1001–1002 for child photos, 2001–2003
 * for scene photos, 3001–3003 for address actions, and 5001–6003 for navigation origins. No two
 * codes share a value, so one switch can route any of them. A new code should go in an unused
 * block.
 */
package com.jallabex.android.store.constant;

public class IntentConstant {


	//手机号码
	public static final String PHONE = "Phone";
	//验证码
	public static final String VERIFICODE = "VerifiCode";

	//地址管理相关的
	public static final String ADDRESS_NAME = "AddressName";
	/**
	 * The sender and the receiver of an address must use the same key strings, since a lookup
	 * under a mismatched key finds no extra.
	 */
	public static final String ADDRESS_ID = "AddressId";
	public static final String ADDRESS_PHONE = "AddressPhone";
	public static final String ADDRESS_DETAIL = "AddressDetail";
	public static final String ADDRESS_STATUS = "AddressStatus";
	public static final String ADDRESS_FROM = "AddressFrom";
	public static final String ADDRESS_ADD = "AddressAdd";
	public static final int ACTION_ADDRESS_FOR_HOME = 3001;
	public static final int ACTION_ADDRESS_FOR_ORDER = 3002;
	public static final int ACTION_ADDRESS_TO_UPDATE = 3003;

	//添加小孩的照片
	public static final int ACTION_ADD_CHILD_ALBUM = 1002;
	public static final int ACTION_ADD_CHILD_CAMERA = 1001;

	//场景拍照
	public static final int ACTION_ADD_SCENE_PICTURES1 = 2001;
	public static final int ACTION_ADD_SCENE_PICTURES2 = 2002;
	public static final int ACTION_ADD_SCENE_PICTURES3 = 2003;

	//订单操作
	public static final int SALE_ORDER_PAY = 201;
	public static final int SALE_ORDER_CANCEL = 202;
	public static final int SALE_ORDER_AFFILIATED = 203;


    //普通输入框类型
    public static final String INPUT_TYPE = "InPutType";
    //普通输入框，创建
    public static final int INPUT_CREATE = 101;
    //普通输入框，单选
    public static final int INPUT_SELECT = 102;
	//输入框请求CODE
	public static final int INPUT_REQUEST_CODE = 4001;

	//底部导航条的  入库登记、服务登记、成品衣架   三个界面  相互调用的
	public static final int FROM_TYPE_PUT = 5001;//入库登记
	public static final int FROM_TYPE_SERVICE = 5002;//服务登记
	public static final int FROM_TYPE_ORDER= 5003;//成品衣架

	public static final int GET_CAR_INFO = 5004;
	//条码扫描的  底部导航   入库登记、服务登记、成品衣架
	public static final int FROM_TYPE_BAR_TO_PUT = 6001;//入库登记
	/**
	 * Scan-origin codes mirror the navigation codes one block up; for example, service is 5002
	 * from the bar and 6002 from a scan.
	 */
	public static final int FROM_TYPE_BAR_TO_SERVICE = 6002;//服务登记
	public static final int FROM_TYPE_BAR_TO_ORDER= 6003;//成品衣架



}
