package org.pridabex.android.shs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pridabex.anders.inf.ext.PaintProvider;
import org.pridabex.android.shs.Global;
import org.pridabex.android.shs.Play;
import org.pridabex.android.shs.R;
import org.pridabex.android.shs.impl.sa.Sting;
import org.pridabex.android.shs.impl.slidable.BladeMoves;
import org.pridabex.android.shs.inf.EnemyAdapter;
import org.pridabex.android.shs.object.Stage;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

/**
 * Plays stage 0 through StageActivity on the test thread. Native graphics, because the legacy
 * bitmap shadow fails on sprites drawn past the canvas edge.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StageActivityTest {
	private StageActivity activity;
	private Stage stage;

	@Before
	public void setUp() {
		Play.setUp();
		activity = Robolectric.buildActivity(StageActivity.class).setup().get();
		stage = Global.stage;
	}

	/** Plays up to 1500 ticks until done. */
	private void playUntil(BooleanSupplier done) throws Exception {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) Play.play(15);
	}

	/** Plays until the samurai has run to the next scene (after skipping the given scenes). */
	private void arrive(int skip) throws Exception {
		for (int i = 0; i < skip; i++) stage.getNextScence();
		playUntil(() -> stage.getCurrentScence() != null);
		Play.paint();
	}

	/** Lifts a finger once per dialogue line. */
	private void lift(int lines) {
		for (int i = 0; i < lines; i++) {
			activity.onTouchEvent(Play.touch(MotionEvent.ACTION_DOWN, 240, 100));
			activity.onTouchEvent(Play.touch(MotionEvent.ACTION_UP, 240, 100));
		}
	}

	private void swipe(float x0, float y0, float x1, float y1) {
		activity.onTouchEvent(Play.touch(MotionEvent.ACTION_DOWN, x0, y0));
		for (int i = 1; i <= 4; i++)
			activity.onTouchEvent(Play.touch(MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 4, y0 + (y1 - y0) * i / 4));
		activity.onTouchEvent(Play.touch(MotionEvent.ACTION_UP, x1, y1));
	}

	/** A downward vertical stroke through the enemy's body, halfway between it and the samurai. */
	private void stroke(EnemyAdapter e) {
		float x = (e.getX() + stage.samurai.getX()) / 2 - stage.stageView.getScrollx();
		swipe(x, 200, x, e.getY() + 5);
	}

	private List<EnemyAdapter> enemies() {
		List<EnemyAdapter> l = stage.status.enemies.acquire();
		stage.status.enemies.release(l);
		return l;
	}

	/** Plays until an enemy is on the field and returns the first. */
	private EnemyAdapter awaitEnemy() throws Exception {
		playUntil(() -> !enemies().isEmpty());
		return enemies().get(0);
	}

	private void tap(float x, float y) throws Exception {
		Play.paint();
		activity.onTouchEvent(Play.touch(MotionEvent.ACTION_DOWN, x, y));
		activity.onTouchEvent(Play.touch(MotionEvent.ACTION_UP, x, y));
	}

	@Test
	public void horizontalSlashKillsTheEnemyScoresItsKPAndTheNextWaveComes() throws Exception {
		arrive(0);
		lift(2);
		EnemyAdapter e = enemies().get(0);
		float x = e.getX() - stage.stageView.getScrollx(), y = e.getY() - e.getHeight() / 2;
		swipe(x - 40, y, x + 40, y);
		playUntil(() -> stage.status.score > 0);
		assertEquals(e.getKP(), stage.status.score);
		assertTrue(enemies().isEmpty());
		Play.play(250);
		assertEquals(2, enemies().size());
	}

	@Test
	public void verticalStrokesAfterScrollingClawTheStandingEnemyThenStingItLying() throws Exception {
		arrive(2);
		lift(1);
		EnemyAdapter e = awaitEnemy();
		int scrollx = stage.stageView.getScrollx();
		// A tap in the lower half runs the samurai up to the elite, and the camera follows.
		tap(e.getX() - scrollx, 250);
		Play.play(120);
		assertTrue(stage.stageView.getScrollx() > scrollx);
		stroke(e);
		playUntil(e::isLying);
		assertTrue(e.isLying());
		// Only Sting (AP 10) kills the clawed elite (HP 5 - 1); a Slash would take 1.
		stroke(e);
		playUntil(() -> stage.status.score > 0);
		assertEquals(e.getKP(), stage.status.score);
		assertTrue(enemies().isEmpty());
	}

	@Test
	public void aStingHitsOneLyingEnemyUntilItIsPreparedAgain() throws Exception {
		arrive(0);
		lift(2);
		EnemyAdapter e = enemies().get(0);
		e.launch(false, 0, 0, false);
		playUntil(e::isLying);
		Sting sting = new Sting();
		sting.prepare(stage, stage.samurai, e);
		int scrollx = stage.stageView.getScrollx();
		BladeMoves stab = new BladeMoves();
		for (int i = 0; i <= 4; i++) stab.addMove(e.getX() - scrollx, 200 + (e.getY() + 5 - 200) * i / 4);
		assertNotNull(sting.hitTest(e, stab, scrollx));
		assertNull(sting.hitTest(e, stab, scrollx));
		assertNull(sting.hitTest(e, stab, scrollx));
	}

	@Test
	public void hpZeroBringsTheGameOverMenuWhoseContinueRestoresHp100() throws Exception {
		PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("cb_damage_taken", true).commit();
		stage.status.score = 30;
		stage.samurai.takeDamage(40);
		assertEquals(60, stage.samurai.getHp());
		assertEquals(50, Shadows.shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		stage.samurai.takeDamage(60);
		assertNotNull(((PaintProvider) stage.globalPaintProvider).get());
		Play.play(210);
		assertTrue(Global.tdeRunnable.isSuspended());
		// The menu's items are centred on x 240 from y 120 down, one item height (about 33) plus a
		// gap of 6 apart: "game over", then "continue".
		tap(240, 158);
		assertFalse(Global.tdeRunnable.isSuspended());
		assertEquals(100, stage.samurai.getHp());
		assertEquals(0, stage.status.score);
		assertFalse(stage.samurai.mt.isLocking());
		// Another death after continuing brings the menu again.
		stage.samurai.takeDamage(100);
		Play.play(210);
		tap(240, 120);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void menuPausesTheEngineAndBackOrContinueResumesItWithTheStageMusic() throws Exception {
		int music = Global.res.bgmPlayer.getPlayingId();
		assertEquals(stage.meta.getBgmId(), music);
		KeyEvent menu = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
		activity.onKeyUp(KeyEvent.KEYCODE_MENU, menu);
		assertTrue(Global.tdeRunnable.isSuspended());
		assertEquals(R.raw.s216, Global.res.bgmPlayer.getPlayingId());
		activity.onKeyUp(KeyEvent.KEYCODE_BACK, back);
		assertFalse(Global.tdeRunnable.isSuspended());
		assertEquals(music, Global.res.bgmPlayer.getPlayingId());
		assertFalse(activity.isFinishing());
		activity.onKeyUp(KeyEvent.KEYCODE_MENU, menu);
		tap(240, 120);
		assertFalse(Global.tdeRunnable.isSuspended());
		assertEquals(music, Global.res.bgmPlayer.getPlayingId());
	}

	@Test
	public void clearingTheLastSceneBringsTheStageClearMenuWhichFinishes() throws Exception {
		arrive(3);
		lift(2);
		awaitEnemy();
		// The titan leaves the field as a kill would remove it.
		stage.status.enemies.clear();
		playUntil(Global.tdeRunnable::isSuspended);
		assertTrue(Global.tdeRunnable.isSuspended());
		assertEquals(R.raw.s215, Global.res.bgmPlayer.getPlayingId());
		tap(240, 120);
		assertTrue(activity.isFinishing());
	}
}
