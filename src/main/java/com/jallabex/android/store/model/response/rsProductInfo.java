package com.jallabex.android.store.model.response;

import java.io.Serializable;

/**
 * data of commonController/product/view: one tyre's details; images relative to imagePath.
 */
public class rsProductInfo implements Serializable {

}
