// Stand-in for OneSignal's OSNotificationOpenResult under its short name: the opened notification
// (a) and the action taken on it (b).
package com.onesignal;

import org.json.JSONObject;

public class ac {
    public final OSNotification a;
    public final ab b;

    public ac(JSONObject additionalData, ab.a_2 actionType, String actionId) {
        a = new OSNotification(new OSNotificationPayload(additionalData));
        b = new ab(actionType, actionId);
    }
}
