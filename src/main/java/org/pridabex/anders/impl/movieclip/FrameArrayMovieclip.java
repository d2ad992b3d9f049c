/*
 * Plays an array of frames by asking a cursor provider for an index on each next call and
 * returning the frame at that index. By default the cursor is an AnimationFrameContainer sized to
 * the array. A null, negative or too large index makes next return null.
 */
package org.pridabex.anders.impl.movieclip;

import org.pridabex.anders.impl.container.AnimationFrameContainer;
import org.pridabex.anders.inf.Frame;
import org.pridabex.anders.inf.Movieclip;
import org.pridabex.anders.inf.PaintAware;
import org.pridabex.anders.inf.ext.PaintProvider;
import org.pridabex.anders.util.Awares;
import org.pridabex.core.inf.Provider;

public class FrameArrayMovieclip implements Movieclip, PaintAware {
	private Frame[] frames;
	private Provider<Integer> cursor;

	public FrameArrayMovieclip(Frame[] frames) {
		this(frames, new AnimationFrameContainer(frames.length, false));
	}

	public FrameArrayMovieclip(Frame[] frames, Provider<Integer> cursor) {
		this.frames = frames;
		this.cursor = cursor;
	}

	@Override
	public Frame next() {
		Integer fi = cursor.get();
		return fi == null || fi.intValue() >= frames.length || fi.intValue() < 0? null: frames[fi.intValue()];
	}

	@Override
	public void setPaintProvider(PaintProvider paint) {
		// The paint provider goes straight to Awares together with the whole array and is not
		// stored.
		Awares.paintAware(paint, frames);	
	}
}
