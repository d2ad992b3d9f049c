/*
 * Defines the samurai's look by loading every pose's bitmaps once, in the constructor, and handing
 * out a fresh Movieclip over the chosen facing's frames on each request. Single-frame poses become
 * static clips. Multi-frame poses either go through SHSUtil.createScaledMovieClip with a number
 * and a boolean, or play straight from the frame array; the falling clip is also wrapped in a
 * buffer. The attack moves are not built here but taken from the shared Samurai.Actions instances.
 */
package org.pridabex.android.shs.meta;

import org.pridabex.anders.impl.movieclip.FrameArrayMovieclip;
import org.pridabex.anders.impl.movieclip.StaticMovieclip;
import org.pridabex.anders.inf.Movieclip;
import org.pridabex.anders.util.ApplicationResources;
import org.pridabex.android.shs.FlippableFrames;
import org.pridabex.android.shs.Global;
import org.pridabex.android.shs.R;
import org.pridabex.android.shs.SHSUtil;
import org.pridabex.android.shs.impl.movieclip.BufferedMovieclip;
import org.pridabex.android.shs.inf.SamuraiMeta;
import org.pridabex.android.shs.inf.SamuriaAttackMovieclip;
import org.pridabex.android.shs.object.Samurai;

public class StrawHatSamuraiMeta implements SamuraiMeta{
	/**
	 * Each FlippableFrames holds one pose's bitmaps and returns the frame array for either facing
	 * through getFrames(flip).
	 */
	private FlippableFrames samuria_dushing;
	private FlippableFrames samuria_standing;
	private FlippableFrames samuria_running;
	private FlippableFrames samuria_drawback;
	private FlippableFrames samuria_walking;
	private FlippableFrames samuria_landing;
	private FlippableFrames samuria_braking;
	private FlippableFrames samuria_falling;
	private FlippableFrames samuria_lying;
	private FlippableFrames samuria_hopping;
	private FlippableFrames samuria_raising;
	private FlippableFrames samuria_downstab;
	private SamuriaAttackMovieclip[] attackMovieClips;
	
	/**
	 * Every bitmap is loaded in this constructor, with no separate load step, so
	 * Global.applicationResources must be set before the first instance is made.
	 */
	public StrawHatSamuraiMeta() {
		ApplicationResources ar = Global.applicationResources; 
		samuria_dushing = new FlippableFrames(ar.loadBitmapsFromRange(R.drawable.m102, R.drawable.m104));
		samuria_standing = new FlippableFrames(ar.loadBitmaps(R.drawable.m091));
		samuria_running = new FlippableFrames(ar.loadBitmaps(R.drawable.m098, R.drawable.m099, R.drawable.m100));
		samuria_drawback = new FlippableFrames(ar.loadBitmaps(R.drawable.m108, R.drawable.m109));
		samuria_walking = new FlippableFrames(ar.loadBitmapsFromRange(R.drawable.m092, R.drawable.m094));
		samuria_landing = new FlippableFrames(ar.loadBitmaps(R.drawable.m110));
		samuria_braking = new FlippableFrames(ar.loadBitmapsFromRange(R.drawable.m130, R.drawable.m131));
		samuria_falling = new FlippableFrames(ar.loadBitmapsFromRange(R.drawable.m133, R.drawable.m135));
		samuria_lying = new FlippableFrames(ar.loadBitmaps(R.drawable.m136));
		samuria_hopping = new FlippableFrames(ar.loadBitmapsFromRange(R.drawable.m068, R.drawable.m070));
		samuria_raising = new FlippableFrames(ar.loadBitmapsFromRange(R.drawable.m137, R.drawable.m138));
		samuria_downstab = new FlippableFrames(ar.loadBitmapsFromRange(R.drawable.m087, R.drawable.m089));
		// These are the static Samurai.Actions objects, so every instance of this meta shares the
		// same attack clip objects.
		attackMovieClips = new SamuriaAttackMovieclip[]{
				Samurai.Actions.hop, Samurai.Actions.launch, Samurai.Actions.dragonFly,
				Samurai.Actions.dragonClaw, Samurai.Actions.sting, Samurai.Actions.slash};
	}

	@Override
	public Movieclip getStandingMovieClip(boolean flip) {
		// The standing pose has one bitmap, so only index 0 is used; each call still returns a new
		// clip.
		return new StaticMovieclip(samuria_standing.getFrames(flip)[0]);
	}

	@Override
	public Movieclip getWalkingMovieClip(boolean flip) {
		// The looping poses (walking and running) pass true as the last argument, while the
		// one-shot poses (drawback, braking, raising and down-stab) pass false. The middle number
		// is the only other difference, for example 8 for walking against 3 for running.
		return SHSUtil.createScaledMovieClip(samuria_walking.getFrames(flip), 8, true);
	}

	@Override
	public Movieclip getDrawbackMovieClip(boolean flip) {
		return SHSUtil.createScaledMovieClip(samuria_drawback.getFrames(flip), 8, false);
	}

	@Override
	public Movieclip getRunningMovieClip(boolean flip) {
		return SHSUtil.createScaledMovieClip(samuria_running.getFrames(flip), 3, true);
	}

	@Override
	public Movieclip getBrakingMovieClip(boolean flip) {
		return SHSUtil.createScaledMovieClip(samuria_braking.getFrames(flip), 8, false);
	}

	@Override
	public Movieclip getDushingMovieClip(boolean flip) {
		// Dashing plays its frames directly, with no scaling step, unlike the poses built through
		// SHSUtil.
		return new FrameArrayMovieclip(samuria_dushing.getFrames(flip));
	}

	@Override
	public Movieclip getFallingMovieClip(boolean flip) {
		// Falling is the only samurai clip wrapped in BufferedMovieclip; its frames otherwise play
		// as a plain frame array.
		return new BufferedMovieclip(new FrameArrayMovieclip(samuria_falling.getFrames(flip)));
	}

	@Override
	public Movieclip getHoppingMovieClip(boolean flip) {
		return new FrameArrayMovieclip(samuria_hopping.getFrames(flip));
	}

	@Override
	public Movieclip getDuckingMovieClip(boolean flip) {
		// Ducking has no bitmaps of its own: it reuses the first dash frame as a still pose.
		return new StaticMovieclip(samuria_dushing.getFrames(flip)[0]);
	}

	@Override
	public Movieclip getLandingMovieClip(boolean flip) {
		return new StaticMovieclip(samuria_landing.getFrames(flip)[0]);
	}
	
	@Override
	public Movieclip getLyingMovieClip(boolean flip) {
		return new StaticMovieclip(samuria_lying.getFrames(flip)[0]);
	}

	@Override
	public Movieclip getRaisingMovieClip(boolean flip) {
		return SHSUtil.createScaledMovieClip(samuria_raising.getFrames(flip), 6, false);
	}
	
	@Override
	public Movieclip getDownStabMovieClip(boolean flip) {
		return SHSUtil.createScaledMovieClip(samuria_downstab.getFrames(flip), 5, false);
	}
	
	@Override
	public SamuriaAttackMovieclip[] getAttackMoves() {
		// This returns the internal array itself rather than a copy, so a caller that replaces an
		// element changes what every later call sees.
		return attackMovieClips;
	}
}
