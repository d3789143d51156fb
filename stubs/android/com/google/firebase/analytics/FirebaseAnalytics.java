// Stand-in for Firebase Analytics: one instance per app that keeps every logged event.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    public final List<Pair<String, Bundle>> events = new ArrayList<>();

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * Only recorded in the public events list here; the real library sends events to Firebase.
     */
    public void logEvent(String name, Bundle params) {
        events.add(Pair.create(name, params));
    }
}
