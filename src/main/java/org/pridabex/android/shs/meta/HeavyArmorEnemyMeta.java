/*
 * Describes one heavily armoured enemy type: fixed combat numbers, iron armour, a HeavyArmorAI,
 * and animation clips built from bitmaps it loads itself. load() must run before any clip getter,
 * because the four frame sets stay null until then, and release() frees those same four sets. Each
 * clip getter builds a new Movieclip from the stored frames on every call, choosing the mirrored
 * set through isBackward.
 */
package org.pridabex.android.shs.meta;

import org.pridabex.anders.impl.container.ArrayContainer;
import org.pridabex.anders.impl.movieclip.FrameArrayMovieclip;
import org.pridabex.anders.impl.movieclip.StaticMovieclip;
import org.pridabex.anders.inf.Anchor;
import org.pridabex.anders.inf.Movieclip;
import org.pridabex.anders.util.ApplicationResources;
import org.pridabex.android.shs.FlippableFrames;
import org.pridabex.android.shs.R;
import org.pridabex.android.shs.SHSUtil;
import org.pridabex.android.shs.impl.ai.HeavyArmorAI;
import org.pridabex.android.shs.impl.armor.Armors;
import org.pridabex.android.shs.inf.Armor;
import org.pridabex.android.shs.inf.EnemyAI;
import org.pridabex.android.shs.inf.EnemyMeta;
import org.pridabex.android.shs.object.Enemy;

public class HeavyArmorEnemyMeta implements EnemyMeta{
	/**
	 * Built in a field initialiser with a reference to this meta, so the AI exists before load()
	 * and holds the meta before its constructor has finished.
	 */
	private EnemyAI ai = new HeavyArmorAI(this, 30, 6);
	private FlippableFrames moving_frames, falling_frames, lying_frames, attacking_frames;
	
	@Override
	public void load(ApplicationResources ar) {
		// All four sets share a 1.2 scale matrix; the lying set is loaded from a single bitmap.
		moving_frames = new FlippableFrames(SHSUtil.getScaledMatrix(1.2f), ar.loadBitmapsFromRange(R.drawable.m310, R.drawable.m315));
		falling_frames = new FlippableFrames(SHSUtil.getScaledMatrix(1.2f), ar.loadBitmapsFromRange(R.drawable.m320, R.drawable.m324));
		lying_frames = new FlippableFrames(SHSUtil.getScaledMatrix(1.2f), ar.loadBitmaps(R.drawable.m325));
		attacking_frames = new FlippableFrames(SHSUtil.getScaledMatrix(1.2f), ar.loadBitmapsFromRange(R.drawable.m340, R.drawable.m349));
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
		return 60;
	}

	@Override
	public Movieclip getAttackingMovieclip(boolean isBackward) {
		// Frame positions into the attacking set, one per entry: 24 entries using positions 0 to
		// 9, so that set needs at least ten frames. Repeats hold a frame; for example, position 5
		// occurs five times in a row, and the sequence ends on five entries of 0.
		int frames[] = new int[] {
				0, 1, 1,
				2,
				3, 4, 5,
				5, 5, 5, 5,
				6, 6,
				7,
				8, 7, 8,
				9, 9,
				0, 0, 0, 0, 0
		};
		return new FrameArrayMovieclip(attacking_frames.getFrames(isBackward), new ArrayContainer(frames));
	}

	@Override
	public Movieclip getDuckingMovieclip(boolean isBackward) {
		return null;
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
		return SHSUtil.createScaledMovieClip(falling_frames.getFrames(isBackward), 2, false);
	}

	@Override
	public int getHP() {
		return 10;
	}

	@Override
	public Movieclip getHoppingMovieclip(boolean isBackward) {
		return null;
	}

	@Override
	public Movieclip getMovingMovieclip(boolean isBackward) {
		return SHSUtil.createScaledMovieClip(moving_frames.getFrames(isBackward), 5, true);
	}

	@Override
	public float getSpeed(Enemy me) {
		// Fixed at 0 for every enemy passed in.
		return 0;
	}

	@Override
	public int getAttackRate() {
		return 60;
	}

	@Override
	public void release() {
		moving_frames.release();
		falling_frames.release();
		lying_frames.release();
		attacking_frames.release();
	}

	@Override
	public Anchor getAnchor(Enemy me) {
		// A new anchor object is made on each call and tied to the given enemy.
		return new EnemyAnchor(new FlippableAnchor(me, 0.75f), me, 0.55f);
	}

	@Override
	public float getLaunchRate() {
		return 0.2f;
	}

	@Override
	public float getWeight() {
		return 5;
	}

	@Override
	public float getHeadshotPosition() {
		return 0;
	}

	@Override
	public Armor getArmor() {
		return Armors.iron;
	}

	@Override
	public Movieclip getLyingMovieclip(boolean isBackward) {
		// Uses only the first frame of the chosen lying set.
		return new StaticMovieclip(lying_frames.getFrames(isBackward)[0]);
	}

	@Override
	public int getKP() {
		return 60;
	}

}
