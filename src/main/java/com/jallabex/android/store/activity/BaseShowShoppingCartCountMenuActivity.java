/*
 * Toolbar screen with a shopping-cart action and a count badge; subclasses supply the cart
 * navigation and isShowNoOrder. When the menu is built, the badge takes its value from
 * toWriteToMenuShoppingCartCount. After that, setShoppingCartCount changes it with a fade-out, a
 * text swap and a fade-in. Any count above 99 is shown as "99+", and the badge's tag holds the
 * last numeric count.
 */
package com.jallabex.android.store.activity;

import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.jallabex.android.store.R;

public abstract class BaseShowShoppingCartCountMenuActivity extends BaseActivityForToolbar {
    /**
     * Set this before onCreateOptionsMenu runs; until the menu exists, setShoppingCartCount has no
     * badge and drops the value.
     */
    protected int toWriteToMenuShoppingCartCount = 0;
    private TextView shoppingCartCountTextView;
    private Animation inCount;
    private Animation outCount;
    /**
     * True from onPause until the next onResume; subclasses can read it to tell whether the screen
     * is currently paused.
     */
    protected boolean isPaused;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        inCount = AnimationUtils.loadAnimation(this, R.anim.abc_fade_in);
        outCount = AnimationUtils.loadAnimation(this, R.anim.abc_fade_out);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isPaused) {
            isPaused = false;
        }
    }

    public abstract void isShowNoOrder(boolean isShow);

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_only_shopping_cart, menu);
        setUpCartMenuItem(menu);
        return super.onCreateOptionsMenu(menu);
    }

    private void setUpCartMenuItem(Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.action_purchase_shopping_cart);
        if (menuItem == null) {
            return;
        }
        View v = MenuItemCompat.getActionView(menuItem);
        if (v == null) {
            return;
        }
        v.setOnClickListener(vv -> gotoShoppingCart());

        // The action view must be a ViewGroup whose child at index 1 is a TextView; the casts fail
        // on any other layout.
        v = ((ViewGroup) v).getChildAt(1);
        if (v == null) {
            return;
        }

        // The second child of the action view shows the cart count
        shoppingCartCountTextView = (TextView) v;
        String tmp = toWriteToMenuShoppingCartCount > 99 ? "99+" : String
                .valueOf(toWriteToMenuShoppingCartCount);
        shoppingCartCountTextView.setText(tmp);
        // The tag keeps the exact number, so setShoppingCartCount can compare counts even when the
        // text reads "99+".
        shoppingCartCountTextView.setTag(toWriteToMenuShoppingCartCount);
    }

    public abstract void gotoShoppingCart();

    public void setShoppingCartCount(int count) {
        if (shoppingCartCountTextView == null) {
            return;
        }

        // Reads the tag set in setUpCartMenuItem; the early return above covers the case where the
        // menu is not built yet.
        final int oldCount = (Integer) shoppingCartCountTextView.getTag();
        if (oldCount == count) {
            return;
        }
        shoppingCartCountTextView.setTag(count);
        // The tag is already updated when this check runs. Example: 120 to 150 keeps "99+" with no
        // animation, while 5 to 120 fades to "99+".
        if (oldCount > 99 && count > 99) {
            return;
        }

        final String countStr = String.valueOf(count);
        final String finalCountStr = count > 99 ? "99+" : countStr;
        // The shared fade-out animation gets a new listener on each call, so the text set when it
        // ends is the one from the latest call.
        outCount.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                shoppingCartCountTextView.setText(finalCountStr);
                shoppingCartCountTextView.startAnimation(inCount);
            }
        });
        shoppingCartCountTextView.startAnimation(outCount);
    }

}
