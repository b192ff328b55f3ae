package tmpreslayouts;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class InflateAllTmpTest {
    @Test
    public void inflateAll() throws Exception {
        Activity a = Robolectric.buildActivity(android.support.v7.app.AppCompatActivity.class).get();
        a.setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        StringBuilder sb = new StringBuilder();
        int ok = 0;
        for (Field f : com.jallabex.android.store.R.layout.class.getFields()) {
            String name = f.getName();
            if (name.startsWith("abc_") || name.startsWith("notification_") && !name.equals("notification_update_layout")
                    || name.startsWith("support_") || name.startsWith("select_dialog") || name.startsWith("browser_actions") || name.startsWith("custom_dialog")) continue;
            try {
                FrameLayout parent = new FrameLayout(a);
                View v = LayoutInflater.from(a).inflate(f.getInt(null), parent, true);
                v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
                ok++;
            } catch (Throwable t) {
                Throwable c = t;
                while (c.getCause() != null && c.getCause() != c) c = c.getCause();
                sb.append(name).append(": ").append(t).append(" / ").append(c).append('\n');
            }
        }
        System.out.println("INFLATED OK " + ok);
        System.out.println("FAILURES\n" + sb);
    }
}
