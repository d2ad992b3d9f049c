/*
 * Surface view that repaints a shared list of appended drawables every frame through a CanvasEx
 * bound to a coordinate translater. suspend stops painting while the render loop keeps running,
 * and resume restarts it.
 */
package org.pridabex.anders.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;

import java.util.List;

import org.pridabex.anders.impl.ct.NullCoordinateTranslater;
import org.pridabex.anders.inf.CoordinateTranslater;
import org.pridabex.anders.inf.Drawable;
import org.pridabex.anders.inf.ext.PaintProvider;
import org.pridabex.anders.util.ConcurrentList;

public class SpriteView extends AbstractSurfaceViewSupport {
	private boolean suspended = false;
	private CanvasEx canvas;
	private ConcurrentList<Drawable> drawables = new ConcurrentList<Drawable>();
	private PaintProvider paintProvider;

	public SpriteView(Context context, int bgColor, CoordinateTranslater ct) {
		super(context, bgColor);
		// A null translater falls back to NullCoordinateTranslater; the surface canvas is bound
		// later, once per frame in onPaint.
		canvas = new CanvasEx(null, ct != null ? ct : new NullCoordinateTranslater());
	}
	
	public SpriteView(Context context, CoordinateTranslater ct) {
		this(context, Color.BLACK, ct);
	}

	public void suspend() {
		suspended = true;
	}

	public void resume() {
		suspended = false;
	}

	public void append(Drawable drawable) {
		drawables.add(drawable);
	}

	public void setPaintProvider(PaintProvider paint) {
		this.paintProvider = paint;
	}

	@Override
	public boolean isSuspended() {
		return suspended;
	}

	@Override
	protected void onPaint(Canvas c) {
		canvas.setCanvas(c);
		// acquire is paired with release in finally, so the list is handed back even if drawing
		// throws.
		List<Drawable> cols = drawables.acquire();
		try {
			// Offset 0,0, so each drawable lands at exactly its own coordinate.
			Drawables.draw(cols, paintProvider, 0, 0, canvas);
		} finally {
			drawables.release(cols);
		}
	}
}
