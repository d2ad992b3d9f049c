/*
 * Writes an offset that puts the bottom-left corner on the draw point; x is 0 and y is minus the
 * height.
 */
package org.pridabex.anders.impl.anchor;

import org.pridabex.anders.inf.Anchor;
import org.pridabex.anders.inf.Coordinate;
import org.pridabex.anders.inf.Dimension;

public class BottomLeftAnchor implements Anchor {

	@Override
	public void anchor(Dimension dim, Coordinate to) {
		to.setX(0);
		to.setY(- dim.getHeight());
	}

}
