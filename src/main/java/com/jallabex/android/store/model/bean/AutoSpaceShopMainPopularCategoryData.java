/*
 * Plain holder for one popular-category entry: an image resource id, a category id, a name and the
 * isToAll flag.
 */
package com.jallabex.android.store.model.bean;

public class AutoSpaceShopMainPopularCategoryData {
    public int imageResourceID;
    public int categoryId;
    public String categoryName;
    public boolean isToAll;
    /**
     * Returns a new object filled with the given values and leaves this instance unchanged. The
     * parameter order puts the name before the id.
     */
    public AutoSpaceShopMainPopularCategoryData getCategoryData(int _imageResourceID, String _categoryName, int _categoryId, boolean _isToAll){
        AutoSpaceShopMainPopularCategoryData _returnCategoryData = new AutoSpaceShopMainPopularCategoryData();
        _returnCategoryData.imageResourceID = _imageResourceID;
        _returnCategoryData.categoryId = _categoryId;
        _returnCategoryData.categoryName = _categoryName;
        _returnCategoryData.isToAll = _isToAll;
        return _returnCategoryData;
    }
}
