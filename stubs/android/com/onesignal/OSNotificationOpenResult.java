// Stand-in for OneSignal's OSNotificationOpenResult: the opened notification and the action taken
// on it.
package com.onesignal;

import org.json.JSONObject;

public class OSNotificationOpenResult {
    public final OSNotification notification;
    public final OSNotificationAction action;

    public OSNotificationOpenResult(JSONObject additionalData, OSNotificationAction.ActionType actionType, String actionId) {
        notification = new OSNotification(new OSNotificationPayload(additionalData));
        action = new OSNotificationAction(actionType, actionId);
    }
}
