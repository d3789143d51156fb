// Stand-in for OneSignal's OSNotificationPayload: holds the additional data (f).
package com.onesignal;

import org.json.JSONObject;

public class OSNotificationPayload {
    public final JSONObject f;

    OSNotificationPayload(JSONObject additionalData) {
        f = additionalData;
    }
}
