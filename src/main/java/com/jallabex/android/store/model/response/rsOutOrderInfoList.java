package com.jallabex.android.store.model.response;

import java.io.Serializable;

/**
 * data of a finished mobile-service order: status "206"/"207"; totalAmount in cents; images the
 * service photos (relative to imagePath); snList the tyre barcodes fitted.
 */
public class rsOutOrderInfoList implements Serializable {

}
