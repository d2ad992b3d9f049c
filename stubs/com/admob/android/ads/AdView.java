// Stand-in for the outside AdMob SDK, written from the project's call sites.
package com.admob.android.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Shows a plain "Ad" placeholder when an ad is requested. The listener is kept but never called:
 * a reported failure would make the project's AdManager rotate at once, over and over.
 */
public class AdView extends TextView {
    private AdListener listener;
    private int requestInterval;
    private String keywords;
    private String searchQuery;

    public AdView(Activity activity) {
        super(activity);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void setRequestInterval(int requestInterval) {
        this.requestInterval = requestInterval;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setSearchQuery(String searchQuery) {
        this.searchQuery = searchQuery;
    }

    public void requestFreshAd() {
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.BLACK);
        setText("Ad");
    }

}
