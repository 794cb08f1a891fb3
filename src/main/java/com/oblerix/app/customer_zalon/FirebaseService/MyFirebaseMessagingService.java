/*
 * Handles incoming Firebase Cloud Messaging messages by passing each one to the base service and
 * then fetching the default notification ringtone URI.
 */
package com.oblerix.app.customer_zalon.FirebaseService;

import android.content.Context;
import android.media.RingtoneManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    Context context;
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    }

}
