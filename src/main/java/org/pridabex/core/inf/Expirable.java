package org.pridabex.core.inf;

/**
 * Drawables.draw drops an expired drawable after its last draw.
 */
public interface Expirable {
	boolean isExpired();
}
