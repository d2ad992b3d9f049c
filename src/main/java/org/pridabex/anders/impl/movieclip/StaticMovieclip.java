/*
 * Wraps a single frame as a movieclip: next and get both return that same frame on every call.
 */
package org.pridabex.anders.impl.movieclip;

import org.pridabex.anders.inf.Frame;
import org.pridabex.anders.inf.Movieclip;
import org.pridabex.core.inf.Provider;

public class StaticMovieclip implements Movieclip, Provider<Frame> {
	private Frame frame;
	
	public StaticMovieclip(Frame frame) {
		this.frame = frame;
	}
	
	@Override
	public Frame next() {
		return frame;
	}

	@Override
	public Frame get() {
		return frame;
	}
}
