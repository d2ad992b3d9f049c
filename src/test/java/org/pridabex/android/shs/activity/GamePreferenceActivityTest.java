/*
 * Tests the preference screen: its five entries carry the expected titles and appear in the list,
 * and turning music off and setting volume 20 in the dialog reach the players in the main menu
 * once the result is returned. Entries are tapped through the list view by position, and player
 * volumes are read from their private volume field by reflection.
 */
package org.pridabex.android.shs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.preference.PreferenceActivity;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.SeekBar;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pridabex.android.shs.Global;
import org.pridabex.android.shs.Play;
import org.pridabex.android.shs.R;
import org.pridabex.android.shs.ui.VolumePreference;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GamePreferenceActivityTest {
	@Before
	public void setUp() {
		Play.setUp();
	}

	@Test
	public void showsTheFiveEntries() {
		GamePreferenceActivity a = Robolectric.buildActivity(GamePreferenceActivity.class).setup().get();
		String[] keys = {"cb_sound_effect", "cb_bgm", "i_volume", "cb_damage_taken", "te_name"};
		int[] titles = {R.string.sound_effect, R.string.bgm, R.string.volume, R.string.damage_taken,
				R.string.preference_players_name};
		for (int i = 0; i < keys.length; i++) {
			assertEquals(a.getString(titles[i]), a.findPreference(keys[i]).getTitle());
			assertTrue(position(a, keys[i]) >= 0);
		}
		// The volume entry is expected to be the custom VolumePreference, whose dialog the second
		// test drives.
		assertTrue(a.findPreference("i_volume") instanceof VolumePreference);
	}

	@Test
	public void musicOffAndVolume20TakeEffectBackInTheMenu() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// launchPreference starts the preference screen for a result; the test builds that screen
		// from the recorded intent so it runs as it was launched.
		main.launchPreference();
		ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		GamePreferenceActivity prefs = Robolectric.buildActivity(GamePreferenceActivity.class, started.intent).setup().get();
		click(prefs, "cb_bgm");
		click(prefs, "i_volume");
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((SeekBar) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0)).setProgress(20);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		prefs.finish();
		// Hands the preference screen's result code back to the main activity, where the new
		// settings are expected to be applied to the players.
		shadowOf(main).receiveResult(started.intent, shadowOf(prefs).getResultCode(), null);

		Global.res.bgmPlayer.play(R.raw.s211);
		// With music off, playing a track is expected to leave the playing id at 0.
		assertEquals(0, Global.res.bgmPlayer.getPlayingId());
		// The 0.2 factor comes from the progress of 20 set above; both players are expected to
		// carry the same volume.
		assertEquals(.8f * .2f, volume(Global.res.bgmPlayer), 1e-6f);
		assertEquals(.8f * .2f, volume(Global.res.soundPlayer), 1e-6f);
	}

	private static int position(PreferenceActivity a, String key) {
		ListAdapter adapter = a.getListView().getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Identity comparison: the adapter item must be the same Preference object that
			// findPreference returns for the key.
			if (adapter.getItem(i) == a.findPreference(key)) return i;
		}
		// -1 when no list item matches the key.
		return -1;
	}

	/** Taps the entry in the screen's list, as a user would. */
	private static void click(PreferenceActivity a, String key) {
		int i = position(a, key);
		a.getListView().performItemClick(null, i, i);
	}

	private static float volume(Object player) throws Exception {
		// getDeclaredField on the runtime class finds volume only when that class declares the
		// field itself.
		Field f = player.getClass().getDeclaredField("volume");
		f.setAccessible(true);
		return f.getFloat(player);
	}
}
