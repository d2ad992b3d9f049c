package org.pridabex.core.inf;

/**
 * Frees whatever the object holds: bitmaps, sockets, sub-objects.
 */
public interface Releasable {
	void release();
}
