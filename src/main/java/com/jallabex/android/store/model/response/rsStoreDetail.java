package com.jallabex.android.store.model.response;

import java.io.Serializable;

/**
 * data of storePurchase/searchDetail and storeStorage/searchDetail. A purchase fills detailList,
 * a storage order fills list; statusKey 0..3; amounts in cents.
 */
public class rsStoreDetail implements Serializable {

}
