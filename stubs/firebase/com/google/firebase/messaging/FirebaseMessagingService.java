package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for Firebase Cloud Messaging's service, which no registry here serves: only what the
 * app calls. The push host's part (handing a data message to onMessageReceived) is played by a
 * test or the start example on the service that Robolectric builds.
 */
public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null here, while the Firebase class returns its own binder.
        return null;
    }
}
