/*
 * Read-only width and height, both given as floats.
 */
package org.pridabex.anders.inf;

public interface Dimension {
	float getWidth();

	float getHeight();
}
