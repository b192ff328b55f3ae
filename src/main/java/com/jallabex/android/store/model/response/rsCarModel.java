package com.jallabex.android.store.model.response;

/**
 * data of the car-model list reply: the models of one brand.
 */
public class rsCarModel {

}
