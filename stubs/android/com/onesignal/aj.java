// Stand-in for OneSignal under its short name: init keeps the opened-notification handler, and
// notificationOpened hands it an opened notification as the push service does.
package com.onesignal;

import android.content.Context;

import org.json.JSONObject;

public class aj {
    private static i openedHandler;

    /** NotificationOpenedHandler */
    public interface i {
        void notificationOpened(ac result);
    }

    /** startInit */
    public static Builder a(Context context) {
        return new Builder();
    }

    /** What the service does when the user opens a notification with this payload data and action. */
    public static void notificationOpened(JSONObject additionalData, ab.a_2 actionType, String actionId) {
        if (openedHandler != null) {
            openedHandler.notificationOpened(new ac(additionalData, actionType, actionId));
        }
    }

    public static class Builder {
        private i handler;
        private boolean unsubscribeWhenDisabled;

        /** setNotificationOpenedHandler */
        public Builder a(i handler) {
            this.handler = handler;
            return this;
        }

        /** unsubscribeWhenNotificationsAreDisabled */
        public Builder a(boolean unsubscribe) {
            this.unsubscribeWhenDisabled = unsubscribe;
            return this;
        }

        /** init */
        public void a() {
            openedHandler = handler;
        }
    }
}
