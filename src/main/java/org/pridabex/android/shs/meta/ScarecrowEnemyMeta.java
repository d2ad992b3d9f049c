/*
 * Wraps another enemy meta and passes most queries through to it. It zeroes attack power, range,
 * rate and launch rate, starts with Constant.DUMB_AI, and has no headless clips. The attacking and
 * moving clips, and the lying clip for sturdier wrapped enemies, get the slash frame overlaid at a
 * fixed offset. restoreAi() later swaps in the wrapped meta's own AI.
 */
package org.pridabex.android.shs.meta;

import org.pridabex.anders.impl.movieclip.MovieclipGroup;
import org.pridabex.anders.impl.movieclip.StaticMovieclip;
import org.pridabex.anders.inf.Anchor;
import org.pridabex.anders.inf.Frame;
import org.pridabex.anders.inf.Movieclip;
import org.pridabex.anders.util.ApplicationResources;
import org.pridabex.android.shs.Constant;
import org.pridabex.android.shs.inf.Armor;
import org.pridabex.android.shs.inf.EnemyAI;
import org.pridabex.android.shs.inf.EnemyMeta;
import org.pridabex.android.shs.object.Enemy;

public class ScarecrowEnemyMeta implements EnemyMeta{
	/**
	 * Offset of the slash frame from the wrapped clip's origin.
	 */
	private float slashX, slashY;
	private Frame slash;
	private EnemyAI ai = Constant.DUMB_AI;
	private EnemyMeta meta;
	private Anchor anchor;
	
	public ScarecrowEnemyMeta(EnemyMeta meta, Frame slash, float slashX, float slashY) {
		this.meta = meta;
		this.slash = slash;
		this.slashX = slashX;
		this.slashY = slashY;
	}
	
	@Override
	public void load(ApplicationResources ar) {
		meta.load(ar);
	}

	@Override
	public EnemyAI getAI() {
		return ai;
	}

	@Override
	public int getAP() {
		return 0;
	}

	@Override
	public int getAttackRange() {
		return 0;
	}

	@Override
	public int getAttackRate() {
		return 0;
	}

	@Override
	public Anchor getAnchor(Enemy me) {
		// Also keeps the most recent anchor in the anchor field.
		anchor = meta.getAnchor(me);
		return anchor;
	}

	@Override
	public Movieclip getAttackingMovieclip(boolean isBackward) {
		return getMovieClipWithSlash(meta.getAttackingMovieclip(isBackward));
	}

	@Override
	public Movieclip getDuckingMovieclip(boolean isBackward) {
		return meta.getDuckingMovieclip(isBackward);
	}

	@Override
	public Movieclip getHeadnessFallingMovieclip(boolean isBackward) {
		return null;
	}

	@Override
	public Movieclip getHeadnessLyingMovieclip(boolean isBackward) {
		return null;
	}

	@Override
	public Movieclip getFallingMovieclip(boolean isBackward) {
		return meta.getFallingMovieclip(isBackward);
	}
	
	/**
	 * Builds a group with the wrapped clip at (0, 0) and a new static clip of the shared slash
	 * frame at (slashX, slashY); a fresh group is made on each call.
	 */
	private MovieclipGroup getMovieClipWithSlash(Movieclip movieclip) {
		MovieclipGroup mcg = new MovieclipGroup();
		mcg.append(movieclip, 0, 0);
		mcg.append(new StaticMovieclip(slash), slashX, slashY);
		return mcg;
	}

	@Override
	public int getHP() {
		return meta.getHP();
	}

	@Override
	public Movieclip getHoppingMovieclip(boolean isBackward) {
		return meta.getHoppingMovieclip(isBackward);
	}

	@Override
	public float getLaunchRate() {
		return 0;
	}

	@Override
	public Movieclip getMovingMovieclip(boolean isBackward) {
		return getMovieClipWithSlash(meta.getMovingMovieclip(isBackward));
	}

	@Override
	public float getSpeed(Enemy me) {
		return meta.getSpeed(me);
	}

	@Override
	public void release() {
		meta.release();
	}

	public void restoreAi() {
		// After this call, getAI returns the wrapped meta's AI instead of Constant.DUMB_AI.
		ai = meta.getAI();
	}

	@Override
	public float getWeight() {
		return meta.getWeight();
	}

	@Override
	public float getHeadshotPosition() {
		return meta.getHeadshotPosition();
	}

	@Override
	public Armor getArmor() {
		return meta.getArmor();
	}

	@Override
	public Movieclip getLyingMovieclip(boolean isBackward) {
		// The slash is added only when the wrapped HP exceeds 1: a wrapped heavy-armour meta with
		// HP 10 lies with the slash, while a short-sword meta with HP 1 lies without it.
		return meta.getHP() > 1 ? getMovieClipWithSlash(meta.getLyingMovieclip(isBackward)) : meta.getLyingMovieclip(isBackward);
	}

	@Override
	public int getKP() {
		return meta.getKP();
	}
}
