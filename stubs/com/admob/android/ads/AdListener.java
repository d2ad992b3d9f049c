// Stand-in for the outside AdMob SDK, written from the project's call sites.
package com.admob.android.ads;

public interface AdListener {

    void onReceiveAd(AdView adView);

    void onFailedToReceiveAd(AdView adView);

    void onReceiveRefreshedAd(AdView adView);

    void onFailedToReceiveRefreshedAd(AdView adView);

}
