/*
 * Tests the main menu activity through Play. Setup builds the activity and paints one frame. The
 * tests tap buttons by reading private menu fields reflectively and sending down and up touch
 * events at the center of the button's sprite. They cover the drawn menu texts, the demo samurai's
 * movement, the agreement dialog on first start, the activity each item starts along with the tap
 * debounce, and page wrapping.
 */
package org.pridabex.android.shs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pridabex.anders.impl.Sprite;
import org.pridabex.android.shs.Global;
import org.pridabex.android.shs.Play;
import org.pridabex.android.shs.ui.Menu;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private MainActivity activity;

	@Before
	public void setUp() throws Exception {
		Play.setUp();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// One frame is painted before each test; the paging tests likewise paint after each page
		// change before reading or tapping buttons.
		Play.paint();
	}

	@Test
	public void startShowsTheDemoStageAndTheFirstMenuPage() throws Exception {
		final StringBuilder screen = new StringBuilder();
		// A canvas subclass that records each drawText string followed by a bar, instead of
		// drawing it, so the painted texts can be compared in order.
		Play.paint(new Canvas(Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				screen.append(text).append('|');
			}
		});
		// Only the first page's four items and the two paging buttons are drawn.
		assertEquals("New Game|Survival|Hall of Fame|Preferences|Page Up|Page Down|", screen.toString());
		float x = Global.stage.samurai.getX();
		// 30 ticks with a paint every 3; the demo samurai is expected to have moved right.
		Play.play(30);
		assertTrue(Global.stage.samurai.getX() > x);
	}

	@Test
	public void agreementOkIsStoredAndNotAskedAgainCancelFinishes() {
		// No dialog appears from setUp, because Play.setUp stored the agreement as shown.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("cb_agreement_shown", false).commit();
		MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Accepting on first start stores the flag and leaves the activity running.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(Global.res.pref.hasAgreementShown());
		assertFalse(first.isFinishing());
		// Clears the recorded dialog, so the next null check sees only dialogs from the activity
		// built after it.
		ShadowAlertDialog.reset();
		Robolectric.buildActivity(MainActivity.class).setup();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		Global.res.pref.setAgreementShown(false);
		MainActivity declined = Robolectric.buildActivity(MainActivity.class).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Declining finishes the activity and leaves the flag unset.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(declined.isFinishing());
		assertFalse(Global.res.pref.hasAgreementShown());
	}

	@Test
	public void eachMenuItemStartsItsActivity() throws Exception {
		String[] texts = { "New Game", "Survival", "Hall of Fame", "Preferences" };
		Class<?>[] started = { StageActivity.class, StageActivity.class, HallOfFameActivity.class, GamePreferenceActivity.class };
		for (int i = 0; i < texts.length; i++) {
			tap("mainMenu", texts[i]);
			assertStarted(started[i]);
			// The debounce ignores taps until 100 ticks have passed.
			tap("mainMenu", texts[0]);
			assertNull(shadowOf(activity).getNextStartedActivity());
			Play.tick(100);
		}
		// Bluetooth Arena is on the next page, reached with Page Down and a paint before tapping.
		tap("pagingMenu", "Page Down");
		Play.paint();
		tap("mainMenu", "Bluetooth Arena");
		assertStarted(BluetoothDeviceListActivity.class);
	}

	@Test
	public void pagingWrapsBothWays() throws Exception {
		tap("pagingMenu", "Page Up");
		Play.paint();
		// Page Up from the first page wraps to the last page, whose first item is Bluetooth Arena.
		assertEquals("Bluetooth Arena", texts("mainMenu").get(0));
		tap("pagingMenu", "Page Down");
		Play.paint();
		assertEquals("New Game", texts("mainMenu").get(0));
		tap("pagingMenu", "Page Down");
		tap("pagingMenu", "Page Down");
		Play.paint();
		// Two Page Down steps from the first page return to New Game, which together with the Page
		// Up case shows there are two pages.
		assertEquals("New Game", texts("mainMenu").get(0));
	}

	private void assertStarted(Class<?> cls) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		// Also checks that the started activity resolves, so it must be declared in the manifest.
		assertNotNull(activity.getPackageManager().resolveActivity(intent, 0));
	}

	private void tap(String menuField, String text) throws Exception {
		Menu menu = (Menu) field(activity, menuField);
		for (Object button : (List<?>) field(menu, "buttons")) {
			if (text.equals(field(button, "text"))) {
				Sprite s = (Sprite) field(button, "sprite");
				// The center of the button's sprite: its position plus half its width and half its
				// height.
				float x = s.getX() + s.getWidth() / 2, y = s.getY() + s.getHeight() / 2;
				activity.onTouchEvent(Play.touch(MotionEvent.ACTION_DOWN, x, y));
				activity.onTouchEvent(Play.touch(MotionEvent.ACTION_UP, x, y));
				return;
			}
		}
		// Fails with the text and menu name when no button in that menu matches.
		throw new AssertionError(text + " not in " + menuField);
	}

	private List<String> texts(String menuField) throws Exception {
		List<String> texts = new java.util.ArrayList<String>();
		for (Object button : (List<?>) field(field(activity, menuField), "buttons")) {
			texts.add((String) field(button, "text"));
		}
		return texts;
	}

	private static Object field(Object o, String name) throws Exception {
		// getDeclaredField on the runtime class, so the field must be declared by that class
		// itself and not by a superclass.
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}
}
