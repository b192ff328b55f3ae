/*
 * Login response bean holding RecBase fields plus a public data object. Its inner Data class holds
 * account, store, credential and token values, and a nested UrlsEntity carries one page address.
 * Values come in through setters or direct field writes and go out through plain getters, and no
 * method checks or transforms them.
 */
package com.jallabex.android.store.login.entity;

import com.jallabex.android.store.model.bean.RecBase;

public class RecBodyLogin extends RecBase{

		/**
		 * Public and null until assigned, so code that reads values through data must handle a
		 * missing object.
		 */
		public Data data;

		/**
		 * Non-static inner class, so creating one directly needs an enclosing instance, as in
		 * login.new Data().
		 */
		public class Data {
			private boolean bossFlag;// boolean 是否老板
			private String customerServiceTel;// string 客服中心电话
			private String loginId;
			private String name;
			private String password;
			private String path;
			private boolean servicePoint;// boolean 是否是服务站（true：是，false：不是）
			private String storeId;// string 门店
			private String storeType;// string 门店类型
			private String ticket;// string cas ticket
			private String token;// string token
			private UrlsEntity urls;// object 地址
			/**
			 * Primitive fields such as userId and versionCode stay 0 when never set, and the
			 * booleans stay false, so a missing value can't be told apart from an explicit zero or
			 * false.
			 */
			private int userId;
			private int versionCode;
			public String getCustomerServiceTel() {
				return customerServiceTel;
			}

			public void setCustomerServiceTel(String customerServiceTel) {
				this.customerServiceTel = customerServiceTel;
			}

			public void setToken(String token) {
				this.token = token;
			}

			public void setVersionCode(int versionCode) {
				this.versionCode = versionCode;
			}

			public void setUserId(int userId) {
				this.userId = userId;
			}

			public void setLoginId(String loginId) {
				this.loginId = loginId;
			}

			public void setPassword(String password) {
				this.password = password;
			}

			public void setStoreId(String storeId) {
				this.storeId = storeId;
			}

			public void setBossFlag(boolean bossFlag) {
				this.bossFlag = bossFlag;
			}

			public void setName(String name) {
				this.name = name;
			}

			public void setPath(String path) {
				this.path = path;
			}

			public void setServicePoint(boolean servicePoint) {
				this.servicePoint = servicePoint;
			}

			public void setStoreType(String storeType) {
				this.storeType = storeType;
			}

			public void setUrls(UrlsEntity urls) {
				this.urls = urls;
			}

			public String getToken() {
				return token;
			}

			public int getVersionCode() {
				return versionCode;
			}

			public int getUserId() {
				return userId;
			}

			public String getLoginId() {
				return loginId;
			}

			public String getPassword() {
				return password;
			}

			public String getStoreId() {
				return storeId;
			}

			/**
			 * Boolean accessors use the get prefix instead of is, so callers and any name-based
			 * mapping must use getBossFlag and getServicePoint.
			 */
			public boolean getBossFlag() {
				return bossFlag;
			}

			public String getName() {
				return name;
			}

			public String getPath() {
				return path;
			}

			public boolean getServicePoint() {
				return servicePoint;
			}

			public String getStoreType() {
				return storeType;
			}

			public String getTicket() {
				return ticket;
			}

			public void setTicket(String ticket) {
				this.ticket = ticket;
			}

			public UrlsEntity getUrls() {
				return urls;
			}

			/**
			 * Also a non-static inner class, nested inside Data, so creating one directly needs a
			 * Data instance.
			 */
			public class UrlsEntity {
				private String HIGH_SPEED_RESCUE_URL;// string 高速救援页面地址

				public void setHIGH_SPEED_RESCUE_URL(String HIGH_SPEED_RESCUE_URL) {
					this.HIGH_SPEED_RESCUE_URL = HIGH_SPEED_RESCUE_URL;
				}

				public String getHIGH_SPEED_RESCUE_URL() {
					return HIGH_SPEED_RESCUE_URL;
				}

			}
		}

	
}
