/*
 * Tests the splash screen's timed hand-off and the registration of the push-message service. The
 * first three tests show that the splash waits about seven seconds and then opens sign-in, or the
 * home screen when status is "1". They also show that it opens nothing if it is destroyed first.
 * The last test asks the package manager which service in this package handles the messaging
 * action, then delivers a message to that service.
 */
package com.oblerix.app.customer_zalon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
import com.oblerix.app.customer_zalon.FirebaseService.MyFirebaseMessagingService;
import com.oblerix.app.customer_zalon.utils.SessionManager;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {

    @Test
    public void splashOpensSignInForANewUserAfterSevenSeconds() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Idling 6.9 seconds and then another 0.2 brackets the delay: nothing has started by 6900
        // ms, but something has by 7100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6900));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        next(splash, firstactivity.class);
    }

    @Test
    public void aSplashLeftBeforeSevenSecondsOpensNothing() {
        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
        // The splash goes through its full teardown before the delay runs out. The test then
        // requires that the pending hand-off does not start anything.
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void splashOpensTheHomeWhenSignedIn() {
        // The status is stored before the splash is built so that the splash's check sees it.
        new SessionManager().setPreferences(RuntimeEnvironment.getApplication(), "status", "1");
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        next(splash, mainbottomnavigation.class);
    }

    @Test
    public void pushMessagesReachTheMessagingService() {
        Application app = RuntimeEnvironment.getApplication();
        List<ResolveInfo> services = app.getPackageManager().queryIntentServices(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0);
        // Exactly one service in the app's own package must answer the action, so the manifest has
        // to declare this intent filter on one service only.
        assertEquals(1, services.size());
        assertEquals(MyFirebaseMessagingService.class.getName(), services.get(0).serviceInfo.name);

        Bundle message = new Bundle();
        message.putString("from", "salon");
        message.putString("body", "Your booking is confirmed");
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // The message is built from a raw bundle holding only "from" and "body". The test passes
        // as long as handling it does not throw.
        service.onMessageReceived(new RemoteMessage(message));
        assertNotNull(service);
    }
}
