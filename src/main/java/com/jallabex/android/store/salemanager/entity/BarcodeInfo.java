/*
 * Serializable holder for one barcode record: a tyre code, the barcode text, a numeric barcode id
 * and an error message, each behind a plain getter and setter. Implementing Serializable lets
 * instances be put into an Intent extra or a Bundle.
 */
package com.jallabex.android.store.salemanager.entity;

import java.io.Serializable;

public class BarcodeInfo implements Serializable{
	
	private String tyreCode;
	private String barCode;
	private int barcodeId;
	private String errMsg;

	public String getTyreCode() {
		return tyreCode;
	}
	public void setTyreCode(String tyreCode) {
		this.tyreCode = tyreCode;
	}
	
	public String getBarCode() {
		return barCode;
	}
	public void setBarCode(String barCode) {
		this.barCode = barCode;
	}
	public int getBarcodeId() {
		return barcodeId;
	}
	public void setBarcodeId(int barcodeId) {
		this.barcodeId = barcodeId;
	}
	public String getErrMsg() {
		return errMsg;
	}
	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}
	
	
}
