/*
 * Result bean extending BaseGsonFormat1 with an untyped Object payload and a nonBizError flag.
 * Callers must cast data to its actual type.
 */
package com.jallabex.android.store.main.entity;

import com.jallabex.android.store.model.bean.BaseGsonFormat1;

public class StoreinfoUpdateEntity extends BaseGsonFormat1 {

	private Object data;
	private boolean nonBizError;
	

	public Object getData() {
		return data;
	}
	public void setData(Object data) {
		this.data = data;
	}
	public boolean isNonBizError() {
		return nonBizError;
	}
	public void setNonBizError(boolean nonBizError) {
		this.nonBizError = nonBizError;
	}

}
