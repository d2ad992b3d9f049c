// Stand-in for the outside Flurry analytics SDK, written from the project's call sites.
package com.flurry.android;

import java.util.Map;

import android.content.Context;
import android.util.Log;

/**
 * Sends nothing; each call is only logged.
 */
public class FlurryAgent {
    private static final String tag = FlurryAgent.class.getSimpleName();

    public static void onStartSession(Context context, String apiKey) {
        Log.d(tag, "onStartSession " + context.getClass().getSimpleName());
    }

    public static void onEndSession(Context context) {
        Log.d(tag, "onEndSession " + context.getClass().getSimpleName());
    }

    public static void onEvent(String eventId, Map<String, String> parameters) {
        Log.d(tag, "onEvent " + eventId + " " + parameters);
    }

}
