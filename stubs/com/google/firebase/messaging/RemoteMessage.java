/*
 * Stand-in for Firebase Cloud Messaging's message, which cannot be had here: the extras of the
 * intent that delivered it.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

public class RemoteMessage {
    final Bundle data;

    public RemoteMessage(Bundle data) {
        this.data = data;
    }
}
