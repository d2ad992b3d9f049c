/*
 * Drives the application's ad manager against remote config served from a loopback HTTP server.
 * Checks the view chosen by rate, keywords and refresh time, impression and click counters in the
 * AdTracker preferences, a per-activity disable flag, and reloading of preloaded instances. Tests
 * call serve first so the communication already holds the config, then manage builds an activity
 * and gets its manager, and start shows an ad.
 */
package org.pridabex.android.shs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.admob.android.ads.AdView;
import com.google.ads.GoogleAdView;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pridabex.android.shs.R;
import org.quadarix.ad.AdInstance;
import org.quadarix.ad.AdManager;
import org.quadarix.ad.impl.AdMobclixInstance;
import org.quadarix.common.Communication;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
	/** One tracker is kept per activity class, so each test that counts has its own class. */
	public static class RotationActivity extends Activity {
	}

	public static class ClickActivity extends Activity {
	}

	public static class QuietActivity extends Activity {
	}

	/**
	 * Serves json as the application's remote config from a loopback server and waits until the
	 * section key has arrived.
	 */
	public static Communication serve(String key, final String json) throws Exception {
		// Port 0 lets the system pick a free port, which is read back through getAddress to build
		// the URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws java.io.IOException {
				byte[] body = json.getBytes("UTF-8");
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
			}
		});
		server.start();
		SHSApplication app = (SHSApplication) RuntimeEnvironment.getApplication();
		String url = SHSApplication.DEFAULT_BASE_URL;
		// The base URL is swapped only around initCommunication, so the communication built there
		// targets the loopback server and the default is put back for later code.
		SHSApplication.DEFAULT_BASE_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/shs.out";
		app.initCommunication();
		SHSApplication.DEFAULT_BASE_URL = url;
		app.getCommunication().pull();
		// Waits up to 500 rounds of 10 ms, about 5 seconds, for the pull to deliver the key; on
		// timeout it carries on and the caller's assertions fail instead.
		for (int i = 0; i < 500 && app.getCommunication().getConfig(key) == null; i++) {
			Thread.sleep(10);
		}
		server.stop(0);
		return app.getCommunication();
	}

	private Activity activity;
	private AdManager ad;

	/** Serves the ad_manager section, then starts the manager the application gives the activity. */
	private View start(Class<? extends Activity> type, String adManager) throws Exception {
		// Wraps the given JSON under the ad_manager key, which is also the key serve waits for.
		serve("ad_manager", "{\"ad_manager\": " + adManager + "}");
		manage(type);
		ad.start();
		return shown();
	}

	private void manage(Class<? extends Activity> type) {
		activity = Robolectric.buildActivity(type).setup().get();
		// The main layout supplies the ad_manager container that shown reads.
		activity.setContentView(R.layout.main);
		ad = ((SHSApplication) activity.getApplication()).getAdManager(activity);
	}

	private View shown() {
		LinearLayout layout = (LinearLayout) activity.findViewById(R.id.ad_manager);
		// Exactly one child is expected in the container: the view currently shown.
		assertEquals(1, layout.getChildCount());
		return layout.getChildAt(0);
	}

	private int count(String key) {
		// Reads a counter from the private AdTracker preferences; the result is 0 when the key was
		// never stored.
		return activity.getSharedPreferences("AdTracker", Activity.MODE_PRIVATE).getInt(key, 0);
	}

	@Test
	public void servedConfigSetsRatesKeywordsAndRefreshTime() throws Exception {
		// With rate 0 for adsense and 1 for admob, the test expects the same view type on the
		// first start and on five more.
		assertTrue(start(Activity.class, "{\"refresh_time\": 5, \"keywords\": [\"katana\"],"
				+ " \"adsense\": {\"rate\": 0}, \"admob\": {\"rate\": 1}}") instanceof AdView);
		for (int i = 0; i < 5; i++) {
			ad.start();
			assertTrue(shown() instanceof AdView);
		}
		assertEquals("katana", ad.getKeywords());
		assertEquals(5, ad.getRefreshTime());
	}

	@Test
	public void rotationShowsTheChosenViewAndTheNextStopsItCountingAnImpression() throws Exception {
		View view = start(RotationActivity.class, "{\"admob\": {\"rate\": 0}}");
		assertTrue(view instanceof GoogleAdView);
		assertEquals(View.VISIBLE, view.getVisibility());
		// Advances the main looper to 29.9 seconds, just before the rotation, when no impression
		// is counted yet; the next 100 ms reaches 30 seconds.
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(29900));
		assertEquals(0, count("ad_impressions_AdSense"));
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// the first stop stores 2, as the tracker counts from 1
		assertEquals(2, count("ad_impressions"));
		assertEquals(2, count("ad_impressions_AdSense"));
		ad.stop();
		// The test expects stop to hide the view as GONE rather than remove it.
		assertEquals(View.GONE, view.getVisibility());
	}

	@Test
	public void clickIsCountedAndReported() throws Exception {
		start(ClickActivity.class, "{\"admob\": {\"rate\": 1}, \"adsense\": {\"rate\": 0}}").performClick();
		assertEquals(1, count("ad_click_count"));
		assertEquals(1, count("ad_click_count_AdMob"));
		// Index 1 of the log lines for this tag is expected to hold the click event, with a count
		// of 1 in its map.
		String event = ShadowLog.getLogsForTag("FlurryAgent").get(1).msg;
		assertTrue(event, event.startsWith("onEvent AdClick_AdMob {") && event.contains("count=1"));
	}

	@Test
	public void theServedFlagForTheActivityTurnsItsAdsOff() throws Exception {
		// The key is the activity's simple name plus ".disabled"; serve and manage are called
		// directly, because start would assert that a child is shown.
		serve("ad_manager", "{\"ad_manager\": {\"QuietActivity.disabled\": true}}");
		manage(QuietActivity.class);
		ad.start();
		assertEquals(View.GONE, activity.findViewById(R.id.ad_manager).getVisibility());
	}

	@Test
	public void anAdPreloadedHiddenThenCoveredByAnotherIsFetchedAgainWhenShown() throws Exception {
		manage(Activity.class);
		// No config is served here, so the manager keeps its default instances, and the first one
		// is taken as the adsense instance.
		AdInstance adsense = ad.getAdInstances().get(0);
		AdMobclixInstance mobclix = new AdMobclixInstance();
		ad.addAdInstance(mobclix);
		adsense.preload();
		mobclix.preload();
		adsense.loadAd();
		assertEquals("Ad", ((TextView) shown()).getText().toString());
		mobclix.loadAd();
		// After the second instance loads, the container still holds one child with the text "Ad".
		assertEquals("Ad", ((TextView) shown()).getText().toString());
	}
}
