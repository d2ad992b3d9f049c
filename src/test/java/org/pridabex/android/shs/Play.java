package org.pridabex.android.shs;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.pridabex.anders.impl.ct.ScreenCoordinateTranslater;
import org.pridabex.anders.impl.tde.TimeDrivenEngineHandler;
import org.pridabex.anders.impl.tde.TimeDrivenEngineRunnable;
import org.pridabex.anders.ui.SpriteView;
import org.pridabex.anders.util.ApplicationResources;
import org.pridabex.anders.util.ConcurrentList;
import org.robolectric.RuntimeEnvironment;

/**
 * Test helper: sets up the game's statics as Global.init does, but with an engine whose ticks
 * and a screen whose frames the test runs itself on the test thread.
 */
public class Play {
	private static int tickIndex;
	private static final Canvas screen = new Canvas(Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888));

	public static void setUp() {
		Application app = RuntimeEnvironment.getApplication();
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putBoolean("cb_agreement_shown", true).commit();
		Global.dim = new ScreenCoordinateTranslater(480, 320, 480, 320);
		Global.applicationResources = new ApplicationResources(app);
		Global.res = new PreloadResources(Global.applicationResources);
		Global.tdeRunnable = new TimeDrivenEngineRunnable();
		Global.random = new Random(1);
		Global.stage = null;
		Global.channel = null;
		Global.isHost = false;
		tickIndex = 0;
	}

	/** Runs n engine ticks, as TimeDrivenEngineRunnable.run does while not suspended. */
	@SuppressWarnings("unchecked")
	public static void tick(int n) throws Exception {
		Field f = TimeDrivenEngineRunnable.class.getDeclaredField("events");
		f.setAccessible(true);
		ConcurrentList<TimeDrivenEngineHandler> events = (ConcurrentList<TimeDrivenEngineHandler>) f.get(Global.tdeRunnable);
		for (int i = 0; i < n && !Global.tdeRunnable.isSuspended(); i++) {
			List<TimeDrivenEngineHandler> eo = events.acquire();
			for (Iterator<TimeDrivenEngineHandler> it = eo.iterator(); it.hasNext();) {
				if (!it.next().slice(tickIndex)) it.remove();
			}
			events.release(eo);
			tickIndex++;
		}
	}

	/** Draws one frame of the current sprite view, which also advances every movieclip. */
	public static void paint() throws Exception {
		paint(screen);
	}

	public static void paint(Canvas canvas) throws Exception {
		Method m = SpriteView.class.getDeclaredMethod("onPaint", Canvas.class);
		m.setAccessible(true);
		m.invoke(Global.spriteView, canvas);
	}

	/** Ticks and paints a frame every 3 ticks, as the engine and render threads do together. */
	public static void play(int ticks) throws Exception {
		for (int i = 0; i < ticks; i += 3) {
			tick(3);
			paint();
		}
	}

	public static MotionEvent touch(int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		return MotionEvent.obtain(t, t, action, x, y, 0);
	}
}
