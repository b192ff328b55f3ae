package com.jallabex.android.store.model.view;

import java.io.Serializable;

/**
 * One mobile-service (rescue) order: status codes "201".."207"; totalAmount in cents.
 */
public class ServiceList implements Serializable {

}
