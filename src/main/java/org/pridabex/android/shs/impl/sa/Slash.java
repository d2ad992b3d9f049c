/*
 * A dash-and-slash attack. prepare builds a sequence that slides the samurai horizontally by the
 * fixed dash distance and then plays a drawback clip, and next() pulls frames from it, so prepare
 * must run before next. The directions come from the samurai's last blade gesture. In hitting, an
 * enemy with hp below 1 is frozen at once and, through a timeout of 60, is bled and launched with
 * speeds taken from the gesture divided by its weight.
 */
package org.pridabex.android.shs.impl.sa;

import org.pridabex.anders.impl.movieclip.CallbackMovieclip;
import org.pridabex.anders.impl.movieclip.MovieclipSequence;
import org.pridabex.anders.inf.Coordinate;
import org.pridabex.anders.inf.Frame;
import org.pridabex.anders.inf.Handler;
import org.pridabex.anders.inf.Movieclip;
import org.pridabex.android.shs.Constant;
import org.pridabex.android.shs.Global;
import org.pridabex.android.shs.R;
import org.pridabex.android.shs.SHSUtil;
import org.pridabex.android.shs.impl.movieclip.TranslateMovieclip;
import org.pridabex.android.shs.impl.slidable.BladeMoves;
import org.pridabex.android.shs.inf.EnemyAdapter;
import org.pridabex.android.shs.inf.SamuriaAttackMovieclip;
import org.pridabex.android.shs.object.HitTestContext;
import org.pridabex.android.shs.object.Samurai;
import org.pridabex.android.shs.object.Stage;

public class Slash implements SamuriaAttackMovieclip {
	private Movieclip slash;
	/**
	 * Cleared in prepare and set by playSlayedSound, so the slay sound plays at most once per
	 * prepared slash even when several enemies die.
	 */
	private boolean killed;

	@Override
	public void prepare(final Stage stage, final Samurai samurai, Coordinate target) {
		boolean backward = samurai.lastBladeMoves.isStartBackward();
		// Negative when the gesture's first step went left, so the dash follows the stroke's
		// starting direction.
		final float offset = backward? -Constant.ACTION_DUSH_DISTANCE : Constant.ACTION_DUSH_DISTANCE;
		Movieclip mc = new TranslateMovieclip(stage.stageView.translate(samurai), samurai.getMeta().getDushingMovieClip(backward), offset, 0);

		MovieclipSequence sequence = new MovieclipSequence();
		killed = false;
		
		// BladeMoves starts at 200 strength and subtracts each accepted step's length, so below 80
		// means more than 120 units of stroke; only such long strokes raise dust.
		if (samurai.lastBladeMoves.getStrength() < 80) {
			stage.dust(samurai.getX(), backward);
		}
		
		sequence.append(new CallbackMovieclip(mc, new Handler(){

			@Override
			public boolean handle() {
				// After the dash clip ends, the samurai's world x is set to the gesture's last
				// screen x plus the current scroll.
				samurai.setX(samurai.lastBladeMoves.getLastX() + stage.stageView.getScrollx());
				return false;
			}}));
		sequence.append(samurai.getMeta().getDrawbackMovieClip(samurai.lastBladeMoves.isBackward()));
		slash = new CallbackMovieclip(sequence, new Handler() {

			@Override
			public boolean handle() {
				samurai.setZombie(false);
				// When the whole sequence ends, the zombie state set below is cleared and the
				// samurai stands facing the way the stroke ended, with movement 0 for backward and
				// 1 otherwise.
				samurai.setMovement(samurai.lastBladeMoves.isEndBackward()? 0 : 1);
				samurai.stand(samurai.lastBladeMoves.isEndBackward());
				return true;
			}
		});
		samurai.zombie(100);
		Global.res.soundPlayer.play(R.raw.s103);
 	}

	@Override
	public boolean slice(Stage stage, Samurai samurai, Coordinate target) {
		return false;
	}

	@Override
	public Frame next() {
		return slash.next();
	}

	@Override
	public boolean gestureMatch(BladeMoves bladeMoves, EnemyAdapter enemy) {
		// With loose false the height clause drops out, so any stroke that left strength below
		// 160, i.e. more than 40 units long, matches.
		return bladeMoves.validate(false);
	}

	@Override
	public int getAP() {
		return 1;
	}

	@Override
	public int getManaCost() {
		return 10;
	}

	@Override
	public float getRange(Samurai samurai) {
		return SHSUtil.getDefaultActionRange();
	}

	@Override
	public void hitted(Samurai samurai, BladeMoves lastBladeMoves, HitTestContext context) {
	}
	
	@Override
	public HitTestContext hitTest(EnemyAdapter enemy, BladeMoves bladeMoves, int offset) {
		return SHSUtil.hitTest(enemy, bladeMoves, offset);
	}

	@Override
	public void hitting(Samurai samurai, final BladeMoves bladeMoves, final HitTestContext context) {
		final EnemyAdapter enemy = context.enemy;
		// Speeds scale inversely with enemy weight, e.g. speedX 6 on weight 2 gives 3.
		final float sx = bladeMoves.getSpeedX() / enemy.getWeight();
		final float sy = bladeMoves.getSpeedY() / enemy.getWeight();
		if (enemy.getHp() < 1) {
			Global.tdeRunnable.setTimeout(60, new Handler() {

				@Override
				public boolean handle() {
					// nextFloat is in [0,1), so the factor lies in (0.9, 1.4], jittering each
					// launch.
					float bsx = sx * (1.4f - Global.random.nextFloat() / 2f);
					enemy.bleed(context.y, bsx, sy, bladeMoves.isBackward());
					enemy.setZombie(true);
					enemy.unfreeze();
					enemy.launch(!bladeMoves.isBackward(), bsx, sy, context.isHeadshot);
					playSlayedSound();
					return false;
				}});
			// Frozen now; the delayed handler unfreezes before launching.
			enemy.freeze();
		}
	}


	private void playSlayedSound() {
		if (!killed) {
			killed = true;
			Global.res.soundPlayer.play(R.raw.s106);
		}
	}
}
