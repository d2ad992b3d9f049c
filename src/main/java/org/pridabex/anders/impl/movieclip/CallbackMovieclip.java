/*
 * Passes frames from a wrapped movieclip through unchanged and runs the handler whenever the
 * wrapped clip yields no frame.
 */
package org.pridabex.anders.impl.movieclip;

import org.pridabex.anders.inf.Frame;
import org.pridabex.anders.inf.Handler;
import org.pridabex.anders.inf.Movieclip;

public class CallbackMovieclip implements Movieclip {
	private Movieclip movieclip;
	private Handler callback;

	public CallbackMovieclip(Movieclip movieclip, Handler callback) {
		this.movieclip = movieclip;
		this.callback = callback;
	}
	
	@Override
	public Frame next() {
		Frame frame = movieclip.next();
		// The handler fires on every null result, not only the first, so it runs again on each
		// later call after the end.
		if(frame == null && callback != null)
			callback.handle();
		return frame;
	}
}
