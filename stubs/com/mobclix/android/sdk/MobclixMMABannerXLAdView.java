// Stand-in for the outside Mobclix SDK, written from the project's call sites.
package com.mobclix.android.sdk;

import android.content.Context;

public class MobclixMMABannerXLAdView extends MobclixAdView {

    public MobclixMMABannerXLAdView(Context context) {
        super(context);
    }

}
