package com.jallabex.android.store.model.view;

import java.io.Serializable;

/**
 * One car brand of the brand list; select is set by the list (false marks the chosen row).
 */
public class CarBrand implements Serializable {

}
