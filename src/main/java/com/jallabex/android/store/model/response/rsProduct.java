package com.jallabex.android.store.model.response;

/**
 * data of commonController/product/searchList: one page of goods.
 */
public class rsProduct {

}
