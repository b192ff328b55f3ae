/*
 * Store-information result bean holding BaseGsonFormat1 fields plus a public data object of inner
 * type MainData. MainData holds store details, contact numbers, sales and scan counts, page
 * addresses and rebate settings. Each field has a plain getter and, for all but salemanPhone, a
 * setter. Nothing is validated, converted or computed, so callers receive values exactly as
 * stored.
 */
package com.jallabex.android.store.main.entity;

import com.jallabex.android.store.model.bean.BaseGsonFormat1;

/**
 * data is public and null until assigned, so readers must check it before calling MainData
 * getters.
 */
public class MainDataEntity extends BaseGsonFormat1 {
		public MainData data;//object 门店信息

		/**
		 * Non-static inner class, so creating one directly needs an enclosing entity, as in
		 * entity.new MainData().
		 */
		public class MainData{
			private String storeId;//门店ID
			private String storeName;//门店名称
			private String storeAddress;//门店详细地址
			private String openingHours;//开始营业时间
			private String endHours;//结束营业时间
			/**
			 * Status is a String, so comparisons must use the text values "1" or "2" rather than
			 * ints.
			 */
			private String status;//门店状态（1：正常 ，2：禁用）
			/**
			 * Coordinates are kept as Strings, so callers that need numbers must parse them and
			 * handle null or malformed text themselves.
			 */
			private String longitude;//经度
			private String latitude;//纬度
			/**
			 * storeLogo and imagePath are separate fields with their own accessors, and setting
			 * one does not fill the other.
			 */
			private String storeLogo;//门店LOGO 访问路径
			/**
			 * Numeric fields default to 0 when never set, so a zero review, id or count can't be
			 * told apart from an absent one.
			 */
			private double storeReview;//门店评分
			private int supplierId;//供应商ID
			private String brands;//拓展品牌
			private String storeContact;//门店联系人
			private String mainBrand;//拓展主品牌
			private int areaId;//省市区ID
			/**
			 * The connection rate is a String, so any percent sign or decimal format comes through
			 * as given and parsing is left to the caller.
			 */
			private String supportCall;//客户接通率 (%)
			private int monthForbiddenCount;//月禁售码数量
			private String desc;//宣传语
			private String brandsId;//拓展品牌ID
			private String mainBrandId;//拓展主品牌ID
			/**
			 * Daily and monthly totals are ints, so they hold whole numbers only and cannot exceed
			 * Integer.MAX_VALUE (2147483647).
			 */
			private int storeDayMoneyCount;//销售额(门店本日)
			private int storeDayOrderCount; //订单量（门店本日）
			private int storeMonthMoneyCount;//销售额(门店本月)
			private String imagePath;//门店 LOGO
			private String supplierName;//供应商名称
			private String supplierConcat;//供应商联系方式
			private String ckjName;//车空间驻点人员
			private String ckjConcat;//车空间联系方式
			/**
			 * Interval in seconds. It reads 0 when never set, so a scheduler that uses it directly
			 * would get a zero delay.
			 */
			private int uploadLocationSecond;//上传位置间隔秒数
			private String platformServicePhone;//平台客服电话
			private String platformH5Url;//平台促销活动H5地址
			private String scanNoticeH5Url;//扫码公告H5 URL
			/**
			 * The rebate rate is a float, so decimal values such as 0.1 are held only
			 * approximately. showRebate is a separate flag and is not derived from this value.
			 */
			private float rebate; //防伪码返利率
			private boolean showRebate;//是否显示防伪码返利率
			/**
			 * Getter placed before its field. Java allows members in any order, so this compiles
			 * and reads the field declared next.
			 */
			public String getSalemanPhone() {
				return salemanPhone;
			}
			/**
			 * Has no setter, so nothing in this class assigns it, and it stays null unless
			 * something writes the field directly.
			 */
			private String salemanPhone;
			/**
			 * This boolean getter uses the is prefix, unlike the login bean's get-style booleans,
			 * so the name to call is isShowRebate.
			 */
			public boolean isShowRebate() {
				return showRebate;
			}
			public void setShowRebate(boolean showRebate) {
				this.showRebate = showRebate;
			}
			public String getScanNoticeH5Url() {
				return scanNoticeH5Url;
			}
			public void setScanNoticeH5Url(String scanNoticeH5Url) {
				this.scanNoticeH5Url = scanNoticeH5Url;
			}
			public float getRebate() {
				return rebate;
			}
			public void setRebate(float rebate) {
				this.rebate = rebate;
			}
			public void setStoreId(String storeId) {
				this.storeId = storeId;
			}
			public void setStoreName(String storeName) {
				this.storeName = storeName;
			}
			public void setStoreAddress(String storeAddress) {
				this.storeAddress = storeAddress;
			}
			public void setOpeningHours(String openingHours) {
				this.openingHours = openingHours;
			}
			public void setEndHours(String endHours) {
				this.endHours = endHours;
			}
			public void setStatus(String status) {
				this.status = status;
			}
			public void setLongitude(String longitude) {
				this.longitude = longitude;
			}
			public void setLatitude(String latitude) {
				this.latitude = latitude;
			}
			public void setStoreLogo(String storeLogo) {
				this.storeLogo = storeLogo;
			}
			public void setStoreReview(double storeReview) {
				this.storeReview = storeReview;
			}
			public void setSupplierId(int supplierId) {
				this.supplierId = supplierId;
			}
			public void setBrands(String brands) {
				this.brands = brands;
			}
			public void setStoreContact(String storeContact) {
				this.storeContact = storeContact;
			}
			public void setMainBrand(String mainBrand) {
				this.mainBrand = mainBrand;
			}
			public void setAreaId(int areaId) {
				this.areaId = areaId;
			}
			public void setSupportCall(String supportCall) {
				this.supportCall = supportCall;
			}
			public void setMonthForbiddenCount(int monthForbiddenCount) {
				this.monthForbiddenCount = monthForbiddenCount;
			}
			public void setDesc(String desc) {
				this.desc = desc;
			}
			public void setBrandsId(String brandsId) {
				this.brandsId = brandsId;
			}
			public void setMainBrandId(String mainBrandId) {
				this.mainBrandId = mainBrandId;
			}
			public void setStoreDayMoneyCount(int storeDayMoneyCount) {
				this.storeDayMoneyCount = storeDayMoneyCount;
			}
			public void setStoreDayOrderCount(int storeDayOrderCount) {
				this.storeDayOrderCount = storeDayOrderCount;
			}
			public void setStoreMonthMoneyCount(int storeMonthMoneyCount) {
				this.storeMonthMoneyCount = storeMonthMoneyCount;
			}
			public void setImagePath(String imagePath) {
				this.imagePath = imagePath;
			}
			public void setSupplierName(String supplierName) {
				this.supplierName = supplierName;
			}
			public void setSupplierConcat(String supplierConcat) {
				this.supplierConcat = supplierConcat;
			}
			public void setCkjName(String ckjName) {
				this.ckjName = ckjName;
			}
			public void setCkjConcat(String ckjConcat) {
				this.ckjConcat = ckjConcat;
			}
			public void setUploadLocationSecond(int uploadLocationSecond) {
				this.uploadLocationSecond = uploadLocationSecond;
			}
			public void setPlatformServicePhone(String platformServicePhone) {
				this.platformServicePhone = platformServicePhone;
			}
			public void setPlatformH5Url(String platformH5Url) {
				this.platformH5Url = platformH5Url;
			}
			/**
			 * These are setters for fields declared at the end of the class. Field order does not
			 * affect method bodies, so they compile as written.
			 */
			public void setDayBarcodeCount(int dayBarcodeCount) {
				this.dayBarcodeCount = dayBarcodeCount;
			}
			public void setMonthBarcodeCount(int monthBarcodeCount) {
				this.monthBarcodeCount = monthBarcodeCount;
			}
			public void setStoreAddressSupplement(String storeAddressSupplement) {
				this.storeAddressSupplement = storeAddressSupplement;
			}
			public String getStoreId() {
				return storeId;
			}
			public String getStoreName() {
				return storeName;
			}
			public String getStoreAddress() {
				return storeAddress;
			}
			public String getOpeningHours() {
				return openingHours;
			}
			public String getEndHours() {
				return endHours;
			}
			public String getStatus() {
				return status;
			}
			public String getLongitude() {
				return longitude;
			}
			public String getLatitude() {
				return latitude;
			}
			public String getStoreLogo() {
				return storeLogo;
			}
			public double getStoreReview() {
				return storeReview;
			}
			public int getSupplierId() {
				return supplierId;
			}
			public String getBrands() {
				return brands;
			}
			public String getStoreContact() {
				return storeContact;
			}
			public String getMainBrand() {
				return mainBrand;
			}
			public int getAreaId() {
				return areaId;
			}
			public String getSupportCall() {
				return supportCall;
			}
			public int getMonthForbiddenCount() {
				return monthForbiddenCount;
			}
			public String getDesc() {
				return desc;
			}
			public String getBrandsId() {
				return brandsId;
			}
			public String getMainBrandId() {
				return mainBrandId;
			}
			public int getStoreDayMoneyCount() {
				return storeDayMoneyCount;
			}
			public int getStoreDayOrderCount() {
				return storeDayOrderCount;
			}
			public int getStoreMonthMoneyCount() {
				return storeMonthMoneyCount;
			}
			public String getImagePath() {
				return imagePath;
			}
			public String getSupplierName() {
				return supplierName;
			}
			public String getSupplierConcat() {
				return supplierConcat;
			}
			public String getCkjName() {
				return ckjName;
			}
			public String getCkjConcat() {
				return ckjConcat;
			}
			public int getUploadLocationSecond() {
				return uploadLocationSecond;
			}
			public String getPlatformServicePhone() {
				return platformServicePhone;
			}
			public String getPlatformH5Url() {
				return platformH5Url;
			}
			public String getRebatePolicyH5Url() {
				return rebatePolicyH5Url;
			}
			public void setRebatePolicyH5Url(String rebatePolicyH5Url) {
				this.rebatePolicyH5Url = rebatePolicyH5Url;
			}
			public int getDayBarcodeCount() {
				return dayBarcodeCount;
			}
			public int getMonthBarcodeCount() {
				return monthBarcodeCount;
			}
			public int getPoint() {
				return point;
			}
			public void setPoint(int point) {
				this.point = point;
			}
			public String getStoreAddressSupplement() {
				return storeAddressSupplement;
			}
			/**
			 * These five fields are declared after the methods that use them, and each has both a
			 * getter and a setter above.
			 */
			private String rebatePolicyH5Url;//返利政策H5地址
			private int dayBarcodeCount;//本日扫码数量
			private int monthBarcodeCount;//月扫码数量
			private int point;//门店积分
			private String storeAddressSupplement;//门店详细地址补充
		}
}
