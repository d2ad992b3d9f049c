package org.pridabex.core.util;

import android.util.Log;

/**
 * Reports failures to the log instead of throwing, so the caller carries on with what it has.
 */
public class Assert {
    private static final String TAG = "Assert";

    public static void fail(Throwable t) {
        Log.e(TAG, "assertion failed", t);
    }
}
