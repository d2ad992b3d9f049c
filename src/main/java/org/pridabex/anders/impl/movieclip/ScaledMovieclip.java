/*
 * Slows a movieclip by repeating its frames: a new frame is fetched only when the counter passes
 * scale, so with scale 2 each frame is returned three times, starting with the first call.
 */
package org.pridabex.anders.impl.movieclip;

import org.pridabex.anders.inf.Frame;
import org.pridabex.anders.inf.Movieclip;
import org.pridabex.core.inf.Provider;

public class ScaledMovieclip implements Movieclip, Provider<Movieclip> {
	private Frame current;
	private Movieclip movieclip;
	private int scale;
	private int cursor;
	
	public ScaledMovieclip(Movieclip movieclip, int scale) {
		this.movieclip = movieclip;
		this.scale = scale;
		this.cursor = scale;
	}
	
	@Override
	public Frame next() {
		if(++cursor > scale) {
			cursor = 0;
			current = movieclip.next();
		}
		return current;
	}

	@Override
	public Movieclip get() {
		return movieclip;
	}
}
