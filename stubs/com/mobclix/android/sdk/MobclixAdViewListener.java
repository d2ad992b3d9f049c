// Stand-in for the outside Mobclix SDK, written from the project's call sites.
package com.mobclix.android.sdk;

public interface MobclixAdViewListener {

    void onSuccessfulLoad(MobclixAdView adView);

    void onFailedLoad(MobclixAdView adView, int error);

    void onAdClick(MobclixAdView adView);

    boolean onOpenAllocationLoad(MobclixAdView adView, int allocation);

    void onCustomAdTouchThrough(MobclixAdView adView, String string);

    String keywords();

    String query();

}
