/*
 * Draws a collection of drawables in order, optionally handing each the paint provider, placing
 * each at its own coordinate plus the given offset, and removing any that report expired after
 * drawing.
 */
package org.pridabex.anders.ui;

import java.util.Iterator;

import org.pridabex.anders.impl.coord.Coordinate2D;
import org.pridabex.anders.inf.Coordinate;
import org.pridabex.anders.inf.Drawable;
import org.pridabex.anders.inf.ext.PaintProvider;
import org.pridabex.anders.util.Awares;
import org.pridabex.core.inf.Expirable;
import org.pridabex.core.util.Interfaces;

public class Drawables {
	/**
	 * Shared fallback position for drawables that don't implement Coordinate.
	 */
	private static final Coordinate NULL_COORDINATE = new Coordinate2D();

	private static boolean isExpired(Object obj) {
		Expirable expirable = Interfaces.cast(Expirable.class, obj);
		return expirable != null ? expirable.isExpired() : false;
	}

	private static Coordinate toCoordinate(Object obj) {
		Coordinate coord = Interfaces.cast(Coordinate.class, obj);
		return coord != null ? coord : NULL_COORDINATE;
	}

	public static void draw(Iterable<Drawable> drawables, PaintProvider paintProvider, float x, float y, CanvasEx canvas) {
		for (Iterator<Drawable> it = drawables.iterator(); it.hasNext();) {
			Drawable drawable = it.next();
			if (paintProvider != null) {
				Awares.paintAware(drawable, paintProvider);
			}
			Coordinate coord = toCoordinate(drawable);
			drawable.draw(coord.getX() + x, coord.getY() + y, canvas);
			if (isExpired(drawable)) {
				// Expired items are drawn one last time before removal, and the iterable's
				// iterator must support remove.
				it.remove();
			}
		}
	}
}
