package com.jallabex.android.store.integralshop.controller;

import com.jallabex.android.store.model.bean.ShopMainBean;

import java.util.List;

/**
 * The parts of the points-shop home that one load (PointShopController.loadData) fills in. Both
 * PointShopController screens and the 积分商城 home tab (IntegralShopFrafment) show them.
 */
public interface PointShopView {

    void writeDataToBanner(List<String> imgPaths, List<String> clickUrls);

    void writeDataToCategoryGridView(List<ShopMainBean.ProductCategorys> response);

    void setShoppingCartCount(int cartNum);

    void writePoint(int points);
}
