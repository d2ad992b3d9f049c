// Stand-in for the outside Google ads SDK, written from the project's call sites.
package com.google.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Shows a plain "Ad" placeholder when ads are asked for. The listener is kept but never called:
 * a reported failure would make the project's AdManager rotate at once, over and over.
 */
public class GoogleAdView extends TextView {
    private AdViewListener listener;
    private int autoRefreshSeconds;
    private AdSpec spec;

    public GoogleAdView(Context context) {
        super(context);
    }

    public GoogleAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdViewListener(AdViewListener listener) {
        this.listener = listener;
    }

    public void setAutoRefreshSeconds(int autoRefreshSeconds) {
        this.autoRefreshSeconds = autoRefreshSeconds;
    }

    public void reset() {
        spec = null;
        setText("");
    }

    public void showAds(AdSpec spec) {
        this.spec = spec;
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.BLACK);
        setText("Ad");
    }

}
