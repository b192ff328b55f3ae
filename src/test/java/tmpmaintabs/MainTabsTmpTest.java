package tmpmaintabs;

import android.view.ViewGroup;
import android.widget.TextView;
import android.support.v4.app.Fragment;
import android.os.Looper;

import com.jallabex.android.store.R;
import com.jallabex.android.store.main.MainActivity;
import com.jallabex.android.store.utils.PreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static org.junit.Assert.*;

// temporary smoke check by helper maintabs; deleted after use
@RunWith(RobolectricTestRunner.class)
public class MainTabsTmpTest {
    @Test
    public void tabs() {
        PreferencesUtil.getLoginPreferences(RuntimeEnvironment.getApplication()).putString("LOGIN_TOKEN", "t");
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ViewGroup panel = a.findViewById(R.id.main_bottom_panel);
        assertEquals(4, panel.getChildCount());
        System.out.println("TAB0 " + ((TextView) panel.getChildAt(0).findViewById(R.id.main_tab_text)).getText() + " sel=" + panel.getChildAt(0).isSelected());
        for (int i = 0; i < 4; i++) {
            Fragment f = a.getSupportFragmentManager().findFragmentByTag("main_tab_" + i);
            System.out.println("FRAG " + i + " " + f.getClass().getSimpleName() + " hidden=" + f.isHidden() + " view=" + (f.getView() != null));
        }
        panel.getChildAt(2).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(a.getSupportFragmentManager().findFragmentByTag("main_tab_2").isHidden());
        assertTrue(a.getSupportFragmentManager().findFragmentByTag("main_tab_0").isHidden());
        assertTrue(panel.getChildAt(2).isSelected());
        assertFalse(panel.getChildAt(0).isSelected());
        TextView tip = a.getSupportFragmentManager().findFragmentByTag("main_tab_2").getView().findViewById(R.id.tv_limited_number);
        System.out.println("TIP " + tip.getText());
        panel.getChildAt(1).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(a.getSupportFragmentManager().findFragmentByTag("main_tab_1").isHidden());
        a.getSupportFragmentManager().findFragmentByTag("main_tab_1").getView().findViewById(R.id.ll_mypoint).performClick();
        System.out.println("NEXT " + Shadows.shadowOf(a).getNextStartedActivity());
        a.getSupportFragmentManager().findFragmentByTag("main_tab_1").getView().findViewById(R.id.integral_shop_cart).performClick();
        System.out.println("NEXT " + Shadows.shadowOf(a).getNextStartedActivity());
    }
}
