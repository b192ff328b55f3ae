/*
 * Covers log-in through the launcher form: each account type reaching its own home screen, a
 * stored token skipping the form, the server's refusal, local checks of the input, and a weak
 * password leading to the reset screen. Screens.logIn returns the Intent the log-in started, or
 * null when only a toast was shown.
 */
package com.jallabex.android.store;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.jallabex.android.store.login.GetVerifiCodeActivity;
import com.jallabex.android.store.login.LoginActivity;
import com.jallabex.android.store.main.MainActivity;
import com.jallabex.android.store.rescue.activity.RescueListActivity;
import com.jallabex.android.store.utils.LoginUtil;
import com.jallabex.android.store.utils.PreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {


    @Test
    public void storeAccountLogsInToTheMainScreen() {
        Intent next = Screens.logIn(Screens.STORE_PHONE, Screens.STORE_PASSWORD);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        PreferencesUtil login = PreferencesUtil.getLoginPreferences(RuntimeEnvironment.getApplication());
        assertEquals(Screens.STORE_PHONE, login.getString("LOGIN_ID"));
        // The store account's saved store ID must be 2001.
        assertEquals("2001", login.getString("STORE_ID"));
        assertFalse(LoginUtil.getToken().isEmpty());
        // A store account is not a service point, so it goes to the main screen and not the rescue
        // list.
        assertFalse(LoginUtil.isServicePoint());
    }

    @Test
    public void servicePointAccountLogsInToTheRescueList() {
        Intent next = Screens.logIn(Screens.RESCUE_PHONE, Screens.RESCUE_PASSWORD);
        assertEquals(RescueListActivity.class.getName(), next.getComponent().getClassName());
        // A service point account ends on the rescue list, and its saved high-speed URL must use
        // HTTPS.
        assertTrue(LoginUtil.getHighSpeedUrl().startsWith("https://"));
    }

    @Test
    public void aStoredTokenGoesStraightToThatAccountsHome() {
        Screens.logIn(Screens.STORE_PHONE, Screens.STORE_PASSWORD);
        // The first log-in left a token, so a new log-in screen starts the main screen at once and
        // finishes itself.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        // No screen opens, so logIn returns null, and the server's message is shown as a toast.
        assertNull(Screens.logIn(Screens.STORE_PHONE, "wrong123"));
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(LoginUtil.getToken().isEmpty());
    }

    @Test
    public void theFormRefusesBadInputWithoutSending() {
        // Each case holds a phone number, a password, and the name of the string resource expected
        // as the toast, covering an empty or malformed phone and a short or empty password.
        String[][] cases = {{"", "store123", "str_mobile_null"}, {"12345", "store123", "str_mobile_error"},
                {Screens.STORE_PHONE, "12345", "str_paassword_error"}, {Screens.STORE_PHONE, "", "str_pass_not_null"}};
        for (String[] c : cases) {
            // Clears earlier toasts so the check below sees only this case's message.
            ShadowToast.reset();
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            ((EditText) login.findViewById(R.id.et_username)).setText(c[0]);
            ((EditText) login.findViewById(R.id.et_password)).setText(c[1]);
            login.findViewById(R.id.btn_login).performClick();
            // Looks up the resource name at run time and turns it into the text the form should
            // have shown.
            int id = login.getResources().getIdentifier(c[2], "string", login.getPackageName());
            assertEquals(login.getString(id), ShadowToast.getTextOfLatestToast());
            // The form refuses the input itself and keeps the log-in screen open.
            assertFalse(login.isFinishing());
        }
    }

    @Test
    public void aWeakPasswordLeadsToTheResetScreen() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText(Screens.WEAK_PHONE);
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        // Waits for the server's reply to start the next screen.
        Screens.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(GetVerifiCodeActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
