/*
 * Plays the clip on top of the stack: next peeks at it, pops it and tries the one below whenever
 * it returns null, and applies the paint provider through Awares to the first frame found. Once
 * peek yields no clip, next returns null.
 */
package org.pridabex.anders.impl.movieclip;

import org.pridabex.anders.inf.Frame;
import org.pridabex.anders.inf.Movieclip;
import org.pridabex.anders.inf.PaintAware;
import org.pridabex.anders.inf.ext.PaintProvider;
import org.pridabex.anders.util.Awares;
import org.pridabex.anders.util.ConcurrentStack;

public class MovieclipStack implements Movieclip, PaintAware {
	private PaintProvider paintProvider;
	private ConcurrentStack<Movieclip> movieClips = new ConcurrentStack<Movieclip>();
	
	public void append(Movieclip mc) {
		movieClips.push(mc);
	}

	public void clear() {
		movieClips.clear();
	}
	
	@Override
	public Frame next() {
		while(true) {
			Movieclip movieclip = movieClips.peek();
			if(movieclip == null)
				return null;
			Frame frame = movieclip.next();
			if(frame == null)
				movieClips.pop();
			else
				return Awares.paintAware(frame, paintProvider);
		}
	}

	@Override
	public void setPaintProvider(PaintProvider paintProvider) {
		this.paintProvider = paintProvider;
	}
	
}
