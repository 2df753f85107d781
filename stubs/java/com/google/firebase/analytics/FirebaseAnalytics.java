// Stand-in for Firebase Analytics, not the real SDK: events go to the log instead of a service.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        // A new object each call, unlike Firebase, which returns one shared instance.
        return new FirebaseAnalytics();
    }

    /** Logs the event as "name Bundle[{key=value, ...}]". */
    public void logEvent(String name, Bundle params) {
        Log.i(TAG, name + " " + params);
    }
}
