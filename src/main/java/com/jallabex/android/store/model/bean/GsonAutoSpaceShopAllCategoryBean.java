/*
 * Extends the category display data with an array of child slots, one slot per category. Each slot
 * tracks a loading flag, an empty-result flag and the child categories once they are set.
 */
package com.jallabex.android.store.model.bean;

public class GsonAutoSpaceShopAllCategoryBean extends GsonAutoSpaceShopMainCategoryDataBean {
    public static class CategoryChildTempData {
        public boolean isLoading = false;
        public boolean hasNoData = false;
        public GsonAutoSpaceShopAllCategoryChildBean childBean = null;

        /**
         * Factory for a fresh slot: not loading, not marked empty, and with no child bean yet.
         */
        public static CategoryChildTempData getCategoryChildTempData() {
            CategoryChildTempData _returnCategoryChildTempData = new CategoryChildTempData();
            _returnCategoryChildTempData.isLoading = false;
            _returnCategoryChildTempData.hasNoData = false;
            _returnCategoryChildTempData.childBean = null;
            return _returnCategoryChildTempData;
        }
    }
    public CategoryChildTempData[]  childData=null;
}
