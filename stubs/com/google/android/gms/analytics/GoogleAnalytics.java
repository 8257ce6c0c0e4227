/*
 * Stand-in for Google Analytics (not served by Maven Central): only the members that the app calls.
 * It sends nothing.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private final Context context;

    private GoogleAnalytics(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics(context);
        }
        return instance;
    }

    /** Makes a tracker for the tracking id held by the given string resource. */
    public Tracker newTracker(int trackingIdResource) {
        return new Tracker(context.getString(trackingIdResource));
    }
}
