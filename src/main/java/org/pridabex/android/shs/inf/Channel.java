/*
 * Container of elements that can also report whether it is active.
 */
package org.pridabex.android.shs.inf;

import org.pridabex.core.inf.ext.Container;

public interface Channel<E> extends Container<E> {
	boolean isActive();
}
