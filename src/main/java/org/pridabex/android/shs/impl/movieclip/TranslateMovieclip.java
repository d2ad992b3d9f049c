/*
 * Moves a shared coordinate by a fixed step each frame before delegating.
 */
package org.pridabex.android.shs.impl.movieclip;

import org.pridabex.anders.inf.Coordinate;
import org.pridabex.anders.inf.Frame;
import org.pridabex.anders.inf.Movieclip;
import org.pridabex.anders.util.Coordinates;

public class TranslateMovieclip implements Movieclip {

	private Coordinate coordinate;
	private Movieclip movieclip;
	private float sx;
	private float sy;

	public TranslateMovieclip(Coordinate coordinate, Movieclip movieclip, float sx, float sy) {
		this.coordinate = coordinate;
		this.movieclip = movieclip;
		this.sx = sx;
		this.sy = sy;
	}

	@Override
	public Frame next() {
		// The shift accumulates, so with sx 2, ten frames move the coordinate by 20.
		Coordinates.translate(coordinate, sx, sy);
		return movieclip.next();
	}

}
