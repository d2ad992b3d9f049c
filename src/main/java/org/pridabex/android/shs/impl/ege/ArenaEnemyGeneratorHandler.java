/*
 * Endless generator that spawns nothing: hasMore and handle always return true.
 */
package org.pridabex.android.shs.impl.ege;

import org.pridabex.android.shs.inf.EnemyGeneratorHandler;

public class ArenaEnemyGeneratorHandler implements EnemyGeneratorHandler {
	@Override
	public boolean hasMore() {
		return true;
	}


	@Override
	public boolean handle() {

		return true;
	}

}
