/*
 * Combines a single still force image with a looping spark animation into one FrameGroup on each
 * next call, and mirrors both when setBackward is set. setBackward must be called before next,
 * because the movieclips stay null until then. Each call to setBackward also restarts the spark
 * loop.
 */
package org.pridabex.android.shs.object;

import org.pridabex.anders.impl.container.AnimationFrameContainer;
import org.pridabex.anders.impl.frame.FrameGroup;
import org.pridabex.anders.impl.movieclip.FrameArrayMovieclip;
import org.pridabex.anders.impl.movieclip.StaticMovieclip;
import org.pridabex.anders.inf.Frame;
import org.pridabex.anders.inf.Movieclip;
import org.pridabex.anders.util.ApplicationResources;
import org.pridabex.android.shs.FlippableFrames;
import org.pridabex.android.shs.Global;
import org.pridabex.android.shs.R;
import org.pridabex.core.inf.Releasable;

public class BladeEngeryForce implements Movieclip, Releasable {
	private FlippableFrames force;
	private FlippableFrames sparks;
	private Movieclip forceMovieclip;
	private Movieclip sparkMovieclip;
	private boolean isBackward;

	public BladeEngeryForce() {
		ApplicationResources ar = Global.applicationResources;
		force = new FlippableFrames(ar.loadBitmaps(R.drawable.s129));
		sparks = new FlippableFrames(ar.loadBitmapsFromRange(R.drawable.s130, R.drawable.s133));
	}

	public void setBackward(boolean isBackward) {
		this.isBackward = isBackward;
		forceMovieclip = new StaticMovieclip(force.getFrames(isBackward)[0]);
		Frame[] frames = sparks.getFrames(isBackward);
		sparkMovieclip = new FrameArrayMovieclip(frames, new AnimationFrameContainer(frames.length,
			true));
	}

	@Override
	public Frame next() {
		Frame f1 = forceMovieclip.next();
		Frame f2 = sparkMovieclip.next();
		FrameGroup fg = new FrameGroup();
		fg.append(f1, 0, 0);
		// The spark is bottom-aligned with the force image. Going forward, its right edge sits 20
		// past the force's right edge: a 100x40 force with a 30x20 spark gives (90, 20). Going
		// backward, the spark is placed at x -20 instead.
		fg.append(f2, isBackward ? -20 : f1.getWidth() - f2.getWidth() + 20, f1.getHeight() - f2.getHeight());
		return fg;
	}

	@Override
	public void release() {
		// This frees both frame sets, so the movieclips built from them cannot be used afterwards.
		force.release();
		sparks.release();
	}
}
