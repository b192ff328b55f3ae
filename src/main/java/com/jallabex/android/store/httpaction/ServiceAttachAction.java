/*
 * Posts a custom confirmation for an order with token, storeCustomId, confirmMoney and orderId as
 * JSON. Each number is converted to a string.
 */
package com.jallabex.android.store.httpaction;

import android.content.Context;

import com.jallabex.android.store.http.BusinessTag;

public class ServiceAttachAction extends BaseAction {

	private String token; 
	private int orderId;
	private int storeCustomId;
	private long confirmMoney;
	public ServiceAttachAction(Context context, String token ,int id, int customId,long money) {
		super(context);
		this.token = token;
		this.orderId =id;
		this.storeCustomId = customId;
		this.confirmMoney = money;
		
	}

	@Override
	protected void setupRequest() {
		setURL("https://shop.tyrestore.example/web/rescuse/customConfirm");
		setStr_conType("application/json");

		setJsonKey(BusinessTag.token, this.token);
		setJsonKey("storeCustomId", ""+storeCustomId);
		// The long is concatenated as is, so 12000 goes out as "12000" with no scaling.
		setJsonKey("confirmMoney",""+confirmMoney);
		setJsonKey(BusinessTag.orderId, ""+orderId);
		
		setStr_ent_jsonKey();

	}

}
