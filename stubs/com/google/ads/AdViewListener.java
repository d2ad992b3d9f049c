// Stand-in for the outside Google ads SDK, written from the project's call sites.
package com.google.ads;

public interface AdViewListener {

    void onStartFetchAd();

    void onFinishFetchAd();

    void onAdFetchFailure();

    void onClickAd();

}
