package com.jallabex.android.store.model.view;

import java.io.Serializable;

/**
 * The brand and model picked in CarSelectActivity, returned as the "InCarBrand" extra.
 */
public class inCarBrand implements Serializable {

}
