/*
 * Runs the arena activity with a ConcurrentBytesChannel as Global.channel, so the test acts as the
 * opponent by queuing byte packages on its input list and then ticking the engine by hand through
 * Play. It covers leaving and re-entering the activity, an opponent's hp package, a terminate
 * package and the time scale after a loss.
 */
package org.pridabex.android.shs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pridabex.anders.impl.tde.TimeDrivenEngineRunnable;
import org.pridabex.android.shs.Global;
import org.pridabex.android.shs.Play;
import org.pridabex.android.shs.impl.channel.ArenaInteractChannel;
import org.pridabex.android.shs.impl.channel.ConcurrentBytesChannel;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ArenaActivityTest {
	private ConcurrentBytesChannel opponent = new ConcurrentBytesChannel();
	private ActivityController<ArenaActivity> arena;
	private ArenaActivity activity;

	@Before
	public void setUp() {
		Play.setUp();
		// Set before the activity is built, so the channel is in place when the arena sets up.
		Global.channel = opponent;
		arena = Robolectric.buildActivity(ArenaActivity.class).setup();
		activity = arena.get();
	}

	@Test
	public void leavingTheArenaAgainAfterComingBackStopsCleanly() {
		// Pauses, stops, restarts, starts and resumes, then leaves again; the test passes as long
		// as none of these calls throws.
		arena.pause().stop().restart().start().resume().pause().stop();
	}

	@Test
	public void theOpponentsHpPackageSetsTheLocalSamuraisHp() throws Exception {
		// The four bytes after the marker hold 40 in the last byte; after two ticks the local
		// samurai's hp is expected to be 40.
		opponent.getInputList().add(new byte[] { ArenaInteractChannel.MAGIC_CTRL_HP, 0, 0, 0, 40 });
		Play.tick(2);
		assertEquals(40, Global.stage.samurai.getHp());
	}

	@Test
	public void aTerminatePackageFromTheOpponentEndsTheArena() throws Exception {
		opponent.getInputList().add(new byte[] { ArenaInteractChannel.MAGIC_CTRL_TERMINATE, 0, 0, 0, 0 });
		Play.tick(2);
		Play.paint();
		activity.onTouchEvent(Play.touch(MotionEvent.ACTION_DOWN, 240, 120));
		activity.onTouchEvent(Play.touch(MotionEvent.ACTION_UP, 240, 120));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void afterALossTheMainMenuTicksAtScaleOneAgain() throws Exception {
		opponent.getInputList().add(new byte[] { ArenaInteractChannel.MAGIC_CTRL_HP, 0, 0, 0, 0 });
		// An hp of 0 ends the round; within 300 ticks the engine is expected to have suspended
		// itself.
		Play.tick(300);
		assertTrue(Global.tdeRunnable.isSuspended());
		Robolectric.buildActivity(MainActivity.class).setup();
		// Reads the private timeScale field by reflection to confirm that building the main menu
		// puts it back to 1.
		Field timeScale = TimeDrivenEngineRunnable.class.getDeclaredField("timeScale");
		timeScale.setAccessible(true);
		assertEquals(1F, timeScale.getFloat(Global.tdeRunnable), 0F);
	}
}
