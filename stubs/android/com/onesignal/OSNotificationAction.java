// Stand-in for OneSignal's OSNotificationAction: the action type and the pressed button's id.
package com.onesignal;

public class OSNotificationAction {
    public final ActionType type;
    public final String actionID;

    public enum ActionType {
        Opened, ActionTaken
    }

    OSNotificationAction(ActionType type, String actionID) {
        this.type = type;
        this.actionID = actionID;
    }
}
