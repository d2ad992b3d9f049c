// Stand-in for the outside Mobclix SDK, written from the project's call sites.
package com.mobclix.android.sdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Shows a plain "Ad" placeholder when an ad is asked for. Listeners are kept but never called:
 * a reported failure would make the project's AdManager rotate at once, over and over.
 */
public class MobclixAdView extends TextView {
    private MobclixAdViewListener listener;
    private long refreshTime;

    public MobclixAdView(Context context) {
        super(context);
    }

    public void setRefreshTime(long refreshTime) {
        this.refreshTime = refreshTime;
    }

    public void addMobclixAdViewListener(MobclixAdViewListener listener) {
        this.listener = listener;
    }

    public void getAd() {
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.BLACK);
        setText("Ad");
    }

    /**
     * Nothing is ever in flight, so there is nothing to cancel.
     */
    public void cancelAd() {
    }

}
