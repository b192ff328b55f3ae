package com.jallabex.android.store.model.view;

import java.io.Serializable;

/**
 * One goods line of a purchase order detail; price in cents.
 */
public class DetailList implements Serializable {

}
