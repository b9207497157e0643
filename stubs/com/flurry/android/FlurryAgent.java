// Stand-in for the Flurry analytics agent, a service that is not rebuilt here: events are written
// to the log instead of being sent anywhere.
package com.flurry.android;

import android.util.Log;

public final class FlurryAgent {
    private static final String TAG = "FlurryAgent";

    private FlurryAgent() {
    }

    public static void logEvent(String eventId) {
        Log.i(TAG, eventId);
    }

    public static void logEvent(String eventId, boolean timed) {
        Log.i(TAG, eventId + " (timed: " + timed + ")");
    }
}
