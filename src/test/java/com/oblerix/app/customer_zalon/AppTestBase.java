package com.oblerix.app.customer_zalon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import salonbackend.SalonBackend;

/**
 * Starts the backend stand-in (or puts it back to its seed) before each test, and helps a test
 * wait for the answers that Volley and Picasso deliver on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    static final String MOBILE = "9876500001";
    static final String PASSWORD = "asha123";

    @Before
    public void startBackend() throws Exception {
        SalonBackend.start();
    }

    static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Signs in through firstactivity as a user does and gives the intent that opens the home. */
    static Intent signInIntent() {
        firstactivity login = Robolectric.buildActivity(firstactivity.class).setup().get();
        type(login, R.id.loginmobile, MOBILE);
        type(login, R.id.loginpassword, PASSWORD);
        login.findViewById(R.id.loginbutton).performClick();
        waitUntil(login::isFinishing);
        return next(login, mainbottomnavigation.class);
    }

    static mainbottomnavigation signIn() {
        return Robolectric.buildActivity(mainbottomnavigation.class, signInIntent()).setup().get();
    }

    /** Lets answers already on their way be delivered. */
    static void settle() {
        long end = System.currentTimeMillis() + 500;
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    /** Posts to the backend as the app does, with the signed-in user's token. */
    static JSONObject post(String url, String... fields) throws Exception {
        JSONObject payload = new JSONObject().put("access_token", PreferenceManager
                .getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("AppConstant.AUTH_TOKEN", ""));
        for (int i = 0; i < fields.length; i += 2) {
            payload.put(fields[i], fields[i + 1]);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("payload=" + URLEncoder.encode(payload.toString(), "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** Lays the list out and gives the row at that position. */
    static View row(RecyclerView list, int position) {
        layOut(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Measures and lays out a list as a screen would, so that its rows are (re)bound. */
    static void layOut(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    static Intent next(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
