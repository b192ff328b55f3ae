/*
 * Serializable so that inCarBrand, which holds a CarModel and is itself Serializable, can be
 * serialized whole.
 */
package com.jallabex.android.store.model.view;

import java.io.Serializable;

/**
 * One car model under a brand.
 */
public class CarModel implements Serializable {

    private int modelId;
    private String modelName;

    public int getModelId() {
        return modelId;
    }

    public String getModelName() {
        return modelName;
    }
}
