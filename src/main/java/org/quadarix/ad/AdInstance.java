/*
 * Contract for one rotatable ad source: the manager wires it in, asks whether it can preload and
 * its preload state (the four PRELOAD constants), then loads, shows and stops it.
 */
package org.quadarix.ad;

public interface AdInstance {
    public static final int PRELOAD_INIT = 0;
    public static final int PRELOAD_PENDING = 1;
    public static final int PRELOAD_READY = 2;
    public static final int PRELOAD_FAILED = 3;

    void setAdManager(AdManager adManager);

    void addAdInstanceCallback(AdInstanceCallback callback);

    void removeAdInstanceCallback(AdInstanceCallback callback);

    String getName();

    boolean isShowing();

    boolean canPreload();

    void preload();

    int getPreloadStatus();

    boolean loadAd();

    void stop();
}
