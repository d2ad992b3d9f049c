/*
 * Handler that can also report whether it has more to produce.
 */
package org.pridabex.android.shs.inf;

import org.pridabex.anders.inf.Handler;

public interface EnemyGeneratorHandler extends Handler {
	boolean hasMore();
}
