/*
 * Yields frames one at a time through repeated calls to next.
 */
package org.pridabex.anders.inf;

public interface Movieclip {
	Frame next();
}
