/*
 * Application object that fetches remote configuration and uses it to build ad managers for
 * activities. communication is created in initCommunication and pulled in onCreate. getAdManager
 * reads an "ad_manager" section from that configuration to set refresh time, whether ads are
 * disabled for each activity, keywords, and the weights for choosing between the two ad sources,
 * and falls back to built-in defaults for any part that is missing or cannot be read.
 */
package org.pridabex.android.shs.activity;

import android.app.Activity;
import android.os.Build;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

import com.google.ads.AdSenseSpec;

import java.util.HashMap;
import java.util.Map;

import org.quadarix.ad.AdInstance;
import org.quadarix.ad.AdInstanceCallback;
import org.quadarix.ad.AdManager;
import org.quadarix.ad.AdStrategy;
import org.quadarix.ad.impl.AdMobInstance;
import org.quadarix.ad.impl.AdSenseInstance;
import org.quadarix.ad.impl.AdTracker;
import org.quadarix.ad.impl.RandomAdStragety;
import org.quadarix.common.Communication;
import org.quadarix.common.DialogNotes;
import org.json.JSONArray;
import org.json.JSONObject;
import org.pridabex.android.shs.R;
import org.pridabex.android.shs.common.CommonApplication;
import org.pridabex.android.shs.common.Log;

public class SHSApplication extends CommonApplication {
    public static final boolean TEST = false;
	private static final String tag = SHSApplication.class.getSimpleName();
	public static String DEFAULT_BASE_URL = "http://ads-config.example/shs.out";
    private static final String DEBUG_BASE_URL = "http://ads-config.example/shs.test.out";

    public static final String FLURRY_APP_ID = "YOUR_FLURRY_APP_ID";
	public static final String CHANNEL_ID = "YOUR_CHANNEL_ID";
	public static final String APP_NAME = "SHS";
	public static final String COMPANY_NAME = "org.pridabex";
    public static final String[] AD_KEYWORDS = { "games", "domains yahoo", "law lemon wisconsin",
            "hair removal washington dc", "benchmark lending", "adverse credit remortgage", "best buy gift card" };
    public static String CLIENT_ID = "YOUR_ADSENSE_CLIENT_ID";
    public static String HOF_SITE_URL = "http://hof.example/shs";
    public static int HOF_APP_ID = 1;

    private DialogNotes dialogNotes;
	private Communication communication;

    @Override
	public Communication getCommunication() {
		return communication;
	}

    @Override
    public DialogNotes getDialogNotes() {
        return dialogNotes;
    }

    /**
     * Build.VERSION.SDK is a string; if it is not numeric, the exception is swallowed and the
     * method reports false.
     */
    public boolean isHighSDK8() {
        boolean yes = false;
        try {
            yes = Integer.parseInt(Build.VERSION.SDK) >= 8;
        } catch(Exception e) {
        }
        return yes;
    }

    /**
     * An exact string match, so only an SDK value of "3" returns true.
     */
    public boolean isSDK3() {
        return "3".equals(Build.VERSION.SDK);
    }

	@Override
    public void onCreate() {
		super.onCreate();
		// communication is assigned only in initCommunication, so this call depends on that having
		// run during super.onCreate().
		communication.pull();
	}

	@Override
	protected void initCommunication() {
        // The TEST flag alone chooses between the debug and the default configuration address.
        final String url = TEST ? DEBUG_BASE_URL : DEFAULT_BASE_URL;
		communication = new Communication(this, false, url);
	}

    @Override
    protected void initDialogNotes() {
    }

    @Override
    public int getOptionMenuHelpStringId() {
        return 0;
    }

    @Override
	public void onTerminate() {
		super.onTerminate();
	}

	public int getScreenWidth() {
		DisplayMetrics display = getResources().getDisplayMetrics();
		Log.d("PositionTab", "screen width : " + display.widthPixels
                + ", height: " + display.heightPixels);
		// Returns the shorter side, whatever the orientation: an 800 by 480 display gives 480.
		return Math.min(display.widthPixels, display.heightPixels);
	}

