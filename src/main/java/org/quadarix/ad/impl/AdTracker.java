/*
 * Counts ad impressions and clicks in a private shared preferences file and reports each click as
 * an analytics event through FlurryAgent. Impressions are counted when an instance stops and
 * clicks when one is clicked, each both overall and per instance name.
 */
package org.quadarix.ad.impl;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

import org.quadarix.ad.AdInstance;
import org.quadarix.ad.AdInstanceCallback;

public class AdTracker implements AdInstanceCallback {
    public static final String PREF_NAME = "AdTracker";
    private static final String AD_IMPRESSIONS_KEY = "ad_impressions";
    private static final String AD_CLICK_COUNT_KEY = "ad_click_count";
    private static final String AD_CLICK_EVENT_NAME = "AdClick";
    /**
     * One tracker per activity class, keyed by the class's full name; entries are never removed.
     */
    private static HashMap<String, AdTracker> instances = new HashMap<String, AdTracker>();

    private SharedPreferences preferences;
    private String activityName;

    private AdTracker(Activity activity) {
        this.activityName = activity.getClass().getSimpleName();
        preferences = activity.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE);
    }

    public static AdTracker getInstance(Activity activity) {
        String activityName = activity.getClass().getName();
        AdTracker adTracker = instances.get(activityName);
        if (null == adTracker) {
            adTracker = new AdTracker(activity);
            instances.put(activityName, adTracker);
        }
        return adTracker;
    }

    public void onAdClick(AdInstance adInstance) {
        // Impressions default to 1 so the rate below does not divide by zero before any stop is
        // recorded.
        int impressions = preferences.getInt(AD_IMPRESSIONS_KEY, 1);
        int clickCount = preferences.getInt(AD_CLICK_COUNT_KEY, 0) + 1;
        Editor editor = preferences.edit();
        editor.putInt(AD_CLICK_COUNT_KEY, clickCount);

        Map<String, String> event = new HashMap<String, String>();
        event.put("count", "" + clickCount);
        // Clicks per 10000 impressions in integer arithmetic, e.g. 3 clicks over 600 impressions
        // gives 10000*3/600 = 50.
        event.put("count_per_w", "" + 10000 * clickCount / impressions);
        event.put("activity", activityName);
        int instanceImpressions = preferences.getInt(AD_IMPRESSIONS_KEY + "_" +
                adInstance.getName(), 1);
        int instanceClickCount =
            preferences.getInt(AD_CLICK_COUNT_KEY + "_" + adInstance.getName(), 0) + 1;
        // This commit also saves the total click count put on the same editor above.
        editor.putInt(AD_CLICK_COUNT_KEY + "_" + adInstance.getName(), instanceClickCount).commit();

        // The overall event goes out first; the map is then cleared and refilled for the
        // per-instance event named AdClick_ plus the instance name.
        FlurryAgent.onEvent(AD_CLICK_EVENT_NAME, event);
        event.clear();
        event.put("count", "" + instanceClickCount);
        event.put("count_per_w", "" + 10000 * instanceClickCount / instanceImpressions);
        event.put("activity", activityName);
        FlurryAgent.onEvent(AD_CLICK_EVENT_NAME + "_" + adInstance.getName(), event);
    }

    public void onAdLoadFailed(AdInstance adInstance, String message) {
    }

    public void onStart(AdInstance adInstance) {
    }

    public void onStop(AdInstance adInstance) {
        // A display is counted when the instance stops; with the default of 1, the first stop
        // stores 2.
        int impressions = preferences.getInt(AD_IMPRESSIONS_KEY, 1);
        int instanceImpressions = preferences.getInt(AD_IMPRESSIONS_KEY + "_" +
                adInstance.getName(), 1);
        preferences.edit()
            .putInt(AD_IMPRESSIONS_KEY, impressions + 1)
            .putInt(AD_IMPRESSIONS_KEY + "_" + adInstance.getName(), instanceImpressions + 1)
            .commit();
    }
}
