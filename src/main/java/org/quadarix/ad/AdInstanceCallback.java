package org.quadarix.ad;

public interface AdInstanceCallback {
    /**
     * @param adInstance
     *            the instance which is start to display
     */
    void onStart(AdInstance adInstance);

    /**
     * @param adInstance
     *            the instance which is stop to display
     */
    void onStop(AdInstance adInstance);

    /**
     * The message may be null; the AdSense instance always reports null.
     */
    void onAdLoadFailed(AdInstance adInstance, String message);

    void onAdClick(AdInstance adInstance);
}