    public AdManager getAdManager(Activity activity) {
        AdManager ad = new AdManager((LinearLayout) activity.findViewById(R.id.ad_manager));
        Communication comm = getCommunication();
        String[] kws = AD_KEYWORDS;
        AdSenseSpec.AdType type = AdSenseSpec.AdType.TEXT_IMAGE;
        int adSenseRate = 90;
        String adSenseBGColor = "FFFFFF";
        String adSenseBorderColor = "FFFFFF";
        int admobRate = 10;

        // A missing section becomes an empty object, so every has() check below fails and the
        // defaults stay in place.
        JSONObject conf = comm.getConfig("ad_manager");
        if (conf == null) {
            conf = new JSONObject();
        }

        // The disable key is built per screen, so the key for this activity would be
        // "MainActivity.disabled".
        String activityName = activity.getClass().getSimpleName();
        // Ads start out enabled and are switched off only by an explicit per-activity key.
        ad.setDisabled(false);
        try {
            if (conf.has("refresh_time")) {
                ad.setRefreshTime(conf.getInt("refresh_time"));
            }
            String activityDisabledKey = activityName + ".disabled";
            if (conf.has(activityDisabledKey)) {
                ad.setDisabled(conf.getBoolean(activityDisabledKey));
            }
            if (conf.has("keywords")) {
                JSONArray keywords = conf.getJSONArray("keywords");
                kws = new String[keywords.length()];
                for (int i=0; i<kws.length; i++) {
                    kws[i] = keywords.getString(i);
                }
            }
        } catch (Exception e) {
            Log.w(tag, "Can't load adsense common configuration, use default config instead!", e);
        }
        ad.setKeywords(kws);

        // Each source's rate is read in its own try, so a missing "adsense" section keeps the
        // default 90 without losing a configured admob rate.
        try {
            JSONObject adsenseConf = conf.getJSONObject("adsense");
            adSenseRate = adsenseConf.getInt("rate");
        } catch (Exception e) {
            Log.w(tag, "Can't load adsense configuration, use default config instead!", e);
        }

        try {
            JSONObject admobConf = conf.getJSONObject("admob");
            admobRate = admobConf.getInt("rate");
        } catch (Exception e) {
            Log.w(tag, "Can't load admob configuration, use default config instead!", e);
        }

        // Keyed by each instance's name; with the defaults, the weights are 90 for AdSense and 10
        // for AdMob.
        Map<String, Integer> rates = new HashMap<String, Integer>();

        AdSenseInstance adsense = new AdSenseInstance(CLIENT_ID, CHANNEL_ID, APP_NAME, COMPANY_NAME, type, false);
        adsense.setColorBackground(adSenseBGColor);
        adsense.setColorBorder(adSenseBorderColor);
        ad.addAdInstance(adsense);
        rates.put(adsense.getName(), adSenseRate);

        AdMobInstance admob = new AdMobInstance();
        ad.addAdInstance(admob);
        rates.put(admob.getName(), admobRate);

        // The random strategy receives the weight map built above.
        AdStrategy strategy = new RandomAdStragety(rates);
        ad.setAdStrategy(strategy);
        ad.addAdInstanceCallback(new AdInstanceCallback() {
            @Override
            public void onStart(AdInstance adInstance) {
                Log.i(tag, adInstance.getName() + " onStart()");
            }

            @Override
            public void onStop(AdInstance adInstance) {
                Log.i(tag, adInstance.getName() + " onStop()");
            }

            @Override
            public void onAdClick(AdInstance adInstance) {
                Log.i(tag, adInstance.getName() + " onAdClick()");
            }

            @Override
            public void onAdLoadFailed(AdInstance adInstance, String errmsg) {
                Log.i(tag, adInstance.getName() + " onAdLoadFailed(" + errmsg + ")");
            }
        });
        // Added after the logging callback, so each ad event is both logged and passed to the
        // tracker.
        ad.addAdInstanceCallback(AdTracker.getInstance(activity));
        return ad;
    }
}
