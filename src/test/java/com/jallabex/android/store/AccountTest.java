/*
 * Drives the app's screens under Robolectric against a server reached over HTTP: a password reset
 * with an SMS code, the main screen's tabs, log-out, and the return to log-in when the server
 * rejects the stored token. Screens.logIn submits the log-in form and returns the Intent of the
 * screen it opened, or null when none opened. Screens.waitUntil runs the main looper until a reply
 * has shown its effect. The tests read and overwrite the app's saved log-in and store preferences.
 */
package com.jallabex.android.store;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.EditText;

import com.jallabex.android.store.login.GetVerifiCodeActivity;
import com.jallabex.android.store.login.LoginActivity;
import com.jallabex.android.store.main.MainActivity;
import com.jallabex.android.store.main.TabsValue;
import com.jallabex.android.store.utils.LoginUtil;
import com.jallabex.android.store.utils.PreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Password reset, the main screen's tabs, log-out and the forced log-out on UNAUTHORIZED. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private static final String RESET_PHONE = "13800000004";

    /**
     * Fetches the latest SMS record for the phone and keeps only the last quoted four-digit number
     * just before the closing "]}" of the body; if the pattern does not match, the whole body is
     * returned unchanged.
     */
    private static String lastSmsCode(String phone) throws Exception {
        try (InputStream in = new URL("https://shop.store.example/standin/sms?phone=" + phone).openStream()) {
            String body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            return body.replaceAll("(?s).*\"(\\d{4})\"\\]\\}$", "$1");
        }
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void passwordResetBySmsCodeChangesThePassword() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_find_pass).performClick();
        Activity reset = Screens.current(login);
        assertTrue(reset instanceof GetVerifiCodeActivity);

        type(reset, R.id.et_find_phone, RESET_PHONE);
        reset.findViewById(R.id.btn_find_vcode).performClick();
        // The code button turning disabled is taken as the sign that the request for a code went
        // out, so the code can be fetched after it.
        Screens.waitUntil(() -> !reset.findViewById(R.id.btn_find_vcode).isEnabled());
        String code = lastSmsCode(RESET_PHONE);

        // Picks a code sure to differ from the real one: 1111 when the real code is 0000,
        // otherwise 0000. The server should then refuse it.
        type(reset, R.id.et_find_vcode, code.equals("0000") ? "1111" : "0000");
        type(reset, R.id.et_find_new_password, "newpass88");
        type(reset, R.id.et_find_re_password, "newpass88");
        reset.findViewById(R.id.btn_find_complete).performClick();
        Screens.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        // Only the code changes; the new password fields still hold the values typed above.
        type(reset, R.id.et_find_vcode, code);
        reset.findViewById(R.id.btn_find_complete).performClick();
        Screens.waitUntil(() -> reset.getString(R.string.str_re_password_ok).equals(ShadowToast.getTextOfLatestToast()));
        // After a successful reset the screen starts the log-in screen again.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(reset).getNextStartedActivity().getComponent().getClassName());

        // The old password no longer opens any screen, so logIn returns null; the new one reaches
        // the main screen.
        assertNull(Screens.logIn(RESET_PHONE, "reset123"));
        assertEquals(MainActivity.class.getName(), Screens.logIn(RESET_PHONE, "newpass88").getComponent().getClassName());
    }

    /**
     * Logs in with the store account and builds the main screen from the Intent the log-in
     * started.
     */
    private static MainActivity openMain() throws Exception {
        Intent next = Screens.logIn(Screens.STORE_PHONE, Screens.STORE_PASSWORD);
        return (MainActivity) Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    @Test
    public void eachTabShowsItsFragmentWithThePressedIcon() throws Exception {
        MainActivity main = openMain();
        ViewGroup bar = main.findViewById(R.id.main_bottom_panel);
        Class[] fragments = TabsValue.getFragments();
        // Walks the tabs from last to first, so each tab, including the one at index 0, is
        // switched to from another.
        for (int tab = fragments.length - 1; tab >= 0; tab--) {
            bar.getChildAt(tab).performClick();
            // Runs the pending fragment transactions so visibility and selection are settled
            // before the checks.
            shadowOf(Looper.getMainLooper()).idle();
            for (int other = 0; other < fragments.length; other++) {
                Fragment fragment =
                        main.getSupportFragmentManager().findFragmentByTag("main_tab_" + other);
                assertEquals(fragments[other], fragment.getClass());
                // Only the pressed tab's fragment is visible and only its button is selected.
                assertEquals(other == tab, fragment.isVisible());
                assertEquals(other == tab, bar.getChildAt(other).isSelected());
            }
        }
    }

    @Test
    public void logOutFromMyStoreTabReturnsToLogIn() throws Exception {
        MainActivity main = openMain();
        ((ViewGroup) main.findViewById(R.id.main_bottom_panel)).getChildAt(3).performClick();
        // Lets the switch to the fourth tab finish before its header's right button is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.tv_head_right).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.common_dialog_confirm).performClick();

        // Confirming clears the token, closes the main screen and starts the log-in screen.
        assertTrue(LoginUtil.getToken().isEmpty());
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With no stored token, a new log-in screen stays open instead of forwarding.
        assertFalse(again.isFinishing());
    }

    @Test
    public void aTokenTheServerNoLongerKnowsReturnsToLogIn() throws Exception {
        Intent next = Screens.logIn(Screens.STORE_PHONE, Screens.STORE_PASSWORD);
        PreferencesUtil login = PreferencesUtil.getLoginPreferences(RuntimeEnvironment.getApplication());
        // Replaces the token saved by the real log-in with one the server does not know, and sets
        // a store name so the test can see it cleared.
        login.putString("LOGIN_TOKEN", "forgotten-token");
        PreferencesUtil.getStorePreferences(RuntimeEnvironment.getApplication()).putString("STORE_NAME", "x");

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Waits for the server's rejection to start another screen.
        Screens.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(LoginUtil.getToken().isEmpty());
        assertEquals("", PreferencesUtil.getStorePreferences(RuntimeEnvironment.getApplication()).getString("STORE_NAME"));
    }
}
