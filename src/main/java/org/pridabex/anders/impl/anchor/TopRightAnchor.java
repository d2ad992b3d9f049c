/*
 * Writes an offset that puts the top-right corner on the draw point; a 40x20 frame gives (-40, 0).
 */
package org.pridabex.anders.impl.anchor;

import org.pridabex.anders.inf.Anchor;
import org.pridabex.anders.inf.Coordinate;
import org.pridabex.anders.inf.Dimension;

public class TopRightAnchor implements Anchor {

	@Override
	public void anchor(Dimension dim, Coordinate to) {
		to.setX(- dim.getWidth());
		to.setY(0);
	}

}
