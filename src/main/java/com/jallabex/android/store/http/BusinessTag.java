/*
 * Holds the parameter and header names that the HTTP actions use as JSON body keys and request
 * headers, so each name is spelled in one place. Actions pass these to BaseAction.setJsonKey, and
 * token, ticket and versionCode also name the headers that BaseAction.setToken adds.
 */
package com.jallabex.android.store.http;

//业务中用到的参数
public class BusinessTag {

	public static String api_user = "api-user";
	public static String status = "status";
	public static String storageId = "storageId";
	/**
	 * Used both as a body key by most actions and as a header name in BaseAction.setToken.
	 */
	public static String token = "token";
	public static String page = "page";
	/**
	 * Paged actions send this key with the fixed value "15" next to currentPage.
	 */
	public static String pageSize = "pageSize";
	public static String type = "type";
	public static String loginId = "loginId";
	public static String keyword = "keyword";
	/**
	 * The field is named activeId, but the key sent on the wire is "activityId";
	 * StorePurchaseSearchAction uses it only when a value was selected.
	 */
	public static String activeId = "activityId";
	public static String typeId = "typeId";
	public static String paymentPluginId="paymentPluginId";
	public static String useBalance="useBalance";
	public static String brandId="brandId";
	/**
	 * BaseAction.setToken sends the token value under this header as well as under token.
	 */
	public static String ticket="ticket";
	public static String orderId="orderId";
	public static String month="month";
	public static String year="year";
	public static String id="id";
	
	public static String userMobile="userMobile";
	public static String password="password";
	public static String areaId="areaId";
	public static String address="address";
	public static String latitude="latitude";
	public static String longitude="longitude";
	public static String addressContact="addressContact";
	public static String addressPhone="addressPhone";
	public static String addressId="addressId";
	public static String validPassword="validPassword";
	
	/**
	 * StorePurchaseSearchAction sends the selected gg name under this key.
	 */
	public static String gg="gg";
	public static String itemId="itemId";
	public static String locations="locations";
	public static String currentPage="currentPage";
	public static String files="files";
	public static String frontPics="frontPics";
	public static String scenePics="scenePics";
	public static String storeId="storeId";
	/**
	 * Used as a header name only; its value comes from StringUtil.getVersionCode.
	 */
	public static String versionCode="versionCode";
	
	public static String tyrePics="tyrePics";
	public static String tyreCode="tyreCode";
	public static String tyreCount="tyreCount";
	public static String services="services";
	public static String barOrders="barOrders";
	public static String showProduct="showProduct";
	
	public static String errorIds="errorIds";
	public static String platform="platform";
	public static String orderStatus="orderStatus";
}
