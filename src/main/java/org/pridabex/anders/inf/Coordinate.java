/*
 * A mutable two-dimensional position that also reports a width and height.
 */
package org.pridabex.anders.inf;

public interface Coordinate extends Dimension {
	float getX();

	float getY();

	void setX(float x);

	void setY(float y);
}
