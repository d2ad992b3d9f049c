/*
 * Something that draws itself onto a CanvasEx at a given x and y position.
 */
package org.pridabex.anders.inf;

import org.pridabex.anders.ui.CanvasEx;

public interface Drawable {
	void draw(float ox, float oy, CanvasEx canvas);
}
