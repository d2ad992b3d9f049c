/*
 * Plays a base movieclip but lets one-off action clips override it. Frames come from the appended
 * stack while it yields them, then from the base clip. The paint provider is kept and applied to
 * the base clip, the stack and every clip added later, so late additions draw with the same paint.
 */
package org.pridabex.android.shs.impl.movieclip;

import org.pridabex.anders.impl.movieclip.MovieclipStack;
import org.pridabex.anders.inf.Frame;
import org.pridabex.anders.inf.Movieclip;
import org.pridabex.anders.inf.PaintAware;
import org.pridabex.anders.inf.ext.PaintProvider;
import org.pridabex.anders.util.Awares;

public class ActionMovieclip implements Movieclip, PaintAware {

	private Movieclip movieclip;
	/**
	 * Holds the temporary action clips that take priority over the base clip.
	 */
	private MovieclipStack movieClipStack = new MovieclipStack();
	private PaintProvider paintProvider;

	public ActionMovieclip() {
	}

	public ActionMovieclip(Movieclip movieclip) {
		this.movieclip = movieclip;
	}

	public Movieclip getMovieclip() {
		return movieclip;
	}

	public void setMovieclip(Movieclip movieclip) {
		// The clip is made paint-aware before it is stored, so it never plays with a stale
		// provider.
		Awares.paintAware(movieclip, paintProvider);
		this.movieclip = movieclip;
	}

	public void append(Movieclip movieclip) {
		Awares.paintAware(movieclip, paintProvider);
		movieClipStack.append(movieclip);
	}

	public void reset() {
		// Drops pending action clips, and the base clip resumes on the next frame.
		movieClipStack.clear();
	}

	public Frame next() {
		Frame frame = movieClipStack.next();
		// A null from the stack means no action frame is left, so the base clip supplies the
		// frame.
		return frame != null ? frame : movieclip.next();
	}

	public void setPaintProvider(PaintProvider paintProvider) {
		this.paintProvider = paintProvider;
		Awares.paintAware(movieclip, paintProvider);
		Awares.paintAware(movieClipStack, paintProvider);
	}
}
