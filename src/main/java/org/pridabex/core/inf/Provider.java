package org.pridabex.core.inf;

/**
 * Supplies the current or next value; null means there is nothing left.
 */
public interface Provider<E> {
	E get();
}
