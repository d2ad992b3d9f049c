/*
 * Wraps a clip so it can hold its current frame while frozen.
 */
package org.pridabex.android.shs.impl.movieclip;

import org.pridabex.anders.inf.Frame;
import org.pridabex.anders.inf.Movieclip;

public class FreezableMovieclip implements Movieclip {

	private boolean freezed;
	private Movieclip movieclip;
	private Frame lastFrame;

	public FreezableMovieclip(Movieclip movieclip) {
		this.movieclip = movieclip;
	}

	public boolean isFreezed() {
		return freezed;
	}

	public void freeze() {
		this.freezed = true;
	}

	public void unfreeze() {
		this.freezed = false;
	}

	public Frame next() {
		Frame frame;
		// Frozen before any frame was shown, it still pulls from the wrapped clip, so there is a
		// frame to hold.
		if (freezed && lastFrame != null) {
			frame = lastFrame;
		} else {
			frame = movieclip.next();
			lastFrame = frame;
		}
		return lastFrame = frame;
	}

}
