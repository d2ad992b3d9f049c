/*
 * Lets a movieclip be stopped early: after destroy, next returns null without asking the wrapped
 * clip, while get still hands out the wrapped clip.
 */
package org.pridabex.anders.impl.movieclip;

import org.pridabex.anders.inf.Frame;
import org.pridabex.anders.inf.Movieclip;
import org.pridabex.core.inf.Provider;

public class DestroyableMovieclip implements Movieclip, Provider<Movieclip> {
	private boolean destroyed;
	private Movieclip movieclip;
	
	public DestroyableMovieclip(Movieclip movieclip) {
		this.movieclip = movieclip;
	}
	
	public void destroy() {
		destroyed = true;
	}
	
	@Override
	public Frame next() {
		return destroyed? null: movieclip.next();
	}

	@Override
	public Movieclip get() {
		return movieclip;
	}
}
