package com.jallabex.android.store.model.view;

import java.io.Serializable;

/**
 * One goods line of a sale order: productType "1" tyre (shown with its image), others services.
 */
public class Detail implements Serializable {

}
