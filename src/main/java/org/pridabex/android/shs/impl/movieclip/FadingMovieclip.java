/*
 * Fades a clip by decreasing paint alpha a step per frame until it drops below a target.
 */
package org.pridabex.android.shs.impl.movieclip;

import android.graphics.Paint;

import org.pridabex.anders.impl.provider.StaticPaintProvider;
import org.pridabex.anders.inf.Frame;
import org.pridabex.anders.inf.Movieclip;
import org.pridabex.anders.util.Awares;

public class FadingMovieclip implements Movieclip {

	private Movieclip movieclip;
	private int alpha;
	private int delta;
	private Paint paint = new Paint();
	private int toAlpha;

	public FadingMovieclip(Movieclip movieclip, int alpha, int toAlpha, int delta) {
		this.movieclip = movieclip;
		this.delta = delta;
		this.alpha = alpha;
		this.toAlpha = toAlpha;
		// All frames draw through this paint, so setAlpha here affects the wrapped clip.
		Awares.paintAware(movieclip, new StaticPaintProvider(paint));
	}

	public Frame next() {
		Frame frame = movieclip.next();
		// The wrapped clip still advances when null is returned.
		if (frame == null || alpha < toAlpha) {
			frame = null;
		} else {
			paint.setAlpha(alpha);
			// From 255 down to 0 in steps of 51, it shows alpha 255, 204, 153, 102, 51 and 0; then
			// alpha is -51 and the clip ends.
			alpha -= delta;
		}
		return frame;
	}

}
