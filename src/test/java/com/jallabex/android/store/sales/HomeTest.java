package com.jallabex.android.store.sales;

import android.view.View;

import com.jallabex.android.store.R;
import com.jallabex.android.store.Screens;
import com.jallabex.android.store.main.MainActivity;
import com.jallabex.android.store.utils.PreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void homeShowsTheStoresFigures() {
        MainActivity main = Home.open();
        assertEquals("中策轮胎城东店", Home.text(main, R.id.storeNameTv));
        Screens.waitUntil(() -> Home.text(main, R.id.scanOrdersTv).endsWith("单"));
        assertEquals("2001", PreferencesUtil.getStorePreferences(main).getString("STORE_ID"));
        assertEquals(View.VISIBLE, Home.view(main, R.id.linearLayout2).getVisibility());
        assertEquals("3260", Home.text(main, R.id.ingetralTv2));
    }
}
