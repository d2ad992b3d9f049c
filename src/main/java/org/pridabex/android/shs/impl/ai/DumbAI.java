/*
 * Enemy AI with empty callbacks, so the enemy neither moves nor attacks on its own.
 */
package org.pridabex.android.shs.impl.ai;

import org.pridabex.android.shs.inf.EnemyAI;
import org.pridabex.android.shs.object.Enemy;
import org.pridabex.android.shs.object.Samurai;

public class DumbAI implements EnemyAI {

	@Override
	public void onInterval(Enemy me, Samurai samurai) {
	}

	@Override
	public void onSlide(Enemy me, Samurai samurai) {
	}
}
