package com.jallabex.android.store.model.response;

import java.io.Serializable;

/**
 * One customer of rescuse/customList (mobile-service customer picker).
 */
public class rsCusService implements Serializable {

}
