/*
 * Drives the app's splash, sign-in and forgot-password screens under Robolectric and checks where
 * each one leads. The first test takes a new user from the splash through sign-in to the home
 * screen. It checks that the session status and an auth token were stored, then starts a fresh
 * splash to show that it now skips sign-in. Each later screen is built from the intent its
 * predecessor started, so the steps follow the app's own navigation. The other tests cover the
 * empty-field toast, a wrong password that leaves the user in place, and the forgot-password link.
 */
package com.oblerix.app.customer_zalon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblerix.app.customer_zalon.utils.SessionManager;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SignInTest extends AppTestBase {

    @Test
    public void aNewUserSignsInFromTheSplashAndIsRememberedOnTheNextStart() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // The splash hands off only after a delay, so the main looper is idled past it. StartTest
        // pins that delay between 6.9 and 7.1 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        firstactivity login = Robolectric.buildActivity(firstactivity.class, next(splash, firstactivity.class)).setup().get();
        type(login, R.id.loginmobile, MOBILE);
        type(login, R.id.loginpassword, PASSWORD);
        login.findViewById(R.id.loginbutton).performClick();
        // The click does not finish the activity at once, so the test waits for sign-in to
        // complete before it looks for the home screen.
        waitUntil(login::isFinishing);
        next(login, mainbottomnavigation.class);
        // "1" is the same status value that StartTest stores to make the splash go straight to the
        // home screen.
        assertEquals("1", new SessionManager().getPreferences(login, "status"));
        // The token is read under the literal key "AppConstant.AUTH_TOKEN" in the default
        // preferences. Only its presence is checked, not its value.
        assertNotNull(PreferenceManager.getDefaultSharedPreferences(login).getString("AppConstant.AUTH_TOKEN", null));

        // A second splash in the same run must reach the home screen, which proves that the stored
        // status outlives the sign-in activity.
        SplashScreen again = Robolectric.buildActivity(SplashScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        next(again, mainbottomnavigation.class);
    }

    @Test
    public void anEmptyFieldOrAWrongPasswordKeepsTheUserOnSignIn() {
        firstactivity login = Robolectric.buildActivity(firstactivity.class).setup().get();
        type(login, R.id.loginmobile, MOBILE);
        login.findViewById(R.id.loginbutton).performClick();
        // With the password left empty, the toast is checked right after the click without
        // waiting, so this check happens before any request is sent.
        assertEquals("Enter mobile number and password", ShadowToast.getTextOfLatestToast());

        type(login, R.id.loginpassword, "wrong");
        login.findViewById(R.id.loginbutton).performClick();
        // The expected text has a leading space and must match exactly. The test polls because the
        // rejection arrives after the click.
        waitUntil(() -> " Wrong Password or username".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", new SessionManager().getPreferences(RuntimeEnvironment.getApplication(), "status"));
    }

    @Test
    public void forgotPasswordOpensItsScreen() {
        firstactivity login = Robolectric.buildActivity(firstactivity.class).setup().get();
        login.findViewById(R.id.forgotpassword).performClick();
        forgetotp forgot = Robolectric.buildActivity(forgetotp.class, next(login, forgetotp.class)).setup().get();
        // This reaches the title through child positions: the content frame's first child is the
        // layout, and that layout's first child is the TextView. Reordering the layout breaks this
        // lookup.
        ViewGroup layout = (ViewGroup) ((ViewGroup) forgot.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Forgot password", ((TextView) layout.getChildAt(0)).getText().toString());
    }
}
