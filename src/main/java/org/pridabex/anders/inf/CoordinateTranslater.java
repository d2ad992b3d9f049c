/*
 * Maps x and y values, one axis at a time, into another coordinate space and back.
 */
package org.pridabex.anders.inf;

public interface CoordinateTranslater {
	float tox(float srcX);

	float toy(float srcY);

	float fromx(float x);

	float fromy(float y);
}
