/*
 * Describes a long-sword melee enemy: fixed stats, cloth armour, a MeleeUnitAI, and clips built
 * from two frame sets it loads plus shared enemy frames in Global.res for the falling, hopping,
 * ducking, headless and lying states. load() must run before the attacking or moving clip is
 * requested, because those fields are null until then. release() frees only the two sets this
 * class loaded and leaves the shared Global.res frames alone.
 */
package org.pridabex.android.shs.meta;

import org.pridabex.anders.impl.anchor.Anchors;
import org.pridabex.anders.impl.movieclip.StaticMovieclip;
import org.pridabex.anders.inf.Anchor;
import org.pridabex.anders.inf.Movieclip;
import org.pridabex.anders.util.ApplicationResources;
import org.pridabex.android.shs.Constant;
import org.pridabex.android.shs.FlippableFrames;
import org.pridabex.android.shs.Global;
import org.pridabex.android.shs.R;
import org.pridabex.android.shs.SHSUtil;
import org.pridabex.android.shs.impl.ai.MeleeUnitAI;
import org.pridabex.android.shs.impl.armor.Armors;
import org.pridabex.android.shs.inf.Armor;
import org.pridabex.android.shs.inf.EnemyAI;
import org.pridabex.android.shs.inf.EnemyMeta;
import org.pridabex.android.shs.object.Enemy;

public class LongSwordEnemyMeta implements EnemyMeta{
	private FlippableFrames attack_frames, moving_frame;
	/**
	 * Created with this meta before load() has run.
	 */
	private EnemyAI ai = new MeleeUnitAI(this);
	
	@Override
	public void load(ApplicationResources ar) {
		// Both sets are built with a 1.2 scale matrix, as in the other enemy metas in this
		// package.
		moving_frame = new FlippableFrames(SHSUtil.getScaledMatrix(1.2f), ar.loadBitmapsFromRange(R.drawable.m203, R.drawable.m204));
		attack_frames = new FlippableFrames(SHSUtil.getScaledMatrix(1.2f), ar.loadBitmapsFromRange(R.drawable.m301, R.drawable.m303));
	}

	@Override
	public EnemyAI getAI() {
		return ai;
	}

	@Override
	public int getAP() {
		return 8;
	}

	@Override
	public int getAttackRange() {
		return 35;
	}

	@Override
	public Movieclip getAttackingMovieclip(boolean isBackward) {
		return SHSUtil.createScaledMovieClip(attack_frames.getFrames(isBackward), 2, false);
	}

	@Override
	public Movieclip getFallingMovieclip(boolean isBackward) {
		return SHSUtil.createScaledMovieClip(Global.res.ss_enemy_falling.getFrames(isBackward), 2, false);
	}

	@Override
	public int getHP() {
		return 1;
	}

	@Override
	public Movieclip getHoppingMovieclip(boolean isBackward) {
		// This static clip and the ones below show only the first frame of the shared set for the
		// given facing.
		return new StaticMovieclip(Global.res.ss_enemy_hopping.getFrames(isBackward)[0]);
	}

	@Override
	public Movieclip getMovingMovieclip(boolean isBackward) {
		// Passes 10 here, where the short-sword enemy passes 2 for its moving clip.
		return SHSUtil.createScaledMovieClip(moving_frame.getFrames(isBackward), 10, true);
	}

	@Override
	public Movieclip getDuckingMovieclip(boolean isBackward) {
		return new StaticMovieclip(Global.res.ss_enemy_ducking.getFrames(isBackward)[0]);
	}

	@Override
	public Movieclip getHeadnessFallingMovieclip(boolean isBackward) {
		return SHSUtil.createScaledMovieClip(Global.res.ss_enemy_headness_falling.getFrames(isBackward), 2, false);
	}

	@Override
	public Movieclip getHeadnessLyingMovieclip(boolean isBackward) {
		return new StaticMovieclip(Global.res.ss_enemy_headness_lying.getFrames(isBackward)[0]);
	}

	@Override
	public float getSpeed(Enemy me) {
		return 1.6f;
	}

	@Override
	public int getAttackRate() {
		return 20;
	}

	@Override
	public void release() {
		moving_frame.release();
		attack_frames.release();
	}

	@Override
	public Anchor getAnchor(Enemy me) {
		// Bottom-centre anchor with the shared minor lying-height factor, built anew on each call.
		return new EnemyAnchor(Anchors.BOTTOM_CENTER, me, Constant.MINOR_LYING_HEIGHT_FACTOR);
	}

	@Override
	public float getLaunchRate() {
		return 0.05f;
	}

	@Override
	public float getWeight() {
		return 1;
	}

	@Override
	public float getHeadshotPosition() {
		// Non-zero headshot position, unlike the short-sword enemy, which returns 0.
		return 0.45f;
	}

	@Override
	public Armor getArmor() {
		return Armors.clothes;
	}

	@Override
	public Movieclip getLyingMovieclip(boolean isBackward) {
		return new StaticMovieclip(Global.res.ss_enemy_lying.getFrames(isBackward)[0]);
	}

	@Override
	public int getKP() {
		return 10;
	}
}
