/*
 * Checks that the log-in activity shows its form fields, a visible log-in button and a non-empty
 * reset link, and runs under StoreApplication.
 */
package com.jallabex.android.store;

import android.widget.EditText;
import android.widget.TextView;

import com.jallabex.android.store.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherShowsTheLoginForm() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(activity.findViewById(R.id.et_username) instanceof EditText);
        assertTrue(activity.findViewById(R.id.et_password) instanceof EditText);
        assertTrue(activity.findViewById(R.id.btn_login).isShown());
        assertTrue(((TextView) activity.findViewById(R.id.tv_find_pass)).getText().length() > 0);
        // The application class must match, so setup here runs the same Application the app uses.
        assertEquals(StoreApplication.class, activity.getApplication().getClass());
    }
}
