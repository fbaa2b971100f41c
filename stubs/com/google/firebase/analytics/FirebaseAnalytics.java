// Stands in for the analytics service (FirebaseAnalytics): it keeps the events it is given.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private final List<Pair<String, Bundle>> events = Collections.synchronizedList(new ArrayList<>());

    private boolean collecting;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null)
            instance = new FirebaseAnalytics();
        return instance;
    }

    // The parameters first, as the callers pass them.
    public void logEvent(Bundle params, String name) {
        if (collecting)
            events.add(new Pair<>(name, params));
    }

    public void enableAnalyticsCollection() {
        collecting = true;
    }

    public List<Pair<String, Bundle>> getEvents() {
        return events;
    }
}
