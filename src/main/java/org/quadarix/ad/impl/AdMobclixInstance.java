/*
 * Shows Mobclix banners and supports preloading: preload fetches an ad into a hidden view, and the
 * listener moves preloadStatus from PENDING to READY or FAILED. loadAd then reveals that view,
 * fetching anew only when nothing is preloaded or the preload failed. stop cancels the ad and
 * resets the status to INIT.
 */
package org.quadarix.ad.impl;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mobclix.android.sdk.MobclixAdView;
import com.mobclix.android.sdk.MobclixAdViewListener;
import com.mobclix.android.sdk.MobclixMMABannerXLAdView;

import org.quadarix.ad.AdInstance;

public class AdMobclixInstance extends BaseAdInstance implements MobclixAdViewListener {
    private MobclixMMABannerXLAdView view;
    /**
     * Only moves to READY or FAILED from PENDING; loadAd, stop and view recreation all reset it to
     * INIT.
     */
    private int preloadStatus = AdInstance.PRELOAD_INIT;

    public AdMobclixInstance() {
        super("Mobclix");
    }

    private void checkAdView() {
        LinearLayout layout = adManager.getLayout();
        View found = layout.findViewWithTag(getName());
        // Recreates and attaches the view when another instance has replaced the layout's
        // contents. Afterwards the layout holds only this view, and a preload made in the old
        // view is gone with it.
        if (found == null || view == null) {
            view = new MobclixMMABannerXLAdView(layout.getContext());
            view.setTag(getName());
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setRefreshTime(-1L);
            view.addMobclixAdViewListener(this);
            layout.removeAllViewsInLayout();
            layout.addView(view, layoutParams);
            preloadStatus = AdInstance.PRELOAD_INIT;
        }
    }

    @Override
    public boolean canPreload() {
        return true;
    }

    @Override
    public int getPreloadStatus() {
        return preloadStatus;
    }

    /**
     * Each call may return a different keyword, since the manager picks one at random.
     */
    public String keywords() {
        return adManager.getKeywords();
    }

    @Override
    public boolean loadAd() {
        setShowing(true);
        checkAdView();
        if (view == null) {
            return false;
        }
        view.setVisibility(View.VISIBLE);
        // READY or PENDING reuses what the preload fetched or is fetching; for example when the
        // manager picks this instance again right after stopping it, preload has left it PENDING,
        // so the view is only made visible.
        if (preloadStatus == AdInstance.PRELOAD_FAILED ||
                preloadStatus == AdInstance.PRELOAD_INIT) {
            view.getAd();
        }
        // Reset so load events from the shown ad are not taken as a preload finishing.
        preloadStatus = AdInstance.PRELOAD_INIT;
        notifyOnStart();
        return true;
    }

    public void onAdClick(MobclixAdView adView) {
        if (isShowing()) {
            notifyOnAdClick();
        }
    }

    public void onCustomAdTouchThrough(MobclixAdView adView, String string) {
    }

    public void onFailedLoad(MobclixAdView adView, int error) {
        // While showing, a failure goes to the manager, which rotates at once; while hidden, it
        // only marks a pending preload as failed so the manager retries it.
        if (isShowing()) {
            notifyAdLoadFailed("The error code is " + error);
        } else if (preloadStatus == AdInstance.PRELOAD_PENDING) {
            preloadStatus = AdInstance.PRELOAD_FAILED;
        }
    }

    public boolean onOpenAllocationLoad(MobclixAdView adView, int allocation) {
        return false;
    }

    public void onSuccessfulLoad(MobclixAdView adView) {
        if (preloadStatus == AdInstance.PRELOAD_PENDING) {
            preloadStatus = AdInstance.PRELOAD_READY;
        }
    }

    @Override
    public void preload() {
        if (preloadStatus != AdInstance.PRELOAD_PENDING) {
            checkAdView();
            view.setVisibility(View.GONE);
            view.getAd();
            preloadStatus = AdInstance.PRELOAD_PENDING;
        }
    }

    public String query() {
        return adManager.getQuery();
    }

    @Override
    public void stop() {
        view.cancelAd();
        view.setVisibility(View.GONE);
        notifyStop();
        setShowing(false);
        preloadStatus = AdInstance.PRELOAD_INIT;
    }

}
