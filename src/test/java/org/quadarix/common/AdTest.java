/*
 * Builds an Ad on the main layout's GoogleAdView with an adkeywords config served through
 * AdManagerTest.serve, then reads the "Ad url" lines Ad logs on each refresh pass. This checks
 * which spec a pass used, and how many passes ran once the main looper's clock is moved on. The
 * GoogleAdView stub's showAds writes the "Ad" text the helper asserts.
 */
package org.quadarix.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.ads.GoogleAdView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pridabex.android.shs.R;
import org.pridabex.android.shs.activity.AdManagerTest;
import org.pridabex.android.shs.activity.SHSApplication;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdTest {
	private GoogleAdView adView;

	/** Starts an Ad on the main layout's views with the adkeywords section served. */
	private void go(String adkeywords) throws Exception {
		// The served section always sets Activity.disable to false and appends the given keys
		// after it.
		Communication communication = AdManagerTest.serve(Ad.ADKEYWORDS,
				"{\"adkeywords\": {\"Activity.disable\": false, " + adkeywords + "}}");
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		activity.setContentView(R.layout.main);
		adView = (GoogleAdView) activity.findViewById(R.id.gadview);
		Ad ad = new Ad(SHSApplication.CHANNEL_ID, adView, (TextView) activity.findViewById(R.id.ownadview),
				activity.getApplication(), activity, communication, SHSApplication.APP_NAME,
				new String[] { "games" }, false);
		ad.setDisableWhenLandscape(false);
		ad.go();
		// Runs the work Ad posted to the main looper, so the first pass has shown an ad before the
		// assertions.
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, adView.getVisibility());
		assertEquals("Ad", adView.getText().toString());
	}

	/** The spec of each pass, as Ad logs it. */
	private List<String> specs() {
		List<String> specs = new ArrayList<String>();
		// ShadowLog holds every message logged under Ad.TAG; only lines starting with "Ad url"
		// mark a pass.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Ad.TAG)) {
			if (item.msg.startsWith("Ad url")) {
				specs.add(item.msg);
			}
		}
		return specs;
	}

	@Test
	public void refreshLoopShowsTheSpecOfTheConfig() throws Exception {
		go("\"keywords\": [\"katana\"], \"channel_id\": \"c7\","
				+ " \"Activity.color_text\": \"FF0000\", \"odd_3m\": 0, \"min_interval\": 1000, \"max_interval\": 1000");
		String spec = specs().get(0);
		assertTrue(spec, spec.contains("keywords=katana") && spec.contains("channel=c7") && spec.contains("colorText=FF0000"));
		// With min and max interval both 1000, moving the clock 1000 ms lets exactly one more pass
		// run, for two in all.
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertEquals(2, specs().size());
	}

	@Test
	public void refreshLoopShowsTheDefaultSpecWhenTheConfigsCannotBeBuilt() throws Exception {
		// An unknown type keeps the configs from being built, so the spec falls back to the
		// constructor's "games" keyword and SHSApplication.CHANNEL_ID.
		go("\"keywords\": [\"katana\"], \"type\": \"NO_SUCH_TYPE\"");
		String spec = specs().get(0);
		assertTrue(spec, spec.contains("keywords=games") && spec.contains("channel=" + SHSApplication.CHANNEL_ID));
		// Without a usable interval from the config, the next pass comes after Ad.TIME_PERIOD.
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Ad.TIME_PERIOD));
		assertEquals(2, specs().size());
	}
}
