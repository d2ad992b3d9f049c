/*
 * View of another coordinate shifted by tx, ty. Reads add the shift and writes subtract it, so a
 * value written reads back unchanged: with tx 5, setX(12) stores 7 and getX returns 12. Size
 * passes straight through.
 */
package org.pridabex.anders.impl.coord;

import org.pridabex.anders.inf.Coordinate;

public class TranslatedCoordinate implements Coordinate {
	private Coordinate coordinate;
	private float tx;
	private float ty;

	public TranslatedCoordinate(Coordinate coordinate, float tx, float ty) {
		this.coordinate = coordinate;
		this.tx = tx;
		this.ty = ty;
	}

	@Override
	public float getX() {
		return coordinate.getX() + tx;
	}

	@Override
	public float getY() {
		return coordinate.getY() + ty;
	}

	@Override
	public void setX(float x) {
		coordinate.setX(x - tx);
	}

	@Override
	public void setY(float y) {
		coordinate.setY(y - ty);
	}

	@Override
	public float getHeight() {
		return coordinate.getHeight();
	}

	@Override
	public float getWidth() {
		return coordinate.getWidth();
	}
}
