/*
 * Rotates ads from several sources through one layout. start asks the AdStrategy for an instance,
 * loads it and posts refreshJob to run start again after refreshTime seconds; stop cancels that
 * job and stops the current ad. Each added instance reports its events back here, and they are
 * forwarded to the callbacks registered on the manager. The strategy must be set before start runs
 * with the manager enabled.
 */
package org.quadarix.ad;

import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Random;

public class AdManager implements AdInstanceCallback {
    private static final String TAG = AdManager.class.getSimpleName();

    private LinearLayout layout;
    /**
     * Seconds between rotations; start multiplies by 1000 for the Handler delay, so the default 30
     * gives 30000 ms.
     */
    private int refreshTime = 30;

    private ArrayList<AdInstance> adInstances = new ArrayList<AdInstance>();
    private ArrayList<AdInstanceCallback> callbacks = new ArrayList<AdInstanceCallback>();
    private AdInstance current = null;
    private AdStrategy adStrategy;
    private Handler handler = new Handler();
    private String[] keywords;
    private String query;
    private Random random = new Random();
    /**
     * Starts true, so start only hides the layout until setDisabled(false) is called.
     */
    private boolean disabled = true;

    private Runnable refreshJob = new Runnable() {
        @Override
        public void run() {
            AdManager.this.start();
        }
    };

    public AdManager(LinearLayout layout) {
        if (layout == null) {
            throw new IllegalArgumentException("layout should not be null");
        }
        this.layout = layout;
    }

    /**
     * Registers the manager as the instance's callback so its events reach the handlers below;
     * duplicates are not checked.
     */
    public void addAdInstance(AdInstance adInstance) {
        if (adInstance == null) {
            throw new IllegalArgumentException("Instance is null");
        }
        adInstance.setAdManager(this);
        adInstance.addAdInstanceCallback(this);
        adInstances.add(adInstance);
    }

    public void addAdInstanceCallback(AdInstanceCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("callback is null");
        }
        callbacks.add(callback);
    }

    public ArrayList<AdInstance> getAdInstances() {
        return adInstances;
    }

    public AdStrategy getAdStrategy() {
        return adStrategy;
    }

    /**
     * Picks one keyword at random on each call, so two calls in a row can differ; null when none
     * are set.
     */
    public String getKeywords() {
        if (keywords == null || keywords.length == 0) {
            return null;
        } else {
            return keywords[random.nextInt(keywords.length)];
        }
    }

    public LinearLayout getLayout() {
        return layout;
    }

    public String getQuery() {
        return query;
    }

    public int getRefreshTime() {
        return refreshTime;
    }

    public void hide() {
        layout.setVisibility(View.GONE);
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void onAdClick(AdInstance adInstance) {
        for (AdInstanceCallback callback : callbacks) {
            callback.onAdClick(adInstance);
        }
    }

    /**
     * A failed load replaces the scheduled rotation with an immediate one, so start runs again
     * right away instead of waiting out the delay.
     */
    public void onAdLoadFailed(AdInstance adInstance, String message) {
        handler.removeCallbacks(refreshJob);
        handler.post(refreshJob);
        for (AdInstanceCallback callback : callbacks) {
            callback.onAdLoadFailed(adInstance, message);
        }
    }

    public void onStart(AdInstance adInstance) {
        for (AdInstanceCallback callback : callbacks) {
            callback.onStart(adInstance);
        }
    }

    public void onStop(AdInstance adInstance) {
        for (AdInstanceCallback callback : callbacks) {
            callback.onStop(adInstance);
        }
    }

    public void removeAdInstance(AdInstance adInstance) {
        if (adInstance == null) {
            throw new IllegalArgumentException("Instance is null");
        }
        adInstance.setAdManager(null);
        adInstance.removeAdInstanceCallback(this);
        adInstances.remove(adInstance);
    }

    public void removeAdInstanceCallback(AdInstanceCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("callback is null");
        }
        callbacks.remove(callback);
    }

    public void setAdStrategy(AdStrategy adStrategy) {
        this.adStrategy = adStrategy;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public void setKeywords(String[] keywords) {
        this.keywords = keywords;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setRefreshTime(int refreshTime) {
        this.refreshTime = refreshTime;
    }

    public void show() {
        layout.setVisibility(View.VISIBLE);
    }

    public void start() {
        if (isDisabled()) {
            hide();
        } else {
            // The outgoing ad is stopped and, if it supports preloading, starts fetching its next
            // ad hidden so it can show at once when chosen again.
            if (current != null) {
                if (current.isShowing()) {
                    current.stop();
                    if (current.canPreload()) {
                        current.preload();
                    }
                }
            }
            current = adStrategy.showNext(this);
            // Drops any pending run so at most one refresh is queued.
            handler.removeCallbacks(refreshJob);
            // A source whose last preload failed is not shown: it retries the preload and start
            // runs again immediately to choose an instance.
            if (current.canPreload() &&
                    current.getPreloadStatus() == AdInstance.PRELOAD_FAILED) {
                current.preload();
                handler.post(refreshJob);
            } else {
                current.loadAd();
                handler.postDelayed(refreshJob, refreshTime * 1000);
            }
        }
    }

    public void stop() {
        handler.removeCallbacks(refreshJob);
        if (current != null) {
            // The instance's stop also fires onStop through this manager to the callbacks.
            this.current.stop();
            current = null;
        }
    }
}
