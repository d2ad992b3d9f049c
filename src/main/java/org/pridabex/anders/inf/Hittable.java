/*
 * Answers whether a given point counts as a hit.
 */
package org.pridabex.anders.inf;

public interface Hittable {
	boolean hitTest(float x, float y);
}
