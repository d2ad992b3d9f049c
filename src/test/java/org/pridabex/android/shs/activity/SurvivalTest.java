/*
 * Starts StageActivity in survival mode and checks that waves keep coming, that the last eligible
 * enemy type can be drawn, and that pausing saves the run. The tests share the static
 * Global.stage, which each survival() call leaves pointing at the stage of the newest activity.
 * That is why pauseAndRestart reads its results from Global.stage after the second launch.
 */
package org.pridabex.android.shs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pridabex.android.shs.Constant;
import org.pridabex.android.shs.Global;
import org.pridabex.android.shs.Play;
import org.pridabex.android.shs.impl.provider.EndlessEnemyGroupProvider;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SurvivalTest {
	@Before
	public void setUp() {
		Play.setUp();
	}

	@Test
	public void afterAClearedWaveAnotherComes() throws Exception {
		survival();
		// The run to the first scene, then the scene's generator every 250 ticks.
		for (int i = 0; i < 8 && Global.stage.status.enemies.size() == 0; i++) {
			Play.play(150);
		}
		for (int wave = 0; wave < 3; wave++) {
			assertTrue(Global.stage.status.enemies.size() > 0);
			// Clearing the list stands in for killing the wave, and the 250 ticks that follow must
			// bring a new one, which the next pass asserts.
			Global.stage.status.enemies.clear();
			Play.play(250);
		}
	}

	@Test
	public void theLastEligibleEnemyTypeComesToo() {
		survival();
		// nextInt always returns bound - 1, so every draw the provider makes picks the highest
		// index; with bound 5 it gets 4.
		Global.random = new Random() {
			@Override
			public int nextInt(int bound) {
				return bound - 1;
			}
		};
		// The last type in the list comes as a group of one.
		assertEquals(1, new EndlessEnemyGroupProvider(Global.stage.getEnemyMetaPool()).get().groups[0].groupSize);
	}

	@Test
	public void aPausedRunRestartsWithItsHpAndScore() throws Exception {
		pauseAndRestart(40);
		assertEquals(40, Global.stage.samurai.getHp());
		assertEquals(1230, Global.stage.status.score);
	}

	@Test
	public void aSavedRunWithHpZeroStartsFresh() throws Exception {
		pauseAndRestart(0);
		assertEquals(100, Global.stage.samurai.getHp());
		assertEquals(0, Global.stage.status.score);
	}

	/**
	 * Pausing the first controller while it holds hp and a score of 1230 is what the restart
	 * depends on; the second launch then shows whether those values carried over.
	 */
	private void pauseAndRestart(int hp) {
		ActivityController<StageActivity> run = survival();
		Global.stage.samurai.setHp(hp);
		Global.stage.status.score = 1230;
		run.pause();
		survival();
	}

	/**
	 * setup() takes the activity through create, start, postCreate, resume and visible, so the
	 * activity is running when this returns.
	 */
	private ActivityController<StageActivity> survival() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), StageActivity.class);
		intent.putExtra(Constant.INTENT_EXTRA_NAME_IS_SURVIVAL, true);
		return Robolectric.buildActivity(StageActivity.class, intent).setup();
	}
}
