package com.jallabex.android.store.base.http;

/***
 * 常用错误码.
 */
public class ErrorCode {

	/**
	 * ResultCallback reports ErrorOther for network failures and empty or unparsable responses.
	 */
	public static String ErrorOther = "ErrorOther";//其他错误
	//业务类
	public static String ACK = "ACK";//成功
	public static String NACK = "NACK";//失败
	public static String UNAUTHORIZED = "UNAUTHORIZED";//	授权失败,未登录，会话过期

	public static String BUSINESS_ERROR = "BUSINESS_ERROR";//业务异常

}
