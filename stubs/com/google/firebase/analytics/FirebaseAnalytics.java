package com.google.firebase.analytics;

import android.content.Context;

/**
 * Firebase Analytics stand-in: the one call the Google ad loader makes (it takes the instance at
 * start and sends nothing). The served firebase-analytics would bring Guava 31 (android) over the
 * test runner's Guava into the whole build (README).
 */
public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }
}
