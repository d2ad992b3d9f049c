// Stand-in for the outside Google ads SDK, written from the project's call sites.
package com.google.ads;

/**
 * What GoogleAdView.showAds is given: an AdSenseSpec or a DoubleClickSpec.
 */
public interface AdSpec {
}
