/*
 * Hands every caller one shared, inert instance.
 */
package com.google.firebase.analytics;

import android.content.Context;

/**
 * Stand-in for Firebase Analytics, a Google cloud service this machine cannot reach. It has only
 * the member the app calls and records nothing.
 */
public final class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }
}
