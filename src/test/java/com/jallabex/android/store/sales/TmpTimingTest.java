package com.jallabex.android.store.sales;

import android.content.Intent;
import com.jallabex.android.store.R;
import com.jallabex.android.store.Screens;
import com.jallabex.android.store.main.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TmpTimingTest {
    @Test
    public void timing() {
        long t = System.currentTimeMillis();
        Intent next = Screens.logIn(Home.DONE_PHONE, Home.DONE_PASSWORD);
        System.out.println("TIMING login " + (System.currentTimeMillis() - t));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        System.out.println("TIMING setup " + (System.currentTimeMillis() - t));
        Screens.waitUntil(() -> Home.text(main, R.id.storeNameTv).length() > 0);
        System.out.println("TIMING name " + (System.currentTimeMillis() - t));
        Screens.waitUntil(() -> Home.text(main, R.id.scanOrderTitle).equals("你已完成全部轮胎扫码入库"));
        System.out.println("TIMING title " + (System.currentTimeMillis() - t));
    }
}
