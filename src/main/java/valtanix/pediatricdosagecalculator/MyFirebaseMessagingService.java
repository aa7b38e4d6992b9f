/*
 * Declares a Firebase messaging service whose onMessageReceived has an empty body, so messages
 * delivered there trigger nothing.
 */
package valtanix.pediatricdosagecalculator;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }
}
