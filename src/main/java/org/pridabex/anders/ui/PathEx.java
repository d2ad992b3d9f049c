package org.pridabex.anders.ui;

import android.graphics.Path;

import org.pridabex.anders.inf.CoordinateTranslater;

/**
 * A Path whose moveTo and lineTo take logical units, mapped through ct like CanvasEx positions.
 */
public class PathEx extends Path {
	private CoordinateTranslater ct;

	public PathEx(CoordinateTranslater ct) {
		this.ct = ct;
	}

	@Override
	public void moveTo(float x, float y) {
		super.moveTo(ct.tox(x), ct.toy(y));
	}

	@Override
	public void lineTo(float x, float y) {
		super.lineTo(ct.tox(x), ct.toy(y));
	}
}
