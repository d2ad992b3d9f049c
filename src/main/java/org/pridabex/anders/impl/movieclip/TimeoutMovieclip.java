/*
 * Cuts a movieclip off after a time limit: the clock starts at the first next call, and once
 * timeout milliseconds have passed next returns null instead of asking the wrapped clip.
 */
package org.pridabex.anders.impl.movieclip;

import org.pridabex.anders.inf.Frame;
import org.pridabex.anders.inf.Movieclip;

public class TimeoutMovieclip implements Movieclip {
	private Movieclip movieclip;
	private long createdTick = -1;
	private int timeout;
	
	public TimeoutMovieclip(Movieclip movieclip, int timeout) {
		this.movieclip = movieclip;
		this.timeout = timeout;
	}

	@Override
	public Frame next() {
		if(createdTick == -1)
			createdTick = System.currentTimeMillis();
		return System.currentTimeMillis() - createdTick < timeout? movieclip.next(): null;
	}
}
