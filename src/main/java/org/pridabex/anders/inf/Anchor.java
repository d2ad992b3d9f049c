/*
 * Declares one operation that anchors a coordinate against a dimension.
 */
package org.pridabex.anders.inf;

public interface Anchor {
	void anchor(Dimension dim, Coordinate c);
}
