/*
 * Keeps a mutable position and size as four floats, read and moved through the Coordinate methods.
 * The no-argument constructor leaves all four at 0, and the two-argument one sets only the
 * position, so width and height stay 0 until setWidth or setHeight runs.
 */
package org.pridabex.anders.impl.coord;

import org.pridabex.anders.inf.Coordinate;

/**
 * A plain position with a size; every field starts at 0.
 */
public class Coordinate2D implements Coordinate {
	private float x;
	private float y;
	private float width;
	private float height;

	public Coordinate2D() {
	}

	public Coordinate2D(float x, float y) {
		this.x = x;
		this.y = y;
	}

	@Override
	public float getX() {
		return x;
	}

	@Override
	public float getY() {
		return y;
	}

	@Override
	public void setX(float x) {
		this.x = x;
	}

	@Override
	public void setY(float y) {
		this.y = y;
	}

	@Override
	public float getWidth() {
		return width;
	}

	@Override
	public float getHeight() {
		return height;
	}

	public void setWidth(float width) {
		this.width = width;
	}

	public void setHeight(float height) {
		this.height = height;
	}
}
