package com.jallabex.android.store.model.response;

import com.jallabex.android.store.model.view.CarModel;
import java.util.List;

/**
 * data of the car-model list reply: the models of one brand.
 */
public class rsCarModel {

    private List<CarModel> list;

    public List<CarModel> getList() {
        return list;
    }
}
