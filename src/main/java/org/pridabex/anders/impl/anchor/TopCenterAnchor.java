/*
 * Writes only x, as minus half the width. y keeps whatever value the target coordinate already
 * holds.
 */
package org.pridabex.anders.impl.anchor;

import org.pridabex.anders.inf.Anchor;
import org.pridabex.anders.inf.Coordinate;
import org.pridabex.anders.inf.Dimension;

public class TopCenterAnchor implements Anchor {

	@Override
	public void anchor(Dimension dim, Coordinate to) {
		to.setX(- dim.getWidth() / 2f);
	}

}
