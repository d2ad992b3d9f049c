package org.pridabex.core.inf.ext;

import org.pridabex.core.inf.Provider;

/**
 * put stores an item; get, inherited from Provider, takes the next one out or gives null.
 */
public interface Container<E> extends Provider<E> {
	void put(E item);
}
