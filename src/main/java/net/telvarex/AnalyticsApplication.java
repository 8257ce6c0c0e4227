package net.telvarex;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import net.he.networktools.R;

/**
 * For tracking Google Analytics user data.
 */
public class AnalyticsApplication extends Application {
    /**
     * Created lazily and kept for the life of the process, so all callers share a single tracker.
     */
    private Tracker tracker;

    /**
     * Returns the tracker, creating it on first use.
     */
    public synchronized Tracker getTracker() {
        // The method is synchronized so concurrent first calls cannot create two trackers.
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(this).newTracker(
                    R.string.analytics_trackingId
            );
            tracker.enableAutoActivityTracking(true);
            tracker.enableExceptionReporting(true);
        }
        return tracker;
    }
}
