// Stand-in for OneSignal: init keeps the opened-notification handler, and notificationOpened hands
// it an opened notification as the push service does.
package com.onesignal;

import android.content.Context;

import org.json.JSONObject;

public class OneSignal {
    private static NotificationOpenedHandler openedHandler;

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    /** What the service does when the user opens a notification with this payload data and action. */
    public static void notificationOpened(JSONObject additionalData, OSNotificationAction.ActionType actionType, String actionId) {
        if (openedHandler != null) {
            openedHandler.notificationOpened(new OSNotificationOpenResult(additionalData, actionType, actionId));
        }
    }

    public static class Builder {
        private NotificationOpenedHandler handler;
        private boolean unsubscribeWhenDisabled;

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            this.handler = handler;
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
            this.unsubscribeWhenDisabled = unsubscribe;
            return this;
        }

        /**
         * Only stores the handler; the real init also registers with the push service.
         */
        public void init() {
            openedHandler = handler;
        }
    }
}
