/*
 * A down-stab aimed at a lying enemy. gestureMatch needs a mostly vertical downward stroke,
 * prepare picks the stab clip facing the target and arms the ready flag, and hitTest reports at
 * most one hit per prepare. The hit only makes the enemy bleed in hitted, with zero speed.
 */
package org.pridabex.android.shs.impl.sa;

import org.pridabex.anders.inf.Coordinate;
import org.pridabex.anders.inf.Frame;
import org.pridabex.anders.inf.Movieclip;
import org.pridabex.android.shs.SHSUtil;
import org.pridabex.android.shs.impl.slidable.BladeMoves;
import org.pridabex.android.shs.inf.EnemyAdapter;
import org.pridabex.android.shs.inf.SamuriaAttackMovieclip;
import org.pridabex.android.shs.object.HitTestContext;
import org.pridabex.android.shs.object.Samurai;
import org.pridabex.android.shs.object.Stage;

public class Sting implements SamuriaAttackMovieclip {
	private Movieclip downStab;
	/**
	 * Set by prepare and cleared once hitTest finds a hit, so one stab hits once.
	 */
	private boolean ready;

	@Override
	public void prepare(Stage stage, Samurai samurai, Coordinate target) {
		boolean backward = SHSUtil.isBackward(samurai, target);
		downStab = samurai.getMeta().getDownStabMovieClip(backward);
		ready = true;
	}

	@Override
	public boolean slice(Stage stage, Samurai samurai, Coordinate target) {
		return false;
	}

	@Override
	public Frame next() {
		return downStab.next();
	}

	@Override
	public boolean gestureMatch(BladeMoves bladeMoves, EnemyAdapter e) {
		// Screen y grows downward, so a positive dy is a downward stroke.
		float dy = bladeMoves.getLastY() - bladeMoves.getFirstY();
		// Needs over 50 units down and sideways drift under 0.3 of that; e.g. dy 100 allows |dx|
		// up to 29.
		return e != null && e.isLying() && dy > 50  && Math.abs(bladeMoves.getLastX() - bladeMoves.getFirstX()) / dy < 0.3F;
	}

	@Override
	public int getAP() {
		return 10;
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
		context.enemy.bleed(context.y, 0, 0, lastBladeMoves.isBackward());
	}

	@Override
	public void hitting(Samurai samurai, BladeMoves bladeMoves, HitTestContext context) {
	}

	@Override
	public HitTestContext hitTest(EnemyAdapter enemy, BladeMoves bladeMoves, int scrollx) {
		// An enemy that is not lying, or a stab already used, yields null without testing.
		HitTestContext hc = ready && enemy.isLying() ? SHSUtil.hitTest(enemy, bladeMoves, scrollx) : null;
		ready = ready && hc == null;
		return hc;
	}
}
