/*
 * Runs a shop goods list screen with price and sales sort toggles, a keyword search box, a brand
 * drop-down popup and a fly-to-cart animation. All filter state (keyword, brand, promotion, order)
 * lives in the inherited receivedBundle, and each change edits that bundle and then hands it to
 * the list adapter through resetData or resetOrderTypeAndRefresh. The brand popup is rebuilt in
 * writePopUpWindoDataToPage each time brand data arrives after refreshPopUpWindowData, which keeps
 * the spinner button disabled in between. Cart animations draw on a transparent overlay attached
 * to the decor view. The counter number and the flag isClean decide when that overlay is emptied
 * through myHandler.
 */
package com.jallabex.android.store.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.integralshop.adapter.AppendableAutoSpaceShopGoodsListAdapter;
import com.jallabex.android.store.adapter.AutoSpaceShopGoodsListPopUpWindowListAdapter;
import com.jallabex.android.store.controller.AutoSpaceShopGoodsListController;
import com.jallabex.android.store.model.bean.GsonShopGoodsListBean;
import com.jallabex.android.store.model.bean.GsonShopGoodsListProductBrandListBean;
import com.jallabex.android.store.model.bean.OrderType;
import com.jallabex.android.store.utils.DensityUtils;
import com.jallabex.android.store.utils.ImageUtils;
import com.jallabex.android.store.utils.StringUtil;

public class AutoSpaceShopGoodsListActivity extends AutoSpaceShopGoodsListController {

    private static String TAG = AutoSpaceShopGoodsListActivity.class.getSimpleName();
    private ListView mGoodsListListView;
    private Button priceSortButton;
    private Button goodsSpinnerButton;
    private Button salesSortButton;
    private EditText searchEditText;
    private Button searchButton;
    private ImageButton deleteImageButton;

