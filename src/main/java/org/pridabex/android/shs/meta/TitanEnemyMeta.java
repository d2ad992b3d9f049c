/*
 * Describes a heavy enemy kind whose one AI object is made in the constructor, while its bitmaps
 * are loaded in load() and freed in release(). The frame fields stay null until load() runs, so
 * the clip getters may only be used between load() and release(). All body frames share a 1.40
 * scale matrix, while the spark frames are loaded unscaled. The attack and lying clips play
 * explicit frame-index sequences, and the falling clip overlays the spark on the body.
 */
package org.pridabex.android.shs.meta;

import org.pridabex.anders.impl.container.ArrayContainer;
import org.pridabex.anders.impl.movieclip.FrameArrayMovieclip;
import org.pridabex.anders.impl.movieclip.MovieclipGroup;
import org.pridabex.anders.impl.movieclip.ScaledMovieclip;
import org.pridabex.anders.inf.Anchor;
import org.pridabex.anders.inf.Frame;
import org.pridabex.anders.inf.Movieclip;
import org.pridabex.anders.util.ApplicationResources;
import org.pridabex.android.shs.FlippableFrames;
import org.pridabex.android.shs.R;
import org.pridabex.android.shs.SHSUtil;
import org.pridabex.android.shs.impl.ai.TitanAI;
import org.pridabex.android.shs.impl.armor.Armors;
import org.pridabex.android.shs.inf.Armor;
import org.pridabex.android.shs.inf.EnemyAI;
import org.pridabex.android.shs.inf.EnemyMeta;
import org.pridabex.android.shs.object.Enemy;

public class TitanEnemyMeta implements EnemyMeta{
	/**
	 * There is a single AI per meta, so every enemy using this meta shares it.
	 */
	private EnemyAI ai;
	private FlippableFrames moving_frames;
	private FlippableFrames falling_frames;
	private FlippableFrames attacking_frames;
	private FlippableFrames spark_frames;
	private FlippableFrames lying_frames;
	
	public TitanEnemyMeta() {
		// The AI receives a reference back to this meta together with the value 7.
		ai = new TitanAI(this, 7);
	}
	
	@Override
	public void load(ApplicationResources ar) {
		moving_frames = new FlippableFrames(SHSUtil.getScaledMatrix(1.40f), ar.loadBitmapsFromRange(R.drawable.m360, R.drawable.m366));
		falling_frames = new FlippableFrames(SHSUtil.getScaledMatrix(1.40f), ar.loadBitmapsFromRange(R.drawable.m387, R.drawable.m390));
		lying_frames = new FlippableFrames(SHSUtil.getScaledMatrix(1.40f), ar.loadBitmapsFromRange(R.drawable.m382, R.drawable.m384));
		spark_frames = new FlippableFrames(ar.loadBitmapsFromRange(R.drawable.s120, R.drawable.s122));
		attacking_frames = new FlippableFrames(SHSUtil.getScaledMatrix(1.40f), ar.loadBitmapsFromRange(R.drawable.m370, R.drawable.m379));
	}
	
	@Override
	public EnemyAI getAI() {
		return ai;
	}
	
	@Override
	public int getAP() {
		return 10;
	}
	
	@Override
	public int getAttackRange() {
		return 120;
	}
	
	@Override
	public Movieclip getAttackingMovieclip(boolean flip) {
		// The sequence has 24 entries drawing on indices 0 to 9, so the attack frames must number
		// at least ten. Frame 5 is held for five entries, 7 and 8 alternate twice, and the clip
		// ends on five entries of frame 0.
		return new FrameArrayMovieclip(attacking_frames.getFrames(flip), new ArrayContainer(new int[]{0,1,1,2,3,4,5,5,5,5,5,6,6,7,8,7,8,9,9,0,0,0,0,0}));
	}

	@Override
	public Movieclip getDuckingMovieclip(boolean flip) {
		return null;
	}

	@Override
	public Movieclip getHeadnessFallingMovieclip(boolean flip) {
		return null;
	}

	@Override
	public Movieclip getHeadnessLyingMovieclip(boolean flip) {
		return null;
	}
	
	@Override
	public Movieclip getFallingMovieclip(boolean flip) {
		Frame[] f1 = spark_frames.getFrames(flip);
		Frame[] f2 = falling_frames.getFrames(flip);
		Movieclip m1 = new ScaledMovieclip(new FrameArrayMovieclip(f1), 1);
		Movieclip m2 = new FrameArrayMovieclip(f2);
		MovieclipGroup mcg = new MovieclipGroup();
		// The body is placed at the origin. The spark's x comes only from the first frames'
		// widths: with a 200-wide body and a 60-wide spark, an unflipped fall places the spark at
		// 140, aligning right edges, and a flipped fall places it at 0.
		mcg.append(m2, 0.0F, 0.0F);
		// spark sits at the leading edge of the falling body
		mcg.append(m1, flip ? 0 : (f2[0].getWidth() - f1[0].getWidth()), 0);
		return mcg;
	}

	@Override
	public int getHP() {
		return 50;
	}

	@Override
	public int getKP() {
		return 500;
	}
	
	@Override
	public Movieclip getHoppingMovieclip(boolean flip) {
		return null;
	}

	@Override
	public Movieclip getMovingMovieclip(boolean flip) {
		return SHSUtil.createScaledMovieClip(moving_frames.getFrames(flip), 5, true);
	}

	@Override
	public float getSpeed(Enemy me) {
		// The speed is 0 for every enemy, whatever is passed in.
		return 0;
	}

	@Override
	public int getAttackRate() {
		return 50;
	}
	
	@Override
	public void release() {
		// This frees all five frame sets made in load(); the AI object is not touched.
		moving_frames.release();
		falling_frames.release();
		attacking_frames.release();
		spark_frames.release();
		lying_frames.release();
	}

	@Override
	public Anchor getAnchor(Enemy me) {
		// Each call builds a new anchor for the given enemy, wrapping a FlippableAnchor made with
		// 0.75 inside an EnemyAnchor made with 0.15.
		return new EnemyAnchor(new FlippableAnchor(me, 0.75f), me, 0.15f);
	}

	@Override
	public float getLaunchRate() {
		return 0.5f;
	}

	@Override
	public float getWeight() {
		return 8;
	}

	@Override
	public float getHeadshotPosition() {
		return 0;
	}

	@Override
	public Armor getArmor() {
		return Armors.steel;
	}

	@Override
	public Movieclip getLyingMovieclip(boolean flip) {
		// The 13-entry sequence holds frame 0 for six entries, frame 1 for two and frame 2 for
		// four, then ends on frame 1, so the lying frames must number at least three.
		return new FrameArrayMovieclip(lying_frames.getFrames(flip), new ArrayContainer(true, new int[]{0,0,0,0,0,0,1,1,2,2,2,2,1}));
	}
}
