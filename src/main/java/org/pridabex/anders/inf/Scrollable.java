/*
 * Moves to an integer scroll position.
 */
package org.pridabex.anders.inf;

public interface Scrollable {
	public void scrollTo(int position);
}
