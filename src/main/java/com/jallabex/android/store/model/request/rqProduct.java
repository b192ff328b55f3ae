package com.jallabex.android.store.model.request;

/**
 * Body of commonController/product/searchList: type 1 tyres, 2 services, 3 platform goods.
 */
public class rqProduct {

}
