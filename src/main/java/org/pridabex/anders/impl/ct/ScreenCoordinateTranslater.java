/*
 * Scales between a design space of diWidth by diHeight and a viewport of width by height. The to
 * methods multiply by the scale and the from methods divide, so each undoes the other. For
 * example, a 1080 viewport over a 720 design gives scale 1.5, tox(100) = 150 and fromx(150) = 100.
 */
package org.pridabex.anders.impl.ct;

import org.pridabex.anders.inf.CoordinateTranslater;

public class ScreenCoordinateTranslater implements CoordinateTranslater {
	private float width;
	private float height;
	private float scaleX;
	private float scaleY;

	public ScreenCoordinateTranslater(float width, float height, int diWidth, int diHeight) {
		updateViewport(width, height, diWidth, diHeight);
	}

	/**
	 * Recomputes both scales and stores the new viewport size. The int design size is promoted to
	 * float, so a zero design size gives an infinite scale instead of an exception.
	 */
	public void updateViewport(float width, float height, int diWidth, int diHeight) {
		this.width = width;
		this.height = height;
		scaleX = width / diWidth;
		scaleY = height / diHeight;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	@Override
	public float tox(float x) {
		return scaleX * x;
	}

	@Override
	public float toy(float y) {
		return scaleY * y;
	}

	@Override
	public float fromx(float x) {
		return x / scaleX;
	}

	@Override
	public float fromy(float y) {
		return y / scaleY;
	}
}
