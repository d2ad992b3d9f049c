/*
 * Accepts a provider of android Paint objects.
 */
package org.pridabex.anders.inf;

import org.pridabex.anders.inf.ext.PaintProvider;

public interface PaintAware {
	void setPaintProvider(PaintProvider paintProvider);
}
