/*
 * Plain display entry for a category: a name, tip text and an image id.
 */
package com.jallabex.android.store.model.bean;

public class GsonAutoSpaceShopMainCategoryDataBean {
    public String name;
    public String tip;
    public int imageId;
}
