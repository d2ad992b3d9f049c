/*
 * Drives a banner ad for one activity. go or show marks it running and posts this Runnable onto
 * the ad view. Each run reads the adkeywords config from Communication, builds an AdSpec from it
 * and reposts itself after a randomized delay. Every config value falls back to a constructor
 * argument, a default color set through the setters, or a constant, and any failure falls back to
 * the default spec with TIME_PERIOD. When the shared host check reports alteration, run shows a
 * text view with configured content and link instead. stop clears running and removes the pending
 * callback.
 */
package org.quadarix.common;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.chinaandroiddev.adfreedetector.Detector;
import com.google.ads.AdSenseSpec;
import com.google.ads.AdSpec;
import com.google.ads.DoubleClickSpec;
import com.google.ads.GoogleAdView;

import java.util.Random;

import org.quadarix.tasks.AsyncTask;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Ad implements Runnable {
  public static final String TAG = "Ad";
  private static String CLIENT_ID = "ca-mb-pub-XXXXXXXXXXXXXXXX";
  private static final String COMPANY_NAME = "Appworks.example";
  private static final String APP_NAME_KEY = "app_name";
  private static final String CHANNEL_ID_KEY = "channel_id";
  private static final String COMPANY_NAME_KEY = "company_name";
  private static final String CLIENT_ID_KEY = "client_id";
  private static final String ADSENSE_KEY = "adsense";
  private static final String AD_TYPE_KEY = "type";
  private static final String KEY_WORDS_KEY = "keywords";
  private static final String COLOR_TEXT_KEY = "color_text";
  private static final String COLOR_BACKGROUND_KEY = "color_background";
  private static final String COLOR_LINK_KEY = "color_link";
  private static final String COLOR_BORDER_KEY = "color_border";
  private static final String COLOR_URL_KEY = "color_url";
  private static final String OWN_CONTENT = "own_content";
  private static final String OWN_URL_KEY = "own_url";

  public static final String ADKEYWORDS = "adkeywords";
  public static final String AD_MAX_INTERVAL_KEY = "max_interval";
  public static final String AD_MIN_INTERVAL_KEY = "min_interval";
  public static final String AD_ODD_3M = "odd_3m";
  public static final int TIME_PERIOD = 45000;
  public static final int TIME_PERIOD_3M = 185000;
  public static final int ODD_3M = 5;
  /**
   * Shared by all instances: null until the first background host check finishes, then that result
   * for the rest of the process.
   */
  private static Boolean isAdActive = null;

  private final GoogleAdView adView;
  private final TextView ownAdView;
  private final String[] defaultKeywords;
  private final String channelId;
  private final String appName;
  private String defaultColorLink;
  private String defaultColorText;
  private String defaultColorBorder;
  private String defaultColorBackground;
  private String defaultColorUrl;
  private boolean disable = false;
  private boolean disableWhenLandscape = true;
  static Random random = new Random();
  private Application application;
  private Communication communication;
  private final boolean test;
  /**
   * Set by go and cleared by stop; run checks it first, so a callback that still fires after stop
   * does nothing.
   */
  private volatile boolean running = false;
  private Activity activity;

  public Ad(String channelId, GoogleAdView adView, TextView ownAdView, Application application,
      Activity activity, Communication communication, String appName, String[] defaultKeywords,
      boolean test) {
    this.channelId = channelId;
    this.adView = adView;
    // set the auto refresh to 3 minutes
    this.adView.setAutoRefreshSeconds(180);
    this.ownAdView = ownAdView;
    this.application = application;
    this.activity = activity;
    this.communication = communication;
    this.appName = appName;
    this.defaultKeywords = defaultKeywords;
    this.test = test;
  }

  /**
   * Picks one entry at random from the config's keywords array. A blank chosen entry, a missing
   * key, a non-array value or an empty array (nextInt(0) throws) all fall back to a default
   * keyword, so nothing escapes despite the throws clause.
   */
  private String getAdKeyword(JSONObject adConfig) throws JSONException {
    String keyword;
    try {
      JSONArray keywords = adConfig.getJSONArray(KEY_WORDS_KEY);
      keyword = keywords.getString(random.nextInt(keywords.length()));
      if (keyword.length() == 0) {
        keyword = randomKeywords();
      }
    } catch (Exception e) {
      keyword = randomKeywords();
    }
    return keyword;
  }

  private boolean isAdActive() {
    // Returns the cached result once the check has finished. Before that it returns true and
    // starts a background check, so early runs take the network ad path. Each call made while the
    // check is pending starts another task.
    boolean active = true;
    if (isAdActive != null) {
      active = isAdActive;
    } else {
      new AsyncTask<Void, Void, Boolean>() {
        @Override
        protected Boolean doInBackground(Void... voids) {
          boolean active;
          try {
           // Active only when neither the general check nor the check for the ad host reports
           // alteration; any error counts as active.
           active = !Detector.isHostAltered(application, null)
               && !Detector.isHostAltered(application, "pagead2.googlesyndication.com");
          } catch (Throwable t) {
           active = true;
          }
          return active;
        }

        @Override
        protected void onPostExecute(Boolean result) {
          // Stored in the static cache for later calls; the call that started this task already
          // returned true.
          isAdActive = result;
        }
      }.execute();
    }
    return active;
  }

  /**
   * Picks the delay in milliseconds before the next ad refresh. With probability odd_3m percent
   * (default 5) the delay is TIME_PERIOD_3M. Otherwise it is drawn from
   * min_interval..max_interval, or TIME_PERIOD is used if no min is configured. Any config error
   * also falls back to TIME_PERIOD.
   */
  private static int randomAdPeriod(JSONObject config) {
    int period = TIME_PERIOD;
    try {
      int odd = ODD_3M;
      if (config.has(AD_ODD_3M)) {
        odd = config.getInt(AD_ODD_3M);
      }
      // nextInt(100) gives 0..99, so with odd 5 the values 0..4 hit, a 5 in 100 chance; odd 0
      // never hits and 100 always does.
      int i = random.nextInt(100);
      if (i < odd) {
        return TIME_PERIOD_3M;
      }

      if (config.has(AD_MIN_INTERVAL_KEY)) {
        int min = config.getInt(AD_MIN_INTERVAL_KEY);
        int max;
        if (config.has(AD_MAX_INTERVAL_KEY)) {
          max = config.getInt(AD_MAX_INTERVAL_KEY);
        } else {
          // Example: min 30000 with no max gives max 60000, and the delay below falls in
          // 30000..59999.
          max = 2 * min;
        }
        if (min != max) {
          // The bound is exclusive, so max itself is never returned; a max below min makes nextInt
          // throw and the catch returns TIME_PERIOD.
          i = random.nextInt(max - min);
          return min + i;
        } else {
          return min;
        }
      }
    } catch (Exception e) {
      return period;
    }
    return period;
  }

  private String randomKeywords() {
    // Throws if defaultKeywords is empty, since nextInt rejects a zero bound.
    return defaultKeywords[random.nextInt(defaultKeywords.length)];
  }

  public AdSpec getAdDefaultSpec() {
    return getAdSpec(randomKeywords());
  }

  public AdSpec getAdSpec(String keywords) {
    // Uses the constant client id and company name with this instance's channel, app name and
    // default colors. The colors stay null until their setters are called.
    return getAdSpec(keywords, true, AdSenseSpec.AdType.TEXT_IMAGE, CLIENT_ID, channelId,
        COMPANY_NAME, appName, defaultColorBackground, defaultColorBorder, defaultColorLink,
        defaultColorUrl, defaultColorText);
  }

  public AdSpec getAdSpec(String keywords, boolean isAdsense, AdSenseSpec.AdType adType,
      String clientId, String channel, String companyName, String appName, String colorBackground,
      String colorBorder, String colorLink, String colorUrl, String colorText) {
    if (isAdsense) {
      // Blank or null keywords are replaced only on the AdSense path; the DoubleClick path passes
      // them through as given.
      if (null == keywords || keywords.trim().length() == 0) {
        keywords = randomKeywords();
      }
      AdSenseSpec adSenseSpec = new AdSenseSpec(clientId)
          .setCompanyName(companyName)
          .setAppName(appName)
          .setKeywords(keywords)
          .setChannel(channel)
          .setAdType(adType)
          .setExpandDirection(AdSenseSpec.ExpandDirection.TOP)
          .setAdTestEnabled(test);

      // Each color is applied only when non-null, so a null leaves the spec's own default.
      if (colorBackground != null) {
        adSenseSpec.setColorBackground(colorBackground);
      }

      if (colorBorder != null) {
        adSenseSpec.setColorBorder(colorBorder);
      }

      if (colorLink != null) {
        adSenseSpec.setColorLink(colorLink);
      }

      if (colorUrl != null) {
        adSenseSpec.setColorUrl(colorUrl);
      }
      if (colorText != null) {
        adSenseSpec.setColorText(colorText);
      }

      Log.i(TAG, "Ad url ----- " + adSenseSpec.getAdUrl());
      return adSenseSpec;
    } else {
      // Ad type, client, channel, names and colors are ignored here; only the keywords and the
      // fixed L size profile are used.
      return new DoubleClickSpec(keywords)
          .setSizeProfile(DoubleClickSpec.SizeProfile.L);
    }
  }

  public String getDefaultColorUrl() {
    return defaultColorUrl;
  }

  public void go() {
    // When disabled it only hides both views and leaves running unchanged. When already running it
    // does nothing, so repeated calls do not queue a second refresh loop.
    if (!isDisable()) {
      if (!running) {
        running = true;
        adView.setVisibility(View.VISIBLE);
        ownAdView.setVisibility(View.GONE);
        // wait for view for setup
        adView.post(this);
      }
    } else {
      adView.setVisibility(View.GONE);
      ownAdView.setVisibility(View.GONE);
    }
  }

  public void hide() {
    adView.setVisibility(View.GONE);
    ownAdView.setVisibility(View.GONE);
  }

  public boolean isDisable() {
    // Checks run in order: the manual flag, then landscape orientation while disableWhenLandscape
    // is set, then the per-activity config.
    if (disable) {
      return true;
    }
    if (disableWhenLandscape && activity.getResources().getConfiguration().orientation
        == Configuration.ORIENTATION_LANDSCAPE) {
      return true;
    }

    // check activity enable or disable
    JSONObject config = communication.getConfig(ADKEYWORDS);
    if (config != null) {
      try {
        // Enabled only when the config holds '<ActivitySimpleName>.disable' as false, such as
        // MainActivity.disable. A missing or non-boolean value throws and falls through, and a
        // null config also ends at the true below.
        if (!config.getBoolean(activity.getClass().getSimpleName() + ".disable")) {
          Log.d(TAG, "Enable ad for activity " + activity.getClass().getSimpleName());
          return false;
        }
      } catch (JSONException e) {
        // do nth
      }
    }
    return true;
  }

  public boolean isDisableWhenLandscape() {
    return disableWhenLandscape;
  }

  public void run() {
    try {
      // Returns when stop ran after this callback was queued. Nothing is reposted, which also ends
      // the loop.
      if (!running) {
        return;
      }

      JSONObject config = communication.getConfig(ADKEYWORDS);

      // The cached host-check result chooses between the network ad and the own text ad.
      if (isAdActive()) {
        if (config != null) {
          boolean isAdsense = true;
          try {
            // Each setting below uses its config value when the key is present, otherwise the
            // instance or constant default. A value of the wrong type throws into the catch.
            String keywords = getAdKeyword(config);
            isAdsense = true;
            if (config.has(ADSENSE_KEY)) {
              isAdsense = config.getBoolean(ADSENSE_KEY);
            }
            AdSenseSpec.AdType adType = null;
            if (isAdsense) {
              adType = AdSenseSpec.AdType.TEXT_IMAGE;
              if (config.has(AD_TYPE_KEY)) {
                // valueOf needs the exact enum constant name; an unknown name throws, and the
                // catch shows the default spec.
                adType = AdSenseSpec.AdType.valueOf(config.getString(AD_TYPE_KEY));
              }
            }
            String clientId = CLIENT_ID;
            if (config.has(CLIENT_ID_KEY)) {
              clientId = config.getString(CLIENT_ID_KEY);
            }
            String channel = channelId;
            if (config.has(CHANNEL_ID_KEY)) {
              channel = config.getString(CHANNEL_ID_KEY);
            }
            String companyName = COMPANY_NAME;
            if (config.has(COMPANY_NAME_KEY)) {
              companyName = config.getString(COMPANY_NAME_KEY);
            }
            String appName = this.appName;
            if (config.has(APP_NAME_KEY)) {
              appName = config.getString(APP_NAME_KEY);
            }
            // Colors are looked up per activity; for a class named MainActivity the link color key
            // is 'MainActivity.color_link'.
            String activityName = activity.getClass().getSimpleName();
            String colorBackground = defaultColorBackground;
            if (config.has(activityName + "." + COLOR_BACKGROUND_KEY)) {
              colorBackground = config.getString(activityName + "." + COLOR_BACKGROUND_KEY);
            }
            String colorBorder = defaultColorBorder;
            if (config.has(activityName + "." + COLOR_BORDER_KEY)) {
              colorBorder = config.getString(activityName + "." + COLOR_BORDER_KEY);
            }
            String colorLink = defaultColorLink;
            if (config.has(activityName + "." + COLOR_LINK_KEY)) {
              colorLink = config.getString(activityName + "." + COLOR_LINK_KEY);
            }
            String colorUrl = defaultColorUrl;
            if (config.has(activityName + "." + COLOR_URL_KEY)) {
              colorUrl = config.getString(activityName + "." + COLOR_URL_KEY);
            }

            String colorText = defaultColorText;
            if (config.has(activityName + "." + COLOR_TEXT_KEY)) {
              colorText = config.getString(activityName + "." + COLOR_TEXT_KEY);
            }
            AdSpec spec = getAdSpec(keywords, isAdsense, adType, clientId, channel, companyName,
                appName, colorBackground, colorBorder, colorLink, colorUrl, colorText);
            adView.showAds(spec);
            // Reposting here keeps the refresh loop going. randomAdPeriod catches its own config
            // errors, so this call does not fall into the catch.
            adView.postDelayed(this, randomAdPeriod(config));
          } catch (Throwable t) {
            Log.w(TAG, "Fail to show google ad from config", t);
            // Any failure above, such as a bad ad type or a non-string value, falls back to
            // default keywords and the fixed TIME_PERIOD delay.
            adView.showAds(getAdDefaultSpec());
            adView.postDelayed(this, TIME_PERIOD);
          }
        } else {
          // With no config yet, it shows a default-keyword ad and checks the config again after
          // TIME_PERIOD.
          adView.showAds(getAdDefaultSpec());
          adView.postDelayed(this, TIME_PERIOD);
        }
      } else {
        if (config != null) {
          try {
            // Both own_content and own_url are required; if either is missing, the catch leaves
            // both views as they were.
            ownAdView.setText(config.getString(OWN_CONTENT));
            final String uri = config.getString(OWN_URL_KEY);
            ownAdView.setOnClickListener(new View.OnClickListener() {
              public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                activity.startActivity(intent);
              }
            });
            // Nothing is reposted on this path, so the refresh loop stops here while running stays
            // true.
            adView.setVisibility(View.GONE);
            ownAdView.setVisibility(View.VISIBLE);
          } catch (Throwable t) {
            Log.w(TAG, "Fail to show own ad", t);
          }
        }
      }
    } catch (Throwable t) {
      // Catches everything, so a failure in a posted callback is only logged and does not
      // propagate out of run.
      Log.i(TAG, "Fail to run ad", t);
    }
  }

  public void setDefaultColorBackground(String defaultColorBackground) {
    this.defaultColorBackground = defaultColorBackground;
  }

  public void setDefaultColorBorder(String defaultColorBorder) {
    this.defaultColorBorder = defaultColorBorder;
  }

  public void setDefaultColorLink(String defaultColorLink) {
    this.defaultColorLink = defaultColorLink;
  }

  public void setDefaultColorText(String defaultColorText) {
    this.defaultColorText = defaultColorText;
  }

  public void setDefaultColorUrl(String defaultColorUrl) {
    this.defaultColorUrl = defaultColorUrl;
  }

  public void setDisable(boolean disable) {
    this.disable = disable;
  }

  public void setDisableWhenLandscape(boolean disableWhenLandscape) {
    this.disableWhenLandscape = disableWhenLandscape;
  }

  public void show() {
    // When not yet running it starts the loop through go. When already running it makes the ad
    // view visible again only if the host check says ads are active.
    if (!isDisable()) {
      if (!running) {
        go();
      } else if (isAdActive()) {
        adView.setVisibility(View.VISIBLE);
        ownAdView.setVisibility(View.GONE);
      }
    }
  }

  public void stop() {
    // Clearing running first makes any callback that still fires return at once; removeCallbacks
    // drops the pending repost.
    running = false;
    adView.setVisibility(View.GONE);
    ownAdView.setVisibility(View.GONE);
    adView.removeCallbacks(this);
  }
}
