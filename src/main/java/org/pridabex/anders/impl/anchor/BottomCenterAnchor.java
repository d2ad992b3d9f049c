/*
 * Writes an offset that puts the frame's bottom-center on the draw point; a 40x20 frame gives
 * (-20, -20).
 */
package org.pridabex.anders.impl.anchor;

import org.pridabex.anders.inf.Anchor;
import org.pridabex.anders.inf.Coordinate;
import org.pridabex.anders.inf.Dimension;

public class BottomCenterAnchor implements Anchor {

	@Override
	public void anchor(Dimension dim, Coordinate to) {
		to.setX(- dim.getWidth() / 2f);
		to.setY(- dim.getHeight());
	}

}
