/*
 * Supplies the animation clips and the attack list for one samurai variant. Unlike the enemy
 * metas, it loads every frame set eagerly in its constructor from Global.applicationResources, so
 * that global must be set before construction, and the sets are built without a scale matrix.
 * Getters then wrap the stored frames in a new Movieclip on each call, mirrored through
 * isBackward. Single-image states become static clips, and the rest go through SHSUtil scaling or
 * a plain FrameArrayMovieclip.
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

public class MechaSamuraiMeta implements SamuraiMeta{
	private FlippableFrames standing, walking, running, drawback, dushing, braking, landing, lying, falling, hopping, raising, downstab; 
	private SamuriaAttackMovieclip attackMovieClips[];
	
	public MechaSamuraiMeta() {
		ApplicationResources ar = Global.applicationResources;
		// The dushing frames serve both the dushing clip and, through their first frame, the
		// ducking clip.
		dushing = new FlippableFrames(ar.loadBitmapsFromRange(R.drawable.e102, R.drawable.e104));
		standing = new FlippableFrames(ar.loadBitmaps(R.drawable.e091));
		// Running is listed image by image; its first image is the same one that braking loads on
		// its own.
		running = new FlippableFrames(ar.loadBitmaps(R.drawable.e098, R.drawable.e099, R.drawable.e100));
		drawback = new FlippableFrames(ar.loadBitmaps(R.drawable.e108));
		walking = new FlippableFrames(ar.loadBitmapsFromRange(R.drawable.e092, R.drawable.e094));
		landing = new FlippableFrames(ar.loadBitmaps(R.drawable.e110));
		braking = new FlippableFrames(ar.loadBitmaps(R.drawable.e098));
		falling = new FlippableFrames(ar.loadBitmapsFromRange(R.drawable.e133, R.drawable.e135));
		lying = new FlippableFrames(ar.loadBitmaps(R.drawable.e136));
		hopping = new FlippableFrames(ar.loadBitmapsFromRange(R.drawable.e068, R.drawable.e070));
		// Raising loads from the m-prefixed drawables, while every other set here comes from the
		// e-prefixed ones.
		raising = new FlippableFrames(ar.loadBitmapsFromRange(R.drawable.m137, R.drawable.m138));
		downstab = new FlippableFrames(ar.loadBitmapsFromRange(R.drawable.e087, R.drawable.e089));
		// Moves are taken from the shared Samurai.Actions entries in this fixed order.
		// getAttackMoves returns this same array, so any change a caller makes to it is seen by
		// every later caller.
		attackMovieClips = new SamuriaAttackMovieclip[] {
				Samurai.Actions.hop,
				Samurai.Actions.launch,
				Samurai.Actions.dragonFly,
				Samurai.Actions.dragonClaw,
				Samurai.Actions.sting,
				Samurai.Actions.slash
		};
	}
	
	@Override
	public Movieclip getStandingMovieClip(boolean isBackward) {
		return new StaticMovieclip(standing.getFrames(isBackward)[0]);
	}
	
	@Override
	public Movieclip getWalkingMovieClip(boolean isBackward) {
		return SHSUtil.createScaledMovieClip(walking.getFrames(isBackward), 5, true);
	}
	
	@Override
	public Movieclip getDrawbackMovieClip(boolean isBackward) {
		return SHSUtil.createScaledMovieClip(drawback.getFrames(isBackward), 5, false);
	}
	
	@Override
	public Movieclip getRunningMovieClip(boolean isBackward) {
		// Walking and running are the only clips here given true as the last argument.
		return SHSUtil.createScaledMovieClip(running.getFrames(isBackward), 2, true);
	}
	
	@Override
	public Movieclip getBrakingMovieClip(boolean isBackward) {
		return SHSUtil.createScaledMovieClip(braking.getFrames(isBackward), 4, false);
	}
	
	@Override
	public Movieclip getDushingMovieClip(boolean isBackward) {
		return new FrameArrayMovieclip(dushing.getFrames(isBackward));
	}
	
	@Override
	public Movieclip getFallingMovieClip(boolean isBackward) {
		// Falling is the only clip wrapped in a BufferedMovieclip.
		return new BufferedMovieclip(new FrameArrayMovieclip(falling.getFrames(isBackward)));
	}
	
	@Override
	public Movieclip getHoppingMovieClip(boolean isBackward) {
		return new FrameArrayMovieclip(hopping.getFrames(isBackward));
	}
	
	@Override
	public Movieclip getDuckingMovieClip(boolean isBackward) {
		// Reuses the first dushing frame rather than a ducking set of its own.
		return new StaticMovieclip(dushing.getFrames(isBackward)[0]);
	}
	
	@Override
	public Movieclip getLandingMovieClip(boolean isBackward) {
		return new StaticMovieclip(landing.getFrames(isBackward)[0]);
	}
	
	@Override
	public Movieclip getLyingMovieClip(boolean isBackward) {
		return new StaticMovieclip(lying.getFrames(isBackward)[0]);
	}
	
	@Override
	public Movieclip getRaisingMovieClip(boolean isBackward) {
		return SHSUtil.createScaledMovieClip(raising.getFrames(isBackward), 2, false);
	}
	
	@Override
	public Movieclip getDownStabMovieClip(boolean isBackward) {
		return SHSUtil.createScaledMovieClip(downstab.getFrames(isBackward), 2, false);
	}
	
	@Override
	public SamuriaAttackMovieclip[] getAttackMoves() {
		return attackMovieClips;
	}
}
