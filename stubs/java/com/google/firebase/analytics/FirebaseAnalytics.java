// Stand-in for Firebase Analytics: logged events are written to the log and kept in memory, in order, for tests.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();
    private static final List<String> EVENTS = new ArrayList<>();

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void logEvent(String name, Bundle params) {
        Log.i("FirebaseAnalytics", "event " + name + (params == null ? "" : " " + params));
        synchronized (EVENTS) {
            EVENTS.add(name);
        }
    }

    /** For tests: the names of the events logged so far, oldest first; clear empties the list after reading. */
    public static List<String> loggedEvents(boolean clear) {
        synchronized (EVENTS) {
            List<String> copy = new ArrayList<>(EVENTS);
            if (clear) EVENTS.clear();
            return copy;
        }
    }
}
