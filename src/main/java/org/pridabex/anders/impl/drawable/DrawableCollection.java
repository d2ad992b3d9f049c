/*
 * Holds drawables in a ConcurrentList and draws all of them through Drawables.draw at the same
 * position with one shared paint provider. The provider stays null until set, and that null is
 * passed along as is.
 */
package org.pridabex.anders.impl.drawable;

import java.util.List;

import org.pridabex.anders.inf.Drawable;
import org.pridabex.anders.inf.ext.PaintProvider;
import org.pridabex.anders.ui.CanvasEx;
import org.pridabex.anders.ui.Drawables;
import org.pridabex.anders.util.ConcurrentList;

public class DrawableCollection implements Drawable {
	private PaintProvider paintProvider;
	private ConcurrentList<Drawable> drawables = new ConcurrentList<Drawable>();

	public PaintProvider getPaintProvider() {
		return paintProvider;
	}

	public void setPaintProvider(PaintProvider paintProvider) {
		this.paintProvider = paintProvider;
	}

	public void append(Drawable drawable) {
		drawables.add(drawable);
	}

	/**
	 * The list from acquire is always handed back to release in the finally block, even if a
	 * drawable throws while drawing.
	 */
	@Override
	public void draw(float x, float y, CanvasEx canvas) {
		List<Drawable> cols = drawables.acquire();
		try {
			Drawables.draw(cols, paintProvider, x, y, canvas);
		} finally {
			drawables.release(cols);
		}
	}
}