    private View popwindowBackgroundShadowView;
    private View popUpView;
    private ListView mPopUpWindowsListView;
    private PopupWindow mPopupWindow;
    private AutoSpaceShopGoodsListPopUpWindowListAdapter mAutoSpaceShopGoodsListPopUpWindowListAdapter;
    private FrameLayout animationViewGroup;
    /**
     * Duration in milliseconds shared by the rotate, scale and translate parts of each cart
     * animation.
     */
    private int AnimationDuration = 750;
    /**
     * Number of cart animations that have started but not yet ended; when it falls back to 0 the
     * overlay is scheduled for clearing.
     */
    private int number = 0;
    /**
     * True while the overlay is being emptied or a clear is queued on myHandler; doAnim reads it
     * to empty the layer before adding a new view.
     */
    private boolean isClean = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_autospace_shop_goods_list);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // With no title passed in, a fixed default is shown; otherwise the passed title gets a
        // suffix marking that the whole list is shown.
        setToolbarTitle(StringUtil.isBlank(_TOOLBAR_TITLE) ? "商品列表" : _TOOLBAR_TITLE + "：全部");
        final Toolbar toolbar = getActionBarToolbar();
        toolbar.setNavigationIcon(R.drawable.back);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    @Override
    public void initView() {
        super.initView();
        // The overlay must exist before any doAnim call, because setAnim adds its views to it.
        animationViewGroup = createAnimLayout();
        goodsSpinnerButton = (Button) findViewById(R.id.goods_spinner);
        popwindowBackgroundShadowView = findViewById(R.id.popwindow_background_shadow);
        mAppendableGoodsListListViewAdapter = new AppendableAutoSpaceShopGoodsListAdapter(this);
        mGoodsListListView = (ListView) findViewById(R.id.goods_listview);
        mGoodsListListView.setAdapter(mAppendableGoodsListListViewAdapter);
        mGoodsListListView.setClickable(true);
        mGoodsListListView.setFocusable(true);
        mGoodsListListView.setPressed(true);
        mGoodsListListView.setLongClickable(false);
        mGoodsListListView.setOnItemClickListener((parent, view, position, id) -> {
            // The detail screen opens only when the adapter returns an item for the position, and
            // it receives the item id as a long under the product-id key.
            final GsonShopGoodsListBean.GsonGoodsListActivityGoodsListItem item = mAppendableGoodsListListViewAdapter.getItem(position);
            if (item != null) {
                Intent mIntent = new Intent();
                Bundle mBundle = new Bundle();
                mBundle.putLong(getResources().getString(R.string._intent_key_product_id), item.id);
                mIntent.putExtras(mBundle);
                mIntent.setClass(this, AutospaceShopGoodsDetailActivity.class);
                startActivity(mIntent);
            }
        });

        salesSortButton = (Button) findViewById(R.id.sales_sort_btn);
        priceSortButton = (Button) findViewById(R.id.price_sort_btn);

        // Must run after both sort buttons are found, since it sets their tags and arrows; it also
        // expects receivedBundle to be set already.
        reSetOrderType();
        // The button tag holds the current direction. A click flips it and puts the clicked key
        // first in a "price,sales" string, so the clicked button becomes the primary order. With
        // the defaults (priceAsc, salesDesc), one click yields priceDesc then salesDesc.
        priceSortButton.setOnClickListener((v) -> {
            Drawable drawable;
            String ordertypestr;
            // Tags are compared by identity with the OrderType constants, so any other tag,
            // including null, switches to ascending.
            if (priceSortButton.getTag() == OrderType.priceAsc) {
                ordertypestr = OrderType.priceDesc.toString() + ",";
                drawable = getResources().getDrawable(R.drawable.ic_arrowdown_24dp);
                priceSortButton.setTag(OrderType.priceDesc);
                priceSortButton.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            } else {
                ordertypestr = OrderType.priceAsc.toString() + ",";
                drawable = getResources().getDrawable(R.drawable.ic_arrowup_24dp);
                priceSortButton.setTag(OrderType.priceAsc);
                priceSortButton.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            }
            if (salesSortButton.getTag() == OrderType.salesAsc) {
                ordertypestr = ordertypestr + OrderType.salesAsc.toString();
            } else {
                ordertypestr = ordertypestr + OrderType.salesDesc.toString();
            }
            // The order is written into receivedBundle so later reloads that pass the bundle keep
            // it; jumpToSearch and brand selection remove it again through reSetOrderType.
            receivedBundle.putString(getResources().getString(R.string._intent_key_order_type), ordertypestr);
            Log.e(TAG, ordertypestr);
            mAppendableGoodsListListViewAdapter.resetOrderTypeAndRefresh(ordertypestr);
        });
        // Mirror of the price handler: sales is flipped and placed first, and the current price
        // direction is appended unchanged.
        salesSortButton.setOnClickListener((v) -> {
            Drawable drawable;
            String ordertypestr;
            if (salesSortButton.getTag() == OrderType.salesAsc) {
                ordertypestr = OrderType.salesDesc.toString() + ",";
                drawable = getResources().getDrawable(R.drawable.ic_arrowdown_24dp);
                salesSortButton.setTag(OrderType.salesDesc);
                salesSortButton.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            } else {
                ordertypestr = OrderType.salesAsc.toString() + ",";
                drawable = getResources().getDrawable(R.drawable.ic_arrowup_24dp);
                salesSortButton.setTag(OrderType.salesAsc);
                salesSortButton.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            }
            if (priceSortButton.getTag() == OrderType.priceAsc) {
                ordertypestr = ordertypestr + OrderType.priceAsc.toString();
            } else {
                ordertypestr = ordertypestr + OrderType.priceDesc.toString();
            }
            receivedBundle.putString(getResources().getString(R.string._intent_key_order_type), ordertypestr);
            Log.e(TAG, ordertypestr);
            mAppendableGoodsListListViewAdapter.resetOrderTypeAndRefresh(ordertypestr);
        });

        searchButton = (Button) findViewById(R.id.search_btn);
        // searchEditText is assigned a few lines below, which is fine because this lambda runs
        // only on a click.
        searchButton.setOnClickListener((v) -> {
            jumpToSearch(searchEditText.getText().toString());
        });
        searchEditText = (EditText) findViewById(R.id.search_et);
        deleteImageButton = (ImageButton) findViewById(R.id.btn_delete);
        deleteImageButton.setOnClickListener((v) -> {
            searchEditText.setText("");
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied field (typing, or the delete button) hides both buttons and at once
                // runs an empty search, so the list reloads with no keyword, brand or promotion
                // filter.
                if (StringUtil.isBlank(s.toString())) {
                    searchButton.setVisibility(View.INVISIBLE);
                    deleteImageButton.setVisibility(View.INVISIBLE);
                    jumpToSearch("");
                } else {
                    searchButton.setVisibility(View.VISIBLE);
                    deleteImageButton.setVisibility(View.VISIBLE);
                }
            }
        });
        searchEditText.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            // Either the editor action or an Enter key press hides the soft keyboard and searches
            // with the current text, consuming the event; any other action is passed on.
            if (actionId == 4 || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                jumpToSearch(searchEditText.getText().toString());
                return true;
            }
            return false;
        });
        disableSwipeRefresh();
    }

    @Override
    protected void refreshPopUpWindowData() {
        // The spinner stays disabled until writePopUpWindoDataToPage re-enables it with fresh
        // brand data, so the popup cannot be opened while its data is reloading.
        setClickable(goodsSpinnerButton, false);
        super.refreshPopUpWindowData();
    }

    /**
     * Order of steps: reset sorting, store the keyword, drop the brand and promotion filters so
     * the search covers everything, update the title, reload the list, then reload the brand
     * popup.
     */
    public void jumpToSearch(String query) {
        if (receivedBundle == null) {
            receivedBundle = new Bundle();
        }
        reSetOrderType();
        // 更新查询字符串的参数
        receivedBundle.putString(getResources().getString(R.string._intent_key_search_keyword), query);
        receivedBundle.remove(getResources().getString(R.string._intent_key_brand_id));
        receivedBundle.remove(getResources().getString(R.string._intent_key_brand_name));
        receivedBundle.remove(getResources().getString(R.string._intent_key_promotion_id));
        if (StringUtil.isBlank(query)) {
            setToolbarTitle(StringUtil.isBlank(_TOOLBAR_TITLE) ? "商品列表" : _TOOLBAR_TITLE);
        } else {
            // With a passed title, the search title says the query is searched within that title;
            // without one, only the search prefix and the query are shown.
            setToolbarTitle(((StringUtil.isBlank(_TOOLBAR_TITLE) ? "" : "在" + _TOOLBAR_TITLE + "中") + "搜索：" + query));
        }
        mAppendableGoodsListListViewAdapter.resetData(receivedBundle);
        refreshPopUpWindowData();
    }

    /**
     * Restores the default sort (sales descending, price ascending) on both buttons and removes
     * the order key, so the next resetData carries no explicit order.
     */
    public void reSetOrderType() {
        receivedBundle.remove(getResources().getString(R.string._intent_key_order_type));
        salesSortButton.setTag(OrderType.salesDesc);
        priceSortButton.setTag(OrderType.priceAsc);

        Drawable drawable = getResources().getDrawable(R.drawable.ic_arrowdown_24dp);
        salesSortButton.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        drawable = getResources().getDrawable(R.drawable.ic_arrowup_24dp);
        priceSortButton.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    @Override
    protected void writePopUpWindoDataToPage(GsonShopGoodsListProductBrandListBean json) {
        setClickable(goodsSpinnerButton, true);
        // A new popup view, adapter and window are built on every data delivery, replacing any
        // earlier popup.
        popUpView = LayoutInflater.from(AutoSpaceShopGoodsListActivity.this).inflate(R.layout.popupwindow_goods_list, null);
        mPopUpWindowsListView = (ListView) popUpView.findViewById(R.id.popwindow_listview);
        mAutoSpaceShopGoodsListPopUpWindowListAdapter = new AutoSpaceShopGoodsListPopUpWindowListAdapter(AutoSpaceShopGoodsListActivity.this, json);
        // -1 stands for no selected brand; it is kept when the bundle has no brand key or when its
        // value does not parse as a long.
        Long selectBrandId = -1L;
        try {
            selectBrandId = Long.parseLong(receivedBundle.getString(getResources().getString(R.string._intent_key_brand_id), "-1"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mAutoSpaceShopGoodsListPopUpWindowListAdapter.setBrandId(selectBrandId);
        mPopUpWindowsListView.setAdapter(mAutoSpaceShopGoodsListPopUpWindowListAdapter);
        mPopupWindow = new PopupWindow(popUpView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The background drawable, together with outside-touchable, lets touches outside the
        // window dismiss it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.update();
        // Runs on every dismissal, whether by outside touch, the button or an item click, and
        // restores the closed arrow, grey text and hidden shadow.
        mPopupWindow.setOnDismissListener(() -> {
            popwindowBackgroundShadowView.setVisibility(View.GONE);
            mPopupWindow.setFocusable(false);
            Drawable drawable = getResources().getDrawable(R.drawable.zhongce_purchase_class_open_arrow);
            goodsSpinnerButton.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            goodsSpinnerButton.setTextColor(getResources().getColor(R.color.app_text_color_666666));
        });
        // A brand pick closes the popup, resets sorting, marks the brand as selected, stores its
        // name and id (the id as a string, matching the parse above), reloads the list and title,
        // and finally refetches the popup data, which rebuilds the popup.
        mPopUpWindowsListView.setOnItemClickListener((parent, view, position, id) -> {
            mPopupWindow.dismiss();
            reSetOrderType();
            mAutoSpaceShopGoodsListPopUpWindowListAdapter.setBrandId(mAutoSpaceShopGoodsListPopUpWindowListAdapter.getItemId(position));
            mAutoSpaceShopGoodsListPopUpWindowListAdapter.notifyDataSetChanged();
            receivedBundle.putString(getResources().getString(R.string._intent_key_brand_name), mAutoSpaceShopGoodsListPopUpWindowListAdapter.getItem(position).name);
            receivedBundle.putString(getResources().getString(R.string._intent_key_brand_id), mAutoSpaceShopGoodsListPopUpWindowListAdapter.getItemId(position) + "");
            mAppendableGoodsListListViewAdapter.resetData(receivedBundle);
            setToolbarTitle((StringUtil.isBlank(_TOOLBAR_TITLE) ? "" : _TOOLBAR_TITLE + "：") + mAutoSpaceShopGoodsListPopUpWindowListAdapter.getItem(position).name);
            refreshPopUpWindowData();
        });
        // Toggles the popup: an open popup is dismissed and made non-focusable, and a closed one
        // is shown.
        goodsSpinnerButton.setOnClickListener((v) -> {
            if (mPopupWindow != null) {
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    mPopupWindow.setFocusable(false);
                } else {
                    showPopUpWindow();
                }
            } else {
                showPopUpWindow();
            }
        });
    }

    /**
     * Switches the button to the open arrow and highlight color, makes the window focusable so its
     * list receives touches, shows it below the button and reveals the shadow view behind it.
     */
    public void showPopUpWindow() {
        Drawable drawable = getResources().getDrawable(R.drawable.zhongce_purchase_class_stop_arrow);
        goodsSpinnerButton.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        goodsSpinnerButton.setTextColor(getResources().getColor(R.color.app_text_color_fd8a19));
        mPopupWindow.setFocusable(true);
        mPopupWindow.showAsDropDown(goodsSpinnerButton);
        Log.e(TAG, mPopUpWindowsListView.getLayoutParams().width + "");
        Log.e(TAG, mPopUpWindowsListView.getLayoutParams().height + "");
        popwindowBackgroundShadowView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLowMemory() {
        isClean = true;
        try {
            animationViewGroup.removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
        isClean = false;
        super.onLowMemory();
    }

    @Override
    protected void doAnim(long itemProductId, int[] startLocation, Drawable drawable) {
        // The drawable must be a BitmapDrawable or the cast throws. When isClean is set, a clear
        // is pending, so the layer is emptied before the new view is added and isClean is cleared.
        Bitmap bitmap = ImageUtils.toRoundCorner(((BitmapDrawable) drawable).getBitmap(), 2);
        drawable = new BitmapDrawable(bitmap);
        if (!isClean) {
            setAnim(itemProductId, drawable, startLocation);
        } else {
            try {
                animationViewGroup.removeAllViews();
                isClean = false;
                setAnim(itemProductId, drawable, startLocation);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                isClean = false;
            }
        }
    }

    /**
     * Adds a 90dp copy of the item image at its on-screen position, then flies it to the cart icon
     * while it spins 180 degrees and shrinks from 1.5x to nothing around a point 10% into the
     * view. Fill-after keeps the final, fully shrunk state until the overlay is cleared.
     */
    private void setAnim(long itemProductId, Drawable drawable, int[] startLocation) {
        Animation mScaleAnimation = new ScaleAnimation(1.5f, 0.0f, 1.5f, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.1f, Animation.RELATIVE_TO_SELF, 0.1f);
        mScaleAnimation.setDuration(AnimationDuration);
        mScaleAnimation.setFillAfter(true);
        ImageView iview = new ImageView(this);
        iview.setImageDrawable(drawable);
        View view = addViewToAnimLayout(animationViewGroup, iview, startLocation);
        view.setAlpha(0.6f);
        int[] endLocation = new int[2];
        // The cart menu view is looked up lazily once and kept in the inherited field for later
        // animations.
        if (shoppingCartMenuItemView == null) {
            shoppingCartMenuItemView = findViewById(R.id.action_purchase_shopping_cart);
        }
        shoppingCartMenuItemView.getLocationInWindow(endLocation);
        // Same idea as endY below: with the cart at x=600, 6dp=18px and the item at x=40, endX =
        // 600 + 18 - 40 = 578.
        int endX = endLocation[0] + DensityUtils.dp2px(this, 6) - startLocation[0];
        // Translation is relative to where the view already sits, and its margins are
        // startLocation[0] and startLocation[1], so those are subtracted. For example, with the cart icon at y=60, the
        // item at y=500 and 12dp=36px, endY = 60 + 36 - 500 = -404.
        int endY = endLocation[1] + DensityUtils.dp2px(this, 12) - startLocation[1];
        Animation mTranslateAnimation = new TranslateAnimation(0, endX, 0, endY);
        Animation mRotateAnimation = new RotateAnimation(0f, 180f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnimation.setDuration(AnimationDuration);
        mTranslateAnimation.setDuration(AnimationDuration);
        // The true argument makes all three animations share the set's interpolator, so they run
        // in step over the same duration.
        AnimationSet mAnimationSet = new AnimationSet(true);
        mAnimationSet.setFillAfter(true);
        mAnimationSet.addAnimation(mRotateAnimation);//旋转动画也有
        mAnimationSet.addAnimation(mScaleAnimation);
        mAnimationSet.addAnimation(mTranslateAnimation);
        mAnimationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                number++;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The product is added to the adapter's cart ids only when its flight ends.
                // Example: two quick taps raise number to 2, the first end drops it to 1 with no
                // clear, and the second drops it to 0 and queues the clear.
                mAppendableGoodsListListViewAdapter.addToCartProductIds(itemProductId);
                number--;
                if (number == 0) {
                    // isClean is set before the message is posted, so a doAnim that arrives before
                    // the handler runs empties the layer itself first.
                    isClean = true;
                    myHandler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(mAnimationSet);
    }

    /**
     * Built with the no-argument constructor during activity construction, so it is bound to the
     * main looper and clears the overlay on the UI thread; only message 0 is handled.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    try {
                        animationViewGroup.removeAllViews();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    isClean = false;
                    break;
            }
        }
    };

    /**
     * The overlay fills the decor view, so window coordinates used as left and top margins place
     * the view at the item's on-screen position; the view is a 90dp square with 5px padding.
     */
    protected View addViewToAnimLayout(final ViewGroup vg, final View view, int[] location) {
        int x = location[0];
        int y = location[1];
        vg.addView(view);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(DensityUtils.dp2px(this, 90), DensityUtils.dp2px(this, 90));
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setPadding(5, 5, 5, 5);
        view.setLayoutParams(lp);
        return view;
    }

    private FrameLayout createAnimLayout() {
        // A transparent, full-size FrameLayout is added on top of the decor view so animated views
        // draw above the whole screen content, the toolbar included.
        ViewGroup rootView = (ViewGroup) this.getWindow().getDecorView();
        FrameLayout animLayout = new FrameLayout(this);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(lp);
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);
        return animLayout;
    }

    /**
     * Overridden as a no-op, so calls to it have no visible effect on this screen.
     */
    @Override
    public void isShowNoOrder(boolean flag) {
    }
}
