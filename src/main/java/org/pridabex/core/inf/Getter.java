package org.pridabex.core.inf;

/**
 * Keyed lookup; null when nothing matches the key.
 */
public interface Getter<E> {
	E get(String key);
}
