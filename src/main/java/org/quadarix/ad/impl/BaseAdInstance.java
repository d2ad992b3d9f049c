/*
 * Common base for ad sources: keeps the name, the callbacks and the showing flag, and fans each
 * event out to every registered callback in registration order. Sources without preloading keep
 * the defaults here: canPreload false, status INIT, and a preload that does nothing.
 */
package org.quadarix.ad.impl;

import java.util.ArrayList;

import org.quadarix.ad.AdInstance;
import org.quadarix.ad.AdInstanceCallback;
import org.quadarix.ad.AdManager;

public abstract class BaseAdInstance implements AdInstance {
    private final String name;
    private ArrayList<AdInstanceCallback> callbacks = new ArrayList<AdInstanceCallback>();
    /**
     * Set by the manager when the instance is added and cleared on removal; subclasses read the
     * layout and keywords from it, so loadAd needs it set.
     */
    protected AdManager adManager = null;
    /**
     * Subclasses set it in loadAd and stop, and forward failures and clicks only while it is true.
     */
    private boolean showing = false;

    protected BaseAdInstance(String name) {
        this.name = name;
    }

    public void addAdInstanceCallback(AdInstanceCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("The callback is null");
        }
        callbacks.add(callback);
    }

    public boolean canPreload() {
        return false;
    }

    public String getName() {
        return name;
    }

    public int getPreloadStatus() {
        return AdInstance.PRELOAD_INIT;
    }

    public boolean isShowing() {
        return showing;
    }

    protected void notifyAdLoadFailed(String message) {
        for (AdInstanceCallback callback : callbacks) {
            callback.onAdLoadFailed(this, message);
        }
    }

    protected void notifyOnAdClick() {
        for (AdInstanceCallback callback : callbacks) {
            callback.onAdClick(this);
        }
    }

    protected void notifyOnStart() {
        for (AdInstanceCallback callback : callbacks) {
            callback.onStart(this);
        }
    }

    protected void notifyStop() {
        for (AdInstanceCallback callback : callbacks) {
            callback.onStop(this);
        }
    }

    public void preload() {
    }

    public void removeAdInstanceCallback(AdInstanceCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("The callback is null");
        }
        this.callbacks.remove(callback);
    }

    public void setAdManager(AdManager adManager) {
        this.adManager = adManager;
    }

    protected void setShowing(boolean showing) {
        this.showing = showing;
    }
}
