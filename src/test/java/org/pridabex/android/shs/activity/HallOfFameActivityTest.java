/*
 * Runs the hall of fame screen against a local HofServer on a free port. Setup points the site URL
 * at the server and submits one record from another player. The tests then either save a survival
 * score and submit it through the name input box, or submit with no saved run. Rows arrive
 * asynchronously, so awaitRows alternates sleeping with idling the main looper until the adapter
 * holds the expected count.
 */
package org.pridabex.android.shs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.net.URL;

import hof.HofServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pridabex.android.shs.Constant;
import org.pridabex.android.shs.Global;
import org.pridabex.android.shs.Play;
import org.pridabex.android.shs.R;
import org.pridabex.android.shs.util.HttpUtil;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HallOfFameActivityTest {
	private HofServer server = new HofServer();

	@Before
	public void setUp() throws Exception {
		Play.setUp();
		// start(0) returns the bound port, which builds the URL that later requests use.
		SHSApplication.HOF_SITE_URL = "http://127.0.0.1:" + server.start(0) + "/shs";
		// Another player's record, as if sent from another device.
		HttpUtil.doGet(new URL(SHSApplication.HOF_SITE_URL + "/hof!submit.x?a=1&uustr=other&name=Kojiro&score=5000"));
	}

	@After
	public void tearDown() {
		// Stops the server after each test, so each test's setup starts a fresh one.
		server.stop();
	}

	@Test
	public void submittedRecordsShowInScoreOrderWithThePlayersRowAndRank() throws Exception {
		saveSurvivalScore(1234);
		HallOfFameActivity activity = Robolectric.buildActivity(HallOfFameActivity.class).setup().get();
		// Only one row is expected before submitting: the other player's record.
		awaitRows(activity, 1);
		activity.findViewById(R.id.HOF_Submit).performClick();
		// No player's name yet: the text input box asks for one, and its result is submitted.
		Intent input = shadowOf(activity).getNextStartedActivityForResult().intent;
		// Because no player's name is saved, submitting is expected to open the text input box.
		assertEquals(TextInputBox.class.getName(), input.getComponent().getClassName());
		// Returns the name as if typed; the activity is expected to store it and submit the saved
		// score.
		shadowOf(activity).receiveResult(input, Activity.RESULT_OK, new Intent().putExtra(Constant.NAME_KEY, "Musashi"));
		assertEquals("Musashi", Global.res.pref.getPlayersName());
		// Two rows are expected once the submission shows up in the list.
		awaitRows(activity, 2);

		ListView list = activity.getListView();
		View first = activity.getListAdapter().getView(0, null, list);
		View second = activity.getListAdapter().getView(1, null, list);
		assertEquals("Kojiro", text(first, R.id.HOFI_Name));
		// Scores are shown with thousands separators, so 5000 appears as "5,000".
		assertEquals("5,000", text(first, R.id.HOFI_Score));
		// The player's 1234 is below 5000, so the player's row is second.
		assertEquals("2", text(second, R.id.HOFI_Position));
		assertEquals("Musashi", text(second, R.id.HOFI_Name));
		assertEquals("1,234", text(second, R.id.HOFI_Score));
		// The other player's row has color 0, fully transparent, while the player's row uses the
		// dark red constant.
		assertEquals(0, ((ColorDrawable) first.getBackground()).getColor());
		assertEquals(Constant.DARK_RED_COLOR, ((ColorDrawable) second.getBackground()).getColor());
		// The status text in the window's decor view reports the rank of 2 shown in the row.
		assertEquals("Your current world rank: 2", text(activity.getWindow().getDecorView(), R.id.HOF_StatusText));
	}

	@Test
	public void submitWithNoSavedRunAsksForANewRun() throws Exception {
		HallOfFameActivity activity = Robolectric.buildActivity(HallOfFameActivity.class).setup().get();
		awaitRows(activity, 1);
		activity.findViewById(R.id.HOF_Submit).performClick();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		// Without a saved survival run, submitting shows an alert with this message instead of the
		// name box.
		assertEquals(activity.getString(R.string.new_stat_needed_to_submit), shadowOf(alert).getMessage());
	}

	private static void awaitRows(HallOfFameActivity activity, int rows) throws InterruptedException {
		// Up to 200 rounds of 25 ms, about 5 seconds; the adapter can be null until the first
		// load.
		for (int i = 0; i < 200 && (activity.getListAdapter() == null || activity.getListAdapter().getCount() != rows); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Asserts after the loop, so a timeout fails with a wrong count instead of hanging.
		assertTrue(activity.getListAdapter() != null && activity.getListAdapter().getCount() == rows);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** Saves a survival run with this score as the game does when the run is paused. */
	private static void saveSurvivalScore(int score) {
		Intent survival = new Intent(RuntimeEnvironment.getApplication(), StageActivity.class)
				.putExtra(Constant.INTENT_EXTRA_NAME_IS_SURVIVAL, true);
		ActivityController<StageActivity> run = Robolectric.buildActivity(StageActivity.class, survival).setup();
		// The score is set on the live stage after setup and before pause, so the saved run
		// carries it.
		Global.stage.status.score = score;
		run.pause();
	}
}
