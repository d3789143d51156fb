// Stand-in for OneSignal's OSNotification: holds the payload (d).
package com.onesignal;

public class OSNotification {
    public final OSNotificationPayload d;

    OSNotification(OSNotificationPayload payload) {
        d = payload;
    }
}
