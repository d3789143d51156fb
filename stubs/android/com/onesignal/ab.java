// Stand-in for OneSignal's OSNotificationAction under its short name: the action type (a) and the
// pressed button's id (b).
package com.onesignal;

public class ab {
    public final a_2 a;
    public final String b;

    /** ActionType */
    public enum a_2 {
        Opened, ActionTaken
    }

    ab(a_2 type, String actionId) {
        a = type;
        b = actionId;
    }
}
