/*
 * Repeats the last non-null frame when the wrapped clip runs dry.
 */
package org.pridabex.android.shs.impl.movieclip;

import org.pridabex.anders.inf.Frame;
import org.pridabex.anders.inf.Movieclip;

public class BufferedMovieclip implements Movieclip {

	private Movieclip movieclip;
	private Frame lastFrame;

	public BufferedMovieclip(Movieclip movieclip) {
		this.movieclip = movieclip;
	}

	public Frame next() {
		Frame frame = movieclip.next();
		if (frame != null) {
			lastFrame = frame;
		}
		// Stays null until the wrapped clip has produced a first frame.
		return lastFrame;
	}

}
