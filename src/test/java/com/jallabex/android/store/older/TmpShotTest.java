package com.jallabex.android.store.older;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.Screens;
import com.jallabex.android.store.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TmpShotTest {
    @Test
    public void shot() throws Exception {
        Screens.logIn(Screens.STORE_PHONE, Screens.STORE_PASSWORD);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        TextView name = home.findViewById(R.id.tv_main_name);
        Screens.waitUntil(() -> name.getText().length() > 0);
        for (int k = 0; k < 2; k++) {
            View root = home.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("/tmp/older-home" + k + ".png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            home.findViewById(R.id.iv_main_portrait).performClick();
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
    }
}
