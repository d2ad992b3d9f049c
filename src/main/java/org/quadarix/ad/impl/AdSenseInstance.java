/*
 * Shows AdSense ads with the same preload cycle as the Mobclix source: preload runs showAds into a
 * hidden GoogleAdView and the listener moves preloadStatus from PENDING to READY or FAILED, while
 * loadAd reveals the view and fetches anew only on INIT or FAILED. The request comes from
 * getAdSpec, built from the constructor's ids, type and test flag plus optional colors, with the
 * manager's keywords or query refreshed on each fetch.
 */
package org.quadarix.ad.impl;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.ads.AdSenseSpec;
import com.google.ads.AdSenseSpec.AdType;
import com.google.ads.AdSenseSpec.ExpandDirection;
import com.google.ads.AdSpec;
import com.google.ads.AdViewListener;
import com.google.ads.GoogleAdView;

import org.quadarix.ad.AdInstance;

public class AdSenseInstance extends BaseAdInstance implements AdViewListener {
    private static final String tag = AdSenseInstance.class.getSimpleName();
    private GoogleAdView view = null;
    /**
     * Only moves to READY or FAILED from PENDING; loadAd, stop and view recreation reset it to
     * INIT.
     */
    private int preloadStatus = AdInstance.PRELOAD_INIT;
    /**
     * Built lazily on the first fetch and then reused.
     */
    private AdSenseSpec spec = null;
    private final String channelId;
    private final boolean test;
    private final String clientId;
    private final AdType type;
    private final String appName;
    private final String companyName;

    /**
     * Optional colors; each is left unset on the spec when null.
     */
    private String colorBackground;
    private String colorBorder;
    private String colorLink;
    private String colorUrl;
    private String colorText;

    public AdSenseInstance(String clientId, String channelId, String appName,
            String companyName, AdType type, boolean test) {
        super("AdSense");
        this.channelId = channelId;
        this.test = test;
        this.clientId = clientId;
        this.appName = appName;
        this.type = type;
        this.companyName = companyName;
    }

    private void checkAdView() {
        Log.i(tag, "checkAdView()...");
        LinearLayout layout = adManager.getLayout();
        View found = layout.findViewWithTag(getName());
        // Recreates and attaches the view when another instance has replaced the layout's
        // contents. Afterwards the layout holds only this view, and a preload made in the old
        // view is gone with it.
        if (found == null || view == null) {
            view = new GoogleAdView(layout.getContext());
            view.setTag(getName());
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setAdViewListener(this);
            view.setAutoRefreshSeconds(-1);
            layout.removeAllViewsInLayout();
            layout.addView(view, layoutParams);
            preloadStatus = AdInstance.PRELOAD_INIT;
        }
    }

    /**
     * The colors are read only when the spec is first built, so color setters called after the
     * first fetch do not change later requests. Keywords, or the query when there are none, are
     * set again on every call because the manager's random keyword can change between fetches.
     */
    private AdSpec getAdSpec() {
        if (spec == null) {
            spec = new AdSenseSpec(clientId)
                    .setCompanyName(companyName)
                    .setAppName(appName)
                    .setChannel(channelId)
                    .setAdType(type)
                    .setExpandDirection(ExpandDirection.TOP)
                    .setAdTestEnabled(test);
            String keywords = adManager.getKeywords();
            if (keywords != null) {
                spec.setKeywords(keywords);
            } else {
                spec.setQuery(adManager.getQuery());
            }
            if (colorBackground != null) {
                spec.setColorBackground(colorBackground);
            }
            if (colorBorder != null) {
                spec.setColorBorder(colorBorder);
            }
            if (colorLink != null) {
                spec.setColorLink(colorLink);
            }
            if (colorUrl != null) {
                spec.setColorUrl(colorUrl);
            }
            if (colorText != null) {
                spec.setColorText(colorText);
            }
        } else {
            String keywords = adManager.getKeywords();
            if (keywords != null) {
                spec.setKeywords(keywords);
            } else {
                spec.setQuery(adManager.getQuery());
            }
        }
        return spec;
    }

    @Override
    public boolean canPreload() {
        return true;
    }

    @Override
    public int getPreloadStatus() {
        return preloadStatus;
    }

    @Override
    public boolean loadAd() {
        Log.i(tag, "loadAd()..");
        setShowing(true);
        checkAdView();
        if (view == null) {
            return false;
        }
        view.setVisibility(View.VISIBLE);
        // Fetches only when nothing is preloaded or the preload failed; READY or PENDING shows
        // what preload put into this view.
        if (preloadStatus == AdInstance.PRELOAD_FAILED ||
                preloadStatus == AdInstance.PRELOAD_INIT) {
            view.reset();
            view.showAds(getAdSpec());
        }
        // Reset so fetch events from the shown ad are not counted as a preload finishing.
        preloadStatus = AdInstance.PRELOAD_INIT;
        notifyOnStart();
        return true;
    }

    @Override
    public void onAdFetchFailure() {
        // A failure while showing reaches the manager with a null message and triggers an
        // immediate rotation; while hidden it only marks a pending preload as failed, which makes
        // the manager retry the preload next time this source is chosen.
        if (isShowing()) {
            notifyAdLoadFailed(null);
        } else if (preloadStatus == AdInstance.PRELOAD_PENDING) {
            preloadStatus = AdInstance.PRELOAD_FAILED;
        }
    }

    @Override
    public void onClickAd() {
        if (isShowing()) {
            notifyOnAdClick();
        }
    }

    @Override
    public void onFinishFetchAd() {
        if (preloadStatus == AdInstance.PRELOAD_PENDING) {
            preloadStatus = AdInstance.PRELOAD_READY;
        }
    }

    @Override
    public void onStartFetchAd() {
    }

    @Override
    public void preload() {
        // A second call while a preload is in flight does nothing, so repeated rotations do not
        // restart the request.
        if (preloadStatus != AdInstance.PRELOAD_PENDING) {
            checkAdView();
            // Hidden so the preloaded ad stays out of sight until loadAd.
            view.setVisibility(View.GONE);
            view.reset();
            view.showAds(getAdSpec());
            preloadStatus = AdInstance.PRELOAD_PENDING;
        }
    }

    public void setColorBackground(String colorBackground) {
        this.colorBackground = colorBackground;
    }

    public void setColorBorder(String colorBorder) {
        this.colorBorder = colorBorder;
    }

    public void setColorLink(String colorLink) {
        this.colorLink = colorLink;
    }

    public void setColorText(String colorText) {
        this.colorText = colorText;
    }

    public void setColorUrl(String colorUrl) {
        this.colorUrl = colorUrl;
    }

    @Override
    public void stop() {
        view.setVisibility(View.GONE);
        notifyStop();
        setShowing(false);
        preloadStatus = AdInstance.PRELOAD_INIT;
    }

}
