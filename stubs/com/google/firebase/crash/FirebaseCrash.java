package com.google.firebase.crash;

import android.util.Log;

/**
 * Stand-in for the crash-reporting service, which reports to a server: it writes to the log.
 */
public final class FirebaseCrash {
    public static void log(String message) {
        Log.d("FirebaseCrash", message);
    }
}
