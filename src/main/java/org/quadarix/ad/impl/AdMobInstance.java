/*
 * Shows AdMob banners in the manager's layout, creating an AdView on first use or after another
 * source has replaced the layout's contents. It has no preload, so each loadAd requests a fresh
 * ad, and its listener reports failures and clicks to the callbacks only while it is showing.
 */
package org.quadarix.ad.impl;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.admob.android.ads.AdListener;
import com.admob.android.ads.AdView;

public class AdMobInstance extends BaseAdInstance implements AdListener, View.OnClickListener {
    private static final String tag = AdMobInstance.class.getSimpleName();

    private AdView view;

    public AdMobInstance() {
        super("AdMob");
    }

    @Override
    public boolean loadAd() {
        Log.i(tag, "loadAd()..");
        // Set before the request so failure callbacks arriving for it are reported.
        setShowing(true);
        final LinearLayout layout = adManager.getLayout();
        final View found = layout.findViewWithTag(getName());
        if (found == null || view == null) {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The layout's context must be an Activity for this cast to succeed.
            view = new AdView((Activity) layout.getContext());
            view.setTag(getName());
            view.setRequestInterval(0);
            view.setAdListener(this);
            view.setOnClickListener(this);
            // Clears every other source's view so this is the only ad in the layout.
            layout.removeAllViewsInLayout();
            layout.addView(view, layoutParams);
        }
        // Keywords take priority; the query is sent only when the manager has no keywords.
        if (adManager.getKeywords() != null) {
            view.setKeywords(adManager.getKeywords());
        } else {
            view.setSearchQuery(adManager.getQuery());
        }
        view.setVisibility(View.VISIBLE);
        view.requestFreshAd();
        // Reported as started right after the request, without waiting for the ad to arrive.
        notifyOnStart();
        return true;
    }

    public void onClick(View v) {
        if (isShowing()) {
            notifyOnAdClick();
        }
    }

    public void onFailedToReceiveAd(AdView adView) {
        if (isShowing()) {
            notifyAdLoadFailed("onFailedToReceiveAd");
        }
    }

    public void onFailedToReceiveRefreshedAd(AdView adView) {
        if (isShowing()) {
            notifyAdLoadFailed("onFailedToReceiveRefreshedAd");
        }
    }

    public void onReceiveAd(AdView adView) {
    }

    public void onReceiveRefreshedAd(AdView adView) {
    }

    public void stop() {
        view.setVisibility(View.GONE);
        notifyStop();
        setShowing(false);
    }

}
