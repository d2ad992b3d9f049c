/*
 * Combines drawing with a width and height, and adds no members of its own.
 */
package org.pridabex.anders.inf;

public interface Frame extends Drawable, Dimension {

}
